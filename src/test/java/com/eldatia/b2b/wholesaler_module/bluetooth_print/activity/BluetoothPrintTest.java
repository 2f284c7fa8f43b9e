/*
 * Tests receipt printing end to end. Setup pairs one printer through Robolectric's bluetooth
 * shadows and pipes its RFCOMM socket's output into paper. A test triggers printing from a screen
 * or a push. runPrintService then takes the service intent the app started, runs BtRealService
 * itself, and drains paper into printed until enough cut sequences have arrived, returning the
 * bytes decoded as GBK. Setup also resets the shared print queue and the stored printer and
 * auto-print settings, so each test starts with no printer chosen and auto print off. Two tests
 * only check the print order list's tab and search filtering.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.module.order.OrderViews;
import com.eldatia.b2b.receiver.JPushReceiver;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.wholesaler_module.StandInOrders;
import com.eldatia.b2b.wholesaler_module.bluetooth_print.bluetooth_util.BtRealService;
import com.eldatia.b2b.wholesaler_module.bluetooth_print.bluetooth_util.PrintQueue;
import com.eldatia.b2b.wholesaler_module.order.activity.WholesalerOrderDetailActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.UUID;

import backend.BackendRequest;
import backend.OrderStore;

/**
 * The seller picks the paired receipt printer, prints a test page, switches automatic
 * printing on and gets a pushed new order printed, prints chosen orders in a batch, and prints one
 * order from its detail. The printer is Robolectric's bluetooth device; what the app writes to
 * its socket is read back as GBK text.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPrintTest {

    /**
     * Hardware address given to the paired printer. The tests either expect the app to store it or
     * store it themselves before printing.
     */
    private static final String PRINTER = "66:55:44:33:22:11";

    @Rule
    public final BackendRule backend = new BackendRule();

    private Application app;
    private BluetoothDevice printer;
    /**
     * Read end of the pipe the socket writes into; drain moves whatever it holds into printed.
     */
    private PipedInputStream paper;
    /**
     * All bytes printed so far in a test. The number of cut sequences in it tells how many pages
     * are finished.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void pairedPrinter() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Bluetooth and location permissions are granted up front, so the app's permission checks
        // find them already given.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        printer = ShadowBluetoothDevice.newInstance(PRINTER);
        shadowOf(printer).setName("票据打印机");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        // every device hands out the same RFCOMM socket here: what the app writes to it is the paper
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.randomUUID());
        // A pipe buffer of 1 << 20 = 1,048,576 bytes. A writer to a full pipe blocks, so this
        // leaves room for whole receipts before the test drains.
        paper = new PipedInputStream(1 << 20);
        shadowOf(socket).setOutputStream(new PipedOutputStream(paper));
        // the print queue is a process-wide singleton: drop the connection of an earlier test
        PrintQueue.getQueue(app).disconnect();
        // Clearing the stored printer and the auto-print flag keeps one test's choice from
        // carrying into the next.
        ConfigOperation.getInstance().setBlueToothAddress("");
        ConfigOperation.getInstance().setBlueToothName("");
        ConfigOperation.getInstance().setAutoPrint(false);
        StandInOrders.loginAsSeller();
    }

    @Test
    public void pickPairedPrinterAndPrintTestPage() throws Exception {
        BlueToothDeviceActivity activity = Robolectric.buildActivity(BlueToothDeviceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // row 0 is the "已配对设备" header, row 1 the printer
        assertEquals("票据打印机", ((TextView) StandInOrders.row(list, 1).findViewById(R.id.tv_name)).getText().toString());
        // Tapping the printer row stores its address and shows its name at the top of the screen.
        StandInOrders.tap(StandInOrders.row(list, 1));

        assertEquals(PRINTER, ConfigOperation.getInstance().getBlueToothAddress());
        assertEquals("票据打印机", ((TextView) activity.findViewById(R.id.name)).getText().toString());

        StandInOrders.tap(activity.findViewById(R.id.ll_bluetooth_test));
        // The test page goes through the same print service as orders and must carry the test
        // heading and the test delivery line.
        assertEquals("开始打印...", ShadowToast.getTextOfLatestToast());
        String page = runPrintService();
        assertTrue(page, page.contains("测试打印"));
        assertTrue(page, page.contains("配送方式：测试打印"));
    }

    @Test
    public void autoPrintPrintsPushedOrder() throws Exception {
        ConfigOperation.getInstance().setBlueToothAddress(PRINTER);
        BluetoothSettingActivity settings = Robolectric.buildActivity(BluetoothSettingActivity.class).setup().get();
        // The settings screen first loads the server's auto-print flag, and settle lets that load
        // apply before the checkbox is tapped.
        backend.awaitRequest("/v1/shop/getAutoPrintOrder");
        Async.settle();
        StandInOrders.tap(settings.findViewById(R.id.check_automatic));
        StandInOrders.tap(settings.findViewById(R.id.tv_save_setting));
        // Saving sends isOpen 1, and the locally stored flag must be on as well.
        assertEquals("1", backend.awaitRequest("/v1/shop/openAutoPrintOrder").param("isOpen"));
        Async.waitUntil("the setting to be saved", settings::isFinishing);
        assertTrue(ConfigOperation.getInstance().isAutoPrint());

        OrderStore.Order order = StandInOrders.placed(backend.server(), "p1001", 3);
        // The push carries needPrint, the order id inside a JSON array written as a string in
        // params, and the buyer's id.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"pushNotice\",\"needPrint\":true,"
                        + "\"params\":\"[\\\"" + order.id + "\\\"]\",\"buyerId\":\"" + order.buyerUserId + "\"}");
        // onReceive is called directly on the test thread; no broadcast dispatch is involved.
        new JPushReceiver().onReceive(app, push);

        String page = runPrintService();
        assertTrue(page, page.contains("订单编号：" + order.no));
        assertTrue(page, page.contains("客户名称：小明便利店"));
        assertTrue(page, page.contains("SKU：p1001"));
        assertTrue(page, page.contains("国标码：6901234500011"));
        assertTrue(page, page.contains("饮用天然水"));
        // The total is matched in the form of a double's text, so an amount of 6.00 would appear
        // as 6.0.
        assertTrue(page, page.contains("总价：" + order.amount().doubleValue()));
        // After printing, the order id is reported in the body of /v1/order/printCount.
        BackendRequest count = backend.awaitRequest("/v1/order/printCount");
        assertTrue(count.text(), count.text().contains(order.id));
    }

    @Test
    public void batchPrintSelectedOrders() throws Exception {
        ConfigOperation.getInstance().setBlueToothAddress(PRINTER);
        OrderStore.Order noodles = StandInOrders.placed(backend.server(), "p1003", 1);
        OrderStore.Order biscuits = StandInOrders.placed(backend.server(), "p1006", 2);
        PrintOrderListActivity orders = Robolectric.buildActivity(PrintOrderListActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        Async.waitUntil("the orders", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);

        StandInOrders.tap(orders.findViewById(R.id.tv_submit));
        // Submitting with no row selected is refused with a toast.
        assertEquals("请选择要打印的订单", ShadowToast.getTextOfLatestToast());
        StandInOrders.tap(StandInOrders.row(list, 0));
        StandInOrders.tap(StandInOrders.row(list, 1));
        StandInOrders.tap(orders.findViewById(R.id.tv_submit));
        // Confirming with tv_sure sends one request that lists both selected orders under
        // printItems.
        StandInOrders.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        BackendRequest request = backend.awaitRequest("/v2/shop/order/print");
        assertEquals(2, request.json.getJSONArray("printItems").size());

        // Both receipts come from one service run, so the wait is for two cut sequences.
        String page = runPrintService(2);
        assertTrue(page, page.contains("订单编号：" + biscuits.no));
        assertTrue(page, page.contains("订单编号：" + noodles.no));
        assertTrue(page, page.contains("红烧牛肉面"));
    }

    @Test
    public void allTabAfterRefundTabListsEveryOrder() throws Exception {
        StandInOrders.placed(backend.server(), "p1003", 1);
        StandInOrders.placed(backend.server(), "p1006", 2);
        PrintOrderListActivity orders = Robolectric.buildActivity(PrintOrderListActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = orders.findViewById(R.id.smartRefreshLayout);
        Async.waitUntil("the orders", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);

        // Waiting for both an empty list and a refresh state of None ensures the refund tab's load
        // has ended before the all tab is chosen.
        Screens.click(Screens.findText(orders.findViewById(R.id.tab), "待退款"));
        Screens.waitUntil("no order to refund", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty()
                && refresh.getState() == RefreshState.None);
        Screens.click(Screens.findText(orders.findViewById(R.id.tab), "全部"));
        Screens.waitUntil("every order again", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
    }

    @Test
    public void emptiedSearchListsEveryOrderAgain() throws Exception {
        OrderStore.Order noodles = StandInOrders.placed(backend.server(), "p1003", 1);
        StandInOrders.placed(backend.server(), "p1006", 2);
        PrintOrderListActivity orders = Robolectric.buildActivity(PrintOrderListActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        Async.waitUntil("the orders", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);

        // the box's first text reaches the screen 1.5 s after it opens, and is taken for no search
        long opened = System.currentTimeMillis();
        Async.waitUntil("the search box to settle", () -> System.currentTimeMillis() - opened > 2000);
        TextView search = orders.findViewById(R.id.cet_global_search);
        // Searching by one order's number must narrow the list to that order; clearing the box
        // must then bring both orders back.
        search.setText(noodles.no);
        Async.waitUntil("the searched order", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        search.setText("");
        Async.waitUntil("every order again", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
    }

    @Test
    public void printOneOrderFromItsDetail() throws Exception {
        ConfigOperation.getInstance().setBlueToothAddress(PRINTER);
        OrderStore.Order order = StandInOrders.placed(backend.server(), "p1003", 1);
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // A plain Activity starts the detail screen, so the recorded intent carries the order id
        // and a null third argument.
        WholesalerOrderDetailActivity.startMe(from, order.id, null);
        WholesalerOrderDetailActivity detail = Robolectric.buildActivity(WholesalerOrderDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        backend.awaitRequest("/v2/shop/order/detail");
        Async.settle();
        // The leave message comes from the order the backend returns.
        assertEquals("请尽快送货", ((TextView) detail.findViewById(R.id.tv_leave_message)).getText().toString());
        Screens.tap(Screens.awaitText(detail, "打印购物单"));
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The confirmation's views are tapped only once its decor view has a width, that is, once
        // it has been laid out.
        Screens.waitUntil("the confirmation", () -> confirm.getWidth() > 0);
        Screens.tap(OrderViews.withText(confirm, "确定"));

        String page = runPrintService();
        assertTrue(page, page.contains("订单编号：" + order.no));
        assertTrue(page, page.contains("红烧牛肉面"));
        assertTrue(page, page.contains("国标码：6901234500035"));
    }

    /**
     * Shorthand for the usual case of one printed receipt.
     */
    private String runPrintService() throws IOException {
        return runPrintService(1);
    }

    /** Runs the print service the app started, as the system would, and returns the pages printed. */
    private String runPrintService(int pages) throws IOException {
        // Robolectric records a startService call without running the service. So the test waits
        // for the recorded intent and runs the service itself.
        Async.waitUntil("the print service to be started", () -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BtRealService.class.getName(), started.getComponent().getClassName());
        // create followed by startCommand(0, 1) delivers the intent with flags 0 and start id 1.
        Robolectric.buildService(BtRealService.class, started).create().startCommand(0, 1);
        // Each occurrence of this byte sequence in the output counts as one finished page.
        byte[] cut = {0x1D, 0x56, 0x42, 0x00};
        // drain runs inside the poll, so the pipe keeps emptying while the service writes and a
        // full pipe cannot stall it.
        Async.waitUntil("the printer to cut " + pages + " pages", () -> {
            drain();
            return count(printed.toByteArray(), cut) >= pages;
        });
        // Decoded as GBK, the charset the receipt text is read back in, so the Chinese labels can
        // be matched.
        return new String(printed.toByteArray(), Charset.forName("GBK"));
    }

    /**
     * Moves what the pipe holds right now into printed without waiting, checking available()
     * before each read. Only the count that read returns is written. An IOException becomes an
     * AssertionError so that drain can be called from the polling lambda.
     */
    private void drain() {
        try {
            while (paper.available() > 0) {
                byte[] buffer = new byte[paper.available()];
                printed.write(buffer, 0, paper.read(buffer));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Counts occurrences of pattern in data, overlapping ones included, by trying every start from
     * 0 to data.length - pattern.length. For example, 10 bytes with one 4-byte match at offset 6
     * try starts 0 to 6 and give 1. Data shorter than the pattern gives 0.
     */
    private static int count(byte[] data, byte[] pattern) {
        int n = 0;
        outer:
        for (int i = 0; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            n++;
        }
        return n;
    }
}
