/*
 * Stand-in for the app's backend: the one store of orders, shared by the buyer's routes
 * (OrderRoutes, PayRoutes) and the seller's. Orders are made from what the app submits (checkout,
 * or a seller's valet order) and their state changes only through the methods below. It also
 * keeps each buyer's card wallet (卡包) and pay password, and looks SKUs up in data/catalogue.json.
 *
 * API for other route files (one store per server, cleared by OrderRoutes.reset):
 *   OrderStore store = OrderStore.of(backend);
 *   Order o = store.create(buyer, storageId, lines, payMode, deliveryWay, address, comment);
 *   store.get(idOrNo); store.ofBuyer(userId); store.ofStorage(storageId); store.all();
 *   store.pay(o, payWay, amount); store.ship(o); store.confirmReceipt(o); store.cancel(o, reason);
 *   store.requestCancel(o, reason, remark); store.approveCancel(o, agree); store.close(o, reason);
 *   store.waitForStore(o); store.confirmByStore(o); store.deleteForBuyer(o);
 *   store.sign(o, signedQuantities); store.approveSignDiff(o);
 *   store.sku(skuCode) -> the catalogue entry (JSONObject) or null; store.counts(userId) -> the
 *   buyer's counters by state (for v1/shop/shopinfo's waitPayNum etc.);
 *   store.wallet(userId) -> Wallet (cardPacketMoney, payPassword); store.payPassword(user).
 * Status values are those the app's order tabs filter by: WAIT_CONFIRM 10, WAIT_PAY 1, WAIT_SEND 3,
 * WAIT_RECEIVE 4, DONE 5; CLOSED 6 for cancelled or closed orders. Pay modes: ONLINE 0, COD 1
 * (货到付款), BANK 2 (线下转账), PERIOD 3 (账期). Money is kept in BigDecimal with two decimals.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class OrderStore {

    public static final int WAIT_PAY = 1;
    public static final int WAIT_SEND = 3;
    public static final int WAIT_RECEIVE = 4;
    public static final int DONE = 5;
    public static final int CLOSED = 6;
    public static final int WAIT_CONFIRM = 10;

    public static final int ONLINE = 0;
    public static final int COD = 1;
    public static final int BANK = 2;
    public static final int PERIOD = 3;

    /** Sign state of an order: not signed, signed without differences, differences waiting for the seller, settled. */
    public static final int SIGN_NONE = 0;
    public static final int SIGN_DONE = 1;
    public static final int SIGN_DIFF_WAITING = 2;
    public static final int SIGN_DIFF_SETTLED = 3;

    private static final Map<BackendServer, OrderStore> STORES = new WeakHashMap<>();

    private final BackendServer backend;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Wallet> wallets = new LinkedHashMap<>();
    private int sequence;

    private OrderStore(BackendServer backend) {
        this.backend = backend;
    }

    /** The store of this server. */
    public static OrderStore of(BackendServer backend) {
        synchronized (STORES) {
            OrderStore store = STORES.get(backend);
            if (store == null) {
                store = new OrderStore(backend);
                STORES.put(backend, store);
            }
            return store;
        }
    }

    synchronized void reset() {
        orders.clear();
        wallets.clear();
        sequence = 0;
    }

    /** One ordered SKU. */
    public static final class Line {
        public String skuCode;
        public String productId;
        public String name;
        public String skuDesc;
        public String image;
        public String saleUnit;
        public String cartonUnit;
        public int unitQuantity = 1;
        public BigDecimal price;
        public int quantity;
        /** What the buyer signed for; -1 until signed. */
        public int signedQuantity = -1;
        public List<String> signPics = new ArrayList<>();

        public BigDecimal amount() {
            return price.multiply(BigDecimal.valueOf(quantity)).setScale(2, RoundingMode.HALF_UP);
        }
    }

    /** A delivery address as it was when the order was placed. */
    public static final class Address {
        public String id;
        public String receiver;
        public String mobile;
        public String fullAddress;
    }

    public static final class Order {
        public String id;
        public String no;
        public String buyerUserId;
        public String buyerName;
        public String buyerShopName;
        public String buyerPhone;
        public String storageId;
        public String storageName;
        public int status;
        public int payMode;
        /** 1 delivery (配送), 2 self pick-up (自提). */
        public int deliveryWay = 1;
        public List<Line> lines = new ArrayList<>();
        public Address address;
        public String comment = "";
        public BigDecimal cardPaid = BigDecimal.ZERO;
        public BigDecimal thirdPaid = BigDecimal.ZERO;
        /** How the third-party part was paid ("1" Alipay, "2" WeChat, ...), empty while unpaid. */
        public String payWay = "";
        public String orderTime;
        public String payTime;
        public String deliverTime;
        public String confirmTime;
        public String cancelTime;
        public String cancelReason = "";
        /** The buyer asked to cancel a paid order; the seller has not answered yet. */
        public boolean cancelRequested;
        public String cancelRemark = "";
        public boolean deletedByBuyer;
        /** Placed by the seller for the buyer (代客下单). */
        public boolean valet;
        public int signStatus = SIGN_NONE;

        public BigDecimal amount() {
            BigDecimal sum = BigDecimal.ZERO;
            for (Line line : lines) {
                sum = sum.add(line.amount());
            }
            return sum.setScale(2, RoundingMode.HALF_UP);
        }

        /** What is still to pay by a third party (the total less the card wallet part). */
        public BigDecimal thirdPayPrice() {
            return amount().subtract(cardPaid).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
        }

        public boolean paid() {
            return payTime != null;
        }

        public int quantity() {
            int n = 0;
            for (Line line : lines) {
                n += line.quantity;
            }
            return n;
        }

        public Line line(String skuCode) {
            for (Line line : lines) {
                if (line.skuCode.equals(skuCode)) {
                    return line;
                }
            }
            return null;
        }

        /** Amount of the signed quantities (the ordered amount while unsigned). */
        public BigDecimal signedAmount() {
            BigDecimal sum = BigDecimal.ZERO;
            for (Line line : lines) {
                int q = line.signedQuantity < 0 ? line.quantity : line.signedQuantity;
                sum = sum.add(line.price.multiply(BigDecimal.valueOf(q)));
            }
            return sum.setScale(2, RoundingMode.HALF_UP);
        }
    }

    /** A buyer's card wallet (卡包) and pay password. */
    public static final class Wallet {
        public BigDecimal cardPacketMoney = BigDecimal.ZERO;
        /** Null while the buyer has not set one. */
        public String payPassword;
    }

    public static String statusName(int status) {
        switch (status) {
            case WAIT_CONFIRM:
                return "待确认";
            case WAIT_PAY:
                return "待付款";
            case WAIT_SEND:
                return "待发货";
            case WAIT_RECEIVE:
                return "待收货";
            case DONE:
                return "已完成";
            case CLOSED:
                return "已取消";
            default:
                return "";
        }
    }

    public static String payModeName(int payMode) {
        switch (payMode) {
            case COD:
                return "货到付款";
            case BANK:
                return "线下转账";
            case PERIOD:
                return "账期支付";
            default:
                return "在线支付";
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static BigDecimal money(Object value) {
        if (value == null || value.toString().isEmpty()) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * The catalogue entry of a SKU: a product of data/catalogue.json whose skus hold the code, or
     * whose own skuCode (else id) is the code. The result carries skuCode, productId, name, price
     * (and activityPrice when on promotion), unit, spec, stock, imgUrl and storageId. Null when no
     * product has it.
     */
    public JSONObject sku(String skuCode) {
        if (skuCode == null) {
            return null;
        }
        for (Object o : backend.data().array("catalogue.json")) {
            JSONObject product = (JSONObject) o;
            JSONArray skus = product.getJSONArray("skus");
            if (skus != null) {
                for (Object s : skus) {
                    JSONObject sku = (JSONObject) s;
                    if (skuCode.equals(sku.getString("skuCode"))) {
                        JSONObject merged = product.clone();
                        merged.remove("skus");
                        merged.putAll(sku);
                        merged.put("productId", product.getString("id"));
                        return merged;
                    }
                }
            } else {
                String code = product.containsKey("skuCode") ? product.getString("skuCode") : product.getString("id");
                if (skuCode.equals(code)) {
                    JSONObject merged = product.clone();
                    merged.put("skuCode", code);
                    merged.put("productId", product.getString("id"));
                    return merged;
                }
            }
        }
        return null;
    }

    /** What the buyer pays for one unit of a catalogue SKU: its activity price when it has one, else its price. */
    public static BigDecimal price(JSONObject sku) {
        String activityPrice = sku.getString("activityPrice");
        return money(activityPrice != null && !activityPrice.isEmpty() ? activityPrice : sku.getString("price"));
    }

    /** The SKU's specification text (skuDesc, else spec). */
    public static String skuDesc(JSONObject sku) {
        String desc = sku.containsKey("skuDesc") ? sku.getString("skuDesc") : sku.getString("spec");
        return desc == null ? "" : desc;
    }

    /** The store's name from data/stores.json, else the id. */
    public String storageName(String storageId) {
        JSONObject store = backend.data().find("stores.json", "storageId", storageId);
        return store == null ? storageId : store.getString("storageName");
    }

    /** A line for quantity of the SKU at its catalogue price; null when the SKU is unknown. */
    public Line line(String skuCode, int quantity) {
        JSONObject sku = sku(skuCode);
        if (sku == null) {
            return null;
        }
        Line line = new Line();
        line.skuCode = skuCode;
        line.productId = sku.getString("productId");
        line.name = sku.getString("name");
        line.skuDesc = skuDesc(sku);
        line.image = sku.getString("imgUrl");
        line.saleUnit = sku.getString("unit");
        line.cartonUnit = sku.getString("unit");
        line.price = price(sku);
        line.quantity = quantity;
        return line;
    }

    /**
     * Places an order of the buyer (an account of data/accounts.json) at one store. Online orders
     * wait for payment; cash on delivery, bank transfer and account period orders go straight to
     * 待发货.
     */
    public synchronized Order create(JSONObject buyer, String storageId, List<Line> lines, int payMode,
                                     int deliveryWay, Address address, String comment) {
        sequence++;
        Order order = new Order();
        order.id = String.valueOf(880000 + sequence);
        order.no = "DD" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format("%04d", sequence);
        order.buyerUserId = buyer.getString("userId");
        order.buyerName = buyer.getString("userName");
        order.buyerShopName = buyer.getString("shopName");
        order.buyerPhone = buyer.getString("phone");
        order.storageId = storageId;
        order.storageName = storageName(storageId);
        order.lines.addAll(lines);
        order.payMode = payMode;
        order.deliveryWay = deliveryWay;
        order.address = address;
        order.comment = comment == null ? "" : comment;
        order.orderTime = now();
        order.status = payMode == ONLINE ? WAIT_PAY : WAIT_SEND;
        orders.put(order.id, order);
        return order;
    }

    /** By id or order number; null when unknown. */
    public synchronized Order get(String idOrNo) {
        if (idOrNo == null) {
            return null;
        }
        Order order = orders.get(idOrNo);
        if (order != null) {
            return order;
        }
        for (Order o : orders.values()) {
            if (idOrNo.equals(o.no)) {
                return o;
            }
        }
        return null;
    }

    /** All orders, newest first. */
    public synchronized List<Order> all() {
        List<Order> list = new ArrayList<>(orders.values());
        Collections.reverse(list);
        return list;
    }

    /** The buyer's orders that the buyer has not deleted, newest first. */
    public synchronized List<Order> ofBuyer(String userId) {
        List<Order> list = new ArrayList<>();
        for (Order o : all()) {
            if (o.buyerUserId.equals(userId) && !o.deletedByBuyer) {
                list.add(o);
            }
        }
        return list;
    }

    /** The orders placed at a store, newest first. */
    public synchronized List<Order> ofStorage(String storageId) {
        List<Order> list = new ArrayList<>();
        for (Order o : all()) {
            if (o.storageId.equals(storageId)) {
                list.add(o);
            }
        }
        return list;
    }

    /**
     * The buyer's order counters as the "My" page reads them (MainPersonEntity): waitConfirmOrderNum,
     * waitPayNum, waitSendNum, waitReceiveNum, completeNum, refundNum.
     */
    public synchronized JSONObject counts(String userId) {
        int[] n = new int[6];
        for (Order o : ofBuyer(userId)) {
            if (o.status == WAIT_CONFIRM) {
                n[0]++;
            } else if (o.status == WAIT_PAY) {
                n[1]++;
            } else if (o.status == WAIT_SEND) {
                n[2]++;
            } else if (o.status == WAIT_RECEIVE) {
                n[3]++;
            } else if (o.status == DONE) {
                n[4]++;
            }
            if (o.cancelRequested) {
                n[5]++;
            }
        }
        JSONObject counts = new JSONObject(true);
        counts.put("waitConfirmOrderNum", n[0]);
        counts.put("waitPayNum", n[1]);
        counts.put("waitSendNum", n[2]);
        counts.put("waitReceiveNum", n[3]);
        counts.put("completeNum", n[4]);
        counts.put("refundNum", n[5]);
        return counts;
    }

    /** Records a payment of the third-party part; an unpaid online order then waits to be sent. */
    public synchronized void pay(Order order, String payWay, BigDecimal amount) {
        order.thirdPaid = order.thirdPaid.add(amount);
        order.payWay = payWay;
        order.payTime = now();
        if (order.status == WAIT_PAY) {
            order.status = WAIT_SEND;
        }
    }

    /** Pays part or all of the order from the buyer's card wallet; false when the wallet is short. */
    public synchronized boolean payFromCard(Order order, BigDecimal amount) {
        Wallet wallet = wallet(order.buyerUserId);
        if (wallet.cardPacketMoney.compareTo(amount) < 0) {
            return false;
        }
        wallet.cardPacketMoney = wallet.cardPacketMoney.subtract(amount);
        order.cardPaid = order.cardPaid.add(amount);
        if (order.thirdPayPrice().signum() == 0) {
            order.payWay = "card";
            order.payTime = now();
            if (order.status == WAIT_PAY) {
                order.status = WAIT_SEND;
            }
        }
        return true;
    }

    /** A new order of a store that confirms its orders waits for the seller before anything else. */
    public synchronized void waitForStore(Order order) {
        order.status = WAIT_CONFIRM;
    }

    /** The seller accepts an order that waits for confirmation. */
    public synchronized void confirmByStore(Order order) {
        if (order.status == WAIT_CONFIRM) {
            order.status = order.payMode == ONLINE && !order.paid() ? WAIT_PAY : WAIT_SEND;
        }
    }

    /** The seller sends the goods. */
    public synchronized void ship(Order order) {
        order.status = WAIT_RECEIVE;
        order.deliverTime = now();
    }

    /** The buyer confirms receipt. */
    public synchronized void confirmReceipt(Order order) {
        order.status = DONE;
        order.confirmTime = now();
    }

    /** The buyer cancels an order that is not paid or confirmed yet; card money goes back. */
    public synchronized void cancel(Order order, String reason) {
        refundCard(order);
        order.status = CLOSED;
        order.cancelReason = reason == null ? "" : reason;
        order.cancelTime = now();
    }

    /** The buyer asks to cancel a paid order; the seller decides (approveCancel). */
    public synchronized void requestCancel(Order order, String reason, String remark) {
        order.cancelRequested = true;
        order.cancelReason = reason == null ? "" : reason;
        order.cancelRemark = remark == null ? "" : remark;
    }

    /** The seller answers a cancellation request; agreeing closes the order and refunds the card part. */
    public synchronized void approveCancel(Order order, boolean agree) {
        order.cancelRequested = false;
        if (agree) {
            refundCard(order);
            order.status = CLOSED;
            order.cancelTime = now();
        }
    }

    /** The seller closes an order. */
    public synchronized void close(Order order, String reason) {
        cancel(order, reason);
    }

    /** The buyer removes a finished or cancelled order from the list. */
    public synchronized void deleteForBuyer(Order order) {
        order.deletedByBuyer = true;
    }

    /**
     * The buyer signs for the goods: the signed quantity of each listed SKU (others as ordered)
     * and photos. Without differences the order is done; with differences it waits for the seller.
     */
    public synchronized void sign(Order order, Map<String, Integer> signedQuantities, Map<String, List<String>> pics) {
        boolean diff = false;
        for (Line line : order.lines) {
            Integer q = signedQuantities.get(line.skuCode);
            line.signedQuantity = q == null ? line.quantity : q;
            if (pics.containsKey(line.skuCode)) {
                line.signPics = new ArrayList<>(pics.get(line.skuCode));
            }
            if (line.signedQuantity != line.quantity) {
                diff = true;
            }
        }
        order.signStatus = diff ? SIGN_DIFF_WAITING : SIGN_DONE;
        if (!diff) {
            confirmReceipt(order);
        }
    }

    /** The seller accepts the signed differences; the order is done. */
    public synchronized void approveSignDiff(Order order) {
        order.signStatus = SIGN_DIFF_SETTLED;
        confirmReceipt(order);
    }

    /** The buyer's card wallet, made from data/orders/wallets.json on first use. */
    public synchronized Wallet wallet(String userId) {
        Wallet wallet = wallets.get(userId);
        if (wallet == null) {
            wallet = new Wallet();
            JSONObject data = backend.data().find("orders/wallets.json", "userId", userId);
            if (data != null) {
                wallet.cardPacketMoney = money(data.getString("cardPacketMoney"));
                wallet.payPassword = data.getString("payPassword");
            }
            wallets.put(userId, wallet);
        }
        return wallet;
    }

    /**
     * The buyer's pay password: the one the account area holds (set through the app's pay-password
     * screens), else the wallet's own (data/orders/wallets.json or set by a test); null when none.
     */
    public String payPassword(JSONObject user) {
        AccountJobRoutes accounts = AccountJobRoutes.of(backend);
        String password = accounts == null ? null : accounts.payPassword(user.getString("phone"));
        return password != null ? password : wallet(user.getString("userId")).payPassword;
    }

    private void refundCard(Order order) {
        if (order.cardPaid.signum() > 0) {
            Wallet wallet = wallet(order.buyerUserId);
            wallet.cardPacketMoney = wallet.cardPacketMoney.add(order.cardPaid);
            order.cardPaid = BigDecimal.ZERO;
        }
    }
}
