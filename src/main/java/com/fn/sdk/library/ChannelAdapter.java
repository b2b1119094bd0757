/*
 * Declares what each ad channel adapter must supply (an init building the channel object for an
 * activity, action and AdInfo, plus identifying strings) and gives subclasses helpers that find a
 * public constructor or method by class name.
 */
package com.fn.sdk.library;

import android.app.Activity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public abstract class ChannelAdapter<T> {
    public abstract T init(AdErrorReporter strategy, Activity activity, String adAction, AdInfo adInfo);
    public abstract String getChannel();
    public abstract String getSdkName();
    public abstract String getPackageName();
    public abstract String getVersion();

    public Constructor<?> getInstanceConstructor(String name, Class<?>... parameterTypes) throws ClassNotFoundException, NoSuchMethodException {
        try {
            return Class.forName(name).getConstructor(parameterTypes);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public Method getStaticMethod(String name, String methodName, Class<?>... parameterTypes) throws ClassNotFoundException, NoSuchMethodException {
        try {
            return Class.forName(name).getMethod(methodName, parameterTypes);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The cast to the type variable is erased, so the original Throwable, checked or not,
     * propagates unchanged; the RuntimeException return type only lets callers write throw
     * rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }
}
