/*
 * Stand-in for the app's backend: the seller's money side, computed from the orders of the
 * seller's store (OrderStore) — what is expected (paid, not yet received), what waits for
 * settlement (received), what is being settled or settled (settlement requests the seller sent),
 * and the seller's settlement bank cards. One book per server.
 *
 * API for other route files (e.g. the seller's home figures):
 *   SettlementBook book = SettlementBook.of(backend);
 *   book.turnover(storageId)        paid or delivered orders, not closed (成交)
 *   book.expected(storageId)        of those, not yet received by the buyer (交易中 / 预期收入)
 *   book.waitSettlement(storageId)  received orders not in any settlement request (待结算)
 *   book.settlements(storageId, status) settlement requests by status (SETTLING 3, SETTLED 4, REJECTED 6)
 *   book.sendBack(settlement)       a rejected request is dropped: its orders wait for settlement again
 *   book.sum(orders)                the amount of orders (signed amounts)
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

public final class SettlementBook {

    /** Settlement states as the app's settlementStatus values use them. */
    public static final int WAIT = 2;
    public static final int SETTLING = 3;
    public static final int SETTLED = 4;
    /** The platform sent the request back (驳回); the seller may return its orders to waiting. */
    public static final int REJECTED = 6;

    private static final Map<BackendServer, SettlementBook> BOOKS = new WeakHashMap<>();

    private final BackendServer backend;
    private final List<Settlement> settlements = new ArrayList<>();
    /** Settlement cards per seller userId, made from data/settlement/cards.json on first use. */
    private final Map<String, CardAccount> cards = new LinkedHashMap<>();
    private int sequence;

    private SettlementBook(BackendServer backend) {
        this.backend = backend;
    }

    public static SettlementBook of(BackendServer backend) {
        synchronized (BOOKS) {
            SettlementBook book = BOOKS.get(backend);
            if (book == null) {
                book = new SettlementBook(backend);
                BOOKS.put(backend, book);
            }
            return book;
        }
    }

    synchronized void reset() {
        settlements.clear();
        cards.clear();
        sequence = 0;
    }

    /** One settlement request: the orders it covers and the card the money goes to. */
    public static final class Settlement {
        public String id;
        public String no;
        public String storageId;
        public String cardId;
        public List<String> orderIds = new ArrayList<>();
        public BigDecimal amount = BigDecimal.ZERO;
        public BigDecimal fee = BigDecimal.ZERO;
        public String createTime;
        public String finishTime;
        public int status = SETTLING;
    }

    /** A seller's settlement cards; everBound once any card was bound. */
    public static final class CardAccount {
        public boolean everBound;
        public List<JSONObject> cards = new ArrayList<>();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Orders that count as sold: paid, or sent on credit (COD, transfer, account period), and not closed. */
    public List<OrderStore.Order> turnover(String storageId) {
        List<OrderStore.Order> list = new ArrayList<>();
        for (OrderStore.Order o : OrderStore.of(backend).ofStorage(storageId)) {
            if (o.status == OrderStore.WAIT_SEND || o.status == OrderStore.WAIT_RECEIVE || o.status == OrderStore.DONE) {
                list.add(o);
            }
        }
        return list;
    }

    /** Sold orders the buyer has not received yet. */
    public List<OrderStore.Order> expected(String storageId) {
        List<OrderStore.Order> list = new ArrayList<>();
        for (OrderStore.Order o : turnover(storageId)) {
            if (o.status != OrderStore.DONE) {
                list.add(o);
            }
        }
        return list;
    }

    /** Received orders that no settlement request covers yet. */
    public synchronized List<OrderStore.Order> waitSettlement(String storageId) {
        List<OrderStore.Order> list = new ArrayList<>();
        for (OrderStore.Order o : turnover(storageId)) {
            if (o.status == OrderStore.DONE && settlementOf(o.id) == null) {
                list.add(o);
            }
        }
        return list;
    }

    public synchronized List<Settlement> settlements(String storageId, int status) {
        List<Settlement> list = new ArrayList<>();
        for (int i = settlements.size() - 1; i >= 0; i--) {
            Settlement s = settlements.get(i);
            if (s.storageId.equals(storageId) && s.status == status) {
                list.add(s);
            }
        }
        return list;
    }

    public synchronized Settlement settlement(String id) {
        for (Settlement s : settlements) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** The settlement request that covers the order, or null. */
    public synchronized Settlement settlementOf(String orderId) {
        for (Settlement s : settlements) {
            if (s.orderIds.contains(orderId)) {
                return s;
            }
        }
        return null;
    }

    /** The signed amount of the orders (the ordered amount while unsigned). */
    public BigDecimal sum(List<OrderStore.Order> orders) {
        BigDecimal sum = BigDecimal.ZERO;
        for (OrderStore.Order o : orders) {
            sum = sum.add(o.signedAmount());
        }
        return sum;
    }

    public BigDecimal sumSettlements(List<Settlement> list) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Settlement s : list) {
            sum = sum.add(s.amount);
        }
        return sum;
    }

    /** Opens a settlement request for orders that wait for settlement. */
    public synchronized Settlement request(String storageId, List<OrderStore.Order> orders, String cardId) {
        sequence++;
        Settlement s = new Settlement();
        s.id = String.valueOf(560000 + sequence);
        s.no = "JS" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format("%04d", sequence);
        s.storageId = storageId;
        s.cardId = cardId;
        for (OrderStore.Order o : orders) {
            s.orderIds.add(o.id);
        }
        s.amount = sum(orders);
        s.createTime = now();
        settlements.add(s);
        return s;
    }

    /** Drops a rejected settlement request, so that its orders wait for settlement again. */
    public synchronized void sendBack(Settlement s) {
        settlements.remove(s);
    }

    /** The seller's settlement cards. */
    public synchronized CardAccount cards(String userId) {
        CardAccount account = cards.get(userId);
        if (account == null) {
            account = new CardAccount();
            JSONObject data = backend.data().find("settlement/cards.json", "userId", userId);
            if (data != null) {
                account.everBound = data.getBooleanValue("everBound");
                account.cards.addAll(list(data.getJSONArray("cards")));
            }
            cards.put(userId, account);
        }
        return account;
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        if (array != null) {
            for (Object o : array) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }
}
