/*
 * Parses the raw result string once, in the constructor, by splitting it on ';' and keeping the
 * braced value of each known key; a later parameter with the same key overwrites an earlier one.
 * The getters return those values, and null for any key that was absent or malformed.
 */
package com.eldatia.b2b.module.pay.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析形如 resultStatus={9000};memo={...};result={...} 的结果串
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus=")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            }
            // "resultStatus=..." does not start with "result=", so neither key captures the
            // other's parameter.
            if (resultParam.startsWith("result=")) {
                result = gatValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo=")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    /**
     * 取 key={value} 中的 value
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        if (!content.startsWith(prefix) || !content.endsWith("}")) {
            return null;
        }
        // Cuts up to the last '}', so braces inside the value are kept: "memo={a{b}}" gives
        // "a{b}".
        return content.substring(prefix.length(), content.lastIndexOf("}"));
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * @return 9000 成功，8000 处理中，6001 用户取消，其它失败
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
