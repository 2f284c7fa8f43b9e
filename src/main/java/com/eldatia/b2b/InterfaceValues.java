/*
 * Gathers the app's backend endpoints as string constants, each built by joining a base host with
 * a path. The top level derives six bases: GLOBAL_HOST, three mall, H5 and order prefixes appended
 * to it, ACCOUNT_HOST from the user host, and SEARCH_HOST from the search host plus "api/". Nested
 * interfaces group the endpoints by area and pick the base each one needs. A nested interface sees
 * the outer constants by their simple names, unless it declares a field with the same name, as
 * UserInterface does with HOST.
 */
package com.eldatia.b2b;

/**
 * Endpoint constants grouped by backend. Every value is built once, when the interface is first
 * initialized, from hosts returned by com.eldatia.b2b.utils.UrlUtil, so a host change only affects
 * URLs built after it.
 */
public interface InterfaceValues {



    /**
     * Every mall, H5, order, warehouse and user-service prefix below starts with this value. No
     * slash is added between it and the path that follows, so it must already end with one for
     * those URLs to be well formed.
     */
    String GLOBAL_HOST = com.eldatia.b2b.utils.UrlUtil.getGlobalHost();

    /**
     * Base for the mall API. In the Address, Pay, Bank and Common groups an unqualified HOST
     * resolves here. For example, the address list becomes GLOBAL_HOST +
     * "life-mobile-mall/apis/v1/receive/selectReceiveList".
     */
    String HOST = GLOBAL_HOST + "life-mobile-mall/apis/";

    /**
     * Base for the H5 API. In this interface only OrderInterface.GET_LOGISTICS_INFO builds on it.
     */
    String HOST_H5 = GLOBAL_HOST + "life-mobile-h5/apis/";

    /**
     * Base for the unified order API. OrderInterface's delete and cancel endpoints and both
     * BuyCartInterface endpoints build on it.
     */
    String HOST_ORDER_NEW = GLOBAL_HOST + "life-h2h/order/apis/unity/";

    /**
     * Taken from the user host, not from GLOBAL_HOST. Only UserInterface.USER_LOGIN builds on it,
     * so login can resolve to a different server than the other user endpoints.
     */
    String ACCOUNT_HOST = com.eldatia.b2b.utils.UrlUtil.getUserHost();

    /**
     * SEARCH_PRODUCTS, SEARCH_PRODUCTS_HAS_FILTER and the hot-word and suggestion URLs in
     * CommonInterface all build on this prefix. The fully qualified references to it further down
     * name this same constant.
     */
    static final String SEARCH_HOST = com.eldatia.b2b.utils.UrlUtil.getSearchHost() + "api/";

    /***
     * 库存服务接口
     */
    interface WarehouseInterface {


        /**
         * Both the order and the mall sub-paths hang from this prefix. Its GET_CART_NUM and
         * GET_FERIGHT_INFO share names with constants in BuyCartInterface and CommonInterface but
         * point at different paths. Callers therefore have to qualify them with the nested
         * interface to get the right one.
         */
        String WAREHOUSE_HOST = GLOBAL_HOST + "life-h2h/";


        /**
         * 获取购物车数量
         */
        String GET_CART_NUM = WAREHOUSE_HOST + "order/apis/v1/shoppingCar/getNumber";

        /**
         * 获取运费信息
         */
        String GET_FERIGHT_INFO = WAREHOUSE_HOST + "mall/apis/v1/h2h/commodity/queryFreightDesc";

        /**
         * 获取退款结果
         */
        String REFUND_RECHARGE_RESULT = WAREHOUSE_HOST + "order/apis/v1/award/queryRefundedAward";
    }
    /***
     * 成就接口
     */
    interface AchievementInterface {



        String ACHIEVEMENT_LIST= ""
                ;

    }


    /**
     * BALANCE_PAY here resolves against the outer mall HOST.
     */
    interface PayInterface {

        /**
         * 余额支付
         */
        String BALANCE_PAY = HOST + "v1/pay/parketPay";

    }
    /**
     * 订单相关接口
     */
    interface OrderInterface {


        /**
         * 删除订单
         */
        String DEL_ORDER = HOST_ORDER_NEW + "v1/order/delOrder";

        /**
         * 取消订单
         */
        String CANCEL_ORDER = HOST_ORDER_NEW + "v1/order/cancel";

        /**
         * 获取物流信息
         */
        String GET_LOGISTICS_INFO = HOST_H5 + "v1/order/logistics";

    }


    /**
     * 用户相关接口
     */
    interface UserInterface {

        /**
         * Shadows the outer HOST, but only inside this interface. Every constant here written with
         * HOST uses the life-app-user base, so USER_REGISTER becomes GLOBAL_HOST +
         * "life-app-user/apis/v2/users/mobile/userRegisterMobile". Moving a constant into or out
         * of this interface silently changes its base, and code outside must write
         * UserInterface.HOST to reach this value.
         */
        String HOST = GLOBAL_HOST + "life-app-user/apis/";
        /**
         * 用户登录
         */
        String USER_LOGIN = ACCOUNT_HOST + "passport/api/mobile/login";

        /**
         * 用户注册
         */
        String USER_REGISTER = HOST + "v2/users/mobile/userRegisterMobile";

        /**
         * 用户获取安全数据
         */
        String USER_GET_SAFE_DATA = HOST + "v2/users/mobile/userSafe/checkUserSafe";

        /**
         * 获取邮箱验证码
         */
        String GET_EMAIL_CODE = HOST + "v2/users/mobile/userSafe/sendMailVerifyCode";



        /**
         * 用户修改手机号
         */
        String USER_CHANGE_PHONE = HOST + "passed/zdsh_user_updatePhone";


        /**
         * 验证邮箱和安全问题
         */
        String USER_CHECK_EMALI_ANSWER = HOST + "v2/users/mobile/userSafe/emailAndQuestion";

        /**
         * 用户验证修改支付密码安全问题
         */
        String USER_VALIDATA_PAY_PASSWORD = HOST + "v2/users/mobile/userSafe/isPayPasswordWithUpdateQuestion";

        /**
         * 用户验证支付密码
         */
        String USER_VALIDATA_OLD_PASSWORD = HOST + "v2/users/mobile/userSafe/isPayPassword";


        /**
         * 用户修改支付密码
         */
        String USER_MODIFY_PAY_PASSWORD = HOST + "v2/users/mobile/userSafe/updatePayPassword";

        /**
         * 绑定邮箱并发送邮件
         */

        String USER_BIND_EMAIL = HOST + "v2/users/mobile/userSafe/bindMail";

        /**
         * 验证邮箱绑定的激活码
         */
        String USER_VALIDATA_BIND_EMAIL_SAFEKEY = HOST + "v2/users/mobile/userSafe/checkBindEmailSK";

        /**
         * 用户验证安全问题(第一次修改)
         */
        String USER_VALIDATA_ENCRYPTEDWITHOUTSAFEKEY = HOST + "v2/users/mobile/userSafe/isQuestionWithUpdateQuestion";

        /**
         * 
         * 用户设置安全问题(第一次设置)
         */
        String USER_SET_ENCRYPTED_QUESTION = HOST + "v2/users/mobile/userSafe/setQuestion";


        /**
         * 用户修改安全问题
         */
        String USER_MODIFY_ENCRYPTED_QUESTION = HOST + "v2/users/mobile/userSafe/updateQuestion";

        /**
         * 获取用户信息
         */
        String USER_GET_INFO = HOST + "v2/users/mobile/queryNickNameAndLogo";

        /**
         * 修改用户的图片，昵称
         */
        String USER_UPDATELOGO = HOST + "v2/users/mobile/updateUserLogo";

    }

    /**
     * 地址相关接口
     */
    interface AddressInterface {

        /**
         * 获取收获地址
         */
        String GET_ADDRESS_LIST = HOST + "v1/receive/selectReceiveList";

        /**
         * 获取默认收获地址
         */
        String GET_DEFAULT_ADDRESS = HOST + "v1/receive/selectDefaultReceive";

    }

    /**
     * 下单相关
     */
    interface BuyCartInterface {

        /**
         * 增加购物车
         */
        String ADD_TO_CART = HOST_ORDER_NEW + "v1/car/addCar";

        /**
         * 获取购物城数量
         */
        String GET_CART_NUM = HOST_ORDER_NEW + "v1/car/getTotalCarQty";


    }

    /**
     * 公共模块接口
     */
    interface CommonInterface {


        /**
         * 地址V2
         */
        String CITY_INFO_V2 = HOST + "v1/location/getRegionList";



        /**
         * 得到代理人信息
         */

        String GET_AGENT_INFO_BY_SHARE_CODE = HOST + "v2/user/getUserInfoByShareCode";
        /**
         * 得到代理人信息
         */
        String GET_AGENT_INFO_BY_PHONE = HOST + "v2/user/getUserInfoByPhone";




        /**
         * 获取首页列表
         * */
        String GET_HOME_MORE_PRODUCT = HOST + "v2/index/products";

        /**
         * 获取首页分类, 包括顶部的分类以及最底下的分类
         * **/
        String HOME_PAGE_CATEGORY = HOST + "zdsh_001_homepage_getCategories";

        /**
         * Home advertisement endpoint on the mall HOST. Like HOME_PAGE_CATEGORY, its path has no
         * version segment.
         */
        String HOME_AD = HOST + "zdsh_001_advertisement_get";

        /***
         * 获取一级分类
         */
        String GET_FIRST_CATEGORY_V2 = HOST + "v2/commodity/queryProductCategoryList";

        /**
         * 搜索商品
         */
        String SEARCH_PRODUCTS = SEARCH_HOST + "v1/commodity/search";

        /**
         * 添加商品收藏
         */
        String COLLECTIONI_PRODUCT = HOST + "v1/mobileCommodityCollection/insertMobileWithCommodity";

        /**
         * 删除收藏的商品
         */
        String DELETE_COLLECTION_PRO = HOST + "v1/mobileCommodityCollection/deleteMobileWithCommodity";

        /**
         * 获取收藏的商品
         */
        String GET_PRO_LIST = HOST + "v1/mobileCommodityCollection/listWithCommodity";

        /**
         * 查询sku是否有库存
         */
        String CHECK_STOCK = HOST + "v1/commodity/checkStock";


        /**
         * 获取商品库存
         */
        String CHECK_COMMODITY_STOCK = HOST + "v1/commodity/checkCommodityStock";

        /**
         * 获取更多模块广告
         */
        String GET_MORE_MODULE_ADVERT = HOST + "v1/zdsh_advertising_list";

        /**
         * 获取基础信息
         */
        String GET_BASE_DATA = HOST + "v2/user/index";

        /**
         * 分享APP信息
         */
        String GET_SHARE_APP_INFO = HOST + "v1/user/getMallShare";

        /**
         * 获取商品的运费信息
         */
        String GET_FERIGHT_INFO = HOST + "v3/commodity/queryFreightDesc";


        /**
         * 搜索商品(with 筛选条件返回)
         */
        String SEARCH_PRODUCTS_HAS_FILTER = SEARCH_HOST + "v1/commodity/searchFilter";



        /**
         * 获取用户信息根据手机号
         * */
        String GET_USERINFO_BYPHONE = HOST + "v1/balance/queryUserInfoByPhone";

        /**
         * 获取充值的订单Id
         * */
        String GET_RECHARGE_ORDERID = HOST + "v1/balance/addTopUpInfo";

        /**
         * 判断用户是否为高返的人
         */
        String GET_HIGH_RETURN = HOST + "v1/promotion/indexHighRebate";


        /*
        *
        *   获取首页各种信息
        *
        * */
        String GET_HOME_INFO = HOST + "v6/index";

        /** 搜索热词 */
         String GET_HOTDATA = com.eldatia.b2b.InterfaceValues.SEARCH_HOST + "v1/keyword/hotword";

        /** 搜索联想词 */
         String GET_SUGGEST = com.eldatia.b2b.InterfaceValues.SEARCH_HOST + "v1/keyword/suggest";

        /**
         *
         *     查询活动下的商品
         *
         * */
        String GET_PRODUCTS_BY_ACTIVITY = HOST + "v2/activity/products";

        /** 申请售后 */
        String APPLY_REFUND = HOST + "v1/refund/applyRefund";

        /** 查询退货原因 */
        String REFUND_REASON = HOST + "v1/refund/queryRefundEnum";

        /** 退款详情 */
        String REFUND_DETAIL = HOST + "v1/refund/getRefundDetail";

        /** 取消退款 */
        String REFUND_CANCEL = HOST + "v1/refund/delRefundInfo";

        /** 退款信息 */
        String REFUND_INFO = HOST + "v1/refund/getRefundInfo";

        /** 修改退款信息 */
        String REFUND_UPDATA = HOST + "v1/refund/updateRefundInfo";
    }

    /**
     * Bank card, balance and wallet-detail endpoints, all built on the outer mall HOST.
     */
    interface BankInterface{
        /**
         * 得到用户的银行卡列表
         */
        String USER_GET_CARD_LIST = HOST + "v1/bankcard/queryListOfUser";
        /**
         * 查询余额以及银行卡
         */
        String QUERY_CASH_POST = HOST + "v1/balance/queryMoneyAndBankCardOfSeller";
        /**
         *获取钱包明细
         */
        String GET_WALLET_DETAIL = HOST + "v1/balance/recordCashList";


    }


}
