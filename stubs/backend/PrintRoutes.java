/*
 * Stand-in for the app's backend: the seller's bluetooth printing on pf-app2.mall.example — the
 * auto-print switch (v1/shop/getAutoPrintOrder, v1/shop/openAutoPrintOrder), the print data of
 * chosen orders (v2/shop/order/print, made from OrderStore) and the print count the app reports
 * after printing (v1/order/printCount). The switch and the counts are kept per server.
 *
 * API for other route files: PrintRoutes.printCount(backend, orderId) — how often an order was
 * printed (for the seller's order list rows).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class PrintRoutes implements Routes {

    static final String W = "pf-app2.mall.example";

    private static final Map<BackendServer, Map<String, Integer>> COUNTS = new WeakHashMap<>();

    private BackendServer backend;
    /** Sellers (userId) who switched automatic printing on. */
    private final Set<String> autoPrint = ConcurrentHashMap.newKeySet();

    @Override
    public void register(Router router, BackendServer backend) {
        this.backend = backend;
        router.add(W, "/v1/shop/getAutoPrintOrder", this::getAutoPrint);
        router.add(W, "/v1/shop/openAutoPrintOrder", this::setAutoPrint);
        router.add(W, "/v2/shop/order/print", this::printData);
        router.add(W, "/v1/order/printCount", this::printed);
    }

    @Override
    public void reset() {
        autoPrint.clear();
        counts(backend).clear();
    }

    public static int printCount(BackendServer backend, String orderId) {
        Integer count = counts(backend).get(orderId);
        return count == null ? 0 : count;
    }

    private static Map<String, Integer> counts(BackendServer backend) {
        synchronized (COUNTS) {
            return COUNTS.computeIfAbsent(backend, b -> new ConcurrentHashMap<>());
        }
    }

    /** → "1" when automatic printing is on, else "0". */
    private Reply getAutoPrint(BackendRequest request) {
        JSONObject seller = seller(request);
        if (seller == null) {
            return Reply.loginExpired();
        }
        return Reply.ok(autoPrint.contains(seller.getString("userId")) ? "1" : "0", "获取成功");
    }

    /** {isOpen: 1|0}. */
    private Reply setAutoPrint(BackendRequest request) {
        JSONObject seller = seller(request);
        if (seller == null) {
            return Reply.loginExpired();
        }
        String isOpen = request.param("isOpen");
        if ("1".equals(isOpen)) {
            autoPrint.add(seller.getString("userId"));
        } else if ("0".equals(isOpen)) {
            autoPrint.remove(seller.getString("userId"));
        } else {
            return Reply.error("0", "参数错误");
        }
        return Reply.ok(null, "设置成功");
    }

    /** {printItems: [{buyerId, id}]} → PrintBean per order of the seller's store. */
    private Reply printData(BackendRequest request) {
        JSONObject seller = seller(request);
        if (seller == null) {
            return Reply.loginExpired();
        }
        JSONArray items = request.json.getJSONArray("printItems");
        if (items == null || items.isEmpty()) {
            return Reply.error("0", "请选择要打印的订单");
        }
        JSONArray list = new JSONArray();
        for (Object item : items) {
            OrderStore.Order order = OrderStore.of(backend).get(((JSONObject) item).getString("id"));
            if (order == null || !order.storageId.equals(seller.getString("storageId"))) {
                return Reply.error("0", "订单不存在");
            }
            list.add(printBean(order));
        }
        return Reply.ok(list);
    }

    /** {printItems: [{buyerId, id}]}: each order's print count goes up by one. */
    private Reply printed(BackendRequest request) {
        if (seller(request) == null) {
            return Reply.loginExpired();
        }
        JSONArray items = request.json.getJSONArray("printItems");
        if (items == null) {
            return Reply.error("0", "参数错误");
        }
        for (Object item : items) {
            String id = ((JSONObject) item).getString("id");
            if (OrderStore.of(backend).get(id) != null) {
                counts(backend).merge(id, 1, Integer::sum);
            }
        }
        return Reply.ok(null);
    }

    private JSONObject seller(BackendRequest request) {
        return backend.state().seller(request);
    }

    private JSONObject printBean(OrderStore.Order o) {
        JSONObject bean = new JSONObject(true);
        bean.put("id", o.id);
        bean.put("no", o.no);
        bean.put("orderTime", o.orderTime);
        bean.put("storageName", o.storageName);
        bean.put("buyerStorageName", o.buyerShopName);
        bean.put("buyerShopId", o.buyerUserId);
        bean.put("payStatusDes", o.paid() ? "已支付" : o.payMode == OrderStore.ONLINE ? "未支付" : OrderStore.payModeName(o.payMode));
        JSONObject deliveryWay = new JSONObject(true);
        deliveryWay.put("name", o.deliveryWay == 2 ? "SELF" : "DELIVERY");
        deliveryWay.put("value", o.deliveryWay);
        deliveryWay.put("description", o.deliveryWay == 2 ? "自提" : "配送");
        bean.put("deliveryWay", deliveryWay);
        if (o.address != null) {
            bean.put("receiver", o.address.receiver);
            bean.put("reMobile", o.address.mobile);
            bean.put("reFullAddress", o.address.fullAddress);
        }
        bean.put("comment", o.comment);
        bean.put("productQuantity", o.quantity());
        bean.put("amount", o.amount());
        bean.put("payPrice", o.amount());
        bean.put("finalPrice", 0);
        JSONArray details = new JSONArray();
        for (OrderStore.Line line : o.lines) {
            JSONObject item = new JSONObject(true);
            item.put("productId", line.productId);
            item.put("skuCode", line.skuCode);
            item.put("skuName", line.name);
            item.put("skuDesc", line.skuDesc);
            item.put("gbCode", SellerProductRoutes.of(backend).gbCode(o.storageId, line.productId));
            item.put("image", line.image);
            item.put("quantity", line.quantity);
            item.put("price", line.price);
            item.put("payPrice", line.amount());
            item.put("saleUnit", line.saleUnit);
            item.put("cartonUnit", line.cartonUnit);
            item.put("unitQuantity", line.unitQuantity);
            details.add(item);
        }
        bean.put("productDetails", details);
        return bean;
    }
}
