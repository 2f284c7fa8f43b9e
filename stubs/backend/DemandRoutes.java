/*
 * Stand-in for the app's backend: the buyer's purchase demands (采购需求) on
 * wholesaleapi.mall.example — the product gallery looked up by bar code (v1/product/tuku/detail,
 * from the catalogue's gbCode), units (v1/product/units), purchase cycles and quote time
 * (data/orders/demand.json), publishing (v1/demandorder/publish), the list by state, detail,
 * cancel, what is to pay (v1/demandorder/willpayinfo) and its prepay (v1/demandorder/payadvance,
 * left unpaid like every pay provider here). A published demand waits for the platform's quote
 * (状态 1 采购中); quote(id, price) is that server-side step (2 待支付); 3 is paid, 5 cancelled.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class DemandRoutes implements Routes {

    static final String API = "wholesaleapi.mall.example";

    public static final int PURCHASING = 1;
    public static final int WAIT_PAY = 2;
    public static final int PAID = 3;
    public static final int CANCELLED = 5;

    private static final Map<BackendServer, DemandRoutes> AREAS = new WeakHashMap<>();

    private BackendServer backend;
    private final Map<String, JSONObject> demands = new LinkedHashMap<>();
    private int sequence;

    /** The demand area of this server (tests: quote a demand). */
    public static DemandRoutes of(BackendServer backend) {
        synchronized (AREAS) {
            return AREAS.get(backend);
        }
    }

    @Override
    public void register(Router router, BackendServer backend) {
        this.backend = backend;
        synchronized (AREAS) {
            AREAS.put(backend, this);
        }
        router.add(API, "/v1/product/tuku/detail", this::gallery);
        router.add(API, "/v1/product/units", r -> Reply.ok(backend.data().object("orders/demand.json").getJSONArray("units")));
        router.add(API, "/v1/demandorder/cycles", r -> Reply.ok(backend.data().object("orders/demand.json").getJSONArray("cycles")));
        router.add(API, "/v1/demandorder/quotetime", r -> Reply.ok(backend.data().object("orders/demand.json").getJSONObject("quoteTime")));
        router.add(API, "/v1/demandorder/publish", this::publish);
        router.add(API, "/v1/demandorder/list", this::list);
        router.add(API, "/v1/demandorder/detail", this::detail);
        router.add(API, "/v1/demandorder/cancel", this::cancel);
        router.add(API, "/v1/demandorder/willpayinfo", this::willPay);
        router.add(API, "/v1/demandorder/payadvance", this::prepay);
    }

    @Override
    public synchronized void reset() {
        demands.clear();
        sequence = 0;
    }

    /** The platform's quote: price per unit; the demand then waits for payment. */
    public synchronized void quote(String id, String price) {
        JSONObject demand = demands.get(id);
        BigDecimal quoted = OrderStore.money(price);
        demand.put("quotedPrice", quoted);
        demand.put("standUnit", demand.getString("unit"));
        demand.put("standUnitRate", 1);
        demand.put("standQuantity", demand.getString("quantity"));
        demand.put("totalPrice", quoted.multiply(new BigDecimal(demand.getIntValue("quantity"))));
        demand.put("demandOrderStatus", WAIT_PAY);
    }

    /** The demands so far, oldest first. */
    public synchronized List<JSONObject> demands() {
        return new ArrayList<>(demands.values());
    }

    /** {gbCode} → ProductTukuDetail of the catalogue product with that bar code. */
    private Reply gallery(BackendRequest request) {
        String gbCode = request.param("gbCode");
        for (Object o : backend.data().array("catalogue.json")) {
            JSONObject product = (JSONObject) o;
            if (gbCode != null && gbCode.equals(product.getString("gbCode"))) {
                JSONObject data = new JSONObject(true);
                data.put("name", product.getString("name"));
                data.put("gbCode", gbCode);
                data.put("images", Collections.singletonList(product.getString("imgUrl")));
                data.put("smallCategory", product.getString("categoryId"));
                data.put("smallCategoryName", product.getString("categoryName"));
                return Reply.ok(data);
            }
        }
        return Reply.error("0", "图库中没有该商品，请手动填写");
    }

    /** PublishParamBean → a new demand in 采购中. */
    private synchronized Reply publish(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        JSONObject form = request.json;
        if (isBlank(form.getString("skuName"))) {
            return Reply.error("0", "请输入商品名称");
        }
        if (form.getIntValue("quantity") <= 0) {
            return Reply.error("0", "请选择采购数量");
        }
        if (isBlank(form.getString("phone")) || isBlank(form.getString("fullAddress"))) {
            return Reply.error("0", "请选择收货地址");
        }
        JSONObject cycle = cycle(form.getString("demandOrderCyclesType"));
        if (cycle == null) {
            return Reply.error("0", "请选择采购周期");
        }
        sequence++;
        JSONObject demand = new JSONObject(true);
        demand.put("id", String.valueOf(7000 + sequence));
        demand.put("no", "XQ" + (20000000 + sequence));
        demand.put("userId", user.getString("userId"));
        demand.put("gbCode", form.getString("gbCode"));
        demand.put("skuName", form.getString("skuName"));
        demand.put("skuDesc", form.getString("skuDesc"));
        demand.put("unit", form.getString("unit"));
        demand.put("quantity", form.getIntValue("quantity"));
        demand.put("expectedPrice", form.getDoubleValue("expectedPrice"));
        demand.put("demandOrderCyclesType", cycle.getIntValue("value"));
        demand.put("demandOrderCyclesTypeName", cycle.getString("name"));
        demand.put("contact", form.getString("contact"));
        demand.put("phone", form.getString("phone"));
        demand.put("fullAddress", form.getString("fullAddress"));
        demand.put("createTime", OrderStore.now());
        demand.put("demandOrderStatus", PURCHASING);
        demand.put("quotedPrice", 0);
        demand.put("totalPrice", 0);
        demand.put("isPaid", 0);
        demands.put(demand.getString("id"), demand);
        return Reply.ok(null, "发布成功");
    }

    /** {demandOrderStatus, pageIndex, pageSize} → OrderDemadn.DataBean with {demandOrder} items. */
    private synchronized Reply list(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        String status = request.param("demandOrderStatus");
        int pageIndex = Math.max(1, CartRoutes.parseInt(request.param("pageIndex")));
        int pageSize = Math.max(1, CartRoutes.parseInt(request.param("pageSize")));
        List<JSONObject> mine = new ArrayList<>();
        List<JSONObject> all = demands();
        Collections.reverse(all);
        for (JSONObject demand : all) {
            if (demand.getString("userId").equals(user.getString("userId"))
                    && (isBlank(status) || status.equals(demand.getString("demandOrderStatus")))) {
                JSONObject item = new JSONObject();
                item.put("demandOrder", demandOrder(demand));
                mine.add(item);
            }
        }
        int from = Math.min(mine.size(), (pageIndex - 1) * pageSize);
        int to = Math.min(mine.size(), from + pageSize);
        JSONObject data = new JSONObject(true);
        data.put("pageIndex", pageIndex);
        data.put("pageSize", pageSize);
        data.put("total", mine.size());
        data.put("pageCount", (mine.size() + pageSize - 1) / pageSize);
        data.put("list", new ArrayList<>(mine.subList(from, to)));
        return Reply.ok(data);
    }

    /** {id} → OrderDemadnDetail.DataBean. */
    private synchronized Reply detail(BackendRequest request) {
        JSONObject demand = mine(request);
        if (demand == null) {
            return Reply.error("0", "需求单不存在");
        }
        JSONObject data = demandOrder(demand);
        data.put("contact", demand.getString("contact"));
        data.put("phone", demand.getString("phone"));
        data.put("fullAddress", demand.getString("fullAddress"));
        JSONObject cycle = new JSONObject(true);
        cycle.put("name", demand.getString("demandOrderCyclesTypeName"));
        cycle.put("value", demand.getString("demandOrderCyclesType"));
        data.put("demandOrderCyclesType", cycle.toJSONString());
        data.put("payPrice", demand.get("totalPrice"));
        data.put("finalPrice", BigDecimal.ZERO); // the freight: none
        data.put("deliveryWay", OrderRoutes.threeItem("配送", "1"));
        data.put("payMode", OrderRoutes.threeItem("在线支付", "0"));
        return Reply.ok(data);
    }

    /** {id}: cancels a demand that is not paid yet. */
    private synchronized Reply cancel(BackendRequest request) {
        JSONObject demand = mine(request);
        if (demand == null) {
            return Reply.error("0", "需求单不存在");
        }
        int status = demand.getIntValue("demandOrderStatus");
        if (status != PURCHASING && status != WAIT_PAY) {
            return Reply.error("0", "需求单当前状态不能取消");
        }
        demand.put("demandOrderStatus", CANCELLED);
        demand.put("cancelDesc", "已取消");
        return Reply.ok("", "取消成功");
    }

    /** {id} → {payPrice, no, canUsePayWays} of a quoted demand. */
    private synchronized Reply willPay(BackendRequest request) {
        JSONObject demand = mine(request);
        if (demand == null) {
            return Reply.error("0", "需求单不存在");
        }
        if (demand.getIntValue("demandOrderStatus") != WAIT_PAY) {
            return Reply.error("0", "商家还未报价");
        }
        JSONObject data = new JSONObject(true);
        data.put("payPrice", demand.get("totalPrice"));
        data.put("no", demand.getString("no"));
        data.put("canUsePayWays", OrderRoutes.payWays());
        return Reply.ok(data);
    }

    /** {id, payWay, payPrice} → a pay request that the pay providers never complete. */
    private synchronized Reply prepay(BackendRequest request) {
        JSONObject demand = mine(request);
        if (demand == null) {
            return Reply.error("0", "需求单不存在");
        }
        if (demand.getIntValue("demandOrderStatus") != WAIT_PAY) {
            return Reply.error("-101", "需求单当前状态不能支付");
        }
        JSONObject data = new JSONObject(true);
        data.put("id", "PAYXQ" + demand.getString("id"));
        data.put("query", "");
        return Reply.ok(data);
    }

    private JSONObject demandOrder(JSONObject demand) {
        JSONObject order = new JSONObject(true);
        for (String key : new String[]{"id", "no", "gbCode", "skuName", "skuDesc", "unit", "quantity", "expectedPrice",
                "quotedPrice", "totalPrice", "standUnit", "standUnitRate", "standQuantity", "demandOrderCyclesType",
                "demandOrderCyclesTypeName", "createTime", "payTime", "isPaid", "demandOrderStatus", "cancelDesc"}) {
            if (demand.containsKey(key)) {
                order.put(key, demand.get(key));
            }
        }
        int status = demand.getIntValue("demandOrderStatus");
        order.put("statusDesc", status == PURCHASING ? "采购中" : status == WAIT_PAY ? "待支付" : status == PAID ? "已支付" : "已失效");
        order.put("countdown", -1);
        JSONArray buttons = new JSONArray();
        if (status == PURCHASING) {
            buttons.add(OrderRoutes.enumBean("取消需求", 100));
            buttons.add(OrderRoutes.enumBean("查看详情", 101));
        } else if (status == WAIT_PAY) {
            buttons.add(OrderRoutes.enumBean("去支付", 102));
            buttons.add(OrderRoutes.enumBean("取消需求", 100));
        } else {
            buttons.add(OrderRoutes.enumBean("查看详情", 101));
        }
        order.put("buttonList", buttons);
        return order;
    }

    private JSONObject cycle(String value) {
        for (Object o : backend.data().object("orders/demand.json").getJSONArray("cycles")) {
            JSONObject cycle = (JSONObject) o;
            if (cycle.getString("value").equals(value)) {
                return cycle;
            }
        }
        return null;
    }

    private JSONObject mine(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        JSONObject demand = demands.get(request.param("id"));
        if (user == null || demand == null || !demand.getString("userId").equals(user.getString("userId"))) {
            return null;
        }
        return demand;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
