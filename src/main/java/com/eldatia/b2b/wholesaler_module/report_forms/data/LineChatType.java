/*
 * Two line-chart kinds, each carrying the Chinese label that getContent returns for display.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.data;

public enum LineChatType {
    ORDER_TREND("下单趋势"),RECEIVER_TOTAL_TREND("收入趋势");

    private String content;
    LineChatType(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
