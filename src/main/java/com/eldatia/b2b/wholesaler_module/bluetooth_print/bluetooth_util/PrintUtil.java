/*
 * Defines public string keys for print actions and extras, plus private keys named for a Bluetooth
 * device address, name and file, and turns an order detail into a PrintBean. The constants are
 * plain values; convert is the only logic, setting a fixed set of order fields onto a new bean.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.bluetooth_util;

import com.torsanix.model.order_entity.OrderDetailBean;
import com.torsanix.model.wholesaler_entity.bluetooth.PrintBean;

public class PrintUtil {
    public static final String PRINT_EXTRA = "print_extra";
    public static final String PRINT_EXTRA_TWO = "print_extra_two";
    public static final String ACTION_PRINT_PAINTING = "action_print_painting";
    public static final String ACTION_PRINT_TEST = "action_print_test";
    public static final String ACTION_PRINT_TEST_TWO = "action_print_test_two";
    public static final String ACTION_PRINT_LIST_ORDER = "action_print_list_order";
    public static final String ACTION_PRINT_DETAIL_ORDER = "action_print_detail_order";
    public static final String ACTION_PRINT_PUSH_ORDER = "action_print_push_order";
    public static final String ACTION_PRINT = "action_print";
    public static final String ACTION_PRINT_BITMAP = "action_print_bitmap";
    public static final String ACTION_PRINT_TICKET = "action_print_ticket";
    private static final String DEFAULT_BLUETOOTH_DEVICE_ADDRESS = "default_bluetooth_device_address";
    private static final String DEFAULT_BLUETOOTH_DEVICE_NAME = "default_bluetooth_device_name";
    private static final String FILENAME = "bt";

    /**
     * Maps an order detail onto a fresh PrintBean by passing each getter's result to the matching
     * setter. Fields not listed here keep whatever the PrintBean constructor leaves in them.
     */
    public static PrintBean convert(OrderDetailBean orderListBean) {
        // A null order yields null rather than an empty bean, so callers must check the result
        // before using it.
        if (orderListBean == null)
            return null;
        PrintBean printBean = new PrintBean();
        printBean.setOrderTime(orderListBean.getOrderTime());
        printBean.setNo(orderListBean.getNo());
        printBean.setId(orderListBean.getId());
        printBean.setBuyerShopId(orderListBean.getBuyerShopId());
        printBean.setStorageName(orderListBean.getStorageName());
        printBean.setBuyerStorageName(orderListBean.getBuyerStorageName());
        printBean.setPayStatusDes(orderListBean.getPayStatusDes());
        printBean.setDeliveryWay(orderListBean.getDeliveryWay());
        printBean.setReMobile(orderListBean.getReMobile());
        printBean.setReFullAddress(orderListBean.getReFullAddress());
        printBean.setReceiver(orderListBean.getReceiver());
        printBean.setComment(orderListBean.getComment());
        // Product details, quantity, amount and prices are passed through unchanged, with no
        // per-item conversion or recalculation here.
        printBean.setProductDetails(orderListBean.getProductDetails());
        printBean.setProductQuantity(orderListBean.getProductQuantity());
        printBean.setAmount(orderListBean.getAmount());
        printBean.setPayPrice(orderListBean.getPayPrice());
        printBean.setFinalPrice(orderListBean.getFinalPrice());

        return printBean;
    }
}
