/*
 * Runs print jobs on the IntentService worker thread, one intent at a time in arrival order. The
 * static start methods check the printer through PrintQueue on the caller's thread, then pack an
 * action and its extras into an intent; onHandleIntent dispatches on the action, turns each
 * PrintBean into byte blocks with PrintMyOrderDataMaker, adds them to the shared PrintQueue and,
 * for real orders, reports the printed orders to the server. The push path first fetches print
 * data for the order synchronously on the worker thread.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.bluetooth_util;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.TypeReference;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.EnumBean;
import com.torsanix.model.order_entity.OrderDetailBean;
import com.torsanix.model.wholesaler_entity.bluetooth.PrintBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 蓝牙打印服务：在后台线程里生成订单的打印数据并交给打印队列。
 * 测试打印、打印一个订单、批量打印、推送来的新订单自动打印都从这里走。
 */
public class BtRealService extends IntentService {
    /**
     * 纸宽（毫米）
     */
    private static final int PAPER_WIDTH = 58;
    /**
     * 58mm 纸一行 384 点，图片不超过这个宽度
     */
    private static final int PIC_WIDTH = 384;
    /**
     * Height limit handed to the data maker together with the width.
     */
    private static final int PIC_MAX_HEIGHT = 384;

    public BtRealService() {
        super("BtRealService");
    }

    /**
     * 打印一个订单（订单详情、订单列表里的“打印购物单”）
     */
    public static void startOnePrint(Context context, OrderDetailBean bean) {
        if (!isPrinterReady(context)) {
            return;
        }
        Intent intent = new Intent(context, BtRealService.class);
        intent.setAction(PrintUtil.ACTION_PRINT_DETAIL_ORDER);
        // The order detail is converted to its print form here, on the caller's thread;
        // onHandleIntent reads it back as a PrintBean.
        intent.putExtra(PrintUtil.PRINT_EXTRA, PrintUtil.convert(bean));
        context.startService(intent);
        ToastUtils.show(context, "开始打印...");
    }

    /**
     * 批量打印：data 是服务端按所选订单返回的打印数据
     */
    public static void startBatchPrint(Context context, ArrayList<PrintBean> data) {
        if (!isPrinterReady(context)) {
            return;
        }
        Intent intent = new Intent(context, BtRealService.class);
        intent.setAction(PrintUtil.ACTION_PRINT_LIST_ORDER);
        intent.putExtra(PrintUtil.PRINT_EXTRA, data);
        context.startService(intent);
        ToastUtils.show(context, "开始打印...");
    }

    /**
     * 推送来的新订单：只有开启了自动打印并且选过打印机才打印，打印数据在服务里取
     */
    public static void startPrintPushOrder(Context context, String orderId, String buyerId) {
        // Auto-print must be switched on in the local config and the order id must be non-empty.
        if (!ConfigOperation.getInstance().isAutoPrint() || TextUtils.isEmpty(orderId)) {
            return;
        }
        // A push-triggered print that finds the printer not ready stops here with no toast, unlike
        // isPrinterReady.
        if (!PrintQueue.getQueue(context.getApplicationContext()).check().first) {
            return;
        }
        Intent intent = new Intent(context, BtRealService.class);
        intent.setAction(PrintUtil.ACTION_PRINT_PUSH_ORDER);
        intent.putExtra(PrintUtil.PRINT_EXTRA, orderId);
        intent.putExtra(PrintUtil.PRINT_EXTRA_TWO, buyerId);
        context.startService(intent);
    }

    /**
     * Same check and messages as the test-print button: nothing is started without a selected
     * printer and switched-on Bluetooth.
     */
    private static boolean isPrinterReady(Context context) {
        Pair<Boolean, Boolean> prepared = PrintQueue.getQueue(context.getApplicationContext()).check();
        // The toast appears only when both parts of the pair are false; a false first with a true
        // second returns false silently.
        if (!prepared.first && !prepared.second) {
            ToastUtils.show(context, "打印失败，需选择打印机并连接或重启打印机再试");
        }
        return prepared.first;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A restarted service may receive a null intent, so both the intent and its action are
        // checked.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case PrintUtil.ACTION_PRINT_TEST:
                // Test prints are queued but not reported to the server.
                print(testBean(), true);
                break;
            case PrintUtil.ACTION_PRINT_DETAIL_ORDER:
                PrintBean bean = (PrintBean) intent.getSerializableExtra(PrintUtil.PRINT_EXTRA);
                if (bean != null) {
                    printOrders(Collections.singletonList(bean));
                }
                break;
            case PrintUtil.ACTION_PRINT_LIST_ORDER:
                @SuppressWarnings("unchecked")
                ArrayList<PrintBean> list = (ArrayList<PrintBean>) intent.getSerializableExtra(PrintUtil.PRINT_EXTRA);
                printOrders(list);
                break;
            case PrintUtil.ACTION_PRINT_PUSH_ORDER:
                String orderId = intent.getStringExtra(PrintUtil.PRINT_EXTRA);
                String buyerId = intent.getStringExtra(PrintUtil.PRINT_EXTRA_TWO);
                // requestPrintData returns null when the request fails or the server status is not
                // success.
                printOrders(requestPrintData(orderId, buyerId));
                break;
            default:
                break;
        }
    }

    private void printOrders(List<PrintBean> beans) {
        if (ListUtils.isEmpty(beans)) {
            return;
        }
        // Beans are queued in list order; one report then covers the whole list.
        for (PrintBean bean : beans) {
            print(bean, false);
        }
        reportPrinted(beans);
    }

    private void print(PrintBean bean, boolean isTest) {
        // A new maker per bean, sized for the 384-dot line of 58 mm paper; its blocks are copied
        // into a fresh list before queuing.
        PrintMyOrderDataMaker maker = new PrintMyOrderDataMaker(this, PIC_WIDTH, PIC_MAX_HEIGHT);
        maker.setData(bean);
        maker.setTest(isTest);
        PrintQueue.getQueue(getApplicationContext()).add(new ArrayList<>(maker.getPrintData(PAPER_WIDTH)), 0);
    }

    /**
     * 测试打印用的样例：当前时间和本店名称，没有商品
     */
    private PrintBean testBean() {
        PrintBean bean = new PrintBean();
        bean.setOrderTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        bean.setNo("0000000000");
        bean.setStorageName(UserOperation.getInstance().getShopName());
        EnumBean deliveryWay = new EnumBean();
        deliveryWay.setDescription("测试打印");
        bean.setDeliveryWay(deliveryWay);
        return bean;
    }

    /**
     * 推送只带订单 id，打印数据和批量打印一样向服务端取
     */
    private List<PrintBean> requestPrintData(String orderId, String buyerId) {
        // Blocking request on the worker thread, with a body holding a single item for this order.
        Result<ArrayList<PrintBean>> result = OkRestUtils.postJsonSyn(getClass().getName(),
                printItems(orderId, buyerId), B2bInterfaceValues.WHOLESALER.GET_PRINT_DATA_WITH_IDS,
                new TypeReference<Result<ArrayList<PrintBean>>>() {
                });
        if (result == null || !OkRestUtils.SUCCESS_CODE.equals(result.getStatus())) {
            return null;
        }
        return result.getData();
    }

    /**
     * 打印后告诉服务端，订单的打印次数加一
     */
    private void reportPrinted(List<PrintBean> beans) {
        // All printed orders go into one printItems array, each with its id and its buyer shop id
        // sent as buyerId; the response is not checked, and a JSON error only logs and sends
        // nothing.
        try {
            JSONArray array = new JSONArray();
            for (PrintBean bean : beans) {
                array.put(item(bean.getId(), bean.getBuyerShopId()));
            }
            JSONObject root = new JSONObject();
            root.put("printItems", array);
            OkRestUtils.postJsonSyn(getClass().getName(), root.toString(),
                    B2bInterfaceValues.WHOLESALER.MAKER_PRINT, new TypeReference<Result<Object>>() {
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds {"printItems":[{"buyerId":…,"id":…}]}; on a JSON error an empty string is sent as the
     * body instead.
     */
    private static String printItems(String orderId, String buyerId) {
        try {
            JSONArray array = new JSONArray();
            array.put(item(orderId, buyerId));
            JSONObject root = new JSONObject();
            root.put("printItems", array);
            return root.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    private static JSONObject item(String orderId, String buyerId) throws JSONException {
        JSONObject item = new JSONObject();
        // A null buyerId leaves that key out, since JSONObject.put with a null value removes the
        // name.
        item.put("buyerId", buyerId);
        item.put("id", orderId);
        return item;
    }
}
