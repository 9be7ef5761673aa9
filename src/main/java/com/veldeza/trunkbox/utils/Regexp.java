package com.veldeza.trunkbox.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class Regexp {

    /**
     * Mainland mobile number: 11 digits starting with 1 and 3 to 9.
     */
    public static boolean checkMobile(String mobile) {
        return Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /**
     * null becomes "", so the result can be compared safely.
     */
    public static String checkStr(String str) {
        return str == null ? "" : str;
    }

    /**
     * Text for display: null, empty or the literal "null" show as "".
     */
    public static String checkNone(String str) {
        if (TextUtils.isEmpty(str) || "null".equals(str)) {
            return "";
        }
        return str;
    }
}
