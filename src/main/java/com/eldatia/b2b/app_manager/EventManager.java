/*
 * Sends app-wide notifications through the shared default EventBus, pairing each payload with a
 * tag string so subscribers are chosen by tag and payload type. Each public method wraps one tag
 * constant and forwards its argument, or an object it builds, to the postEvent or postStickyEvent
 * helpers, so callers never touch the bus directly. Most methods post at once on the caller's
 * thread; doSearch posts sticky, and showNotice waits three seconds on a new thread before
 * posting. Several methods send an empty string because the tag alone is the message.
 */
package com.eldatia.b2b.app_manager;

import com.eldatia.b2b.model.LoginBroadcastBean;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.common_entity.PushMessageBean;
import com.torsanix.model.common_entity.RecordEntity;
import com.torsanix.model.common_entity.RepalceMsgBean;
import com.torsanix.model.dialog_entity.CloseOrderBean;
import com.torsanix.model.order_entity.OrderDemadn;
import com.torsanix.model.pending_order_entity.MoreInfoBean;
import com.torsanix.model.pending_order_entity.PurchasingCycleBean;
import com.torsanix.model.wholesaler_entity.order.OrderEventBusBean;

/**
 *
 * 用于管理事件的发送
 */
public class EventManager {
    /**
     * Subscribers are matched by these string values together with the payload type; every value
     * here is distinct, so no two tags reach the same subscribers.
     */
    public static final String TAG_SCAN_RESULT = "tag_scan_result";
    public static final String TAG_CHANGE_TAB = "change_tab";
    public static final String TAG_RECORD = "tag_record";
    public static final String TAG_UPDATEAGENTINFO ="tag_updateagentuser";
    public static final String TAG_UPLOAD_RECORD = "tag_upload_record";
    public static final String TAG_STORE_CHANGE = "tag_store_change";
    public static final String TAG_REFRESH_GOODS_LIST = "tag_refresh_goods_list";
    public static final String TAG_UPDATE_SALE_STATE = "tag_update_sale_state";
    public static final String TAG_UPDATE_FIND_PASSWORD = "tag_update_password";
    public static final String TAG_UPDATE_RELEASE_STATE = "tag_update_release_state";
    public static final String TAG_UPDATE_RELEASE_STATE_SEARCH = "tag_update_release_statesearch";
    public static final String TAG_SET_PAY_PASSWORD_SUCCESS = "tag_set_pay_password_success";
    public static final String TAG_REFRESH_DEMAND_ORDER = "tag_refresh_demand_order";
    public static final String TAG_REFRESH_CLIENT_PAGE = "tag_refresh_client_page";
    public static final String TAG_REFRESH_ORDER_LIST_PAGE = "tag_refresh_order_list_page";
    public static final String TAG_REFRESH_STORE_MANAGEMENT_PAGE = "tag_refresh_store_management_page";
    public static final String TAG_REFRESH_BASIC_PAGE = "tag_refresh_basic_page";
    public static final String TAG_REFRESH_TIP_VIEW = "tag_refresh_tip_view";
    public static final String refresh_tj="refresh_tj";
    public static final String TAG_SET_SCANUSER = "tag_agentuser";
    public static final String TAG_COMMIT_SETTLEMENT = "tag_commit_settlement";
    public static final String TAG_COMMENT_SUCCESS = "tag_comment_success";
    public static final String TAG_CONFIRM_SUCCESS = "tag_confirm_success";
    public static final String TAG_SHOW_NOTICE = "tag_show_notice";
    public static final String TAG_CHOOSE_MAP_ADDRESS = "tag_choose_map_address";
    public static final String TAG_DO_SEARCH = "tag_do_search";
    public static final String TAG_REFRESH_EDIT_PRODUCT = "tag_refresh_edit_product";
    public static final String TAG_OPEN_RED_PACKET = "tag_open_red_packet";
    public static final String TAG_RESET_ADDRESS = "tag_reset_address";
    public static final String TAG_LOGIN_SUCCESS = "tag_login_success";
    public static final String TAG_SELECT_PURCHASING_CYCLE = "tag_select_purchasing_cycle";
    public static final String TAG_SAVE_MORE_INFO = "tag_save_more_info";
    public static final String TAG_REFRESH_SHOPS_ORDER_LIST = "tag_refresh_shops_order_list";
    public static final String TAG_SETTLEMENT_BANK_CARD = "tag_settlement_bank_card";
    public static final String TAG_MARK_PAY = "tag_mark_pay";
    public static final String TAG_CANCEL_ORDER = "tag_cancel_order";
    public static final String TAG_CLOSE_ORDER = "tag_close_order";
    public static final String TAG_REFRESH_ORDER_LIST_AND_SET_CURRENT_POSITION_PAGE = "tag_refresh_order_list_and_set_current_position_page";
    public static final String TAG_REFRESH_GOODS_SORT = "tag_refresh_goods_sort";
    public static final String TAG_LOGIN_BROADCAST = "tag_login_broadcast";
    public static final String TAG_BIND_SUCCESS_BROADCAST = "tag_bind_success_broadcast";
    public static final String TAG_HIDE_VIEW_PRICE_BROADCAST = "tag_hide_view_price_broadcast";
    public static final String TAG_BIND_PASSWORD_DIALOG_BROADCAST = "tag_bind_password_dialog_broadcast";
    public static final String TAG_LOGOUT = "tag_logout";
    public static final String TAG_ADD_ADDRESS_SUCCESS = "tag_add_address_success";
    /**
     * 退出登录刷新界面
     *
     */
    public static final String TAG_LOGIN_OUT_UPDATE_VIEW = "tag_login_out_update_view";

    public static final String TAG_SHOW_VERIFY_PASSWORD_DIALOG = "tag_show_verify_password_dialog";
    public static final String TAG_RE_PLACE_BY_CLIENT = "tag_replace_by_client";
    public static final String TAG_REGISTSUCCESS = "tag_registsuccess";
    public static final String TAG_PLACE_ORDER_SUCCESS = "tag_place_order_success";
    public static final String TAG_PLACE_ORDER_SEARCH_PAGE_BACK = "tag_place_order_search_page_back";

    /**
     * webView 标题
     */
    public static final String TAG_SET_H5IMGTITLE = "tag_imagetitle";
    /**
     * 预售商品列表刷新
     */
    public static final String TAG_UPDATA_PRESELLLIST = "tag_preselllist";
    /**
     * Public overload for String payloads; a call with a String argument binds here and not to the
     * private Object overload, because overload resolution picks the more specific parameter type.
     */
    public static void postEvent(String tag, String content) {
        EventBus.getDefault().post(content, tag);
    }

    /**
     * A sticky post is held by the bus, so a subscriber that registers after the call can still
     * receive the latest value for that tag.
     */
    private static void postStickyEvent(String tag, String content) {
        EventBus.getDefault().postSticky(content, tag);
    }

    private static void postStickyEvent(String tag, Object content) {
        EventBus.getDefault().postSticky(content, tag);
    }

    /**
     * Takes every non-String payload, including boxed ints such as the index from
     * refreshOrderListPage and all the bean objects.
     */
    private static void postEvent(String tag, Object content) {
        EventBus.getDefault().post(content, tag);
    }

    /***
     * 不发送任何事件
     */
    public static void logout(String msg) {
    }
    /***
     * 发送密码修改成功的消息通知
     */
    public static void updateFindPassword() {
        // Posts a fixed text in place of a caller value, so subscribers on this tag learn only
        // that the change happened.
        postEvent(TAG_UPDATE_FIND_PASSWORD,"pay_password_change");
    }
    /***
     * 扫码成功更新界面
     */
    public static void updateAgentInfo(String s){
        postEvent(TAG_UPDATEAGENTINFO,s);
    }
	
    public static void setPayPasswordSuccess(String msg) {
        postEvent(TAG_SET_PAY_PASSWORD_SUCCESS, msg);
    }

    public static void commentSuccess(String msg) {
        postEvent(TAG_COMMENT_SUCCESS, msg);

    }

    public static void signOrderSuccess(String msg) {
        postEvent(TAG_CONFIRM_SUCCESS, msg);
    }

    public static void setScanAgentUser(String msg) {
        postEvent(TAG_SET_SCANUSER, msg);
    }

    public static void showNotice(final PushMessageBean msg) {
        // Runs on a new thread so the caller is not held up by the delay; as a result the event is
        // posted from that background thread, not the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fixed wait of 3000 ms; an interrupt cuts the wait short and is only printed,
                    // after which the notice is still posted.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                postEvent(TAG_SHOW_NOTICE, msg);
            }
        }).start();
    }

    public static void changeLocation(String msg) {
        postEvent(TAG_CHOOSE_MAP_ADDRESS, msg);
    }

    public static void openRedPacket(String msg) {
        postEvent(TAG_OPEN_RED_PACKET, msg);
    }

    public static void loginSuccess(String msg) {
        postEvent(TAG_LOGIN_SUCCESS, msg);
    }
    public static void registSuccess(String msg){
        postEvent(TAG_REGISTSUCCESS, msg);
    }

    /**
     * 更改webView 标题
     * @param msg
     */
    public static void setImageUrlForH5(String msg){
        postEvent(TAG_SET_H5IMGTITLE, msg);
    }

    /**
     * 更新预售列表
     * @param msg
     */

    public static void  presellListUpdate(String msg){
        postEvent(TAG_UPDATA_PRESELLLIST, msg);
    }


    /**
     * 记录足迹
     *
     * @param recordEvent
     */
    public static void record(RecordEntity.RecordEvent recordEvent) {
        // Passes the footprint event object through the Object overload, so subscribers on this
        // tag take a RecordEntity.RecordEvent parameter.
        postEvent(TAG_RECORD, recordEvent);
    }
    /**
     * 触发上传足迹
     */
    public static void uploadRecord() {
        // Empty text payload: only the tag carries meaning, and subscribers receive it as a
        // String.
        postEvent(TAG_UPLOAD_RECORD, "");
    }

    /**
     * 更新上下架状态
     *
     * @param msg
     */
    public static void updateState(String msg) {
        postEvent(TAG_UPDATE_SALE_STATE, msg);
    }

    /**
     * 更新管理页面发布中menu下的上下架状态
     *
     * @param msg
     */
    public static void updateReleaseState(String msg) {
        postEvent(TAG_UPDATE_RELEASE_STATE, msg);
    }

    /**
     * 更新管理页面搜索后,发布中menu下的上下架状态
     *
     * @param msg
     */
    public static void updateReleaseStateSearch(String msg) {
        postEvent(TAG_UPDATE_RELEASE_STATE_SEARCH, msg);
    }


    public static void addAddrSuccess() {
        // Like uploadRecord and resetAddress, sends an empty String whose content carries no
        // meaning.
        postEvent(TAG_ADD_ADDRESS_SUCCESS, "");
    }

    public static void doSearch(String searchContent) {
        // The only sticky post in this class: a search screen that subscribes after this call can
        // still pick up the search text.
        postStickyEvent(TAG_DO_SEARCH, searchContent);
    }

    public static void resetAddress() {
        postEvent(TAG_RESET_ADDRESS, "");
    }

    /**
     * 扫码结果
     *
     * @param gbCode 传回的是商品条形码
     */
    public static void scanResult(String gbCode) {
        // The barcode text is forwarded unchanged as the String payload.
        postEvent(TAG_SCAN_RESULT, gbCode);
    }

    /**
     * 确认选择了采购周期
     */
    public static void selectPurchasingCycle(PurchasingCycleBean bean) {
        // The chosen cycle travels as a PurchasingCycleBean through the Object overload.
        postEvent(TAG_SELECT_PURCHASING_CYCLE, bean);
    }

    public static void saveMoreInfo(MoreInfoBean moreInfoBean) {
        postEvent(TAG_SAVE_MORE_INFO, moreInfoBean);
    }


    /**
     * 刷新下单页面
     */
    public static void refreshDemandOrder(int code) {
        // Wraps the int in an OrderDemadn so subscribers receive an object whose _code holds it,
        // e.g. refreshDemandOrder(2) posts an OrderDemadn with _code 2.
        OrderDemadn demadn = new OrderDemadn();
        demadn._code = code;
        postEvent(TAG_REFRESH_DEMAND_ORDER, demadn);
    }

    /**
     * 刷新客户管理页面
     *
     * @param baseEntity
     */
    public static void refreshClientPage(BaseEntity baseEntity) {
        postEvent(TAG_REFRESH_CLIENT_PAGE, baseEntity);
    }


    /**
     * 刷新订单列表界面
     *
     * @param index 更新具体的某一项
     */
    public static void refreshOrderListPage(int index) {
        // The int is boxed to an Integer and goes through the Object overload of postEvent.
        postEvent(TAG_REFRESH_ORDER_LIST_PAGE, index);
    }

    public static void refreshOrderListAndSetCurrentPositionPage(OrderEventBusBean bean) {
        postEvent(TAG_REFRESH_ORDER_LIST_AND_SET_CURRENT_POSITION_PAGE, bean);
    }

    /**
     * 刷新门店管理界面
     */
    public static void refreshStoreManagementPage(String msg) {
        postEvent(TAG_REFRESH_STORE_MANAGEMENT_PAGE, msg);
    }

    /**
     * 刷新基础界面
     */
    public static void refreshBasicPage(String msg) {
        postEvent(TAG_REFRESH_BASIC_PAGE, msg);
    }

    /**
     * 去支付
     */
    public static void markPay(String orderId) {
        postEvent(TAG_MARK_PAY, orderId);
    }

    /**
     * 刷新tipView
     */
    public static void refreshTipViw(String optType) {
        postEvent(TAG_REFRESH_TIP_VIEW, optType);
    }

    /**
     * 显示 + 校验支付密码
     *
     * @param msg
     */
    public static void showVerifyPasswordDialog(String msg) {
        postEvent(TAG_SHOW_VERIFY_PASSWORD_DIALOG, msg);
    }


    /**
     * 发送接口一次没登录广播
     * @param loginBroadcastBean
     */
    public static void sendNotLoginInBroadcast(LoginBroadcastBean loginBroadcastBean){
        postEvent(TAG_LOGIN_BROADCAST, loginBroadcastBean);
    }

    /**
     * 绑定成功以後发送广播
     * @param content
     */
    public static  void sendBindSuccessBroadcast(String content){
        postEvent(TAG_BIND_SUCCESS_BROADCAST, content);
    }
    /**
     * 发送隐藏查看价格视图的广播
     * @param content
     */
    public static  void hideViewPriceView(String content){
        postEvent(TAG_HIDE_VIEW_PRICE_BROADCAST, content);
    }

    /**
     * 发送此广播，弹出“设置密码”对话框
     * @param content
     */
    public static  void sendBindPasswordDialogBroadcast(String content){
        postEvent(TAG_BIND_PASSWORD_DIALOG_BROADCAST, content);
    }

    public  static  void loginOut(String content){
        // Posts on TAG_LOGIN_OUT_UPDATE_VIEW, not TAG_LOGOUT; the logout method above posts
        // nothing at all.
        postEvent(TAG_LOGIN_OUT_UPDATE_VIEW, content);
    }
    public  static  void  closeOrder(CloseOrderBean data){
        postEvent(TAG_CLOSE_ORDER,data);
    }

    /**
     * 取消订单
     * @param orderId
     */
    public static  void  cancelOrder(String orderId){
        // Unlike closeOrder, which sends the whole CloseOrderBean, this sends only the order id
        // string, so the two tags' subscribers take different parameter types.
        postEvent(TAG_CANCEL_ORDER,orderId);
    }

    /**
     * 一键投诉重新下单
     * @param msgBean
     */
    public static void replaceByClient(RepalceMsgBean msgBean) {
        // Object payload, routed through the private Object overload like the other bean-carrying
        // methods.
        postEvent(TAG_RE_PLACE_BY_CLIENT, msgBean);
    }
}
