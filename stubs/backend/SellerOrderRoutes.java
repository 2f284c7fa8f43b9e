/*
 * Stand-in for the app's backend: the seller's incoming orders and valet orders on
 * pf-app2.mall.example, on the one order store the buyer's routes write (OrderStore).
 *
 * Incoming orders: the order list by tab (v3/shop/order/list), detail (v2/shop/order/detail), accept
 * (v1/wait/order/confirm), the shipping form and shipping (v1/shop/order/confirmInfo,
 * v1/shop/logistics/thirdparty, v1/shop/order/delivery), mark paid (v1/shop/order/confirmPay),
 * cancel (v1/shop/order/cancel), close (v1/wait/order/cancel, v1/shop/order/close), the answer to
 * a buyer's cancellation request (v1/order/reviewCancel), the signed differences
 * (v1/shop/order/diffProducts) and the payment invitation (v1/ordersign/invitePayInfo).
 *
 * The seller reviews the differences a buyer signed for (v1/ordersign/detail, diffsummary,
 * confirmdiff). The order detail offers printing the order (button 15).
 *
 * The valet order — the store's categories and products (v1/assistbuy/categories,
 * v1/assistbuy/search, v1/product/scan, from SellerProductRoutes), a customer's earlier orders
 * (v1/customer/order/list), the preview (v1/shop/order/preview) and placing it
 * (v1/shop/order/buyConfirm) for a bound customer (SellerRoutes), which makes an OrderStore order.
 * The logistics companies are data/seller/logistics.json.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SellerOrderRoutes implements Routes {

    static final String W = "pf-app2.mall.example";

    private BackendServer backend;

    @Override
    public void register(Router router, BackendServer backend) {
        this.backend = backend;
        // incoming orders
        router.add(W, "/v3/shop/order/list", r -> withSeller(r, this::list));
        router.add(W, "/v2/shop/order/detail", r -> withOrder(r, "id", this::detail));
        router.add(W, "/v1/wait/order/confirm", r -> withOrder(r, "orderId", this::accept));
        router.add(W, "/v1/shop/order/confirmInfo", r -> withOrder(r, "id", this::confirmInfo));
        router.add(W, "/v1/shop/logistics/thirdparty", r -> withSeller(r, (q, s) -> Reply.ok(backend.data().array("seller/logistics.json"))));
        router.add(W, "/v1/shop/order/delivery", r -> withOrder(r, "sourceId", this::deliver));
        router.add(W, "/v1/shop/order/confirmPay", r -> withOrder(r, "id", this::markPaid));
        router.add(W, "/v1/shop/order/cancel", r -> withOrder(r, "id", this::cancel));
        router.add(W, "/v1/wait/order/cancel", r -> withOrder(r, "orderId", this::close));
        router.add(W, "/v1/shop/order/close", r -> withOrder(r, "id", this::close));
        router.add(W, "/v1/order/reviewCancel", r -> withOrder(r, "id", this::reviewCancel));
        router.add(W, "/v1/shop/order/diffProducts", r -> withOrder(r, "id", this::differences));
        router.add(W, "/v1/ordersign/invitePayInfo", r -> withOrder(r, "orderId", this::invitePay));
        router.add(W, "/v1/ordersign/detail", r -> withOrder(r, "orderId", (q, s, o) -> OrderRoutes.signLines(q, o)));
        router.add(W, "/v1/ordersign/diffsummary", r -> withOrder(r, "orderId", (q, s, o) -> Reply.ok(OrderRoutes.signSummary(o))));
        router.add(W, "/v1/ordersign/confirmdiff", r -> withOrder(r, "orderId", this::confirmDiff));
        // valet order
        router.add(W, "/v1/assistbuy/categories", r -> withSeller(r, this::valetCategories));
        router.add(W, "/v1/assistbuy/search", r -> withSeller(r, this::valetSearch));
        router.add(W, "/v1/product/scan", r -> withSeller(r, this::scan));
        router.add(W, "/v1/customer/order/list", r -> withSeller(r, this::customerOrders));
        router.add(W, "/v1/shop/order/preview", r -> withSeller(r, this::preview));
        router.add(W, "/v1/shop/order/buyConfirm", r -> withSeller(r, this::placeValetOrder));
    }

    interface SellerRoute {
        Reply handle(BackendRequest request, JSONObject seller) throws Exception;
    }

    interface OrderRoute {
        Reply handle(BackendRequest request, JSONObject seller, OrderStore.Order order) throws Exception;
    }

    private Reply withSeller(BackendRequest request, SellerRoute route) throws Exception {
        JSONObject user = backend.state().seller(request);
        if (user == null) {
            return Reply.loginExpired();
        }
        synchronized (store()) {
            return route.handle(request, user);
        }
    }

    /** The order named by the parameter key (id or number) must be one of the seller's store. */
    private Reply withOrder(BackendRequest request, String key, OrderRoute route) throws Exception {
        return withSeller(request, (q, seller) -> {
            String id = q.param(key);
            if (id == null || id.isEmpty()) {
                id = q.param("orderNo");
            }
            OrderStore.Order order = store().get(id);
            if (order == null || !order.storageId.equals(seller.getString("storageId"))) {
                return Reply.error("0", "订单不存在");
            }
            return route.handle(q, seller, order);
        });
    }

    private OrderStore store() {
        return OrderStore.of(backend);
    }

    // ---------------------------------------------------------------- JSON of the app's beans

    private static String statusName(OrderStore.Order order) {
        if (order.status == OrderStore.CLOSED) {
            return "已关闭";
        }
        if (order.cancelRequested) {
            return "待退款";
        }
        return OrderStore.statusName(order.status);
    }

    /** The seller's actions on an order in its state (the codes WholesalerOrderButtonClickListener switches on). */
    private static JSONArray buttons(OrderStore.Order order) {
        JSONArray buttons = new JSONArray();
        switch (order.status) {
            case OrderStore.WAIT_CONFIRM:
                buttons.add(OrderRoutes.enumBean("接单", 104));
                buttons.add(OrderRoutes.enumBean("关闭订单", 105));
                break;
            case OrderStore.WAIT_PAY:
                if (order.payMode == OrderStore.ONLINE && order.valet) {
                    buttons.add(OrderRoutes.enumBean("继续支付", 11));
                }
                buttons.add(OrderRoutes.enumBean("标记支付", 10));
                buttons.add(OrderRoutes.enumBean("取消订单", 3));
                break;
            case OrderStore.WAIT_SEND:
                if (order.cancelRequested) {
                    buttons.add(OrderRoutes.enumBean("退款审核", 12));
                } else {
                    buttons.add(OrderRoutes.enumBean("立即发货", 8));
                }
                break;
            case OrderStore.WAIT_RECEIVE:
                if (order.signStatus == OrderStore.SIGN_DIFF_WAITING) {
                    buttons.add(OrderRoutes.enumBean("签收货物", 21));
                    buttons.add(OrderRoutes.enumBean("差异签收详情", 17));
                }
                buttons.add(OrderRoutes.enumBean("查看物流", 9));
                break;
            default:
                break;
        }
        return buttons;
    }

    /** WholesalerOrderListBean: one row of the seller's order list. */
    private JSONObject listItem(OrderStore.Order order) {
        JSONObject bean = new JSONObject(true);
        bean.put("id", order.id);
        bean.put("no", order.no);
        bean.put("storageId", order.storageId);
        bean.put("storageName", order.storageName);
        bean.put("buyerShopId", order.buyerUserId);
        bean.put("buyerStorageNo", order.buyerUserId);
        bean.put("buyerStorageName", order.buyerShopName);
        bean.put("productQuantity", order.quantity());
        bean.put("orderTime", order.orderTime);
        bean.put("deliveryWay", OrderRoutes.enumBean(order.deliveryWay == 2 ? "自提" : "配送", order.deliveryWay));
        bean.put("orderStatus", OrderRoutes.enumBean(statusName(order), order.status));
        bean.put("payStatusDes", order.paid() ? "已支付" : order.payMode == OrderStore.ONLINE ? "未支付" : OrderStore.payModeName(order.payMode));
        bean.put("payMode", OrderRoutes.threeItem(OrderStore.payModeName(order.payMode), String.valueOf(order.payMode)));
        bean.put("orderSource", OrderRoutes.threeItem("普通订单", "1"));
        bean.put("payPrice", order.amount());
        bean.put("isInsteadCustomers", order.valet ? 1 : 0);
        bean.put("printCount", PrintRoutes.printCount(backend, order.id));
        if (!order.lines.isEmpty()) {
            bean.put("skuLogo", order.lines.get(0).image);
        }
        if (order.valet) {
            bean.put("payQRCode", payUrl(order));
            bean.put("shareTitle", order.storageName + "邀请您支付订单");
            bean.put("shareContent", "订单金额¥" + order.amount().toPlainString());
        }
        bean.put("buttonList", buttons(order));
        return bean;
    }

    private static String payUrl(OrderStore.Order order) {
        return "https://m.mall.example/pay/invite?orderNo=" + order.no;
    }

    /** OrderDetailBean: the list row plus address, times, money and the lines. */
    private JSONObject detailBean(OrderStore.Order order) {
        JSONObject bean = listItem(order);
        // the app prints one order from its detail
        if (order.status != OrderStore.CLOSED) {
            bean.getJSONArray("buttonList").add(OrderRoutes.enumBean("打印购物单", 15));
        }
        bean.put("orderStatusValue", order.status);
        bean.put("orderStatusDes", statusName(order));
        bean.put("amount", order.amount());
        bean.put("actualPrice", order.amount());
        bean.put("finalPrice", 0);
        bean.put("cardPayPrice", order.cardPaid);
        bean.put("thirdPayPrice", order.thirdPayPrice());
        bean.put("cashDelivery", order.payMode == OrderStore.COD);
        bean.put("accountPeiod", order.payMode == OrderStore.PERIOD);
        bean.put("unpaid", !order.paid());
        bean.put("notPay", !order.paid());
        bean.put("payTime", order.payTime);
        bean.put("payWay", order.payWay);
        bean.put("deliverTime", order.deliverTime);
        bean.put("confirmTime", order.confirmTime);
        bean.put("comment", order.comment);
        bean.put("showValetOrder", order.valet);
        bean.put("showStorageName", order.storageName);
        if (order.address != null) {
            bean.put("receiver", order.address.receiver);
            bean.put("reMobile", order.address.mobile);
            bean.put("reFullAddress", order.address.fullAddress);
            bean.put("reAddress", order.address.fullAddress);
        }
        if (order.cancelRequested) {
            JSONObject cancelStatus = new JSONObject(true);
            cancelStatus.put("value", "1");
            cancelStatus.put("description", "买家申请取消");
            bean.put("cancelStatus", cancelStatus);
        }
        if (order.status == OrderStore.CLOSED) {
            bean.put("waitConfirmOrderCancelReason", order.cancelReason);
        }
        JSONArray products = new JSONArray();
        for (OrderStore.Line line : order.lines) {
            JSONObject item = new JSONObject(true);
            item.put("productId", line.productId);
            item.put("skuCode", line.skuCode);
            item.put("skuName", line.name);
            item.put("skuDesc", line.skuDesc);
            item.put("gbCode", products().gbCode(order.storageId, line.productId));
            item.put("image", line.image);
            item.put("quantity", line.quantity);
            item.put("price", line.price);
            item.put("payPrice", line.amount());
            item.put("wholesalePrice", line.price.toPlainString());
            item.put("saleUnit", line.saleUnit);
            item.put("cartonUnit", line.cartonUnit);
            item.put("unitQuantity", line.unitQuantity);
            item.put("shipedQuantity", line.quantity);
            item.put("isGiveaway", OrderRoutes.enumBean("否", 0));
            item.put("deliveryWay", OrderRoutes.threeItem(order.deliveryWay == 2 ? "自提" : "配送", String.valueOf(order.deliveryWay)));
            item.put("activityTags", new JSONArray());
            item.put("buttonList", new JSONArray());
            if (line.signedQuantity >= 0 && line.signedQuantity != line.quantity) {
                item.put("isDeliverDiff", 1);
                item.put("shipedDiffQuantity", line.quantity - line.signedQuantity);
            }
            products.add(item);
        }
        bean.put("productDetails", products);
        return bean;
    }

    // ---------------------------------------------------------------- incoming orders

    /** {orderStatus ("" all, 1, 3, 4, 10, 5, 6) or willRefund=1, searchKey?, pageIndex, pageSize} → page of WholesalerOrderListBean. */
    private Reply list(BackendRequest request, JSONObject seller) {
        String status = request.param("orderStatus");
        boolean refunds = "1".equals(request.param("willRefund"));
        String key = request.param("searchKey");
        JSONArray rows = new JSONArray();
        for (OrderStore.Order order : store().ofStorage(seller.getString("storageId"))) {
            if (refunds) {
                if (!order.cancelRequested) {
                    continue;
                }
            } else if (status != null && !status.isEmpty() && !"null".equals(status)
                    && !status.equals(String.valueOf(order.status))) {
                continue;
            }
            if (key != null && !key.trim().isEmpty()) {
                String k = key.trim();
                if (!order.no.contains(k) && !order.buyerShopName.contains(k) && !order.buyerPhone.contains(k)) {
                    continue;
                }
            }
            rows.add(listItem(order));
        }
        JSONObject page = SellerProductRoutes.page(request, rows);
        return Reply.page(page.getJSONArray("list"), rows.size(), null);
    }

    /** {id, buyerId?} → OrderDetailDataBean / OrderDetail2Bean (the cancellation request's reason and time too). */
    private Reply detail(BackendRequest request, JSONObject seller, OrderStore.Order order) {
        JSONObject bean = detailBean(order);
        bean.put("buyerStorageNo", order.buyerUserId);
        bean.put("cancelReason", order.cancelReason);
        bean.put("remark", order.cancelRemark);
        bean.put("cancelApplyTime", order.cancelRequested ? order.orderTime : "");
        return Reply.ok(bean);
    }

    /** {orderId, payTime, remark?}: accepts an order that waits for the seller's confirmation. */
    private Reply accept(BackendRequest request, JSONObject seller, OrderStore.Order order) {
        if (order.status != OrderStore.WAIT_CONFIRM) {
            return Reply.error("0", "订单状态已改变，请刷新");
        }
        store().confirmByStore(order);
        return Reply.ok("接单成功", "接单成功");
    }

    /** {id} → OrderConfirmInfo: what the shipping form shows. */
    private Reply confirmInfo(BackendRequest request, JSONObject seller, OrderStore.Order order) {
        JSONObject data = new JSONObject(true);
        data.put("id", order.id);
        data.put("no", order.no);
        data.put("payMode", OrderRoutes.threeItem(OrderStore.payModeName(order.payMode), String.valueOf(order.payMode)));
        data.put("deliveryWay", OrderRoutes.threeItem(order.deliveryWay == 2 ? "自提" : "配送", String.valueOf(order.deliveryWay)));
        data.put("onlinePayStatus", order.paid() ? "1" : "0");
        if (order.address != null) {
            data.put("receiver", order.address.receiver);
            data.put("reMobile", order.address.mobile);
        }
        JSONArray types = new JSONArray();
        if (order.deliveryWay == 2) {
            types.add(OrderRoutes.threeItem("买家自提", "2"));
        } else {
            types.add(OrderRoutes.threeItem("商家配送", "4"));
            types.add(OrderRoutes.threeItem("第三方物流", "3"));
        }
        data.put("deliveryTypes", types);
        data.put("deliveryInstructions", "");
        return Reply.ok(data);
    }

    /** {sourceId, TradeDeliveryType (2 self, 3 third party, 4 the seller's own), companyCode?, mailNo?, details?}: ships. */
    private Reply deliver(BackendRequest request, JSONObject seller, OrderStore.Order order) {
        if (order.status != OrderStore.WAIT_SEND) {
            return Reply.error("0", "订单当前不能发货");
        }
        if (order.cancelRequested) {
            return Reply.error("0", "买家已申请取消订单，请先处理");
        }
        String type = request.param("TradeDeliveryType");
        if ("3".equals(type)) {
            if (request.param("companyCode") == null || request.param("companyCode").isEmpty()) {
                return Reply.error("0", "请选择物流公司");
            }
            if (request.param("mailNo") == null || request.param("mailNo").isEmpty()) {
                return Reply.error("0", "请填写物流单号");
            }
        }
        store().ship(order);
        return Reply.ok(null, "发货成功");
    }

    /** {id}: the seller records an offline payment of an order that waits for payment. */
    private Reply markPaid(BackendRequest request, JSONObject seller, OrderStore.Order order) {
        if (order.status != OrderStore.WAIT_PAY) {
            return Reply.error("0", "订单不是待付款状态");
        }
        store().pay(order, "offline", order.thirdPayPrice());
        return Reply.ok(new JSONObject(), "标记支付成功");
    }

    /** {id}: the seller cancels an unpaid order. */
    private Reply cancel(BackendRequest request, JSONObject seller, OrderStore.Order order) {
        if (order.status != OrderStore.WAIT_PAY && order.status != OrderStore.WAIT_CONFIRM) {
            return Reply.error("0", "订单当前不能取消");
        }
        store().cancel(order, "商家取消");
        return Reply.ok(new JSONObject(), "取消成功");
    }

    /** {orderId, reason}: the seller closes an order that is not sent yet; a reason is required. */
    private Reply close(BackendRequest request, JSONObject seller, OrderStore.Order order) {
        String reason = request.param("reason");
        if (reason == null || reason.trim().isEmpty()) {
            return Reply.error("0", "请填写关闭原因");
        }
        if (order.status == OrderStore.WAIT_RECEIVE || order.status == OrderStore.DONE || order.status == OrderStore.CLOSED) {
            return Reply.error("0", "订单当前不能关闭");
        }
        store().close(order, reason.trim());
        return Reply.ok(new JSONObject(), "订单已关闭");
    }

    /** {id, isAgree 1/0, rejectionCancelReason?, cancelOrderShopPhone?}: answers the buyer's cancellation request. */
    private Reply reviewCancel(BackendRequest request, JSONObject seller, OrderStore.Order order) {
        if (!order.cancelRequested) {
            return Reply.error("0", "买家未申请取消该订单");
        }
        boolean agree = "1".equals(request.param("isAgree"));
        if (!agree && (request.param("rejectionCancelReason") == null || request.param("rejectionCancelReason").trim().isEmpty())) {
            return Reply.error("0", "请填写拒绝原因");
        }
        store().approveCancel(order, agree);
        return Reply.ok(agree ? "已同意取消" : "已拒绝取消", "操作成功");
    }

    /** {orderId, buyerShopId, differences}: the seller accepts the differences the buyer signed for → SginSureBean. */
    private Reply confirmDiff(BackendRequest request, JSONObject seller, OrderStore.Order order) {
        if (order.signStatus != OrderStore.SIGN_DIFF_WAITING) {
            return Reply.error("0", "订单没有待确认的签收差异");
        }
        store().approveSignDiff(order);
        JSONObject data = new JSONObject();
        data.put("signStatus", OrderRoutes.signSummary(order).getIntValue("signStatus"));
        return Reply.ok(data, "确认成功");
    }

    /** {id} → DifferDetailBean: ordered, shipped and signed quantities of each line. */
    private Reply differences(BackendRequest request, JSONObject seller, OrderStore.Order order) {
        JSONObject data = new JSONObject(true);
        data.put("id", order.id);
        data.put("no", order.no);
        data.put("amount", order.amount());
        data.put("payPrice", order.amount());
        data.put("actualPrice", order.signedAmount());
        data.put("deliveryWay", OrderRoutes.threeItem(order.deliveryWay == 2 ? "自提" : "配送", String.valueOf(order.deliveryWay)));
        data.put("orderStatus", OrderRoutes.threeItem(statusName(order), String.valueOf(order.status)));
        data.put("payMode", OrderRoutes.threeItem(OrderStore.payModeName(order.payMode), String.valueOf(order.payMode)));
        data.put("onlinePayStatus", OrderRoutes.threeItem(order.paid() ? "已支付" : "未支付", order.paid() ? "1" : "0"));
        boolean diff = false;
        JSONArray products = new JSONArray();
        for (OrderStore.Line line : order.lines) {
            int signed = line.signedQuantity < 0 ? line.quantity : line.signedQuantity;
            diff |= signed != line.quantity;
            JSONObject item = new JSONObject(true);
            item.put("skuName", line.name);
            item.put("skuDesc", line.skuDesc);
            item.put("image", line.image);
            item.put("payPrice", line.price);
            item.put("unitQuantity", line.unitQuantity);
            item.put("quantity", line.quantity);
            item.put("saleUnit", line.saleUnit);
            item.put("cartonUnit", line.cartonUnit);
            item.put("shipedQuantity", line.quantity);
            item.put("shipedDiffQuantity", signed);
            item.put("refundPrice", line.price.multiply(BigDecimal.valueOf(line.quantity - signed)));
            item.put("activityTags", new JSONArray());
            products.add(item);
        }
        data.put("isShipedDiff", diff);
        data.put("productDetails", products);
        return Reply.ok(data);
    }

    /** {orderId | orderNo} → ValetOrderBean: what the buyer is invited to pay, with the pay link as QR code. */
    private Reply invitePay(BackendRequest request, JSONObject seller, OrderStore.Order order) {
        return Reply.ok(valetOrderBean(order));
    }

    private JSONObject valetOrderBean(OrderStore.Order order) {
        JSONObject data = new JSONObject(true);
        data.put("orderId", order.id);
        data.put("orderNo", order.no);
        data.put("payPrice", order.thirdPayPrice());
        data.put("payQRCode", payUrl(order));
        data.put("shareTitle", order.storageName + "邀请您支付订单");
        data.put("shareContent", "订单金额¥" + order.amount().toPlainString());
        data.put("skuLogo", order.lines.isEmpty() ? "" : order.lines.get(0).image);
        data.put("daofu", order.payMode == OrderStore.COD);
        return data;
    }

    // ---------------------------------------------------------------- valet order

    private SellerProductRoutes products() {
        return SellerProductRoutes.of(backend);
    }

    /** HomeCategoryListEntity: the big categories of the store's products on sale, with their mid categories. */
    private Reply valetCategories(BackendRequest request, JSONObject seller) {
        JSONArray result = new JSONArray();
        JSONArray tree = backend.data().array("seller/categories.json");
        for (Object o : tree) {
            JSONObject big = (JSONObject) o;
            JSONArray node = new JSONArray();
            boolean any = false;
            for (Object m : big.getJSONArray("node")) {
                JSONObject mid = (JSONObject) m;
                boolean used = false;
                for (JSONObject product : products().products(seller.getString("storageId")).values()) {
                    used |= mid.getString("categoryId").equals(product.getString("midCategory")) && onSale(product);
                }
                if (used) {
                    JSONObject item = new JSONObject(true);
                    item.put("categoryId", mid.getString("categoryId"));
                    item.put("categoryName", mid.getString("categoryName"));
                    item.put("parentId", big.getString("categoryId"));
                    node.add(item);
                    any = true;
                }
            }
            if (any) {
                JSONObject item = new JSONObject(true);
                item.put("categoryId", big.getString("categoryId"));
                item.put("categoryName", big.getString("categoryName"));
                item.put("node", node);
                result.add(item);
            }
        }
        return Reply.ok(result);
    }

    private static boolean onSale(JSONObject product) {
        for (Object s : product.getJSONArray("skus")) {
            if (((JSONObject) s).getBooleanValue("enable")) {
                return true;
            }
        }
        return false;
    }

    /** ProductBean of a SKU on sale, as the valet order screens read it. */
    private static JSONObject productBean(JSONObject product, JSONObject sku) {
        JSONObject bean = new JSONObject(true);
        BigDecimal price = OrderStore.money(sku.getString("sellUnitPrice"));
        bean.put("productId", product.getString("id"));
        bean.put("skuCode", sku.getString("skuCode"));
        bean.put("productName", product.getString("name"));
        bean.put("skuName", product.getString("name"));
        bean.put("skuDesc", SellerProductRoutes.skuDesc(sku));
        bean.put("gbCode", sku.getString("gbCode"));
        JSONArray images = product.getJSONArray("images");
        String image = images == null || images.isEmpty() ? sku.getString("logo") : images.getString(0);
        bean.put("image", image);
        bean.put("logo", image);
        bean.put("smallCategory", product.getString("smallCategory"));
        bean.put("saleUnit", SellerProductRoutes.sellUnit(product));
        bean.put("sellUnit", SellerProductRoutes.sellUnit(product));
        bean.put("cartonUnit", SellerProductRoutes.sellUnit(product));
        bean.put("minUnit", product.getString("minUnit"));
        bean.put("sellUnitQuantity", SellerProductRoutes.sellUnitQuantity(product));
        bean.put("sellUnitStock", sku.getIntValue("stock"));
        bean.put("stock", sku.getIntValue("stock"));
        bean.put("wholesalePrice", price.toPlainString());
        bean.put("sellUnitPrice", price.toPlainString());
        bean.put("minUnitPrice", price.toPlainString());
        bean.put("productPrice", price.toPlainString());
        bean.put("isEnable", true);
        bean.put("minQuantity", 1);
        bean.put("maxQuantity", sku.getIntValue("stock"));
        // the pickers add a product by its SKUs (ProductBean.skuList; SkuListBean.isEnable is a number)
        JSONObject skuBean = bean.clone();
        skuBean.put("isEnable", 1);
        JSONArray skuList = new JSONArray();
        skuList.add(skuBean);
        bean.put("skuList", skuList);
        return bean;
    }

    private List<JSONObject> saleSkus(JSONObject seller, String categoryId, String keyword, String gbCode) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject product : products().products(seller.getString("storageId")).values()) {
            if (categoryId != null && !categoryId.isEmpty() && !categoryId.equals(product.getString("bigCategory"))
                    && !categoryId.equals(product.getString("midCategory")) && !categoryId.equals(product.getString("smallCategory"))) {
                continue;
            }
            if (keyword != null && !keyword.isEmpty() && !product.getString("name").contains(keyword)) {
                continue;
            }
            for (Object s : product.getJSONArray("skus")) {
                JSONObject sku = (JSONObject) s;
                if (!sku.getBooleanValue("enable")) {
                    continue;
                }
                if (gbCode != null && !gbCode.isEmpty() && !gbCode.equals(sku.getString("gbCode"))) {
                    continue;
                }
                result.add(productBean(product, sku));
            }
        }
        return result;
    }

    /** {categoryId? | keyword? | gbCode?, pageIndex, pageSize} → ProductsListBean of the store's SKUs on sale. */
    private Reply valetSearch(BackendRequest request, JSONObject seller) {
        String keyword = request.param("keyword");
        if (keyword == null) {
            keyword = request.param("key");
        }
        JSONArray rows = new JSONArray();
        rows.addAll(saleSkus(seller, request.param("categoryId"), keyword, request.param("gbCode")));
        JSONObject page = SellerProductRoutes.page(request, rows);
        JSONObject data = new JSONObject(true);
        data.put("total", rows.size());
        data.put("list", page.getJSONArray("list"));
        return Reply.ok(data);
    }

    /** {gbCode} → the SKUs on sale with this bar code. */
    private Reply scan(BackendRequest request, JSONObject seller) {
        String gbCode = request.param("gbCode");
        if (gbCode == null || gbCode.isEmpty()) {
            return Reply.error("0", "请扫描商品条码");
        }
        List<JSONObject> found = saleSkus(seller, null, null, gbCode);
        if (found.isEmpty()) {
            return Reply.error("0", "未找到该条码对应的在售商品");
        }
        return Reply.ok(found);
    }

    /** The bound customer with this id (a customer id of SellerRoutes), or null. */
    private JSONObject boundCustomer(JSONObject seller, String id) {
        if (id == null) {
            return null;
        }
        for (JSONObject customer : SellerRoutes.of(backend).customers(seller.getString("storageId"))) {
            if (customer.getString("id").equals(id) && "1".equals(customer.getString("bindStatus"))) {
                return customer;
            }
        }
        return null;
    }

    /** {buyerShopId, pageIndex, pageSize} → page of OrderDetailBean: the customer's earlier orders at this store. */
    private Reply customerOrders(BackendRequest request, JSONObject seller) {
        String buyer = request.param("buyerShopId");
        JSONObject customer = boundCustomer(seller, buyer);
        String userId = customer == null ? buyer : customer.getString("buyerUserId");
        JSONArray rows = new JSONArray();
        for (OrderStore.Order order : store().ofStorage(seller.getString("storageId"))) {
            if (userId != null && userId.equals(order.buyerUserId)) {
                rows.add(detailBean(order));
            }
        }
        JSONObject page = SellerProductRoutes.page(request, rows);
        return Reply.page(page.getJSONArray("list"), rows.size(), null);
    }

    /** The order lines of products: [{skuCode, quantity, isGiveaway}], or an error message. */
    private Object lines(JSONObject seller, JSONArray products) {
        if (products == null || products.isEmpty()) {
            return "请选择商品";
        }
        List<OrderStore.Line> lines = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            JSONObject p = products.getJSONObject(i);
            JSONObject[] found = products().sku(seller.getString("storageId"), p.getString("skuCode"));
            if (found == null || !found[1].getBooleanValue("enable")) {
                return "商品已下架";
            }
            int quantity = p.getIntValue("quantity");
            if (quantity <= 0) {
                return "商品数量需大于0";
            }
            if (quantity > found[1].getIntValue("stock")) {
                return found[0].getString("name") + "库存不足";
            }
            OrderStore.Line line = new OrderStore.Line();
            line.skuCode = found[1].getString("skuCode");
            line.productId = found[0].getString("id");
            line.name = found[0].getString("name");
            line.skuDesc = SellerProductRoutes.skuDesc(found[1]);
            JSONArray images = found[0].getJSONArray("images");
            line.image = images == null || images.isEmpty() ? "" : images.getString(0);
            line.saleUnit = SellerProductRoutes.sellUnit(found[0]);
            line.cartonUnit = line.saleUnit;
            line.unitQuantity = SellerProductRoutes.sellUnitQuantity(found[0]);
            line.price = p.getIntValue("isGiveaway") == 1 ? BigDecimal.ZERO.setScale(2) : OrderStore.money(found[1].getString("sellUnitPrice"));
            line.quantity = quantity;
            lines.add(line);
        }
        return lines;
    }

    /** {buyerId?, storageId, products: [{skuCode, quantity}]} → valet OrderMessageBean. */
    private Reply preview(BackendRequest request, JSONObject seller) {
        Object lines = lines(seller, request.json.getJSONArray("products"));
        if (lines instanceof String) {
            return Reply.error("0", (String) lines);
        }
        BigDecimal amount = BigDecimal.ZERO;
        JSONArray items = new JSONArray();
        for (OrderStore.Line line : (List<OrderStore.Line>) lines) {
            amount = amount.add(line.amount());
            JSONObject item = new JSONObject(true);
            item.put("skuCode", line.skuCode);
            item.put("productName", line.name);
            item.put("skuDesc", line.skuDesc);
            item.put("image", line.image);
            item.put("quantity", line.quantity);
            item.put("wholesalePrice", line.price);
            item.put("cartonUnit", line.cartonUnit);
            item.put("isBooking", "0");
            item.put("activityTags", new JSONArray());
            items.add(item);
        }
        JSONObject customer = boundCustomer(seller, request.json.getString("buyerId"));
        JSONObject data = new JSONObject(true);
        data.put("products", items);
        data.put("amount", amount);
        data.put("orderPrice", amount);
        data.put("finalPrice", BigDecimal.ZERO); // the freight: none
        data.put("changePrice", amount);
        data.put("storageName", seller.getString("shopName"));
        data.put("buyerId", customer == null ? "" : customer.getString("id"));
        data.put("buyerName", customer == null ? "" : customer.getString("storageName"));
        JSONArray deliveryWays = new JSONArray();
        deliveryWays.add(OrderRoutes.enumBean("配送", 1));
        deliveryWays.add(OrderRoutes.enumBean("自提", 2));
        data.put("deliveryWays", deliveryWays);
        JSONArray payModes = new JSONArray();
        payModes.add(OrderRoutes.enumBean("在线支付", OrderStore.ONLINE));
        payModes.add(OrderRoutes.enumBean("货到付款", OrderStore.COD));
        data.put("canUsePayModes", payModes);
        data.put("rejectProducts", new JSONArray());
        data.put("giveaway", new JSONArray());
        data.put("preferentials", new JSONArray());
        data.put("canChangePayPrice", false);
        data.put("changeFreightPrice", 0);
        return Reply.ok(data);
    }

    /**
     * CommitOrderBean: {buyerId, storageId, payMode, deliveryWay, comment, payPrice, products,
     * receiveAddress?} → a new order of the customer at the store (an account of the app, or the
     * customer's shop), as a JSON string of ValetOrderBean.
     */
    private Reply placeValetOrder(BackendRequest request, JSONObject seller) {
        JSONObject body = request.json;
        JSONObject customer = boundCustomer(seller, body.getString("buyerId"));
        if (customer == null) {
            return Reply.error("0", "请选择客户");
        }
        Object lines = lines(seller, body.getJSONArray("products"));
        if (lines instanceof String) {
            return Reply.error("0", (String) lines);
        }
        int deliveryWay = body.getIntValue("deliveryWay") == 2 ? 2 : 1;
        OrderStore.Address address = null;
        JSONObject receive = body.getJSONObject("receiveAddress");
        if (deliveryWay == 1) {
            address = new OrderStore.Address();
            address.receiver = receive != null && receive.getString("receiver") != null ? receive.getString("receiver") : customer.getString("receiver");
            address.mobile = receive != null && receive.getString("mobile") != null ? receive.getString("mobile") : customer.getString("mobile");
            address.fullAddress = receive != null && receive.getString("fullAddress") != null ? receive.getString("fullAddress") : customer.getString("detailAddress");
            if (address.fullAddress == null || address.fullAddress.isEmpty()) {
                return Reply.error("0", "物流配送需要选择收货地址！");
            }
        }
        JSONObject buyer = new JSONObject();
        JSONObject account = customer.getString("buyerUserId") == null ? null
                : backend.data().find("accounts.json", "userId", customer.getString("buyerUserId"));
        buyer.put("userId", account != null ? account.getString("userId") : customer.getString("id"));
        buyer.put("userName", account != null ? account.getString("userName") : customer.getString("receiver"));
        buyer.put("shopName", customer.getString("storageName"));
        buyer.put("phone", customer.getString("phone"));
        int payMode = body.getIntValue("payMode") == OrderStore.COD ? OrderStore.COD : OrderStore.ONLINE;
        OrderStore.Order order = store().create(buyer, seller.getString("storageId"), (List<OrderStore.Line>) lines,
                payMode, deliveryWay, address, body.getString("comment"));
        order.valet = true;
        for (OrderStore.Line line : order.lines) {
            JSONObject[] found = products().sku(seller.getString("storageId"), line.skuCode);
            found[1].put("stock", found[1].getIntValue("stock") - line.quantity);
        }
        return Reply.ok(JSON.toJSONString(valetOrderBean(order)), "下单成功");
    }
}
