/*
 * Abstract base for ad tasks. Subclasses supply init, show and exec, and may be given an error
 * reporter. Reflection helpers look up classes by name, and rethrow lets lookup failures escape
 * unwrapped.
 */
package com.fn.sdk.library;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/*
 * 广告发起事件基类
 * */
public abstract class BaseAdTask<T> {

    /*
     * 初始化
     * */
    public abstract T init();

    /*
     * 显示
     * */
    public abstract T show();

    /*
     * 加载广告
     * */
    public abstract T exec();

    /*
     * 错误上报与任务判断
     * */
    public AdErrorReporter strategy;

    public Constructor<?> getInstanceConstructor(String name, Class<?>... parameterTypes) throws ClassNotFoundException, NoSuchMethodException {
        try {
            return Class.forName(name).getConstructor(parameterTypes);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public Method getStaticMethod(String name, String methodName, Class<?>... parameterTypes) throws ClassNotFoundException, NoSuchMethodException {
        try {
            Method method = Class.forName(name).getMethod(methodName, parameterTypes);
            // getMethod finds only public methods, but the declaring class may not be public, so
            // access is enabled before invocation.
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * 使用数据处理工具
     *
     */
    public void setStrategyModel(AdErrorReporter strategy) {
        this.strategy = strategy;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The unchecked generic cast throws t unchanged, checked or not. The return type only lets
        // callers write "throw".
        throw (T)t;
    }
}
