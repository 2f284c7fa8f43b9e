/*
 * Creates one placed order of two units of p1002 for the seller and opens the report screen
 * directly. The screen must request the merchant earnings. It must then list a single row with the
 * order's date and amount and draw a line chart with two data sets. Each load is awaited before
 * its asserts, since the periods, the table and the chart all fill asynchronously.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatia.b2b.R;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.wholesaler_module.StandInOrders;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.OrderStore;

/**
 * Nothing in the app starts this screen: the income report of the last seven days shows the
 * day's ordered amount in its table and its trend chart.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticalReportFormsActivityTest {

    /**
     * A new backend per test method, since JUnit builds a new test instance for each.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void incomeReportOfSevenDays() {
        StandInOrders.loginAsSeller();
        OrderStore.Order order = StandInOrders.placed(backend.server(), "p1002", 2);
        StatisticalReportFormsActivity activity = Robolectric.buildActivity(StatisticalReportFormsActivity.class).setup().get();

        TextView time = activity.findViewById(R.id.tv_time);
        // 七日 in the period label marks the end of the screen's initial setup; the earnings request
        // is awaited after it.
        Async.waitUntil("the report periods", () -> "七日".equals(time.getText().toString()));
        assertEquals("收入报表", ((TextView) activity.findViewById(R.id.second_tv)).getText().toString());
        backend.awaitRequest("/v1/report/merchant/earnings");
        RecyclerView table = activity.findViewById(R.id.recyclerView);
        // The backend holds a single order, so exactly one row is expected.
        Async.waitUntil("the report rows", () -> ((BaseQuickAdapter<?, ?>) table.getAdapter()).getData().size() == 1);

        View row = StandInOrders.row(table, 0);
        // substring(0, 10) keeps the date part of the order time, which assumes orderTime begins
        // with a 10-character date.
        assertEquals(order.orderTime.substring(0, 10), ((TextView) row.findViewById(R.id.textView1)).getText().toString());
        assertEquals("¥" + StandInOrders.money(order.amount()), ((TextView) row.findViewById(R.id.textView2)).getText().toString());
        LineChart chart = activity.findViewById(R.id.line_chart);
        Async.waitUntil("the trend chart", () -> chart.getData() != null);
        // Two data sets are expected, and only the first is checked for an entry at index 0.
        assertEquals(2, chart.getData().getDataSetCount());
        assertNotNull(chart.getData().getDataSetByIndex(0).getEntryForIndex(0));
    }
}
