/*
 * Holds one model class per public constant and gathers all of them into a list through getSdkMap.
 * Callers can read a single constant directly or call getSdkMap to go through the whole set in a
 * fixed order.
 */
package com.fn.sdk.library;

import com.fn.sdk.sdk.model.f10.F10;
import com.fn.sdk.sdk.model.jalnotra.F11;
import com.fn.sdk.sdk.model.cloudcode.F13;
import com.fn.sdk.sdk.model.pelridex.F15;
import com.fn.sdk.sdk.model.f2.F2;
import com.fn.sdk.sdk.model.f4.F4;
import com.fn.sdk.sdk.model.f5.F5;
import com.fn.sdk.sdk.model.f6.F6;
import com.fn.sdk.sdk.model.f7.F7;
import com.fn.sdk.sdk.model.f8.F8;

import java.util.ArrayList;
import java.util.List;

public class SdkClassRegistry {
    public static final Class<?> SDK_GDT_CLASS = F4.class;
    public static final Class<?> SDK_KS_CLASS = F6.class;
    public static final Class<?> SDK_SIG_CLASS = F2.class;
    public static final Class<?> SDK_OW_CLASS = F8.class;
    public static final Class<?> SDK_OPEN_CLASS = F7.class;
    public static final Class<?> SDK_YD_CLASS = F5.class;
    public static final Class<?> SDK_TOP_ON_CLASS = F10.class;
    public static final Class<?> SDK_AD_VIEW_CLASS = F11.class;
    public static final Class<?> SDK_AD_INMOBI_CLASS = InMobiModel.class;
    public static final Class<?> SDK_AD_YUNMA_CLASS = F13.class;
    public static final Class<?> SDK_AD_WANNUO_CLASS = F15.class;

    /**
     * Builds a new ArrayList on each call, so a caller that adds or removes entries changes only
     * its own copy. The result always holds eleven distinct classes.
     */
    public static List<Class<?>> getSdkMap() {
        List<Class<?>> list = new ArrayList<>();
        list.add(SDK_GDT_CLASS);
        list.add(SDK_KS_CLASS);
        list.add(SDK_SIG_CLASS);
        list.add(SDK_OW_CLASS);
        list.add(SDK_OPEN_CLASS);
        list.add(SDK_YD_CLASS);
        list.add(SDK_TOP_ON_CLASS);
        list.add(SDK_AD_VIEW_CLASS);
        list.add(SDK_AD_YUNMA_CLASS);
        list.add(SDK_AD_WANNUO_CLASS);
        // This constant is declared before the two above it but added last. The list order follows
        // these add calls, not the order of the declarations.
        list.add(SDK_AD_INMOBI_CLASS);
        return list;
    }
}
