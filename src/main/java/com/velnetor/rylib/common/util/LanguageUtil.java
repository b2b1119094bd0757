package com.velnetor.rylib.common.util;

import java.util.Locale;

/**
 * 语言工具类：英文环境显示银行英文名
 */
public class LanguageUtil {

    public static boolean isEnglish() {
        return "en".equals(Locale.getDefault().getLanguage());
    }
}
