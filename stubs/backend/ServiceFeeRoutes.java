/*
 * Stand-in for the app's backend: the platform service fee on pf-app2.mall.example. The fee is a
 * rate (data/settlement/service_fee.json) of the seller's sold orders (SettlementBook.turnover)
 * that no paid fee covers yet (v1/servicefee/payment); submitting it (v1/servicefee/submitpayment,
 * optionally with invoice details) makes a fee payment record, listed by v1/serviceFee/list with
 * its orders in v1/serviceFee/orders. Paying goes through the pay SDKs (v1/servicefee/payadvance
 * hands out a pay request); no provider completes it, so records stay unpaid.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServiceFeeRoutes implements Routes {

    static final String W = "pf-app2.mall.example";

    private BackendServer backend;
    /** Fee payment records, oldest first. */
    private final List<FeePayment> payments = new CopyOnWriteArrayList<>();
    private int sequence;
    private int prepays;

    private static final class FeePayment {
        String id;
        String no;
        String storageId;
        List<String> orderIds = new ArrayList<>();
        BigDecimal amount;
        BigDecimal serviceFee;
        String submitTime;
        JSONObject invoice;
        boolean paid;
    }

    @Override
    public void register(Router router, BackendServer backend) {
        this.backend = backend;
        router.add(W, "/v1/servicefee/payment", this::feeInfo);
        router.add(W, "/v1/servicefee/submitpayment", this::submit);
        router.add(W, "/v1/servicefee/payadvance", this::prepay);
        router.add(W, "/v1/serviceFee/list", this::records);
        router.add(W, "/v1/serviceFee/orders", this::orders);
    }

    @Override
    public void reset() {
        payments.clear();
        sequence = 0;
        prepays = 0;
    }

    private JSONObject seller(BackendRequest request) {
        return backend.state().seller(request);
    }

    /** Sold orders of the store that no paid fee covers. */
    private List<OrderStore.Order> unpaidOrders(String storageId) {
        List<OrderStore.Order> list = new ArrayList<>();
        for (OrderStore.Order o : SettlementBook.of(backend).turnover(storageId)) {
            boolean covered = false;
            for (FeePayment p : payments) {
                if (p.paid && p.orderIds.contains(o.id)) {
                    covered = true;
                }
            }
            if (!covered) {
                list.add(o);
            }
        }
        return list;
    }

    private BigDecimal fee(BigDecimal amount) {
        BigDecimal rate = new BigDecimal(backend.data().object("settlement/service_fee.json").getString("rate"));
        return amount.multiply(rate).setScale(2, RoundingMode.HALF_UP);
    }

    private JSONArray payWays() {
        return backend.data().object("settlement/service_fee.json").getJSONArray("payWays");
    }

    /** → PlatformServiceBean: the fee due now, with the last invoice details used. */
    private Reply feeInfo(BackendRequest request) {
        JSONObject seller = seller(request);
        if (seller == null) {
            return Reply.loginExpired();
        }
        String storageId = seller.getString("storageId");
        List<OrderStore.Order> orders = unpaidOrders(storageId);
        BigDecimal amount = SettlementBook.of(backend).sum(orders);
        JSONArray ids = new JSONArray();
        for (OrderStore.Order o : orders) {
            ids.add(o.id);
        }
        JSONObject data = new JSONObject(true);
        data.put("waitPayOrderIds", ids);
        data.put("orderQuantity", String.valueOf(orders.size()));
        data.put("amount", amount);
        data.put("servicePoint", backend.data().object("settlement/service_fee.json").getString("servicePoint"));
        data.put("serviceFee", fee(amount));
        data.put("invoice", lastInvoice(storageId));
        data.put("canUserPayWays", payWays());
        data.put("endTime", SettlementBook.now());
        return Reply.ok(data);
    }

    private JSONObject lastInvoice(String storageId) {
        for (int i = payments.size() - 1; i >= 0; i--) {
            FeePayment p = payments.get(i);
            if (p.storageId.equals(storageId) && p.invoice != null) {
                return p.invoice;
            }
        }
        return null;
    }

    /**
     * {serviceFee, waitPayOrderIds, isInvoice, invoiceTitle, invoiceType, taxpayerCode, email,
     * phone} → ServiceOrderResultBean. The orders and fee must be what is due now; an unpaid
     * record for the same orders is reused.
     */
    private synchronized Reply submit(BackendRequest request) {
        JSONObject seller = seller(request);
        if (seller == null) {
            return Reply.loginExpired();
        }
        String storageId = seller.getString("storageId");
        List<OrderStore.Order> due = unpaidOrders(storageId);
        List<String> dueIds = new ArrayList<>();
        for (OrderStore.Order o : due) {
            dueIds.add(o.id);
        }
        JSONArray sent = request.json.getJSONArray("waitPayOrderIds");
        if (due.isEmpty() || sent == null || sent.size() != dueIds.size() || !dueIds.containsAll(sent.toJavaList(String.class))) {
            return Reply.error("0", "待缴费订单已变化，请刷新后重试");
        }
        BigDecimal amount = SettlementBook.of(backend).sum(due);
        if (OrderStore.money(request.param("serviceFee")).compareTo(fee(amount)) != 0) {
            return Reply.error("0", "服务费金额有误，请刷新后重试");
        }
        JSONObject invoice = null;
        if (request.json.getBooleanValue("isInvoice")) {
            String title = request.param("invoiceTitle");
            if (title == null || title.trim().isEmpty()) {
                return Reply.error("0", "请填写发票抬头");
            }
            invoice = new JSONObject(true);
            int type = request.json.getIntValue("invoiceType");
            JSONObject invoiceType = new JSONObject(true);
            invoiceType.put("name", type == 2 ? "COMPANY" : "PERSONAL");
            invoiceType.put("value", String.valueOf(type));
            invoiceType.put("description", type == 2 ? "企业" : "个人");
            invoice.put("invoiceType", invoiceType);
            invoice.put("invoiceTitle", title);
            invoice.put("taxpayerCode", request.param("taxpayerCode"));
            invoice.put("email", request.param("email"));
            invoice.put("phone", request.param("phone"));
        }
        FeePayment payment = null;
        for (FeePayment p : payments) {
            if (!p.paid && p.storageId.equals(storageId) && p.orderIds.equals(dueIds)) {
                payment = p;
            }
        }
        if (payment == null) {
            sequence++;
            payment = new FeePayment();
            payment.id = String.valueOf(770000 + sequence);
            payment.no = "FW" + SettlementBook.now().substring(0, 10).replace("-", "") + String.format("%04d", sequence);
            payment.storageId = storageId;
            payment.orderIds.addAll(dueIds);
            payments.add(payment);
        }
        payment.amount = amount;
        payment.serviceFee = fee(amount);
        payment.submitTime = SettlementBook.now();
        payment.invoice = invoice;
        JSONObject data = new JSONObject(true);
        data.put("id", payment.id);
        data.put("no", payment.no);
        data.put("serviceFee", payment.serviceFee);
        data.put("canUsePayWays", payWays());
        return Reply.ok(data);
    }

    private FeePayment payment(String id, String storageId) {
        for (FeePayment p : payments) {
            if (p.id.equals(id) && p.storageId.equals(storageId)) {
                return p;
            }
        }
        return null;
    }

    /** {orderId, payWay "1"|"2", payPrice} → PayInfoBean; the record stays unpaid. */
    private synchronized Reply prepay(BackendRequest request) {
        JSONObject seller = seller(request);
        if (seller == null) {
            return Reply.loginExpired();
        }
        FeePayment payment = payment(request.param("orderId"), seller.getString("storageId"));
        if (payment == null) {
            return Reply.error("0", "缴费单不存在");
        }
        if (payment.paid) {
            return Reply.error("-101", "服务费已缴纳，请勿重复支付");
        }
        String payWay = request.param("payWay");
        if (!"1".equals(payWay) && !"2".equals(payWay)) {
            return Reply.error("0", "不支持的支付方式");
        }
        prepays++;
        String payId = "FEE" + payment.id + "-" + prepays;
        JSONObject data = new JSONObject(true);
        data.put("id", payId);
        data.put("query", "");
        if ("1".equals(payWay)) {
            // Only out_trade_no and total_amount go into this order string. An Alipay app payment
            // needs a full order string that includes app_id, method and a sign made with the
            // merchant key, so the Alipay SDK cannot start a payment from this one.
            data.put("returnDesc", "out_trade_no=" + payId + "&total_amount=" + payment.serviceFee.toPlainString());
        } else {
            // These WeChat Pay app parameters are fixed or made up locally: appid and partnerid
            // are constants, prepayid is the local id rather than one issued by WeChat Pay, and
            // sign is the literal "unsigned". WeChat Pay issues a real prepay id and checks a
            // merchant signature over these fields, so it will not accept a request built from
            // them.
            JSONObject wx = new JSONObject(true);
            wx.put("appid", "stand-in-app");
            wx.put("partnerid", "stand-in-partner");
            wx.put("prepayid", payId);
            wx.put("noncestr", Integer.toHexString(payId.hashCode()));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", "unsigned");
            data.put("WxPayReturn", wx);
        }
        return Reply.ok(data);
    }

    /** {payStatus "2" paid | "0" unpaid, pageIndex, pageSize} → PaymentRecordBean page, newest first. */
    private Reply records(BackendRequest request) {
        JSONObject seller = seller(request);
        if (seller == null) {
            return Reply.loginExpired();
        }
        String payStatus = request.param("payStatus");
        JSONArray rows = new JSONArray();
        for (int i = payments.size() - 1; i >= 0; i--) {
            FeePayment p = payments.get(i);
            String status = p.paid ? "2" : "0";
            if (!p.storageId.equals(seller.getString("storageId")) || (payStatus != null && !payStatus.equals(status))) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("id", p.id);
            row.put("no", p.no);
            row.put("orderQuantity", String.valueOf(p.orderIds.size()));
            row.put("amount", p.amount);
            row.put("servicePoint", backend.data().object("settlement/service_fee.json").getString("servicePoint"));
            row.put("serviceFee", p.serviceFee);
            row.put("submitTime", p.submitTime);
            row.put("payStatus", enumS(status, p.paid ? "已缴费" : "待缴费"));
            row.put("invoiceStatus", p.invoice == null ? enumS("0", "不开票") : enumS("1", "待开票"));
            row.put("canUsePayWays", payWays());
            rows.add(row);
        }
        return Reply.page(slice(request, rows), rows.size(), null);
    }

    /** {id (a record) | ids (order ids)} → PaymentOrderBean page. */
    private Reply orders(BackendRequest request) {
        JSONObject seller = seller(request);
        if (seller == null) {
            return Reply.loginExpired();
        }
        List<String> ids;
        if (request.param("id") != null) {
            FeePayment payment = payment(request.param("id"), seller.getString("storageId"));
            if (payment == null) {
                return Reply.error("0", "缴费单不存在");
            }
            ids = payment.orderIds;
        } else {
            JSONArray sent = request.json.getJSONArray("ids");
            ids = sent == null ? new ArrayList<String>() : sent.toJavaList(String.class);
        }
        JSONArray rows = new JSONArray();
        for (String id : ids) {
            OrderStore.Order o = OrderStore.of(backend).get(id);
            if (o == null || !o.storageId.equals(seller.getString("storageId"))) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("orderId", o.id);
            row.put("no", o.no);
            row.put("buyerId", o.buyerUserId);
            row.put("orderTime", o.orderTime);
            row.put("orderStatus", enumS(String.valueOf(o.status), OrderStore.statusName(o.status)));
            row.put("productNum", o.quantity());
            row.put("payPrice", o.signedAmount());
            rows.add(row);
        }
        return Reply.page(slice(request, rows), rows.size(), null);
    }

    private static JSONObject enumS(String value, String description) {
        JSONObject e = new JSONObject(true);
        e.put("name", value);
        e.put("value", value);
        e.put("description", description);
        return e;
    }

    private static List<Object> slice(BackendRequest request, JSONArray rows) {
        int index = parse(request.param("pageIndex"), 1);
        int size = parse(request.param("pageSize"), 10);
        int from = Math.min(rows.size(), (Math.max(1, index) - 1) * Math.max(1, size));
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + Math.max(1, size))));
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
