/*
 * Holds the endpoint addresses the client calls, as string constants grouped into nested
 * interfaces by feature area: common lookups, account, home, addresses, bank cards, payment, cart,
 * orders, pooled merchants, settlement, the merchant side, partner earnings and more. Five base
 * strings are read from UrlUtil once, when the outer interface is first initialized. Apart from
 * those in UserInterfaceSuffix and StaticUrl, every grouped constant starts from one of these
 * bases, usually followed by a versioned path such as "v1/..." or "v2/...". Each nested interface
 * initializes lazily on first use, and reading a base field of the outer interface forces the
 * outer one to initialize first. Most groups build on HOST, while the merchant group and scattered
 * entries elsewhere build on WHOLESALER_HOST, so the same path can appear under both bases.
 */
package com.eldatia.b2b;

import com.eldatia.b2b.utils.UrlUtil;

/**
 * Declares only constants, so every field here and in the nested interfaces is implicitly public,
 * static and final, and each nested interface is an implicitly static member. The base fields come
 * from method calls rather than literals, so none of the host-based strings are compile-time
 * constants. Callers read them at run time instead of having them inlined. The first read runs
 * every base initializer below, in textual order. If any of those UrlUtil calls throws,
 * initialization of this interface fails and later uses of it fail as well.
 */
public interface B2bInterfaceValues {

    /**
     * Main base for the buyer-side endpoints. Paths are joined with no separator, so a path such
     * as "v1/version" forms a usable address only if this string ends with a slash. For example, a
     * base of "h/" gives "h/v1/version", while "h" would give "hv1/version".
     */
    String HOST = UrlUtil.getGlobalHost();
    /**
     * Base for merchant-side endpoints. The whole WHOLESALER group uses it, and so do single
     * entries in other groups, such as the customer lookup in CommonInterface and the receipt
     * printing switches in UserInterface. The same trailing-slash rule as HOST applies.
     */
    String WHOLESALER_HOST = UrlUtil.getWholesalerHost();
    /**
     * The only use of this base in this file is WALLET_UPDATE in WHOLESALER, which appends a page
     * path to it rather than a versioned service path.
     */
    String IMAGE_HOST = UrlUtil.getImageHost();
    /**
     * Base for pages and static files rather than versioned service calls: APP_LOGO below and
     * WHOLESALER.SELLER_DETAIL both append file or page paths to it.
     */
    String H5_PARTNER_HOST = UrlUtil.getH5PartnerHost();
    /**
     * This line must stay below H5_PARTNER_HOST, because a field initializer may not read by
     * simple name a static field declared after it, and moving the line up stops compilation. With
     * a partner base of "p/" the result is "p/static/share-logo.png".
     */
    String APP_LOGO = H5_PARTNER_HOST + "static/share-logo.png";
    /**
     * Read together with the other bases. All base initializers run when the interface
     * initializes, so this UrlUtil call happens even for code that only ever needs HOST.
     */
    String CON_HOST = UrlUtil.getConHost();

    /**
     * 公用接口
     */
    interface CommonInterface {


        /**
         * The constants of this group are built when CommonInterface is first used. Reading HOST
         * here initializes the outer interface first, so the bases are set before any of these
         * strings are concatenated.
         */
        String GET_VERSON_MESSAGE = HOST + "v1/version";
        /**
         * The name ends in V2, but the path asks for version v1 of the place service.
         */
        String CITY_INFO_V2 = HOST + "v1/place";
        String CODE = HOST + "v1/shop/code";
        /*
         * 货基详情
         */
        String GET_PRODUCT_DETAIL = HOST + "v1/multiSpecProduct/detail";

        /**
         * 平台大池货基首页左侧分类
         */
        String GET_PRODUCT_UNIONSHOP = B2bInterfaceValues.HOST + "v1/unionshop/categories/hot";
        /*
         * 平台大池货基详情
         */
        String GET_PRODUCT_POOL_DETAIL = HOST + "v1/unionshop/multiSpecProduct/detail";


        // 首页本月销售额
        String GET_SHOPINFO = HOST + "v1/shop/info";
        // 货基热销专区--顶部
        String HOTCATEGORY = HOST + "v1/product/HotCategory";
        // 货基热销专区--今日热销商品
        String GET_TODAY_SALES = HOST + "v1/multiSpecProduct/hot/list";
        // 货基热销专区--店铺推荐商品
        String SHOP_RECOMMEND_PRODUCTS = HOST + "v2/product/activitysku";
        /**
         * The promotion area spans two services: its categories come from this v2 product path,
         * and its product list comes from the v1 multi-spec path that follows.
         */
        String PROMOTION_AREA_AD_CATEGORY = HOST + "v2/product/activity/home";
        String PROMOTION_AREA_LIST = HOST + "v1/multiSpecProduct/activity/list";
        /**
         * Upload route under the internal path on HOST. It is a different route from
         * WHOLESALER.POST_PRODUCT_IMAGE, which uploads to "v1/upload/image" on WHOLESALER_HOST.
         */
        String UPLOAD_CERTIFICATIONINFO = HOST + "v1/upload/internal";

        //获取货基最新商品和最后门店
        String GET_NEW_PRODUCTS = HOST + "v1/multiSpecProduct/new/list";
        //最后门店
        String GET_LASTER_PRODUCT = HOST + "v1/multiSpecProduct/expired/list";
        /**
         * The home product list comes from the same v1 multi-spec product service as the new,
         * expired and hot lists above; only the last segment differs.
         */
        String GET_HOME_PRODUCT = HOST + "v1/multiSpecProduct/homeProducts";

        /**
         * This is a different endpoint from GET_SHOPINFO even though the names differ only by an
         * underscore. That one is "v1/shop/info"; this one adds a "status" segment.
         */
        String GET_SHOP_INFO = HOST + "v1/shop/status/info";

        //获取公告列表
        String GET_NOTICE_LIST = HOST + "v1/notice/list";
        // 检查能否购买商品
        String GET_CAN_BUY = HOST + "v1/order/canbuy";
        // 货基 3m 商品分类(p,预售)
        String PRESELL_LIST = HOST + "v1/product/booking/home";
        // 货基 3m 商品列表(p预售)
        String PRESELL_PRODUCTS = HOST + "v1/multiSpecProduct/booking/list";
        // 货基 3m 商品列表(件x)
        String SKU_PRODUCTS = HOST + "v3/product/byskucodes";
        // 货基 专区信息
        String TEMPLATE_AREA_INFO = HOST + "v1/multiSpecProduct/templateareainfo";
        // 获取分享二维码和图片
        String SHARE_INFO = HOST + "v1/wechat/shareqrcode";
        //获取该货基隶属的店铺的经营性质
        String GET_BUSINESS_TIP = HOST + "v1/shop/choiceEnterpriseTypeTips";
        //自营获取货基企业文化介绍
        String GET_MYSELF_STORAGE = HOST + "v1/storage/getCompanyProfile";
        //获取店铺企业文化
        String GET_SHOP_COMPANY_PROFILE = B2bInterfaceValues.HOST + "v1/storage/shopCompanyProfile";
        //加载二级城市
        String SECOND_PAGE_CITY_INFO = HOST + "v1/location/citylist";
        //活动入口
        String INDEX_AD = HOST + "v1/ad/boot";
        // 绑定快送员
        String BIND_SHOP = HOST + "v1/shop/addBind";
        // 检测有无绑定快送员
        String CHECK_BIND = HOST + "v1/shop/hasBind";
        //发送偏好到后台
        String COMMIT_TRADES = HOST + "v1/industry/favorite";

        //获取未读消息条数
        String GET_MESSAGE_CENTER_COUNT = HOST + "v1/message/unreadnum";
        //获取消息列表
        String GET_MESSAGE_LIST = HOST + "v1/message/list";
        //标记已读
        String MARK_READ_MESSAGE = HOST + "v1/message/read";
        //解析code
        String PARSE_CODE = HOST + "v1/shorturl/convert/get";
        // 手机号模糊查询客户信息
        String GET_CUSTOMER_ADDRESS_BY_PHONE = WHOLESALER_HOST + "v1/customer/info";
        /**
         * Keyword suggestions come from the plain product service on HOST, while
         * HomeInterface.GLOBAL_SEARCH_PRODUCTS searches through the multi-spec product service.
         */
        String GET_SUGGEST_KEY = HOST + "v1/product/suggestKeywords";
    }

    /**
     * 注册 ，登录，找回密码，修改密码接口
     */
    interface UserInterface {
        /**
         * Its path text equals UserInterfaceSuffix.WHOLESALENAME_SUFFIX. The two are separate
         * literals, so editing one leaves the other unchanged.
         */
        String WHOLESALENAME = HOST + "v1/shop/wholesalename";
        /**
         * General registration is v2. The buyer and seller registrations further down are separate
         * v1 paths under "v1/shop/register/".
         */
        String REGISTER = HOST + "v2/shop/register";
        String CERTIFICATION_SHOP = HOST + "v2/shop/verify";
        /**
         * Storage verification here is v2. BUYER_COMMIT_INFO further down posts to the same
         * verifystorage path at v4, so swapping the two changes which server version is called.
         */
        String CERTIFICATION_WAREHOUSE = HOST + "v2/shop/verifystorage";
        String CERTIFICATION_WHOLESALERS = HOST + "v2/shop/verifywholesale";
        String CERTIFICATION_EXPERIENCE = HOST + "v2/shop/experience/wholesale";
        String CERTIFICATION_EXPERIENCE_TIME = HOST + "v1/shop/experience/trialperiod";
        /**
         * The willpay route and the payadvance route below are siblings under
         * "v1/shop/verifywholesale", while the wholesale verification itself is the v2 path above.
         */
        String CERTIFICATION_PAY = HOST + "v1/shop/verifywholesale/willpay";
        String CERTIFICATION_CANCEL = HOST + "v1/shop/cancel";
        String CERTIFICATION_PAYDATA = HOST + "v1/shop/verifywholesale/payadvance";

        /**
         * Same path text as UserInterfaceSuffix.LOGIN_SUFFIX. Moving the login to another version
         * means editing both literals.
         */
        String LOGIN = HOST + "v2/shop/login";
        /**
         * Password-less login goes through the v1 experience route, unlike the v2 login and logout
         * around it.
         */
        String LOGIN_NOT_PWD = HOST + "v1/shop/login/experience";
        String LOGOUT = HOST + "v2/shop/logout";
        String FINDPASSWORD = HOST + "v1/shop/findpassword";
        String UPDATEPASSWORD = HOST + "v1/shop/updatepassword";

        //门店钱包管理
        String WALLET_MANAGER = HOST + "v1/shop/cardcash";
        /**
         * Wallet data uses "v1/shop/wallet", separate from WALLET_MANAGER's cardcash route. The
         * two record lists that follow keep the same split, with cash records and card records on
         * separate paths.
         */
        String USER_WALLET_MANAGER = HOST + "v1/shop/wallet";
        String GET_CAN_TAKE_DETAIL = HOST + "v1/shop/cashrecord";
        String GET_CARD_DETAIL = HOST + "v1/shop/cardrecord";


        /**
         * The phone check is v2, while the code verification, status and verification-info routes
         * beside it are v1.
         */
        String CHECK_PHONE = HOST + "v2/shop/check";
        String VERIFYCODE = HOST + "v1/shop/verifycode";
        String JOINSTATUS = HOST + "v1/shop/status";
        String VERIFICATIONINFO = HOST + "v1/shop/verificationinfo";

        //支付密码
        String GET_SET_PAY_CODE = HOST + "v1/pay/sendcode";
        String USER_CHECK_CODE = HOST + "v1/pay/verifycode";
        String USER_SET_PAY_PASSWORD = HOST + "v1/pay/setpaypassword";
        String USER_GET_SAFE_DATA = HOST + "v1/pay/checkpaypassword";
        /**
         * Two password checks exist under "v1/pay": checkpaypassword on the line above and
         * verifypaypassword here. PayInterface holds further password routes under "v1/account".
         */
        String USER_VALIDATA_PAY_PASSWORD = HOST + "v1/pay/verifypaypassword";
        //店铺信息更新
        String UPADATE_SHOP_INFO = HOST + "v1/shop/shopinfoupdate";

        String GET_INFO = HOST + "v1/shop/getinfo";

        //店铺升级
        String UPGRADE = HOST + "v1/shop/upgrade";

        //注册买家
        String BUYER_REGISTER = HOST + "v1/shop/register/buyer";
        //注册卖家
        String SELLER_REGISTER = HOST + "v1/shop/register/seller";
        //卖家注册审核
        String SELLER_CERTIFICATION = HOST + "v1/shop/verifyseller";
        //买家认证
        String BUYER_COMMIT_INFO = HOST + "v4/shop/verifystorage";
        //获取行业分类
        String CATEGORY = HOST + "v1/IndustryConfig/list";
        //余额提现
        String CHECK_TAKE_STATUS = HOST + "v2/account/canwithdraw";

        String GET_PRE_CASH_POSTER = HOST + "v1/account/withdrawdeposit";
        /**
         * The "ver" route is a separate path from the withdrawdeposit route above, and the record
         * route nests under withdrawdeposit.
         */
        String WITH_DRAW_DEPOSITVER = HOST + "v1/account/withdrawdepositver";
        String CHECK_CASH_POSTER_STATUS = HOST + "v1/account/withdrawdeposit/record";
        String GET_BUSSINESS_APPLY_ID = HOST + "v1/account/business/applyid";
        /**
         * Same text as AddBankInterface.FUNDTYPE. The two are independent constants, so a change
         * to one does not reach the other.
         */
        String GET_SHOP_FUND_TYPE = HOST + "v1/shop/fundtype";

        /**
         * The payment status query has its own khpayment route, not the "v1/order" path that
         * PayInterface.PAY_RESULT uses.
         */
        String GET_PAY_STATUS = HOST + "v1/khpayment/query";

        /**
         * The seller willpayinfo route is v2 under "v2/shop/seller".
         * OrderInterface.DEMAND_WILLPAYINFO is a different v1 route under demandorder.
         */
        String GET_BUY_PRICE = HOST + "v2/shop/seller/willpayinfo";
        String GET_SALESMAN = HOST + "v1/shop/salesman";

        /**
         * Same text as PoolMerchantInterface.BUYER_INFO.
         */
        String GET_BASIC_INFO = HOST + "v1/shop/buyerInfo";
        // 选择绑定货基店铺列表
        String GET_SELECT_SHOP_LIST = HOST + "v1/storage/getBindStorageList";
        // 批量绑定货基
        String BIND_SHOPS = HOST + "v1/shop/batchbind";

        /**
         * The withdrawal fee sits under "v1/account/withdraw", a separate branch from the
         * withdrawdeposit routes above.
         */
        String WITHDRAW_FEE = HOST + "v1/account/withdraw/fee";
        /**
         * 账号注销
         */
        String ACCOUNT_CANCELLATION = HOST + "v1/shop/destroy";
        /**
         * 设置蓝牙小票打印
         */
        String SET_BLUETOOTH_IS_AUTO = WHOLESALER_HOST + "v1/shop/openAutoPrintOrder";
        /**
         * 获取蓝牙小票打印是否开启
         */
        String SET_BLUETOOTH_IS_SET = WHOLESALER_HOST + "v1/shop/getAutoPrintOrder";

    }

    /**
     * Holds bare path literals with no host. Unlike the host-based constants, these are
     * compile-time constants, so Java copies their values into each class that uses them, and
     * callers must be recompiled to see a change. Prefixed with HOST, they give the same strings
     * as UserInterface.LOGIN and UserInterface.WHOLESALENAME.
     */
    interface UserInterfaceSuffix {
        /**
         * 商户端登陆格式
         */
        String LOGIN_SUFFIX = "v2/shop/login";

        /**
         * 商户端设置商户名
         */
        String WHOLESALENAME_SUFFIX = "v1/shop/wholesalename";
    }

    /*
     * 首页和类目
     */
    interface HomeInterface {
        /**
         * 首页左侧类目列表和店铺搜索商品的查询类目列表
         */
        String HOME_CATEGORY = HOST + "v6/category/list";
        /**
         * 首页全局商品搜索
         */
        String GLOBAL_SEARCH_PRODUCTS = HOST + "v1/multiSpecProduct/bycategory";

        /***
         * 获取身份 信息
         */
        String GET_STORAGE_ID = HOST + "v2/home";

        /**
         * 获取我的资料信息
         */
        String GET_PERSON_BASE_DATA = HOST + "v1/shop/shopinfo";

        /**
         * 优惠活动
         */
        String GET_FULL_CUT = HOST + "v1/activity";


        /**
         * The discount category list sits under "v1/product", beside the DiscountSku search that
         * follows, rather than under the v6 category route used by HOME_CATEGORY.
         */
        String HOME_AREA_CATEGORY = HOST + "v1/product/DiscountCategory";
        /**
         * 首页货基专区商品搜索
         */
        String GLOBAL_SEARCH_AREA_PRODUCTS = HOST + "v1/product/DiscountSku";
        /**
         * 首页我的 物流信息，
         */
        String HOME_PERSON_LOGISTICS_INFO = HOST + "v1/order/unfinished";

        //v1/ad/storage/check 门店密码验证
        String MERCHANT_PASSWORD_VERIFICATION = HOST + "v1/ad/storage/check";
        //v1/ad/storage/list 门店列表
        String MERCHANT_LIST = HOST + "v1/ad/storage/list";
        //首页类目列表
        String AD_HOME = HOST + "v4/ad/home";
        //v1/ad/storage/byproduct 二级搜索
        String AD_HOME_PRODUCT_SEARCH = HOST + "v1/ad/storage/byproduct";
        //v1/ad/secondCategoryBanner
        String AD_HOME_SECOND_CATEGORY_BANNER = HOST + "v1/ad/secondCategoryBanner";
        //v1/ad/secondCategoryList
        String AD_HOME_SECOND_CATEGORY_LIST = HOST + "v1/ad/secondCategoryList";
        //获取货基列表
        String GET_SHOP_LIST = HOST + "v3/ad/goodStorage";

        //v1/activitie/list  获取活动
        String GET_PROMOTION_LIST = WHOLESALER_HOST + "v1/activitie/list";
        //v1/activitie/info  获取活动
        String GET_PROMOTION_DETIAL = WHOLESALER_HOST + "v1/activitie/info";
        //v1/activitie/pause  暂停
        String PAUSE_PROMOTION = WHOLESALER_HOST + "v1/activitie/pause";
        //v1/activitie/enabled  启用
        String ENABLED_PROMOTION = WHOLESALER_HOST + "v1/activitie/enabled";
        //v1/activitie/abort  废弃
        String ABORT_PROMOTION = WHOLESALER_HOST + "v1/activitie/abort";

        //v1/activitie/types  活动类型
        String GET_PROMOTION_TYPE = WHOLESALER_HOST + "v1/activitie/types";


    }

    /**
     * 地址管理
     */
    interface AddressInterface {
        /**
         * Buyer-side address routes on HOST. WHOLESALER.AddressInterface repeats these four paths
         * on WHOLESALER_HOST. Inside WHOLESALER the simple name AddressInterface means that nested
         * copy, so code there must reach this one as B2bInterfaceValues.AddressInterface.
         */
        String GET_ADDRESS_LIST = HOST + "v1/address/receviceAddrssList";
        String GET_DEFAULT = HOST + "v1/address/default";
        String DELETE_ADDRESS = HOST + "v1/address/deleteAddress";
        String EDIT_ADDRESS = HOST + "v1/address/addOrUpdateAddress";
    }


    /**
     * 银行卡管理
     */
    interface AddBankInterface {
        /**
         * Same text as UserInterface.GET_SHOP_FUND_TYPE.
         */
        String FUNDTYPE = HOST + "v1/shop/fundtype";
        String CHECK_BINDING = HOST + "v1/account/bankcard/checkbinding";
        String QUERY_NODE_CITY = HOST + "v1/paycity/queryNodeCity";
        String QUERY_CNAPS_BANK_INFO = HOST + "v1/bankinfo/queryCnapsBankInfo";
        /**
         * Each binding route has a "ver" companion with the same stem, listed after the two plain
         * binding routes.
         */
        String BANK_UNION_BINDING = HOST + "v1/account/bankcard/bankunionbinding";
        String BANK_BOOK_BINDING = HOST + "v1/account/bankcard/bankbookbinding";
        /**
         * The union and book "ver" routes differ in letter case ("bankUnionBindingVer" against
         * "bankbookbindingver"), so each must be copied exactly as written.
         */
        String BANK_UNION_BINDING_VER = HOST + "v1/account/bankcard/bankUnionBindingVer";
        String BANK_BOOK_BINDING_VER = HOST + "v1/account/bankcard/bankbookbindingver";

    }

    /**
     * Card routes fall into two families. Most are under "v2/bank/", with withdrawal at
     * "v3/bank/"; the mall card list and the current unbinding route are under "v1/account/".
     */
    interface BankInterface {

        String USER_GET_CARD_LIST = HOST + "v2/bank/get";
        String MALL_GET_CARD_LIST = HOST + "v1/account/cardlist";
        String GET_BANK_BY_CARD = HOST + "v2/bank/check";
        String ADD_BANK_CARD = HOST + "v2/bank/add";
        /**
         * The older v2 unbinding route is kept next to the account route on the following line,
         * and both remain reachable by name.
         */
        String UNBIND_BANK_CARD_OLD = HOST + "v2/bank/remove";
        String UNBIND_BANK_CARD = HOST + "v1/account/relievecard";
        String GET_BANK_NAME_LIST = HOST + "v2/bank/getlist";
        /**
         * Withdrawal is the only v3 route in this group.
         */
        String WITHDRAW_CASH = HOST + "v3/bank/withdraw";
        String QUERY_CASH_POST = HOST + "v2/bank/querymoney";

    }

    /**
     * 支付相关
     */
    interface PayInterface {
        String PREPAY_BUY_DING_HUO_TONG = HOST + "v2/shop/seller/payadvance"; //申请成为加盟商（订货通）
        String PREPAY = HOST + "v2/order/payadvance"; //商城（预付款下单）
        String DEMANDORDER = HOST + "v1/demandorder/payadvance"; //获价采购
        String PAY_RESULT = HOST + "v1/order/payresult"; //微信支付和支付宝支付后的支付结果
        String CARD_MONEY = "" + HOST;//余额提现
        /**
         * 设置支付密码
         */
        String REQUEST_SET_PAY_PASSWORD =WHOLESALER_HOST + "v1/account/payPassWordReq";

        /**
         * Same text as SET_PAY_PASSWORD below. REQUEST_SET_PAY_PASSWORD above uses the same path
         * on WHOLESALER_HOST, and the HOST_ prefix marks which base this variant uses.
         */
        String HOST_REQUEST_SET_PAY_PASSWORD =HOST + "v1/account/payPassWordReq";
        /**
         * 设置支付密码
         */
        String SET_PAY_PASSWORD =HOST + "v1/account/payPassWordReq";
        /**
         * 验证支付密码
         */
        String VERIFICATION_PAY_PASSWORD =HOST + "v1/account/verificationPayPassWord";

        /**
         * 余额提现最后验证回调
         */
        String CASH_POSTER_CALLBACK =HOST + "v1/account/verificationPayPassword/callback";

        /**
         * 设置支付密码
         */
        String RETURN_SET_PAY_PASSWORD =WHOLESALER_HOST + "v1/account/paypassword/callback";

        /**
         * 设置支付密码
         */
        String HOST_RETURN_SET_PAY_PASSWORD =HOST + "v1/account/paypassword/callback";
        /**
         * 支付平台服务费
         */
        String PLATFORM_SERVICE =WHOLESALER_HOST + "v1/servicefee/payadvance";

    }

    /**
     * 加入购物车 和购物车列表
     */
    interface BuyCartInterface {
        /**
         * Add, update, list and remove are v2 cart routes, while the SKU-list add, count and clear
         * routes are v1.
         */
        String ADD_TO_CART = HOST + "v2/cart/add";
        String ADD_TO_CART_SKU = HOST + "v1/cart/skulist/add";
        String UPDATE_TO_CART = HOST + "v2/cart/update";
        String GET_CART_LIST = HOST + "v2/cart/list";
        String DELETE_CART_PRODUCT = HOST + "v2/cart/remove";
        String GET_CART_NUM = HOST + "v1/cart/count";
        String CLEAR_CART_PRODUCT = HOST + "v1/cart/clear";
        /**
         * The last-bought and always-bought lists come from the product service on HOST, not from
         * the cart routes above.
         */
        String LAST_BUY =HOST + "v1/product/LastBuySku";
        String ALWAYS_BUY =HOST + "v1/product/alwaysBuySku";
    }

    /**
     * 订单接口
     */
    interface OrderInterface {
        /**
         * Preview, confirm and list are v5, detail is v4, and the remaining order actions below
         * are v2, v3 or v1.
         */
        String PRE_ORDER = HOST + "v5/order/preview";
        String CONFIRM_ORDER = HOST + "v5/order";
        String GET_ORDER_LIST = HOST + "v5/order/list";

        String GET_ORDER_DETAIL = HOST + "v4/order/view";
        /**
         * Cancelling has two routes: the v2 one here and REQUEST_CANCEL_ORDER at v3 further down.
         */
        String CANCEL_ORDER = HOST + "v2/order/cancel";
        String RECEIVE_GOODS = HOST + "v2/order/confirm";
        /**
         * The isconfirm route sits beside confirm on the line above; the two paths differ only in
         * the "is" prefix.
         */
        String RECEIVE_CHECK = HOST + "v2/order/isconfirm";
        String CHECK_BUY_AGAIN = HOST + "v2/order/canrepurchase";
        String BUY_AGAIN = HOST + "v2/order/repurchase";
        String ORDER_LOGISTICS_INFO = HOST + "v1/order/logisticsview";
        /**
         * Demand orders have their own "v1/demandorder/" family for list, cancel, detail and
         * willpayinfo, separate from the numbered order routes above.
         */
        String DEMAND_ORDER = HOST + "v1/demandorder/list";
        String DEMAND_ORDER_CANCEL = HOST + "v1/demandorder/cancel";
        String DEMAND_ORDER_DETAIL = HOST + "v1/demandorder/detail";
        String DEMAND_WILLPAYINFO = HOST + "v1/demandorder/willpayinfo";
        String PAY_QR_CODE = HOST + "v1/shop/order/payQRCode";
        /**
         * Differs from PayInterface.PAY_RESULT: this path ends in getpayresult and that one in
         * payresult, both under "v1/order".
         */
        String GET_PAY_RESULT = HOST + "v1/order/getpayresult";
        /**
         * 请求取消订单
         */
        String REQUEST_CANCEL_ORDER =HOST + "v3/order/cancel";

        /**
         * 挂账订单确认收货
         */
        String WAIT_CONFIRM_ORDER =WHOLESALER_HOST + "v1/wait/order/confirm";

        /**
         * 获取补货单支付信息
         */
        String WILL_PAY_INFO =HOST + "v1/order/replenish/willPayInfo";

        /**
         * 轮询查询服务费支付结果
         */
        String QUERY_PAY_STATUS =HOST + "v1/order/payStatus";

        /**
         * 设置确认超时规则
         */
        String QUERY_ORDETIME_CONFIG =WHOLESALER_HOST + "v1/shop/receiptOrdeTimeConfig";


        /**
         * 设置确认超时规则
         */
        String SET_ORDETIME_CONFIG =WHOLESALER_HOST + "v1/shop/setReceiptOrdeTimeConfig";

        /**
         * 签收提交
         */
        String COMMIT_ORDERSIGN=HOST + "v1/ordersign/commitordersign";
        /**
         * 签收商品详情
         */
        String GET_ORDERSIGN_DETAIL=HOST + "v1/ordersign/detail";
        /**
         * 签收差异详情
         */
        String GET_DIFFSUMMARY=HOST + "v1/ordersign/diffsummary";

        /**
         * 获取差异补货支付信息
         */
        String GET_SIGN_PAY_INFO =HOST + "v1/order/replenish/willPayInfo";

    }

    /**
     * 平台大池商户相关
     */
    interface PoolMerchantInterface {
        //搜索
        String POOL_SEARCH_PRODUCTS = HOST + "v2/unionshop/category/products";
        //v3类目
        String CATEGORY = HOST + "v3/unionshop/categories";
        //列表
        String POOL_MERCHANT_LIST = HOST + "v2/unionshop/list";
        /**
         * Searches the pooled merchants through the unionshop multi-spec route at v1, while the
         * pooled category search above is a v2 route.
         */
        String POOL_MERCHANT_SEARCH = HOST + "v1/unionshop/multiSpecProduct/search";
        //获取运费和可购买
        String FRIEGHT_DISTANCE = HOST + "v1/unionshop";
        /**
         * 可提现的金额明细 跟可提现金额详情
         */
        String GET_CAN_TAKE_DETAIL_BUSINESS = WHOLESALER_HOST + "v1/shop/cash";

        /**
         * 找货基列表
         */
        String STORES = HOST + "v1/shop/stores";

        /**
         * 获取商户绑定的货基列表
         */
        String GET_STORAGE = HOST + "v1/shop/getStorage";

        /**
         * 获取商户主营行业分类
         */
        String STORE_SORT = HOST + "v1/shop/industryCategorys";
        /**
         * 绑定快送员
         */
        String ADD_BIND = HOST + "v1/shop/addBind";
        /**
         * 绑定门店切换
         */
        String SWITCH = HOST + "v1/shop/switch";
        /**
         * 绑定门店置顶
         */
        String SETTOP = HOST + "v1/shop/setTop";
        /**
         * 绑定门店取消置顶
         */
        String CANCELTOP = HOST + "v1/shop/cancelTop";
        /**
         * 已绑定快送员的店铺信息接口
         */
        String BUYER_INFO = HOST + "v1/shop/buyerInfo";
    }

    /**
     * 结算账户管理
     *
     */
    interface SettlementInterface {
        //结算 v1/finance/settlement/order
        String SETTLEMENT = HOST + "v1/finance/settlement/order";
        //v1/finance/settlement/bankcards
        String GET_CARD_LIST_MESSAGE = HOST + "v1/finance/settlement/bankcards";
        //v1/finance/settlement/bankcards/remove
        String UN_BIND_CARD = HOST + "v1/finance/settlement/bankcards/remove";
        //v1/finance/settlement/bankcards/add
        String BIND_CARD = HOST + "v1/finance/settlement/bankcards/add";
        //v1/settlement/statistics
        String GET_INDEX_SETTLEMENT_DATA = WHOLESALER_HOST + "v1/settlement/statistics";
        //v1/settlement/reset
        String UN_BIND_SETTLEMENT = WHOLESALER_HOST + "v1/settlement/reset";
        //v1/settlement/platBonusWaitStatistics  待结算平台补贴列表
        String GET_WAIT_SETTLEMENT_PLATFORM_SUBSIDY = WHOLESALER_HOST + "v1/settlement/platBonusWaitStatistics";
        //v1/finance/settlement/weal  结算至权益金账户
        String SETTLEMENT_WEAL = HOST + "v1/finance/settlement/weal";
        //v1/settlement/platBonusDetails   进行中和已完成平台补贴的结算明细
        String ING_AND_HAS_PLATFORM_DETAIL = WHOLESALER_HOST + "v1/settlement/platBonusDetails";
        //v1/settlement/platBonusStatistics   进行中和已完成平台补贴的结算单列表
        String GET_ING_AND_HAS_PLATFORM = WHOLESALER_HOST + "v1/settlement/platBonusStatistics";
        //v1/settlement/abnormalList   结算异常列表
        String GET_SETTLEMENT_EXCEPTION_LIST = WHOLESALER_HOST + "v1/settlement/abnormalList";
    }

    /**
     * 商户端接口
     */
    interface WHOLESALER {
        /**
         * 销售额
         */
        String GET_SALE_MONEY = WHOLESALER_HOST + "v1/statistic/ordersale/total";
        /**
         * 商品类目
         */
        String BUSINESS_PRODUCT_CATEGORY = WHOLESALER_HOST + "v1/product/categories";
        //商品列表
        String BUSINESS_PRODUCT_LIST = WHOLESALER_HOST + "v1/product/list";
        /**
         * 趋势数据
         */
        String GET_TREND_DATA = WHOLESALER_HOST + "v1/statistic/ordersale/dayview";
        //商品销量排行
        String GET_SALE_PRODUCT_DATA = WHOLESALER_HOST + "v1/statistic/productsale/topview";
        //时间选项
        String GET_TIME_DATA = WHOLESALER_HOST + "v1/utils/daterangeopt";
        //分享图片url
        String GET_PRODUCT_TUKU_DETAIL = WHOLESALER_HOST + "v1/product/tuku/detail";
        /**
         * Unit list on WHOLESALER_HOST. PendingOrderInterface.GET_PRODUCT_UNITS uses the same path
         * on HOST.
         */
        String GET_PRODUCT_UNITS = WHOLESALER_HOST + "v1/product/units";
        /**
         * Adding a unit goes to "v1/units/add", not under the "v1/product/units" path of the list
         * above.
         */
        String GET_PRODUCT_UNITS_ADD = WHOLESALER_HOST + "v1/units/add";
        String GET_PRODUCT_CATEGORY = WHOLESALER_HOST + "v1/product/categories/canpublish";
        String GET_PRODUCT_DETAIL = WHOLESALER_HOST + "v1/product/detail";
        /**
         * Same text as GET_PRODUCT_DEL further down.
         */
        String GET_PRODUCT_DETAIL_DEL = WHOLESALER_HOST + "v1/product/del";
        //更新重量
        String GET_PRODUCT_DETAIL_UPDATE = WHOLESALER_HOST + "v1/stock/update";
        /**
         * The spec route under "v1/product" serves the batch-by-category lookup despite its short
         * path.
         */
        String GET_PRODUCT_BATCH_BY_CATEID = WHOLESALER_HOST + "v1/product/spec";
        //上架
        String GET_PRODUCT_ON_SALE = WHOLESALER_HOST + "v1/product/onsale";
        //下架
        String GET_PRODUCT_OFF_SALE = WHOLESALER_HOST + "v1/product/offsale";
        //删除
        String GET_PRODUCT_DEL = WHOLESALER_HOST + "v1/product/del";
        //图片管理
        String POST_PRODUCT_IMAGE_UPDATE = WHOLESALER_HOST + "v1/product/update/image";
        String POST_PRODUCT_IMAGE = WHOLESALER_HOST + "v1/upload/image";

        /**
         * Publishing creates a product. The two update routes that follow are distinct paths:
         * update and updateproduct.
         */
        String RELEASE_PRODUCT = WHOLESALER_HOST + "v1/product/publish";
        String RELEASE_PRODUCT_UPDATE = WHOLESALER_HOST + "v1/product/update";
        String RELEASE_EDIT_PRODUCT_UPDATE = WHOLESALER_HOST + "v1/product/updateproduct";
        String CHANGE_SHOP_STATUS = WHOLESALER_HOST + "v1/shop/openstatus/change";
        /**
         * Shares its name with HomeInterface.GET_PERSON_BASE_DATA but uses a different base and
         * the v3 account path. The nesting of the interfaces is what tells the two apart.
         */
        String GET_PERSON_BASE_DATA = WHOLESALER_HOST + "v3/shop/account";

        String CHECK_FAST_PUBLISH = WHOLESALER_HOST + "v1/product/canpublish";
        //更新钱包地址
        String WALLET_UPDATE = IMAGE_HOST + "zos/20180517134844.html";

        /**
         * B端小票打印条数统计
         */
        String MAKER_PRINT =WHOLESALER_HOST + "v1/order/printCount";

        /**
         * 完善B端资料
         */
        String SUPPLEMENTAL = WHOLESALER_HOST + "v2/shop/supplemental";

        /**
         * The check route nests under the v2 supplemental route above.
         */
        String CHECK_INFO = WHOLESALER_HOST + "v2/shop/supplemental/check";

        /**
         * Built on the partner page base and ends in a "#/" fragment. Anything appended after it
         * becomes part of the fragment, which browsers keep on the client and do not send in the
         * request.
         */
        String SELLER_DETAIL = H5_PARTNER_HOST + "shopbasket.html#/storedetail";
        //v1/shop/order/statistics 获取订单数量
        String ORDER_INFO = WHOLESALER_HOST + "v1/shop/order/statistics";

        /**
         * The v2 and v3 order lists sit side by side as separate constants, so callers pick a
         * version by picking the constant.
         */
        String WHOLE_SALER_ORDER_LIST = WHOLESALER_HOST + "v2/shop/order/list";
        String WHOLE_SALER_ORDER_LIST_V3 = WHOLESALER_HOST + "v3/shop/order/list";
        String WHOLE_SALER_CANCEL_ORDER = WHOLESALER_HOST + "v1/shop/order/agreecancel";
        String SHOP_ORDER_DELIVERY = WHOLESALER_HOST + "v1/shop/order/delivery";
        String SHOP_ORDER_DELIVERYTYPES = WHOLESALER_HOST + "v1/shop/order/deliverytypes";
        String GET_LOGITICS_LIST = WHOLESALER_HOST + "v1/shop/logistics/thirdparty";
        String GET_ORDER_CONFIRM_INFO = WHOLESALER_HOST + "v1/shop/order/confirmInfo";
        String WHOLE_SALER_ORDER_DETAIL = WHOLESALER_HOST + "v2/shop/order/detail";
        String GET_REFUND_INFO = WHOLESALER_HOST + "v1/shop/order/cancelrecord";
        /**
         * Same text as LOGISTICS_TRAJECTORY a few lines down.
         */
        String GET_LOGISTICS_TRAILS = WHOLESALER_HOST + "v1/shop/order/logisticsTrajectory";
        String CLOSE_ORDER = WHOLESALER_HOST + "v1/shop/order/close";
        String DIFF_PRODUCT = WHOLESALER_HOST + "v1/shop/order/diffProducts";
        String LOGISTICS_TRAJECTORY = WHOLESALER_HOST + "v1/shop/order/logisticsTrajectory";
        String CHECKTIME = WHOLESALER_HOST + "v1/shop/order/checktime";
        String ADD_CLIENT = WHOLESALER_HOST + "v1/customer/add";
        String EDIT_CLIENT = WHOLESALER_HOST + "v1/customer/update";
        String CLIENT_LEVEL_LIST = WHOLESALER_HOST + "v1/customerlevel/listdrop";
        String SALESMAN_LIST = WHOLESALER_HOST + "v1/salesman/listdrop";
        String CLIENT_LIST = WHOLESALER_HOST + "v1/customer/list";
        String CLIENT_DETAIL = WHOLESALER_HOST + "v1/customer/detail";
        /**
         * The order-status unread count comes from the storageinfo route, which the neighbouring
         * shop setting routes also sit beside under "v1/shop".
         */
        String ORDER_STATUS_NO_READ = WHOLESALER_HOST + "v1/shop/storageinfo";
        String SHOP_SETTING = WHOLESALER_HOST + "v1/shop/storageSetting";
        String SHOP_OPEN_CONFIRM_ORDER = WHOLESALER_HOST + "v1/shop/openConfirmOrder";
        String UPDATA_CLIENT = WHOLESALER_HOST + "v1/customer/verify";
        /**
         * Same text as BUSINESS_PRODUCT_LIST near the top of this group.
         */
        String PRODUCT_LIST = WHOLESALER_HOST + "v1/product/list";
        String SEARCH_CATEGORIES = WHOLESALER_HOST + "v1/product/searchCategories";
        /**
         * 查询商品
         */
        String SCAN_PRODUCT =WHOLESALER_HOST + "v1/product/scan";

        //修改密码
        String MODIFY_PASSWORD = WHOLESALER_HOST + "v1/shop/updateLoginPwd";
        /**
         * 设置修改原价和销售价格
         */
        String MODIFY_STOCK = WHOLESALER_HOST + "v1/shop/showStock";
        // 修改支付密码
        String MODIFY_WHOLESALER_PASSWORD = WHOLESALER_HOST + "v1/shop/password/update";

        // 获取可结算和即将到账金额
        String BILLING_DETAILS = WHOLESALER_HOST + "v1/finance/settle/center";
        // 同步增值本可结算和结算统单
        String TURNOVER_LIST = WHOLESALER_HOST + "v1/shop/syncStorageTurnoverList";
        // 已结算列表
        String SETTLED_LIST = WHOLESALER_HOST + "v1/shop/syncStorageSettledList";
        /**
         * 确认线下打款，标记付款
         */
        String MARK_PAY = B2bInterfaceValues.WHOLESALER_HOST + "v1/shop/order/confirmPay";
        /**
         * 关闭挂账订单中可取消订单
         */
        String CLOSE_WAIT_ORDER = B2bInterfaceValues.WHOLESALER_HOST + "v1/wait/order/cancel";

        /**
         * 帮下单类目
         */
        String VALET_ORDER_CATEGORY = B2bInterfaceValues.WHOLESALER_HOST + "v1/assistbuy/categories";
        /**
         * 全局帮下单商品搜索
         */
        String GLOBAL_SEARCH_PRODUCTS = B2bInterfaceValues.WHOLESALER_HOST + "v1/assistbuy/search";

        /**
         * //生成订单
         */
        String GET_ORDER_MESSAGE = B2bInterfaceValues.WHOLESALER_HOST + "v1/shop/order/preview";

        //提交订单
        String COMMIT_ORDER = B2bInterfaceValues.WHOLESALER_HOST + "v1/shop/order/buyConfirm";

        //取消审核订单
        String ORDER_REVIEW_CANCEL = B2bInterfaceValues.WHOLESALER_HOST + "v1/order/reviewCancel";
        /**
         * 去报价
         */
        String SET_RATE = B2bInterfaceValues.WHOLESALER_HOST + "v1/product/nostock/saleprice";
        /**
         * 获取商品编辑详情
         */
        String GET_EDIT_PRODUCT_DETAIL = B2bInterfaceValues.WHOLESALER_HOST + "v1/product/viewproduct";

        /**
         * 取消订单
         */
        String CANCEL_ORDER = B2bInterfaceValues.WHOLESALER_HOST + "v1/shop/order/cancel";

        /**
         * v1/order/tradingList   正在交易中订单
         */
        String GET_TRADING_LIST = B2bInterfaceValues.WHOLESALER_HOST + "v1/order/tradingList";

        // 待结算订单列表
        String GET_WAIT_SETTLEMENT_ORDER_LIST = B2bInterfaceValues.WHOLESALER_HOST + "v1/settlement/order/list";
        // 待结算补贴列表
        String GET_WAIT_SETTLEMENT_REWARD_LIST = B2bInterfaceValues.WHOLESALER_HOST + "v1/settlement/reward/list";
        // 待结算提成列表
        String GET_WAIT_SETTLEMENT_ROYALTY_LIST = B2bInterfaceValues.WHOLESALER_HOST + "v1/settlement/commission/list";

        // 订单提成明细列表
        String GET_IN_COME_ROYALTY_LIST = B2bInterfaceValues.WHOLESALER_HOST + "v1/settlement/commission/detail";
        // 奖励补贴明细列表
        String GET_IN_COME_REWARD_LIST = B2bInterfaceValues.WHOLESALER_HOST + "v1/settlement/reward/detail";

        /**
         * 批量打印
         */
        String GET_PRINT_DATA_WITH_IDS = B2bInterfaceValues.WHOLESALER_HOST + "v2/shop/order/print";
        /**
         *  获取服务费支付信息
         */
        String GET_SERVICE_FEE_INFO =WHOLESALER_HOST + "v1/servicefee/payment";
        /**
         *  获取服务费清单列表
         */
        String GET_SERVICEFEE_LIST =WHOLESALER_HOST + "v1/serviceFee/list";
        /**
         *  服务费订单详情
         */
        String GET_SERVICEFEE_ORDERS =WHOLESALER_HOST + "v1/serviceFee/orders";
        /**
         *  提交服务费订单
         */
        String PLACE_SERVICE_ORDER =WHOLESALER_HOST + "v1/servicefee/submitpayment";

        //v1/settlement/orderWaitStatistics //待回笼订单汇总
        String GET_WAIT_ORDER_PAYMENT = WHOLESALER_HOST + "v1/settlement/orderWaitStatistics";
        //v1/settlement/orderStatistics//进行中结算单订单汇总
        String GET_ING_OR_HAS_ORDER_PAYMENT = WHOLESALER_HOST + "v1/settlement/orderStatistics";
                //v1/settlement/expect/orderincome   待回笼订单结算
        String GET_EXPECTED_ORDER_PAYMENT = WHOLESALER_HOST + "v1/settlement/expect/orderincome";
        //v1/settlement/expect/commission   订单补贴
        String GET_EXPECTED_ORDER_SUBSIDY = WHOLESALER_HOST + "v1/settlement/expect/commission";
                //v1/settlement/expect/reward   激励分润
        String GET_EXPECTED_INCENTIVE_INCOME = WHOLESALER_HOST + "v1/settlement/expect/reward";
                //v1/settlement/orderDetail//进行中和已完成结算单订单类的明细列表
        String GET_ING_AND_HAS_ORDER_PAYMENT_DETAIL = WHOLESALER_HOST + "v1/settlement/orderDetail";

        //v1/settlement/otherWaitStatistics//待结算其它收入
        String GET_WAIT_SETTLEMENT_OTHER_INCOME = WHOLESALER_HOST + "v1/settlement/otherWaitStatistics";
        //v1/settlement/otherStatistics// 进行中和已完成的结算单列表（其它收入）
        String GET_ING_OR_HAS_SETTLEMENT_OTHER_INCOME = WHOLESALER_HOST + "v1/settlement/otherStatistics";
        //v1/settlement/otherDetailStatistics//进行中和已完成结算单类其它收入的明细列表
        String GET_OTHRE_IN_COME_DETAIL = WHOLESALER_HOST + "v1/settlement/otherDetailStatistics";
        /**
         * Built on HOST although it sits in the merchant group. Its text equals
         * PartnerManager.PARTNER_PROFIT_DETAIL.
         */
        String GET_PARTNER_PROFIT_DETAIL = HOST + "v1/copartner/settlerIncomeDetailList";
        /**
         * Same text as SettlementInterface.GET_WAIT_SETTLEMENT_PLATFORM_SUBSIDY.
         */
        String GET_WAIT_PLATFORM_SUBSIDY = WHOLESALER_HOST + "v1/settlement/platBonusWaitStatistics";
        /**
         * The details route pairs with the statistics route above under "v1/settlement".
         */
        String GET_WAIT_PLATFORM_DETAIL = WHOLESALER_HOST + "v1/settlement/platBonusWaitDetails";

        /**
         * The customer order list uses "v1/customer/order", apart from the customer add, update
         * and detail routes earlier in this group.
         */
        String CLIENT_ORDER_LIST = WHOLESALER_HOST + "v1/customer/order/list";
        // 报表数据、头部数据
        String GET_REPORT_FORM_DATA = WHOLESALER_HOST + "v1/utils/report/daterangeopt";
        // 折线图
        String GET_LINE_CHART_DATA = WHOLESALER_HOST + "v1/report/merchant/earnings";
        // 漏斗图
        String GET_ORDER_FUNNEL_DATA = WHOLESALER_HOST + "v1/report/merchant/order/funnelchart";

        /**
         * Merchant-side sign-receipt routes. OrderInterface has GET_ORDERSIGN_DETAIL and
         * GET_DIFFSUMMARY with the same paths on HOST, so the enclosing interface decides which
         * base is used.
         */
        interface SignProducts {
            /**
             * 签收商品详情
             */
            String GET_ORDERSIGN_DETAIL=WHOLESALER_HOST + "v1/ordersign/detail";
            /**
             * 签收差异详情
             */
            String GET_DIFFSUMMARY=WHOLESALER_HOST + "v1/ordersign/diffsummary";

            /**
             * 签收差异确认
             */
            String CONFIRM_DIFFSUMMARY=WHOLESALER_HOST + "v1/ordersign/confirmdiff";
            /**
             * 获取签收差异补货支付信息
             */
            String GET_PAY_MSG=WHOLESALER_HOST + "v1/ordersign/invitePayInfo";
        }


        /**
         * Repeats the four buyer-side address paths on WHOLESALER_HOST. Within WHOLESALER, this
         * name hides the top-level AddressInterface.
         */
        interface AddressInterface {
            String GET_ADDRESS_LIST = WHOLESALER_HOST + "v1/address/receviceAddrssList";
            String GET_DEFAULT = WHOLESALER_HOST + "v1/address/default";
            String DELETE_ADDRESS = WHOLESALER_HOST + "v1/address/deleteAddress";
            String EDIT_ADDRESS = WHOLESALER_HOST + "v1/address/addOrUpdateAddress";
        }
    }

    /**
     * The categories for both areas come from "v1/product". The product lists are split: shared
     * products come from "v1/product" and direct products from "v1/multiSpecProduct".
     */
    interface AreaInterface {
        String DIRECTLY_CATEGORY = HOST + "v1/product/direct/home";
        String SHARE_CATEGORY = HOST + "v1/product/shared/home";
        String SHARE_PRODUCT_LIST = HOST + "v1/product/shared/list";
        String DIRECTLY_PRODUCT_LIST = HOST + "v1/multiSpecProduct/direct/list";
    }

    /**
     * Most routes here go to HOST under "v1/copartner", grouped by source: copartner,
     * shareStorage, joinStorage, wholesale and point. The storageCommission block further down
     * uses WHOLESALER_HOST.
     */
    interface PartnerManager {
        String PARTNER_HOME= HOST + "v1/copartner/manager";
        String PARTNER_GROUPS= HOST + "v1/copartner/groups";
        String PARTNER_GROUPS_CPS= HOST + "v1/copartner/group/cps";
        String PARTNER_MONEY= HOST + "v1/copartner/totalCommission";
        String PARTNER_BUSINESS= HOST + "v1/copartner/businessDetail";
        String PARTNER_STORAGE= HOST + "v1/copartner/storageDetail";
        String PARTNER_TOKEN= HOST + "v1/shop/copartner/token";
        String PARTNER_SALE= HOST + "v1/copartner/saleAwardDetail";
        String EXPECTED_DETAIL= HOST + "v1/my/expectedamount/detail";

        /**
         * Each income breakdown comes as a Header route beside a list route with the same stem.
         * The month and per-copartner pairs here are followed by the same pattern for shareStorage
         * and wholesale.
         */
        String COPARTNER_SALE_INCOME_BY_MONTH_HEADER =HOST + "v1/copartner/copartner/saleIncomeByMonthHeader";
        String COPARTNER_SALE_INCOME_BY_MONTH =HOST + "v1/copartner/copartner/saleIncomeByMonth";
        String COPARTNER_SALE_INCOME_BY_COPARTNER_HEADER =HOST + "v1/copartner/copartner/saleIncomeByCopartnerHeader";
        /**
         * The last segment is spelled "saleIncomeByCoparter", unlike the "Copartner" spelling of
         * the header route above, so it must be copied exactly.
         */
        String COPARTNER_SALE_INCOME_BY_COPARTER =HOST + "v1/copartner/copartner/saleIncomeByCoparter";



        String SHARESTORAGE_SALE_INCOME_BY_MONTH_HEADER =HOST + "v1/copartner/shareStorage/saleIncomeByMonthHeader";
        String SHARESTORAGE_SALE_INCOME_BY_MONTH =HOST + "v1/copartner/shareStorage/saleIncomeByMonth";
        String SHARESTORAGE_SALE_INCOME_BY_STORAGE_HEADER =HOST + "v1/copartner/shareStorage/saleIncomeByStorageHeader";
        String SHARESTORAGE_SALE_INCOME_BY_STORAGE =HOST + "v1/copartner/shareStorage/saleIncomeByStorage";
        String SHARESTORAGE_RECOMMEND_INCOME =HOST + "v1/copartner/shareStorage/recommendIncome";

        /**
         * The joinStorage source has a single income route, without the Header and list pair the
         * other sources use.
         */
        String JOIN_STORAGE_INCOME =HOST + "v1/copartner/joinStorage/joinStorageIncome";

        String LADDER_AWARD_HEADER =HOST + "v1/copartner/ladderAwardHeader";

        String WHOLESALER_SALE_INCOME_BY_MONTH_HEADER =HOST + "v1/copartner/wholesale/saleIncomeByMonthHeader";
        String WHOLESALER_SALE_INCOME_BY_MONTH =HOST + "v1/copartner/wholesale/saleIncomeByMonth";
        String WHOLESALER_SALE_INCOME_BY_STORAGE_HEADER =HOST + "v1/copartner/wholesale/saleIncomeByStorageHeader";
        String WHOLESALER_SALE_INCOME_BY_STORAGE =HOST + "v1/copartner/wholesale/saleIncomeByStorage";
        String WHOLESALER_RECOMMEND_INCOME =HOST + "v1/copartner/wholesale/recommendIncome";

        /**
         * The software sale income route shares the wholesale prefix with the recommend-income
         * route above.
         */
        String WHOLESALER_SOFT_RECOMMEND_INCOME =HOST + "v1/copartner/wholesale/softwareSaleIncome";


        /**
         * The point routes combine a shared header with per-storage lists for the shareStorage and
         * wholesale sources and a per-copartner list.
         */
        String POINT_HEADER =HOST + "v1/copartner/point/header";
        String POINT_SHARESTORAGE_BY_STORAGE=HOST + "v1/copartner/shareStorage/pointByStorage";
        String POINT_WHOLESALE_POINTBYSTORAGE=HOST + "v1/copartner/wholesale/pointByStorage";
        String POINT_SALE_INCOME_BY_COPARTER =HOST + "v1/copartner/point/saleIncomeByCoparter";


        String PARTNER_INDEX =HOST + "v1/copartner/home";
        /**
         * Checks the advanced partner status from its own route beside the partner home route.
         */
        String PARTNER_CHECK_IS_ADVANCED =HOST + "v1/copartner/checkIsAdvancedCopartner";

        /**
         * The detail routes follow the same source grouping as the income routes above, with
         * separate point-detail routes for shareStorage and wholesale.
         */
        String SHARE_STORAGE =HOST + "v1/copartner/shareStorage/detail";
        String COPARTNER =HOST + "v1/copartner/copartner/detail";
        String JOINSTORAGE =HOST + "v1/copartner/joinStorage/detail";
        String WHOLESALE =HOST + "v1/copartner/wholesale/detail";
        String POINT_DETAIL =HOST + "v1/copartner/point/detail";
        String SHARESTORAGE_POINT_DETAIL =HOST + "v1/copartner/shareStorage/pointDetail";
        String WHOLESALE_POINT_DETAIL =HOST + "v1/copartner/wholesale/pointDetail";




        //商户的分润接口（注意区别合伙人）
        String STORAGECOMMISSION_HEADER=WHOLESALER_HOST + "v1/storageCommission/header";
        /**
         * Storage commission routes go to WHOLESALER_HOST under "v1/storageCommission", unlike the
         * copartner routes above, which go to HOST.
         */
        String STORAGECOMMISSION_SALEINCOMBYMONTH=WHOLESALER_HOST + "v1/storageCommission/saleIncomeByMonth";
        String STORAGECOMMISSION_SALEINCOMBYSTORAGE=WHOLESALER_HOST + "v1/storageCommission/saleIncomeByStorage";

        String SELEINCOMDETAILHEADER=WHOLESALER_HOST + "v1/storageCommission/saleIncomeDetailHeader";
        String LADDERWEAEINCOME=WHOLESALER_HOST + "v1/storageCommission/ladderWearIncome";
        String SALEINCOMDETAIL=WHOLESALER_HOST + "v1/storageCommission/saleIncomeDetail";
        /**
         * Built on HOST in the middle of the WHOLESALER_HOST storageCommission block.
         */
        String GET_BUSINESS_RULE = HOST + "v1/copartner/bussinessRule";



        /**
         * The point income routes for storage commission pair a summary with a detail path, like
         * the sale income routes above.
         */
        String STORAGE_POINTINCOME=WHOLESALER_HOST + "v1/storageCommission/pointIncome";
        String STORAGE_POINTINCOME_DETAIL=WHOLESALER_HOST + "v1/storageCommission/pointIncomeDetail";




        //合伙人分润
        String PARTNER_PROFIT_TOTAL= HOST + "v1/copartner/settlerIncomeStatistic";
        /**
         * The wait list and the full list are separate routes beside the statistic route above.
         */
        String PARTNER_PROFIT_WAITLIST= HOST + "v1/copartner/settlerIncomeWaitList";
        String PARTNER_PROFIT_LIST= HOST + "v1/copartner/settlerIncomeList";
        /**
         * Same text as WHOLESALER.GET_PARTNER_PROFIT_DETAIL.
         */
        String PARTNER_PROFIT_DETAIL= HOST + "v1/copartner/settlerIncomeDetailList";




    }

    // 采购
    interface PendingOrderInterface {
        // 轮播视频，主图，文本
        String GALLERY_INFORMATION = HOST + "v1/product/tuku/detail";
        // 采购商品规格
        String GET_PRODUCT_UNITS = HOST + "v1/product/units";
        //获取采购周期
        String GET_PURCHASE_CIRCL = HOST + "v1/demandorder/cycles";
        //获取时间报价
        String TIME_QUOTES = HOST + "v1/demandorder/quotetime";
        //发布采购
        String PUBLISH_PURCHASE = HOST + "v1/demandorder/publish";
    }

    // 静态链接
    interface StaticUrl {
        // 分享首页
        String SHOP_SHARE_URL = "https://img2.shop-images.example/wholesale/wxappshare_home.png";
    }

    // 非货未发货的采购
    interface NoSourceGoodsManager {
        // 统计销售额
        String ORDER_NOTGOODSSTORAGEORDERSTATISTIC = B2bInterfaceValues.WHOLESALER_HOST + "v1/order/notGoodsStorageOrderStatistic";
        // 激励明细
        String STATISTIC_DETAIL = B2bInterfaceValues.WHOLESALER_HOST + "v1/order/notGoodsStorageOrderStatisticDetail";
        // 拉新奖励
        String RECOMMEND_AWARDS = B2bInterfaceValues.WHOLESALER_HOST + "v1/order/notGoodsStorageLadderAward";
    }

    // 商户表单
    interface Reportforms {
        // 商户端数据统计
        String EARNINGS_FORM = B2bInterfaceValues.WHOLESALER_HOST + "v1/report/merchant/earnings";
    }
}
