/*
 * Validates user text against two fixed whole-string patterns, rejecting null and empty input
 * before matching.
 */
package com.torsanix.utils.ext;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegularUtils {

    /**
     * Anchors plus matches() require every character to be 0-9; signs, spaces and decimal points
     * fail.
     */
    private static final Pattern ONLY_NUMBER = Pattern.compile("^[0-9]+$");

    /**
     * 密保问题和答案只允许中文、字母、数字和空格
     */
    private static final Pattern ENCRYPTED_QUESTION = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9 ]+$");

    private RegularUtils() {
    }

    /**
     * 非空且全是数字
     */
    public static boolean isRightOnlyNumber(String str) {
        return !TextUtils.isEmpty(str) && ONLY_NUMBER.matcher(str).matches();
    }

    public static boolean isRightEncryptedQuestion(String str) {
        return !TextUtils.isEmpty(str) && ENCRYPTED_QUESTION.matcher(str).matches();
    }
}
