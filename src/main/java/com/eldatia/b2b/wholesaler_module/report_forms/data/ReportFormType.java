/*
 * Seven constants, each fixing its label when declared; the label is only read back, and
 * CategoryBean.getContent returns it.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.data;

/**
 * 统计报表的分组和报表，content 是菜单上显示的名称
 */
public enum ReportFormType {
    Management_total_from("经营报表"),
    Management_total("收入报表"),
    Budget_total("收支报表"),
    Order_from("订单报表"),
    Order_funnel("订单漏斗"),
    Order_statistics("下单报表"),
    Order_trend("下单趋势");

    private String content;

    ReportFormType(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
