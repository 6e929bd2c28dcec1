/*
 * Splits the raw payment result on ';' and keeps the text inside the braces of the resultStatus
 * and result entries. Other entries such as memo are ignored, and a field stays null when its
 * entry is missing or the raw string is null.
 */
package com.privania.shoppingmall.utils;

/**
 * Reads the result string of the Alipay PayTask.pay() call:
 * "resultStatus={...};memo={...};result={...}".
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus={")) {
                resultStatus = getValue(resultParam, "resultStatus={");
            } else if (resultParam.startsWith("result={")) {
                result = getValue(resultParam, "result={");
            }
        }
    }

    /**
     * Takes the text from just after the prefix up to the last '}', so "result={abc}" gives "abc".
     * With no closing brace lastIndexOf is -1 and "" is returned.
     */
    private String getValue(String content, String prefix) {
        int end = content.lastIndexOf("}");
        return end < prefix.length() ? "" : content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
