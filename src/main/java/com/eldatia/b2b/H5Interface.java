/*
 * Holds the web-page URLs the app opens, mostly built by joining a path onto a host. The host
 * fields come from UrlHostUtil or fixed literals, and each is resolved once, when the interface
 * initializes. Every page constant below is then fixed for the life of the process, so changing a
 * host later has no effect on these strings.
 */
package com.eldatia.b2b;

import com.eldatia.b2b.utils.UrlHostUtil;

public interface H5Interface {
    //TODO:h5相关
    String BUSINESS_SELF_WEI_XIN_PAY = "https://pay.mallhost.example/pay-bank?sessionId=@sessionId&orderId=@orderId&amount=@amount&channel=@channel";
    /**
     * The query holds the literal tokens ACCOUNT_ID and CHAT_ID rather than real values.
     */
    String SERVICE_ON_LINE = "http://a1.7x24cc.com/phone_webChat.html?accountId=ACCOUNT_ID&chatId=CHAT_ID";
    /**
     * Each host here comes from a method call, so it is set at interface initialization, not at
     * compile time.
     */
    String HTML_HOST_HTTP = UrlHostUtil.getH5Host();
    String H5_PAY_HOST = "https://pay.mallhost.example/";
    String H5_WITHDRAW_HOST = UrlHostUtil.getH5WithdrawHost();
    String H5_PARTNER_HOST = UrlHostUtil.getH5PartnerHost();
    String H5_WMS_HOST = UrlHostUtil.getH5WMSHOST();
    //公共H5
    String GLOBAL_CONFIG = HTML_HOST_HTTP + "config/mobileMallConfig.json";                    //通用配置文件
    String O2O_TAB_RESOURCES = HTML_HOST_HTTP + "config/o2o_tab_resources.json";               //通用资源文件
    String APPLICATION_AFTER_SALE = HTML_HOST_HTTP + "app_customer_service.html";              //申请售后
    String BROWSE_AFTER_SALE = HTML_HOST_HTTP + "app_refund_state.html";                       //浏览售后
    /**
     * Both logistics URLs end in "orderId=", so the order id must be appended directly to form a
     * complete query.
     */
    String ORDER_PRODUCT_LOGISTICS = HTML_HOST_HTTP + "app_logistics.html?orderId=";           //普通物流订单
    String ORDER_O2O_LOGISTICS = HTML_HOST_HTTP + "app_eldatiaLogistics.html?orderId=";        //o2o物流订单
    String USER_PROTOCAL_REGIST = HTML_HOST_HTTP + "zd_b2b/user_agreement.html";               //注册协议
    String USER_PROTOCAL_WHOLRSALES = HTML_HOST_HTTP + "zd_b2b/warehouseSettledAgreement.html";//加盟协议
    String WHOLESALE_WARNING = HTML_HOST_HTTP + "zd_b2b/wholesaleSettledAds.html";            //加盟公告
    String EARN_MONEY = HTML_HOST_HTTP + "app_earnings.html";                                  //赚钱
    String EARN_SUBORDINATE = HTML_HOST_HTTP + "app_getSubordinate.html";                      //下属
    String CARD_WALLET_DETAIL = HTML_HOST_HTTP + "my_card_bag_app.html";                       //卡包详情
    String SHOPPING_CARD = HTML_HOST_HTTP + "shopcard/distributor_coupon.html";
    /**
     * Withdrawal, partner and warehouse pages each use their own host field, not HTML_HOST_HTTP.
     */
    String WITHDRAW_RECORD = H5_WITHDRAW_HOST + "b2b_seller_presenter_record.html";           //发起提现记录
    String PARTNER = H5_PARTNER_HOST + "partner.html#/";                                       //共享仓库合作伙伴
    String PARTNER_REGISTER = H5_PARTNER_HOST + "weixin.html#/";                               //合作伙伴注册页面
    /**
     * This has exactly the same value as PARTNER.
     */
    String PARTNER_DEVELOP_REGISTER = H5_PARTNER_HOST + "partner.html#/";                      //合作伙伴开发注册
    String REGISTER_SHARED_WAREHOUSE_PARTNER = H5_PARTNER_HOST + "partner.html#/register/share";//注册共享仓合作伙伴
    String DEVELOPMENT_SHARED_WAREHOUSE = H5_WMS_HOST + "invite.html";                         //开发共享仓
    String INVITE_BUYER = H5_PARTNER_HOST + "buyer.html#/app";                                 //生意伙伴邀请丰富
    String PAY_CARD_MONEY_SUCCESS = HTML_HOST_HTTP + "app_nMall_result_suc.html";              //购买卡券支付成功界面
    /**
     * Ends in a slash, so a module path is joined on after it.
     */
    String GET_MODULE_CONFIG = HTML_HOST_HTTP + "config/json/module/";
    String PRODUCT_DETAIL_URL = HTML_HOST_HTTP + "pro_info/mallProduct.html?productId=";
    String FREE_EXPERIENCE = HTML_HOST_HTTP + "zd_b2b/expIntroduction.html";                   //免费体验首页

    /**
     * Ends in "id=", expecting an id to be appended.
     */
    String pay = H5_PARTNER_HOST + "pay.html?id=";                                            //支付后跳转到这里
    String DEVELOP_PARTNER_BUSINESS = H5_PARTNER_HOST + "partnerPoster.html#/";             //开发合作业务员
    String UNION_PAY_CLOUD_BUSINESS_AFFAIRS =  H5_PARTNER_HOST + "unionPay.html";             //联动支付云商事务
    String PRIVACY_POLICY = H5_PARTNER_HOST + "static/settingPrivacy.html#/";   //隐私政策
    String USER_REGISTRATION_AGREEMENT = H5_PARTNER_HOST + "static/user.html#/";   //用户注册协议
    String USER_ACCOUNT_CANCELATION = H5_PARTNER_HOST + "doc.html#/logout";   //账号注销
    String PERMISSION_DESCRIPTION = H5_PARTNER_HOST + "static/privacy.html"; //权限说明
    /**
     * Picked by com.eldatia.common.BuildConfig.DEBUG_TEST, not by the flag in this package's
     * BuildConfig. This is an unboxed Boolean, so a null value would throw while the interface
     * loads.
     */
    String CERTIFICATE_QUALIFICATION = com.eldatia.common.BuildConfig.DEBUG_TEST ? "https://apptest.mallhost.example/license.html#/list"      //证书资质
            : "https://m.mallhost.example/license.html#/list";      //证书资质

}
