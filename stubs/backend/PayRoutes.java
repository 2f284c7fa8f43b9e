/*
 * Stand-in for the app's backend: paying for orders on wholesaleapi.mall.example. The pay
 * providers (WeChat, Alipay, the bank's H5 pages) are not rebuilt: a prepay (v2/order/payadvance)
 * gives a pay request that no provider ever completes, so orders paid that way stay unpaid; the
 * app's report of a provider result (v1/order/payresult) is recorded, not trusted. The card wallet
 * pays inside the stand-in at checkout (OrderRoutes). Also: whether the buyer has a pay password
 * (v1/pay/checkpaypassword) and the pay state the waiting page polls (v1/khpayment/query).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayRoutes implements Routes {

    static final String API = "wholesaleapi.mall.example";

    private BackendServer backend;
    private final List<JSONObject> prepays = new CopyOnWriteArrayList<>();
    private final List<JSONObject> reportedResults = new CopyOnWriteArrayList<>();

    @Override
    public void register(Router router, BackendServer backend) {
        this.backend = backend;
        router.add(API, "/v2/order/payadvance", this::prepay);
        router.add(API, "/v1/order/payresult", this::payResult);
        router.add(API, "/v1/pay/checkpaypassword", this::checkPayPassword);
        router.add(API, "/v1/khpayment/query", this::payState);
    }

    @Override
    public void reset() {
        prepays.clear();
        reportedResults.clear();
    }

    /** The prepay requests made so far (payWay, orderId, payPrice...), oldest first. */
    public List<JSONObject> prepays() {
        return prepays;
    }

    /**
     * {orderId, payWay ("1" Alipay, "2" WeChat), payPrice, payMode} → PayInfoBean with the pay id
     * and the WeChat request; the order stays unpaid.
     */
    private Reply prepay(BackendRequest request) throws Exception {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        OrderStore.Order order = OrderStore.of(backend).get(request.param("orderId"));
        if (order == null || !order.buyerUserId.equals(user.getString("userId"))) {
            return Reply.error("0", "订单不存在");
        }
        if (order.paid()) {
            return Reply.error("-101", "订单已支付，请勿重复支付");
        }
        if (order.status == OrderStore.CLOSED) {
            return Reply.error("-101", "订单已取消");
        }
        String payId = "PAY" + order.id + "-" + (prepays.size() + 1);
        JSONObject record = new JSONObject(true);
        record.put("id", payId);
        record.put("orderId", order.id);
        record.put("payWay", request.param("payWay"));
        record.put("payPrice", request.param("payPrice"));
        prepays.add(record);
        // These fields are made up here, unlike the WeChat Pay request a real backend returns,
        // where prepayid comes from WeChat's own order call and sign is computed with the merchant
        // key; WeChat never accepts this one.
        JSONObject wx = new JSONObject(true);
        wx.put("appid", "YOUR_WECHAT_APP_ID");
        wx.put("partnerid", "1000000001");
        wx.put("prepayid", "wx" + payId);
        wx.put("noncestr", Integer.toHexString(payId.hashCode()));
        wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.put("sign", AccountRoutes.md5(payId).toUpperCase());
        JSONObject data = new JSONObject(true);
        data.put("id", payId);
        data.put("query", "");
        data.put("WxPayReturn", wx);
        return Reply.ok(data);
    }

    /** {id, status}: what the app says the provider answered; kept, the order is not changed. */
    private Reply payResult(BackendRequest request) {
        JSONObject record = new JSONObject(true);
        record.put("id", request.param("id"));
        record.put("status", request.param("status"));
        reportedResults.add(record);
        return Reply.ok(null);
    }

    /** UserEntity with setPayPassword "1" when the buyer has a pay password. */
    private Reply checkPayPassword(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        JSONObject data = new JSONObject(true);
        data.put("userId", user.getString("userId"));
        data.put("setPayPassword", OrderStore.of(backend).payPassword(user) == null ? "0" : "1");
        return Reply.ok(data);
    }

    /** {orderId} → PayStatus: 2 paid, 0 not paid. */
    private Reply payState(BackendRequest request) {
        OrderStore.Order order = OrderStore.of(backend).get(request.param("orderId"));
        if (order == null) {
            return Reply.error("0", "订单不存在");
        }
        JSONObject data = new JSONObject();
        data.put("payStatus", order.paid() ? 2 : 0);
        return Reply.ok(data, order.paid() ? "支付成功" : "订单未支付，您可在待付款订单中重新发起支付");
    }
}
