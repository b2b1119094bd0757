package com.velnetor.rylib.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isNotBlank(String s) {
        return s != null && s.trim().length() > 0;
    }

    /**
     * 金额保留两位小数，不是数字时原样返回
     */
    public static String formatMoney(String money) {
        Double value = toDouble(money);
        if (value == null) {
            return money;
        }
        return new BigDecimal(money.trim()).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    /**
     * 转为数字，不是数字时返回null
     */
    public static Double toDouble(String s) {
        if (isEmpty(s)) {
            return null;
        }
        try {
            return Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 身份证号：15位数字，或17位数字加校验位
     */
    public static boolean isIdCard(String id) {
        return id != null && id.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    /**
     * 18位身份证号，校验位正确
     */
    public static boolean isValidIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isPhone(String phone) {
        return isMobile(phone);
    }

    /**
     * 银行卡号：16至19位数字，Luhn校验
     */
    public static boolean isBankCardValid(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = cardNo.length() - 1, n = 0; i >= 0; i--, n++) {
            int d = cardNo.charAt(i) - '0';
            if (n % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /**
     * 姓名只显示最后一个字
     */
    public static String maskName(String name) {
        if (isEmpty(name)) {
            return name;
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 1; i < name.length(); i++) {
            masked.append('*');
        }
        return masked.append(name.charAt(name.length() - 1)).toString();
    }

    /**
     * 证件号只显示首尾各一位
     */
    public static String maskIdCard(String id) {
        if (id == null || id.length() < 2) {
            return id;
        }
        StringBuilder masked = new StringBuilder().append(id.charAt(0));
        for (int i = 2; i < id.length(); i++) {
            masked.append('*');
        }
        return masked.append(id.charAt(id.length() - 1)).toString();
    }
}
