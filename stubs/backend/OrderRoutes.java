/*
 * Stand-in for the app's backend: the buyer's side of orders on wholesaleapi.mall.example —
 * checkout (v5/order/preview, v5/order), my orders (v5/order/list, v4/order/view), cancel
 * (v2/order/cancel, and v3/order/cancel to ask the seller for a paid one), confirm receipt
 * (v2/order/isconfirm, v2/order/confirm), delete (life-h2h/.../v1/order/delOrder), buy again
 * (v2/order/canrepurchase, v2/order/repurchase), the pay state (v1/order/payStatus) and signing for
 * the goods (v1/ordersign/detail, diffsummary, commitordersign). Orders live in OrderStore, the
 * delivery address in AddressRoutes, the cart in CartRoutes; a store whose setting openConfirmOrder
 * is on (StoreSettingRoutes) gets new orders as 待确认 (WAIT_CONFIRM) first.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the buyer's order routes by answering each request with a Reply built from fastjson
 * objects shaped like the app's beans. Every route handler first finds the logged-in user through
 * backend.state(), either directly or through buyersOrder, which also returns null for another
 * buyer's order. Orders, the wallet and SKU stock are then read from the OrderStore that belongs
 * to the backend, and each handler checks the order's status before it changes anything. Because
 * that store is reached through the backend field, register must run before any handler or reset.
 * The static helpers signLines, signSummary, payWays and the bean builders hold no state of their
 * own.
 */
public class OrderRoutes implements Routes {

    static final String API = "wholesaleapi.mall.example";
    /** Reasons offered when the buyer asks to cancel a paid order. */
    static final List<String> CANCEL_REASONS = Arrays.asList("不想买了", "信息填写错误，重新下单", "商家缺货", "其他原因");

    private BackendServer backend;

    @Override
    public void register(Router router, BackendServer backend) {
        this.backend = backend;
        router.add(API, "/v5/order/preview", this::preview);
        router.add(API, "/v5/order", this::submit);
        router.add(API, "/v5/order/list", this::list);
        router.add(API, "/v4/order/view", this::detail);
        router.add(API, "/v2/order/cancel", this::cancel);
        router.add(API, "/v3/order/cancel", this::requestCancel);
        router.add(API, "/v2/order/isconfirm", this::canConfirm);
        router.add(API, "/v2/order/confirm", this::confirm);
        router.add(API, "/life-h2h/order/apis/unity/v1/order/delOrder", this::delete);
        router.add(API, "/v2/order/canrepurchase", this::canBuyAgain);
        router.add(API, "/v2/order/repurchase", this::buyAgain);
        router.add(API, "/v1/order/payStatus", this::payStatus);
        router.add(API, "/v1/ordersign/detail", this::signDetail);
        router.add(API, "/v1/ordersign/diffsummary", this::diffSummary);
        router.add(API, "/v1/ordersign/commitordersign", this::commitSign);
    }

    @Override
    public void reset() {
        OrderStore.of(backend).reset();
    }

    private OrderStore store() {
        return OrderStore.of(backend);
    }

    // ---------------------------------------------------------------- checkout

    /**
     * [{storageId, sourceStorageId, deliveryWay, products: [{skuCode, quantity}]}] → PreOrderBean:
     * each store's products at catalogue prices, the buyer's default address and card wallet.
     */
    private Reply preview(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        String text = request.text().trim();
        JSONArray shops = text.startsWith("[") ? JSON.parseArray(text) : new JSONArray();
        if (shops.isEmpty()) {
            return Reply.error("0", "请选择要结算的商品");
        }
        String userId = user.getString("userId");
        BigDecimal total = BigDecimal.ZERO;
        JSONArray shopList = new JSONArray();
        for (Object o : shops) {
            JSONObject shop = (JSONObject) o;
            String storageId = shop.getString("storageId");
            JSONArray products = new JSONArray();
            BigDecimal amount = BigDecimal.ZERO;
            JSONArray items = shop.getJSONArray("products");
            if (items == null || items.isEmpty()) {
                return Reply.error("0", "请选择要结算的商品");
            }
            for (Object p : items) {
                JSONObject item = (JSONObject) p;
                OrderStore.Line line = store().line(item.getString("skuCode"), item.getIntValue("quantity"));
                if (line == null) {
                    return Reply.error("3", "商品已下架");
                }
                if (line.quantity <= 0) {
                    return Reply.error("0", "商品数量有误");
                }
                products.add(productItem(line));
                amount = amount.add(line.amount());
            }
            JSONObject shopItem = new JSONObject(true);
            shopItem.put("storageId", storageId);
            shopItem.put("storageName", store().storageName(storageId));
            shopItem.put("showStorageName", store().storageName(storageId));
            shopItem.put("sourceStorageId", shop.getString("sourceStorageId"));
            shopItem.put("products", products);
            shopItem.put("amount", amount);
            // finalPrice is the shop's freight (运费); no store of the stand-in charges one
            shopItem.put("finalPrice", BigDecimal.ZERO);
            shopItem.put("payPrice", amount);
            shopItem.put("totalFreeFreight", 0);
            shopItem.put("psMehtod", 1);
            shopItem.put("message", "");
            shopItem.put("online", true);
            shopItem.put("payMode", OrderStore.ONLINE);
            shopItem.put("payModes", Arrays.asList(payModeItem(OrderStore.ONLINE), payModeItem(OrderStore.COD)));
            shopItem.put("openConfirmOrder", enumBean("否", 0));
            shopItem.put("openCustomizeWechat", enumBean("否", 0));
            shopItem.put("preferentials", new JSONArray());
            shopList.add(shopItem);
            total = total.add(amount);
        }
        OrderStore.Wallet wallet = store().wallet(userId);
        JSONObject data = new JSONObject(true);
        data.put("amount", total);
        data.put("finalPrice", BigDecimal.ZERO);
        data.put("payPrice", total);
        data.put("shopList", shopList);
        data.put("receiveAddress", AddressRoutes.of(backend).defaultAddress(userId));
        data.put("defaultPayMode", threeItem(OrderStore.payModeName(OrderStore.ONLINE), "0"));
        data.put("useRebateFinal", "1");
        data.put("useRebateTicket", "0");
        data.put("rebateMoney", 0);
        data.put("useCash", "0");
        data.put("cashMoney", 0);
        // the card wallet (卡包) is offered when it holds money
        data.put("cardType", "1");
        data.put("useCardPacket", wallet.cardPacketMoney.signum() > 0 ? "1" : "0");
        data.put("cardPacketMoney", wallet.cardPacketMoney);
        data.put("preferentials", new JSONArray());
        return Reply.ok(data);
    }

    /**
     * The order form: {payPrice, thirdPayPrice, cardPayPrice, useCardPacket, payPassword,
     * receiveAddressId, shopList: [{storageId, payMode, deliveryWay, comment, products}]} → one
     * order per store; the card part is paid at once with the pay password. Answers the OrderBean
     * as JSON text.
     */
    private Reply submit(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        String userId = user.getString("userId");
        JSONObject form = request.json;
        JSONArray shopList = form.getJSONArray("shopList");
        if (shopList == null || shopList.isEmpty()) {
            return Reply.error("0", "请选择要结算的商品");
        }
        JSONObject address = AddressRoutes.of(backend).address(userId, form.getString("receiveAddressId"));
        if (address == null) {
            return Reply.error("0", "请先选择收货地址");
        }
        BigDecimal cardPay = OrderStore.money(form.getString("cardPayPrice"));
        OrderStore.Wallet wallet = store().wallet(userId);
        if (cardPay.signum() > 0) {
            String payPassword = store().payPassword(user);
            if (payPassword == null) {
                return Reply.error("0", "请先设置支付密码");
            }
            if (!payPassword.equals(form.getString("payPassword"))) {
                return Reply.error("0", "支付密码错误");
            }
            if (wallet.cardPacketMoney.compareTo(cardPay) < 0) {
                return Reply.error("-2", "卡包余额不足");
            }
        }
        List<List<OrderStore.Line>> lineSets = new ArrayList<>();
        for (Object o : shopList) {
            List<OrderStore.Line> lines = new ArrayList<>();
            for (Object p : ((JSONObject) o).getJSONArray("products")) {
                JSONObject item = (JSONObject) p;
                OrderStore.Line line = store().line(item.getString("skuCode"), item.getIntValue("quantity"));
                if (line == null) {
                    return Reply.error("2", "部分商品已失效", "2", "[]");
                }
                JSONObject sku = store().sku(line.skuCode);
                if (line.quantity > sku.getIntValue("stock")) {
                    return Reply.error("0", line.name + " 库存不足");
                }
                lines.add(line);
            }
            lineSets.add(lines);
        }
        OrderStore.Address snapshot = new OrderStore.Address();
        snapshot.id = address.getString("id");
        snapshot.receiver = address.getString("recevier");
        snapshot.mobile = address.getString("reMobile");
        snapshot.fullAddress = address.getString("reFullAddress");
        List<OrderStore.Order> orders = new ArrayList<>();
        BigDecimal cardLeft = cardPay;
        CartRoutes cart = CartRoutes.of(backend);
        for (int i = 0; i < shopList.size(); i++) {
            JSONObject shop = shopList.getJSONObject(i);
            int payMode = shop.getIntValue("payMode");
            int deliveryWay = shop.containsKey("deliveryWay") ? shop.getIntValue("deliveryWay") : 1;
            OrderStore.Order order = store().create(user, shop.getString("storageId"), lineSets.get(i), payMode,
                    deliveryWay, snapshot, shop.getString("comment"));
            // a store that confirms its orders (the seller's store setting) gets them before payment
            JSONObject settings = StoreSettingRoutes.settings(backend, order.storageId);
            if (settings != null && "1".equals(settings.getString("openConfirmOrder"))) {
                store().waitForStore(order);
            }
            if (cardLeft.signum() > 0 && payMode == OrderStore.ONLINE) {
                BigDecimal part = cardLeft.min(order.amount());
                store().payFromCard(order, part);
                cardLeft = cardLeft.subtract(part);
            }
            List<String> bought = new ArrayList<>();
            for (OrderStore.Line line : order.lines) {
                bought.add(line.skuCode);
            }
            cart.removeBought(userId, order.storageId, bought);
            orders.add(order);
        }
        return Reply.ok(orderBean(orders).toJSONString(), "下单成功");
    }

    /** The OrderBean the app reads after submitting: the first order, and every order in payOrderInfo. */
    private JSONObject orderBean(List<OrderStore.Order> orders) {
        OrderStore.Order first = orders.get(0);
        BigDecimal payPrice = BigDecimal.ZERO;
        BigDecimal thirdPay = BigDecimal.ZERO;
        JSONArray payOrderInfo = new JSONArray();
        boolean multiPayMode = orders.size() > 1;
        for (OrderStore.Order order : orders) {
            payPrice = payPrice.add(order.amount());
            // an order the store still has to confirm is not paid online yet
            if (order.payMode == OrderStore.ONLINE && order.status != OrderStore.WAIT_CONFIRM) {
                thirdPay = thirdPay.add(order.thirdPayPrice());
            }
            JSONObject info = new JSONObject(true);
            info.put("id", order.id);
            info.put("no", order.no);
            info.put("payMode", threeItem(OrderStore.payModeName(order.payMode), String.valueOf(order.payMode)));
            info.put("orderStatus", threeItem(OrderStore.statusName(order.status), String.valueOf(order.status)));
            info.put("amount", order.payMode == OrderStore.ONLINE ? order.thirdPayPrice() : order.amount());
            info.put("description", order.storageName);
            info.put("openCustomizeWechat", threeItem("否", "0"));
            payOrderInfo.add(info);
        }
        JSONObject bean = new JSONObject(true);
        bean.put("id", first.id);
        bean.put("no", first.no);
        bean.put("orderId", first.id);
        bean.put("orderNo", first.no);
        bean.put("payPrice", payPrice);
        bean.put("thirdPayPrice", thirdPay);
        bean.put("needPayAmount", thirdPay);
        bean.put("isThirdPay", thirdPay.signum() > 0 ? "1" : "0");
        bean.put("hasMultiPayMode", multiPayMode);
        bean.put("payMode", enumBean(OrderStore.payModeName(first.payMode), first.payMode));
        bean.put("orderStatus", enumBean(OrderStore.statusName(first.status), first.status));
        bean.put("canUsePayWays", payWays());
        bean.put("openCustomizeWechat", threeItem("否", "0"));
        bean.put("payOrderInfo", payOrderInfo);
        return bean;
    }

    // ---------------------------------------------------------------- my orders

    /** {orderStatus ("" all), pageIndex, pageSize, refundType (0 all, 1 refunding, 2 refunded)} → {list}. */
    private Reply list(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        String status = request.param("orderStatus");
        String refundType = request.param("refundType");
        int pageIndex = Math.max(1, CartRoutes.parseInt(request.param("pageIndex")));
        int pageSize = CartRoutes.parseInt(request.param("pageSize"));
        if (pageSize <= 0) {
            pageSize = 10;
        }
        List<JSONObject> all = new ArrayList<>();
        for (OrderStore.Order order : store().ofBuyer(user.getString("userId"))) {
            if (refundType != null && !refundType.isEmpty()) {
                boolean refunding = order.cancelRequested;
                boolean refunded = order.status == OrderStore.CLOSED && order.paid();
                if (!("1".equals(refundType) ? refunding : "2".equals(refundType) ? refunded : refunding || refunded)) {
                    continue;
                }
            } else if (status != null && !status.isEmpty() && !"null".equals(status)
                    && !status.equals(String.valueOf(order.status))) {
                continue;
            }
            all.add(dingdan(order));
        }
        int from = Math.min(all.size(), (pageIndex - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        JSONObject data = new JSONObject(true);
        data.put("list", new ArrayList<>(all.subList(from, to)));
        data.put("total", all.size());
        return Reply.ok(data);
    }

    /** {id} or {no} → OrderDetailBean. */
    private Reply detail(BackendRequest request) {
        OrderStore.Order order = buyersOrder(request, request.param("id") != null ? request.param("id") : request.param("no"));
        if (order == null) {
            return Reply.error("0", "订单不存在");
        }
        JSONObject data = dingdan(order);
        data.put("amount", order.amount());
        data.put("finalPrice", BigDecimal.ZERO); // the freight: none
        data.put("actualPrice", order.amount());
        data.put("cardPayPrice", order.cardPaid);
        data.put("cashPayPrice", 0);
        data.put("rebatePayPrice", 0);
        data.put("comment", order.comment);
        if (order.status == OrderStore.CLOSED) {
            data.put("waitConfirmOrderCancelReason", order.cancelReason);
        }
        data.put("storageId", order.storageId);
        data.put("storageName", order.storageName);
        data.put("productQuantity", order.quantity());
        data.put("deliveryWay", enumBean(order.deliveryWay == 2 ? "自提" : "配送", order.deliveryWay));
        data.put("orderStatus", enumBean(OrderStore.statusName(order.status), order.status));
        if (order.address != null) {
            data.put("receiver", order.address.receiver);
            data.put("reMobile", order.address.mobile);
            data.put("reFullAddress", order.address.fullAddress);
        }
        data.put("seFullAddress", "");
        data.put("deliveryDescription", "");
        data.put("countdown", 0);
        data.put("notPay", !order.paid());
        JSONArray payInfos = new JSONArray();
        if (order.paid()) {
            JSONObject payInfo = new JSONObject(true);
            payInfo.put("payNo", "P" + order.no);
            payInfo.put("payWay", threeItem(payWayName(order.payWay), order.payWay));
            payInfos.add(payInfo);
        }
        data.put("payInfos", payInfos);
        data.put("preferentials", new JSONArray());
        data.put("refunds", new JSONArray());
        if (order.signStatus != OrderStore.SIGN_NONE) {
            JSONObject diff = new JSONObject();
            diff.put("diffAmount", order.amount().subtract(order.signedAmount()));
            data.put("orderSignDiffSummary", diff);
        }
        return Reply.ok(data);
    }

    /** {id, reason}: cancels an order that is not paid yet; after a cancel request (v3) the request stands. */
    private Reply cancel(BackendRequest request) {
        OrderStore.Order order = buyersOrder(request, request.param("id"));
        if (order == null) {
            return Reply.error("0", "订单不存在");
        }
        if (order.cancelRequested) {
            return Reply.ok(null, "取消申请已提交，请等待商家处理");
        }
        if (order.status != OrderStore.WAIT_PAY && order.status != OrderStore.WAIT_CONFIRM) {
            return Reply.error("0", "订单当前状态不能取消");
        }
        store().cancel(order, request.param("reason"));
        return Reply.ok(null, "订单已取消");
    }

    /** {id, reason, remark}: asks the seller to cancel a paid order. */
    private Reply requestCancel(BackendRequest request) {
        OrderStore.Order order = buyersOrder(request, request.param("id"));
        if (order == null) {
            return Reply.error("0", "订单不存在");
        }
        String reason = request.param("reason");
        if (reason == null || reason.isEmpty()) {
            return Reply.error("0", "请选择理由");
        }
        if (order.status != OrderStore.WAIT_SEND || order.cancelRequested) {
            return Reply.error("0", "订单当前状态不能申请取消");
        }
        store().requestCancel(order, reason, request.param("remark"));
        return Reply.ok(null, "取消申请已提交，请等待商家处理");
    }

    private Reply canConfirm(BackendRequest request) {
        OrderStore.Order order = buyersOrder(request, request.param("id"));
        if (order == null) {
            return Reply.error("0", "订单不存在");
        }
        if (order.status != OrderStore.WAIT_RECEIVE) {
            return Reply.error("0", "商家还未发货，不能确认收货");
        }
        return Reply.ok(null, "请确认已收到全部商品");
    }

    /** {id}: the buyer confirms receipt of a sent order. */
    private Reply confirm(BackendRequest request) {
        OrderStore.Order order = buyersOrder(request, request.param("id"));
        if (order == null) {
            return Reply.error("0", "订单不存在");
        }
        if (order.status != OrderStore.WAIT_RECEIVE) {
            return Reply.error("0", "商家还未发货，不能确认收货");
        }
        store().confirmReceipt(order);
        return Reply.ok(null, "确认收货成功");
    }

    /** {orderId}: removes a finished or cancelled order from the buyer's list. */
    private Reply delete(BackendRequest request) {
        OrderStore.Order order = buyersOrder(request, request.param("orderId"));
        if (order == null) {
            return Reply.error("0", "订单不存在");
        }
        if (order.status != OrderStore.DONE && order.status != OrderStore.CLOSED) {
            return Reply.error("0", "订单未完成，不能删除");
        }
        store().deleteForBuyer(order);
        return Reply.ok(null, "删除成功");
    }

    /**
     * {id}: when every product of the order can still be bought, they go into the cart (status
     * "1"); when only some can, the others are named (status "2"); when none can, status "3".
     */
    private Reply canBuyAgain(BackendRequest request) {
        OrderStore.Order order = buyersOrder(request, request.param("id"));
        if (order == null) {
            return Reply.error("0", "订单不存在");
        }
        JSONArray messages = unavailable(order);
        JSONObject data = new JSONObject(true);
        if (messages.isEmpty()) {
            addToCart(request, order);
            data.put("status", "1");
        } else {
            data.put("status", messages.size() == order.lines.size() ? "3" : "2");
        }
        data.put("messages", messages);
        return Reply.ok(data);
    }

    /** {id}: puts the products that can still be bought into the cart. */
    private Reply buyAgain(BackendRequest request) {
        OrderStore.Order order = buyersOrder(request, request.param("id"));
        if (order == null) {
            return Reply.error("0", "订单不存在");
        }
        if (addToCart(request, order) == 0) {
            return Reply.error("0", "订单中的商品都已失效");
        }
        return Reply.ok(null, "已加入购物车");
    }

    /** {id} → OrderStatus: payStatus 2 paid, 0 not paid. */
    private Reply payStatus(BackendRequest request) {
        OrderStore.Order order = buyersOrder(request, request.param("id"));
        if (order == null) {
            return Reply.error("0", "订单不存在");
        }
        JSONObject data = new JSONObject();
        data.put("payStatus", order.paid() ? 2 : 0);
        return Reply.ok(data, order.paid() ? "支付成功" : "订单未支付，您可在待付款订单中重新发起支付");
    }

    // ---------------------------------------------------------------- signing for the goods

    /** {orderId, orderNo, pageIndex, pageSize} → page of SginProductBean, one per SKU. */
    private Reply signDetail(BackendRequest request) {
        OrderStore.Order order = signOrder(request);
        if (order == null) {
            return Reply.error("0", "订单不存在");
        }
        return signLines(request, order);
    }

    /** One page of the order's lines as the sign screens read them (the buyer's, and the seller's in SellerOrderRoutes). */
    static Reply signLines(BackendRequest request, OrderStore.Order order) {
        List<JSONObject> list = new ArrayList<>();
        for (OrderStore.Line line : order.lines) {
            int signed = line.signedQuantity < 0 ? line.quantity : line.signedQuantity;
            JSONObject item = new JSONObject(true);
            item.put("id", order.id + "-" + line.skuCode);
            item.put("orderId", order.id);
            item.put("orderNo", order.no);
            item.put("orderDetailId", order.id + "-" + line.skuCode);
            item.put("skuCode", line.skuCode);
            item.put("skuName", line.name);
            item.put("skuDesc", line.skuDesc);
            item.put("skuUnit", line.saleUnit);
            item.put("skuPrice", line.price);
            item.put("orderQuantity", line.quantity);
            item.put("orderAmount", line.amount());
            item.put("shipedQuantity", line.quantity);
            item.put("shipedAmount", line.amount());
            item.put("receiptQuantity", signed);
            item.put("sginQuantity", signed);
            item.put("receiptAmount", line.price.multiply(BigDecimal.valueOf(signed)));
            item.put("diffAmount", line.price.multiply(BigDecimal.valueOf(line.quantity - signed)));
            item.put("signStatus", order.signStatus);
            item.put("signPicArray", line.signPics);
            list.add(item);
        }
        int pageIndex = Math.max(1, CatalogueRoutes.intParam(request, "pageIndex", 1));
        int pageSize = Math.max(1, CatalogueRoutes.intParam(request, "pageSize", 10));
        int from = Math.min(list.size(), (pageIndex - 1) * pageSize);
        return Reply.page(list.subList(from, Math.min(list.size(), from + pageSize)), list.size(), null);
    }

    /** {orderId, orderNo} → SginDiffsummaryBean: more, less and equal lines and the difference. */
    private Reply diffSummary(BackendRequest request) {
        OrderStore.Order order = signOrder(request);
        if (order == null) {
            return Reply.error("0", "订单不存在");
        }
        return Reply.ok(signSummary(order));
    }

    /** SginDiffsummaryBean of the order (the buyer's, and the seller's in SellerOrderRoutes). */
    static JSONObject signSummary(OrderStore.Order order) {
        int more = 0;
        int less = 0;
        int equal = 0;
        BigDecimal moreAmount = BigDecimal.ZERO;
        BigDecimal lessAmount = BigDecimal.ZERO;
        for (OrderStore.Line line : order.lines) {
            int signed = line.signedQuantity < 0 ? line.quantity : line.signedQuantity;
            BigDecimal diff = line.price.multiply(BigDecimal.valueOf(Math.abs(signed - line.quantity)));
            if (signed > line.quantity) {
                more++;
                moreAmount = moreAmount.add(diff);
            } else if (signed < line.quantity) {
                less++;
                lessAmount = lessAmount.add(diff);
            } else {
                equal++;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("orderId", order.id);
        data.put("orderNo", order.no);
        // signStatus: 0 no difference, 1 the buyer is owed money back (应退), 2 the buyer owes more (应补);
        // signApproveStatus: 0 not signed yet, 1 signed with differences for the seller to confirm, 2 settled
        BigDecimal diff = order.amount().subtract(order.signedAmount());
        data.put("signStatus", diff.signum() > 0 ? 1 : diff.signum() < 0 ? 2 : 0);
        data.put("signApproveStatus", order.signStatus == OrderStore.SIGN_NONE ? 0
                : order.signStatus == OrderStore.SIGN_DIFF_WAITING ? 1 : 2);
        data.put("diffAmount", diff);
        data.put("isNeedPay", 0);
        data.put("payMode", order.payMode);
        data.put("payStatus", order.paid() ? 1 : 0);
        data.put("moreIncome", summary(more, moreAmount));
        data.put("lessIncome", summary(less, lessAmount));
        data.put("equalIncome", summary(equal, BigDecimal.ZERO));
        return data;
    }

    /** {orderId, diffSkus: [{skuCode, receiptQuantity, signPicArray}]}: signs for a sent order. */
    private Reply commitSign(BackendRequest request) {
        OrderStore.Order order = buyersOrder(request, request.json.getString("orderId"));
        if (order == null) {
            return Reply.error("0", "订单不存在");
        }
        if (order.status != OrderStore.WAIT_RECEIVE || order.signStatus != OrderStore.SIGN_NONE) {
            return Reply.error("0", "订单当前状态不能签收");
        }
        Map<String, Integer> quantities = new HashMap<>();
        Map<String, List<String>> pics = new HashMap<>();
        JSONArray diffSkus = request.json.getJSONArray("diffSkus");
        if (diffSkus != null) {
            for (Object o : diffSkus) {
                JSONObject sku = (JSONObject) o;
                OrderStore.Line line = order.line(sku.getString("skuCode"));
                if (line == null) {
                    return Reply.error("0", "订单中没有该商品");
                }
                int quantity = sku.getIntValue("receiptQuantity");
                if (quantity < 0) {
                    return Reply.error("0", "签收数量有误");
                }
                quantities.put(line.skuCode, quantity);
                JSONArray signPics = sku.getJSONArray("signPicArray");
                if (signPics != null) {
                    pics.put(line.skuCode, signPics.toJavaList(String.class));
                }
            }
        }
        store().sign(order, quantities, pics);
        return Reply.ok(null, "签收成功");
    }

    // ---------------------------------------------------------------- JSON of the app's beans

    /** DingdanBean: one order of the list (also the base of the detail). */
    JSONObject dingdan(OrderStore.Order order) {
        JSONObject bean = new JSONObject(true);
        bean.put("id", order.id);
        bean.put("no", order.no);
        bean.put("showStorageName", order.storageName);
        bean.put("orderStatus", enumBean(OrderStore.statusName(order.status), order.status));
        bean.put("orderStatusValue", order.status);
        bean.put("orderStatusDes", OrderStore.statusName(order.status));
        bean.put("payPrice", order.amount());
        bean.put("thirdPayPrice", order.thirdPayPrice());
        bean.put("cashDelivery", order.payMode == OrderStore.COD);
        bean.put("accountPeriod", order.payMode == OrderStore.PERIOD);
        bean.put("accountPeiod", order.payMode == OrderStore.PERIOD);
        bean.put("unpaid", !order.paid());
        bean.put("payMode", threeItem(OrderStore.payModeName(order.payMode), String.valueOf(order.payMode)));
        bean.put("deliveryWay", threeItem(order.deliveryWay == 2 ? "自提" : "配送", String.valueOf(order.deliveryWay)));
        bean.put("openCustomizeWechat", enumBean("否", 0));
        bean.put("orderTime", order.orderTime);
        bean.put("payTime", order.payTime);
        bean.put("deliverTime", order.deliverTime);
        bean.put("confirmTime", order.confirmTime);
        bean.put("cancelTime", order.cancelTime);
        bean.put("canUsePayWays", payWays());
        bean.put("cancelReasonList", CANCEL_REASONS);
        if (order.cancelRequested) {
            JSONObject cancelStatus = new JSONObject();
            cancelStatus.put("value", "1");
            cancelStatus.put("description", "取消中");
            bean.put("cancelStatus", cancelStatus);
        }
        bean.put("refundDes", order.status == OrderStore.CLOSED && order.paid() ? "退款完成" : "");
        bean.put("buttonList", buttons(order));
        JSONArray products = new JSONArray();
        for (OrderStore.Line line : order.lines) {
            JSONObject item = new JSONObject(true);
            item.put("productId", line.productId);
            item.put("skuCode", line.skuCode);
            item.put("skuName", line.name);
            item.put("skuDesc", line.skuDesc);
            item.put("image", line.image);
            item.put("quantity", line.quantity);
            item.put("price", line.price);
            item.put("wholesalePrice", line.price.toPlainString());
            item.put("payPrice", line.amount());
            item.put("saleUnit", line.saleUnit);
            item.put("cartonUnit", line.cartonUnit);
            item.put("unitQuantity", line.unitQuantity);
            item.put("storageId", order.storageId);
            item.put("showStorageName", order.storageName);
            item.put("isGiveaway", enumBean("否", 0));
            item.put("deliveryWay", threeItem(order.deliveryWay == 2 ? "自提" : "配送", String.valueOf(order.deliveryWay)));
            item.put("activityTags", new JSONArray());
            item.put("buttonList", new JSONArray());
            if (line.signedQuantity >= 0 && line.signedQuantity != line.quantity) {
                item.put("isDeliverDiff", 1);
                item.put("shipedQuantity", line.signedQuantity);
            }
            products.add(item);
        }
        bean.put("productDetails", products);
        return bean;
    }

    /** The actions the buyer has on an order in its state (the codes the app's buttons switch on). */
    private JSONArray buttons(OrderStore.Order order) {
        JSONArray buttons = new JSONArray();
        switch (order.status) {
            case OrderStore.WAIT_CONFIRM:
                buttons.add(enumBean("取消订单", 3));
                break;
            case OrderStore.WAIT_PAY:
                buttons.add(enumBean("取消订单", 3));
                buttons.add(enumBean("去支付", 1));
                break;
            case OrderStore.WAIT_SEND:
                if (!order.cancelRequested) {
                    buttons.add(enumBean("取消订单", 3));
                }
                buttons.add(enumBean("再次购买", 4));
                break;
            case OrderStore.WAIT_RECEIVE:
                if (order.signStatus == OrderStore.SIGN_NONE) {
                    buttons.add(enumBean("签收货物", 20));
                } else {
                    buttons.add(enumBean("签收差异详情", 17));
                }
                buttons.add(enumBean("确认收货", 2));
                break;
            default:
                buttons.add(enumBean("删除订单", 8));
                buttons.add(enumBean("再次购买", 4));
                break;
        }
        return buttons;
    }

    private JSONArray unavailable(OrderStore.Order order) {
        JSONArray messages = new JSONArray();
        for (OrderStore.Line line : order.lines) {
            JSONObject sku = store().sku(line.skuCode);
            if (sku == null || sku.getIntValue("stock") < line.quantity) {
                JSONObject message = new JSONObject(true);
                message.put("name", line.name);
                message.put("skuDesc", line.skuDesc);
                message.put("desc", sku == null ? "已下架" : "库存不足");
                messages.add(message);
            }
        }
        return messages;
    }

    private int addToCart(BackendRequest request, OrderStore.Order order) {
        String userId = backend.state().user(request).getString("userId");
        int added = 0;
        for (OrderStore.Line line : order.lines) {
            if (CartRoutes.of(backend).addToCart(userId, order.storageId, order.storageId, line.skuCode, line.quantity) == null) {
                added++;
            }
        }
        backend.state().setCartCount(CartRoutes.of(backend).cart(userId).size());
        return added;
    }

    /** The logged-in buyer's order with this id or number, or null. */
    private OrderStore.Order buyersOrder(BackendRequest request, String idOrNo) {
        JSONObject user = backend.state().user(request);
        OrderStore.Order order = store().get(idOrNo);
        if (user == null || order == null || !order.buyerUserId.equals(user.getString("userId"))) {
            return null;
        }
        return order;
    }

    private OrderStore.Order signOrder(BackendRequest request) {
        String id = request.param("orderId");
        return buyersOrder(request, id != null && !id.isEmpty() ? id : request.param("orderNo"));
    }

    private static JSONObject summary(int count, BigDecimal amount) {
        JSONObject summary = new JSONObject();
        summary.put("diffSkuCount", count);
        summary.put("diffAmount", amount);
        return summary;
    }

    private static JSONObject productItem(OrderStore.Line line) {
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
        return item;
    }

    private static JSONObject payModeItem(int payMode) {
        JSONObject item = new JSONObject(true);
        item.put("name", OrderStore.payModeName(payMode));
        item.put("value", String.valueOf(payMode));
        item.put("tips", "");
        return item;
    }

    /** The pay ways of the cashier: Alipay ("1"), WeChat ("2") and UnionPay's H5 cashier ("35"). */
    static JSONArray payWays() {
        JSONArray ways = new JSONArray();
        ways.add(threeItem("支付宝", "1"));
        ways.add(threeItem("微信支付", "2"));
        ways.add(threeItem("银联支付", "35"));
        return ways;
    }

    static String payWayName(String payWay) {
        switch (payWay) {
            case "1":
                return "支付宝";
            case "2":
                return "微信支付";
            case "card":
                return "卡包余额";
            default:
                return "在线支付";
        }
    }

    static JSONObject enumBean(String name, int value) {
        JSONObject bean = new JSONObject(true);
        bean.put("name", name);
        bean.put("value", value);
        bean.put("description", name);
        return bean;
    }

    static JSONObject threeItem(String name, String value) {
        JSONObject item = new JSONObject(true);
        item.put("name", name);
        item.put("value", value);
        item.put("description", name);
        return item;
    }
}
