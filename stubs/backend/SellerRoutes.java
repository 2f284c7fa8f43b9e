/*
 * Stand-in for the app's backend: the seller's home and store data on pf-app2.mall.example —
 * the home dashboard (v3/shop/account, v1/shop/storageinfo: figures and counters computed from
 * the store's orders in OrderStore and its settlements in SettlementBook), the supplementary materials (v2/shop/supplemental/check,
 * v2/shop/supplemental), the customers (v1/customer/*, v1/customerlevel/listdrop,
 * v1/salesman/listdrop) and the promotions (v1/activitie/*).
 *
 * Customers, levels, salesmen, promotions and which materials each seller still owes start from
 * data/seller/*.json; what the app changes is kept per server.
 *
 * API for tests and other route files: SellerRoutes.of(backend).requireMaterials(userId, viewType)
 * makes a seller owe materials (1 name, licence and address; 2 name and licence; 3 address);
 * materials(userId) → what the seller handed in (null until then); customers(storageId) → the
 * store's customers (JSONObject with id, storageName, phone, bindStatus "0" waiting, "1" bound,
 * "2" refused, buyerUserId when it is an account of the app).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class SellerRoutes implements Routes {

    static final String W = "pf-app2.mall.example";

    private static final Map<BackendServer, SellerRoutes> AREAS = new WeakHashMap<>();

    private BackendServer backend;
    /** userId → viewType still owed (0 none). */
    private final Map<String, Integer> owedMaterials = new LinkedHashMap<>();
    /** userId → the materials handed in. */
    private final Map<String, JSONObject> materials = new LinkedHashMap<>();
    /** storageId → customers. */
    private final Map<String, List<JSONObject>> customers = new LinkedHashMap<>();
    /** storageId → promotions. */
    private final Map<String, List<JSONObject>> promotions = new LinkedHashMap<>();
    private int sequence;

    @Override
    public void register(Router router, BackendServer backend) {
        this.backend = backend;
        synchronized (AREAS) {
            AREAS.put(backend, this);
        }
        // home
        router.add(W, "/v3/shop/account", r -> withSeller(r, this::account));
        router.add(W, "/v1/shop/storageinfo", r -> withSeller(r, this::storageInfo));
        // supplementary materials
        router.add(W, "/v2/shop/supplemental/check", r -> withSeller(r, this::checkMaterials));
        router.add(W, "/v2/shop/supplemental", r -> withSeller(r, this::saveMaterials));
        // customers
        router.add(W, "/v1/customer/list", r -> withSeller(r, this::customerList));
        router.add(W, "/v1/customer/verify", r -> withSeller(r, this::verifyCustomer));
        router.add(W, "/v1/customer/add", r -> withSeller(r, this::addCustomer));
        router.add(W, "/v1/customer/update", r -> withSeller(r, this::updateCustomer));
        router.add(W, "/v1/customer/detail", r -> withSeller(r, this::customerDetail));
        router.add(W, "/v1/customer/info", r -> withSeller(r, this::customerByPhone));
        router.add(W, "/v1/customerlevel/listdrop", r -> withSeller(r, (q, s) -> Reply.ok(backend.data().array("seller/customer_levels.json"))));
        router.add(W, "/v1/salesman/listdrop", r -> withSeller(r, (q, s) -> Reply.ok(backend.data().array("seller/salesmen.json"))));
        // promotions
        router.add(W, "/v1/activitie/list", r -> withSeller(r, this::promotionList));
        router.add(W, "/v1/activitie/types", r -> withSeller(r, (q, s) -> Reply.ok(backend.data().array("seller/promotion_types.json"))));
        router.add(W, "/v1/activitie/info", r -> withSeller(r, this::promotionDetail));
        router.add(W, "/v1/activitie/pause", r -> withSeller(r, (q, s) -> changePromotion(q, s, 2, 4, "活动已暂停")));
        router.add(W, "/v1/activitie/enabled", r -> withSeller(r, (q, s) -> changePromotion(q, s, 4, 2, "活动已开启")));
        router.add(W, "/v1/activitie/abort", r -> withSeller(r, (q, s) -> changePromotion(q, s, -1, 3, "活动已关闭")));
    }

    @Override
    public synchronized void reset() {
        owedMaterials.clear();
        materials.clear();
        customers.clear();
        promotions.clear();
        sequence = 0;
    }

    public static SellerRoutes of(BackendServer backend) {
        synchronized (AREAS) {
            return AREAS.get(backend);
        }
    }

    interface SellerRoute {
        Reply handle(BackendRequest request, JSONObject seller) throws Exception;
    }

    private Reply withSeller(BackendRequest request, SellerRoute route) throws Exception {
        JSONObject user = backend.state().seller(request);
        if (user == null) {
            return Reply.loginExpired();
        }
        synchronized (this) {
            return route.handle(request, user);
        }
    }

    // ---------------------------------------------------------------- home

    private static boolean thisMonth(String time) {
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        return time != null && time.startsWith(month);
    }

    /**
     * WholesalerHomeV3Bean (also read as BusinessPersonInfoBean): the shop, its passphrase and
     * status, this month's orders and sales, and the statement figures as SettlementBook keeps
     * them — sold orders (成交), waiting for settlement, settled, in transaction (not yet
     * received); the withdrawable amounts are the seller's wallet (MoneyRoutes), which takes the
     * settled goods money (canUseWallet) when it holds the wholesale money too (fundType "1"); a
     * shared warehouse (registerOrigin 3) as the seller's account says. The stand-in has no
     * commissions.
     */
    private Reply account(BackendRequest request, JSONObject seller) {
        String storageId = seller.getString("storageId");
        SettlementBook book = SettlementBook.of(backend);
        int monthOrders = 0;
        for (OrderStore.Order order : OrderStore.of(backend).ofStorage(storageId)) {
            if (order.status != OrderStore.CLOSED && thisMonth(order.orderTime)) {
                monthOrders++;
            }
        }
        List<OrderStore.Order> sold = book.turnover(storageId);
        List<OrderStore.Order> monthSold = new ArrayList<>();
        for (OrderStore.Order order : sold) {
            if (thisMonth(order.orderTime)) {
                monthSold.add(order);
            }
        }
        BigDecimal settled = book.sumSettlements(book.settlements(storageId, SettlementBook.SETTLED));
        BigDecimal trading = book.sum(book.expected(storageId));
        JSONObject wallet = MoneyRoutes.of(backend).wallet(seller.getString("userId"));
        JSONObject settings = StoreSettingRoutes.settings(backend, storageId);
        JSONObject data = new JSONObject(true);
        data.put("name", seller.getString("shopName"));
        data.put("password", settings == null ? "" : settings.getString("password"));
        data.put("type", "1");
        data.put("openStatus", settings == null || !"0".equals(settings.getString("isOpen")) ? "opened" : "closed");
        data.put("supplyType", 2);
        data.put("registerOrigin", seller.getIntValue("registerOrigin"));
        data.put("fundType", "1");
        data.put("chargeType", 0);
        data.put("showCashAmount", 1);
        data.put("canUseWallet", "1".equals(wallet.getString("fundType")));
        data.put("total", monthOrders);
        data.put("turnoverPrice", book.sum(monthSold));
        data.put("turnover", book.sum(sold));
        data.put("settledTurnover", settled);
        data.put("waitSettleAmount", book.sum(book.waitSettlement(storageId)));
        data.put("hasSettledAmount", settled);
        data.put("tradingAmount", trading);
        data.put("totalCommission", BigDecimal.ZERO);
        synchronized (wallet) {
            data.put("cashAmount", wallet.getBigDecimal("cashAmount"));
            data.put("cashAmount2", wallet.getBigDecimal("cashAmount2"));
            data.put("totalCashAmount", wallet.getBigDecimal("cashAmount").add(wallet.getBigDecimal("cashAmount2")));
        }
        data.put("expectAmount", trading);
        data.put("totalExpectAmount", trading);
        return Reply.ok(data);
    }

    /**
     * WholesalerOrderNoReadCountBean: the store's orders by state, cancellations waiting for an
     * answer, whether the wallet holds money to withdraw, the store's partner-invitation flag, the
     * seller's commission as a partner (PartnerRoutes), the store.
     */
    private Reply storageInfo(BackendRequest request, JSONObject seller) {
        int[] n = new int[5];
        for (OrderStore.Order order : OrderStore.of(backend).ofStorage(seller.getString("storageId"))) {
            if (order.status == OrderStore.WAIT_PAY) {
                n[0]++;
            } else if (order.status == OrderStore.WAIT_SEND) {
                n[1]++;
            } else if (order.status == OrderStore.WAIT_RECEIVE) {
                n[2]++;
            } else if (order.status == OrderStore.DONE) {
                n[3]++;
            }
            if (order.cancelRequested) {
                n[4]++;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("waitPayNum", n[0]);
        data.put("waitSendNum", n[1]);
        data.put("waitReceiveNum", n[2]);
        data.put("completeNum", n[3]);
        data.put("waitReviewNum", n[4]);
        data.put("enterpriseType", "unpaid".equals(seller.getString("dingHuoTong")) ? 0 : 1);
        JSONObject wallet = MoneyRoutes.of(backend).wallet(seller.getString("userId"));
        synchronized (wallet) {
            data.put("isWithdrawal", wallet.getBigDecimal("cashAmount").add(wallet.getBigDecimal("cashAmount2")).signum() > 0 ? 1 : 0);
        }
        JSONObject store = backend.data().find("stores.json", "storageId", seller.getString("storageId"));
        data.put("enabelCopartnerRegisterShare", store != null && store.getBooleanValue("enabelCopartnerRegisterShare"));
        data.put("copartnerTotalIncome", PartnerRoutes.of(backend).totalCommission(seller.getString("userId")));
        data.put("isStock", false);
        data.put("isDirectly", false);
        // the store's delivery terms; the app keeps the first one's storageId as its store
        JSONObject freight = new JSONObject(true);
        freight.put("storageId", seller.getString("storageId"));
        freight.put("storageName", seller.getString("shopName"));
        freight.put("isOpen", OrderRoutes.enumBean("否", 0));
        freight.put("fullMoney", "0");
        freight.put("freightMoney", "0");
        JSONArray freights = new JSONArray();
        freights.add(freight);
        data.put("freights", freights);
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- supplementary materials

    /** Makes a seller owe materials (viewType 1, 2 or 3; 0 none). */
    public synchronized void requireMaterials(String userId, int viewType) {
        owedMaterials.put(userId, viewType);
    }

    public synchronized JSONObject materials(String userId) {
        return materials.get(userId);
    }

    private int owed(String userId) {
        Integer owed = owedMaterials.get(userId);
        if (owed == null) {
            JSONObject data = backend.data().find("seller/materials.json", "userId", userId);
            owed = data == null ? 0 : data.getIntValue("viewType");
            owedMaterials.put(userId, owed);
        }
        return owed;
    }

    /** CheckAddBean: what the seller still has to hand in, with the address known so far. */
    private Reply checkMaterials(BackendRequest request, JSONObject seller) {
        int viewType = owed(seller.getString("userId"));
        JSONObject data = new JSONObject(true);
        data.put("viewType", viewType);
        data.put("currentType", viewType);
        data.put("isAddress", viewType == 1 || viewType == 3 ? 1 : 0);
        data.put("isNeedLicense", viewType == 1 || viewType == 2 ? 1 : 0);
        data.put("isSupplementalDescription", viewType == 0 ? 0 : 1);
        return Reply.ok(data);
    }

    /** {shopName, licencePic, provinceCode.., address, isAddress, isNeedLicense}: hands the materials in. */
    private Reply saveMaterials(BackendRequest request, JSONObject seller) {
        String userId = seller.getString("userId");
        int viewType = owed(userId);
        if (viewType == 0) {
            return Reply.error("0", "无需补充资料");
        }
        if (viewType == 1 || viewType == 2) {
            if (empty(request.param("shopName"))) {
                return Reply.error("0", "请输入企业名称");
            }
            if (empty(request.param("licencePic"))) {
                return Reply.error("0", "请上传营业执照");
            }
        }
        if (viewType == 1 || viewType == 3) {
            if (empty(request.param("provinceCode"))) {
                return Reply.error("0", "请选择地区");
            }
            if (empty(request.param("address"))) {
                return Reply.error("0", "请输入详情地址");
            }
        }
        JSONObject saved = new JSONObject(true);
        for (String key : new String[]{"shopName", "licencePic", "provinceCode", "cityCode", "areaCode", "streetCode", "address"}) {
            saved.put(key, request.param(key));
        }
        materials.put(userId, saved);
        owedMaterials.put(userId, 0);
        return Reply.ok(null, "资料提交成功");
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty() || "null".equals(value);
    }

    // ---------------------------------------------------------------- customers

    public synchronized List<JSONObject> customers(String storageId) {
        List<JSONObject> list = customers.get(storageId);
        if (list == null) {
            list = new ArrayList<>();
            for (Object o : backend.data().array("seller/customers.json")) {
                JSONObject customer = (JSONObject) o;
                if (storageId.equals(customer.getString("storageId"))) {
                    list.add(customer);
                }
            }
            customers.put(storageId, list);
        }
        return list;
    }

    private JSONObject customer(JSONObject seller, String id) {
        for (JSONObject customer : customers(seller.getString("storageId"))) {
            if (customer.getString("id").equals(id)) {
                return customer;
            }
        }
        return null;
    }

    private static String levelName(BackendServer backend, String levelId) {
        JSONObject level = levelId == null ? null : backend.data().find("seller/customer_levels.json", "id", levelId);
        return level == null ? "" : level.getString("levelName");
    }

    /** ClientListBean of one customer, with its order figures from OrderStore. */
    private JSONObject customerItem(JSONObject seller, JSONObject customer) {
        JSONObject item = new JSONObject(true);
        for (String key : new String[]{"id", "storageName", "phone", "createTime", "receiver", "mobile", "provinceCode",
                "cityCode", "areaCode", "streetCode", "address", "detailAddress", "lat", "lng"}) {
            item.put(key, customer.getString(key) == null ? "" : customer.getString(key));
        }
        item.put("customerLevelName", levelName(backend, customer.getString("customerLevelId")));
        int count = 0;
        BigDecimal amount = BigDecimal.ZERO;
        String recent = "";
        String buyer = customer.getString("buyerUserId") != null ? customer.getString("buyerUserId") : customer.getString("id");
        for (OrderStore.Order order : OrderStore.of(backend).ofStorage(seller.getString("storageId"))) {
            if (buyer != null && buyer.equals(order.buyerUserId) && order.status != OrderStore.CLOSED) {
                count++;
                amount = amount.add(order.amount());
                if (order.orderTime.compareTo(recent) > 0) {
                    recent = order.orderTime;
                }
            }
        }
        item.put("orderCount", count);
        item.put("orderAmount", amount.toPlainString());
        item.put("recentOrderTime", recent);
        return item;
    }

    /** {bindStatus "0" waiting / "1" bound / "2" refused, key?, sortField, sortOrder, pageIndex, pageSize} → page of ClientListBean. */
    private Reply customerList(BackendRequest request, JSONObject seller) {
        String bindStatus = request.param("bindStatus");
        String key = request.param("key");
        JSONArray rows = new JSONArray();
        for (JSONObject customer : customers(seller.getString("storageId"))) {
            if (bindStatus != null && !bindStatus.isEmpty() && !bindStatus.equals(customer.getString("bindStatus"))) {
                continue;
            }
            if (key != null && !key.isEmpty() && !customer.getString("storageName").contains(key)
                    && !customer.getString("phone").contains(key)) {
                continue;
            }
            rows.add(customerItem(seller, customer));
        }
        String sortField = request.param("sortField");
        if ("ordercount".equals(sortField) || "orderamount".equals(sortField)) {
            boolean ascending = "1".equals(request.param("sortOrder"));
            rows.sort((a, b) -> {
                int c = "ordercount".equals(sortField)
                        ? Integer.compare(((JSONObject) a).getIntValue("orderCount"), ((JSONObject) b).getIntValue("orderCount"))
                        : ((JSONObject) a).getBigDecimal("orderAmount").compareTo(((JSONObject) b).getBigDecimal("orderAmount"));
                return ascending ? c : -c;
            });
        }
        JSONObject page = SellerProductRoutes.page(request, rows);
        return Reply.page(page.getJSONArray("list"), rows.size(), null);
    }

    /** {storageId: the customer's id, bindStatus "1" agree / "2" refuse}: answers a bind request. */
    private Reply verifyCustomer(BackendRequest request, JSONObject seller) {
        JSONObject customer = customer(seller, request.param("storageId"));
        if (customer == null) {
            return Reply.error("0", "客户不存在");
        }
        String bindStatus = request.param("bindStatus");
        if (!"1".equals(bindStatus) && !"2".equals(bindStatus)) {
            return Reply.error("0", "参数错误");
        }
        customer.put("bindStatus", bindStatus);
        return Reply.ok("1".equals(bindStatus) ? "已同意" : "已拒绝", "操作成功");
    }

    private String checkCustomer(BackendRequest request, JSONObject seller, String selfId) {
        if (empty(request.param("storageName"))) {
            return "请输入客户名称";
        }
        String phone = request.param("phone");
        if (empty(phone)) {
            return "请输入客户电话";
        }
        if (!phone.matches("1\\d{10}")) {
            return "请输入正确的手机号";
        }
        for (JSONObject customer : customers(seller.getString("storageId"))) {
            if (phone.equals(customer.getString("phone")) && !customer.getString("id").equals(selfId)) {
                return "该手机号已是您的客户";
            }
        }
        return null;
    }

    private void fillCustomer(JSONObject customer, BackendRequest request) {
        for (String key : new String[]{"storageName", "phone", "customerLevelId", "salesmanId", "address",
                "provinceCode", "cityCode", "areaCode", "detailAddress"}) {
            if (request.param(key) != null) {
                customer.put(key, request.param(key));
            }
        }
        customer.put("receiver", customer.getString("storageName"));
        customer.put("mobile", customer.getString("phone"));
    }

    /** {storageName, phone, customerLevelId, salesmanId, address..}: a new bound customer. */
    private Reply addCustomer(BackendRequest request, JSONObject seller) {
        String error = checkCustomer(request, seller, null);
        if (error != null) {
            return Reply.error("0", error);
        }
        JSONObject customer = new JSONObject(true);
        customer.put("id", "cn" + (++sequence));
        customer.put("storageId", seller.getString("storageId"));
        customer.put("bindStatus", "1");
        customer.put("createTime", OrderStore.now());
        JSONObject account = backend.data().find("accounts.json", "phone", request.param("phone"));
        if (account != null) {
            customer.put("buyerUserId", account.getString("userId"));
        }
        fillCustomer(customer, request);
        customers(seller.getString("storageId")).add(customer);
        return Reply.ok(null, "添加成功");
    }

    /** {id, storageName, phone, ...}: changes a customer. */
    private Reply updateCustomer(BackendRequest request, JSONObject seller) {
        JSONObject customer = customer(seller, request.param("id"));
        if (customer == null) {
            return Reply.error("0", "客户不存在");
        }
        String error = checkCustomer(request, seller, customer.getString("id"));
        if (error != null) {
            return Reply.error("0", error);
        }
        fillCustomer(customer, request);
        return Reply.ok(null, "修改成功");
    }

    /** {id} → ClientDetailBean. */
    private Reply customerDetail(BackendRequest request, JSONObject seller) {
        JSONObject customer = customer(seller, request.param("id"));
        if (customer == null) {
            return Reply.error("0", "客户不存在");
        }
        JSONObject data = new JSONObject(true);
        for (String key : new String[]{"id", "storageName", "phone", "customerLevelId", "salesmanId", "provinceCode",
                "provinceName", "cityCode", "cityName", "areaCode", "areaName", "address"}) {
            data.put(key, customer.getString(key) == null ? "" : customer.getString(key));
        }
        data.put("customerLevel", levelName(backend, customer.getString("customerLevelId")));
        JSONObject salesman = empty(customer.getString("salesmanId")) ? null
                : backend.data().find("seller/salesmen.json", "id", customer.getString("salesmanId"));
        data.put("salesman", salesman == null ? "" : salesman.getString("no"));
        data.put("salesmanName", salesman == null ? "" : salesman.getString("name"));
        return Reply.ok(data);
    }

    /** {phone} → ClientDetailV2Bean: the shop and address of an account of the app, when there is one. */
    private Reply customerByPhone(BackendRequest request, JSONObject seller) {
        JSONObject account = backend.data().find("accounts.json", "phone", request.param("phone"));
        if (account == null) {
            return Reply.ok(null, "未找到该用户");
        }
        JSONObject data = new JSONObject(true);
        data.put("phone", account.getString("phone"));
        data.put("storageName", account.getString("shopName"));
        JSONObject person = account.getJSONObject("person");
        JSONObject address = new JSONObject(true);
        address.put("reFullAddress", account.getJSONObject("shop") == null ? "" : account.getJSONObject("shop").getString("address"));
        address.put("reAddress", address.getString("reFullAddress"));
        address.put("reCityCode", person == null ? "" : person.getString("cityCode"));
        address.put("reAreaCode", person == null ? "" : person.getString("areaCode"));
        data.put("address", address);
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- promotions

    private List<JSONObject> promotions(String storageId) {
        List<JSONObject> list = promotions.get(storageId);
        if (list == null) {
            list = new ArrayList<>();
            for (Object o : backend.data().array("seller/promotions.json")) {
                JSONObject promotion = (JSONObject) o;
                if (storageId.equals(promotion.getString("storageId"))) {
                    list.add(promotion);
                }
            }
            promotions.put(storageId, list);
        }
        return list;
    }

    private static String aliveStatusName(int status) {
        switch (status) {
            case 1:
                return "未开始";
            case 2:
                return "进行中";
            case 3:
                return "已结束";
            case 4:
                return "已暂停";
            default:
                return "";
        }
    }

    private static JSONObject promotionItem(JSONObject promotion) {
        JSONObject item = new JSONObject(true);
        for (String key : new String[]{"id", "activityName", "activityTypeName", "createTime", "startTime", "endTime",
                "description", "regulationDesc"}) {
            item.put(key, promotion.getString(key));
        }
        item.put("activityType", promotion.getIntValue("activityType"));
        item.put("aliveStatus", promotion.getIntValue("aliveStatus"));
        item.put("aliveStatusName", aliveStatusName(promotion.getIntValue("aliveStatus")));
        return item;
    }

    /** {activityType? (absent: all), pageIndex, pageSize} → PromotionListBean, newest first. */
    private Reply promotionList(BackendRequest request, JSONObject seller) {
        int type = SellerProductRoutes.parseInt(request.param("activityType"), 0);
        JSONArray rows = new JSONArray();
        List<JSONObject> list = new ArrayList<>(promotions(seller.getString("storageId")));
        list.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        for (JSONObject promotion : list) {
            if (type <= 0 || promotion.getIntValue("activityType") == type) {
                rows.add(promotionItem(promotion));
            }
        }
        JSONObject page = SellerProductRoutes.page(request, rows);
        JSONObject data = new JSONObject(true);
        data.put("list", page.getJSONArray("list"));
        data.put("total", rows.size());
        return Reply.ok(data);
    }

    private JSONObject promotion(JSONObject seller, String id) {
        for (JSONObject promotion : promotions(seller.getString("storageId"))) {
            if (promotion.getString("id").equals(id)) {
                return promotion;
            }
        }
        return null;
    }

    /** {id} → PromotionDetaileBean: the giveaways of a full-giveaway promotion. */
    private Reply promotionDetail(BackendRequest request, JSONObject seller) {
        JSONObject promotion = promotion(seller, request.param("id"));
        if (promotion == null) {
            return Reply.error("0", "活动不存在");
        }
        JSONObject giveaway = new JSONObject(true);
        giveaway.put("id", promotion.getString("id"));
        giveaway.put("activityName", promotion.getString("activityName"));
        giveaway.put("description", promotion.getString("description"));
        giveaway.put("limitQuantity", promotion.getIntValue("limitQuantity"));
        giveaway.put("skus", promotion.getJSONArray("giveaways"));
        JSONObject data = new JSONObject(true);
        data.put("fullGiveaway", giveaway);
        return Reply.ok(data);
    }

    /** {id}: moves a promotion from the state from (-1 any running or paused) to the state to. */
    private Reply changePromotion(BackendRequest request, JSONObject seller, int from, int to, String message) {
        JSONObject promotion = promotion(seller, request.param("id"));
        if (promotion == null) {
            return Reply.error("0", "活动不存在");
        }
        int status = promotion.getIntValue("aliveStatus");
        boolean allowed = from == -1 ? (status == 2 || status == 4 || status == 1) : status == from;
        if (!allowed) {
            return Reply.error("0", "当前活动状态不能" + (to == 4 ? "暂停" : to == 2 ? "开启" : "关闭"));
        }
        promotion.put("aliveStatus", to);
        return Reply.ok(aliveStatusName(to), message);
    }
}
