/*
 * Stand-in for the app's backend: the seller's money screens — sales statistics and turnover
 * (v1/shop/syncStorage*List, v1/statistic/*), the settlement statement lists (v1/settlement/*list,
 * v1/order/tradingList, v1/finance/settle/center), income and settlement requests
 * (v1/settlement/*Statistics, v1/finance/settlement/order; a rejected request sent back through
 * v1/settlement/reset, which PartnerRoutes registers and hands sellers to sendBack), the settlement bank cards
 * (v1/finance/settlement/bankcards*) and the report forms (v1/utils/report/daterangeopt,
 * v1/report/merchant/*). Every figure is computed from the orders of the seller's store
 * (OrderStore) and the settlement requests kept in SettlementBook; the seller's cards start from
 * data/settlement/cards.json. Platform subsidies, rewards and other income, expected, waiting or in
 * settlements, are the seller's or partner's records in data/settlement/income.json (type 1 order
 * income, 2 subsidy, 3 reward, 4 other income), each settlement with the records it covers
 * (v1/settlement/platBonusDetails, v1/settlement/otherDetailStatistics); a settlement request of
 * type 2 moves the other income it names from waiting into a new settlement being settled. The
 * partner home opens the same income screens: a partner gets its records of that file and their totals,
 * and its profit tabs (PartnerRoutes) count its other income beside its commission.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettlementRoutes implements Routes {

    static final String W = "pf-app2.mall.example";
    static final String API = "wholesaleapi.mall.example";

    private static final Map<BackendServer, SettlementRoutes> BY_SERVER = new WeakHashMap<>();

    private BackendServer backend;
    /** userId → the user's records of data/settlement/income.json, as settlement requests changed them. */
    private final Map<String, JSONObject> incomes = new ConcurrentHashMap<>();
    private final AtomicInteger incomeSequence = new AtomicInteger();

    /** The settlement area of a running server (PartnerRoutes counts the partner's other income). */
    static SettlementRoutes of(BackendServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    @Override
    public void register(Router router, BackendServer backend) {
        this.backend = backend;
        synchronized (BY_SERVER) {
            BY_SERVER.put(backend, this);
        }
        // sales statistics and turnover
        router.add(W, "/v1/shop/syncStorageTurnoverList", r -> withSeller(r, this::turnoverList));
        router.add(W, "/v1/shop/syncStorageSettledList", r -> withSeller(r, this::settledList));
        router.add(W, "/v1/statistic/ordersale/total", r -> withSeller(r, this::saleMoney));
        router.add(W, "/v1/statistic/ordersale/dayview", r -> withSeller(r, this::dayView));
        router.add(W, "/v1/statistic/productsale/topview", r -> withSeller(r, this::productTop));
        router.add(W, "/v1/utils/daterangeopt", r -> Reply.ok(statisticRanges()));
        // settlement statement
        router.add(W, "/v1/settlement/order/list", r -> withSeller(r, this::statementOrders));
        router.add(W, "/v1/settlement/reward/list", r -> withSeller(r, (q, s) -> incomeMonths(q, s, "3")));
        router.add(W, "/v1/settlement/commission/list", r -> withSeller(r, (q, s) -> incomeMonths(q, s, "2")));
        router.add(W, "/v1/settlement/reward/detail", r -> withSeller(r, (q, s) -> incomeMonth(q, s, "3")));
        router.add(W, "/v1/settlement/commission/detail", r -> withSeller(r, (q, s) -> incomeMonth(q, s, "2")));
        router.add(W, "/v1/order/tradingList", r -> withSeller(r, this::tradingList));
        router.add(W, "/v1/finance/settle/center", r -> withSeller(r, this::billingDetails));
        // income details and settlement requests
        router.add(W, "/v1/settlement/statistics", r -> withSellerOrPartner(r, this::index, this::partnerIndex));
        router.add(W, "/v1/settlement/orderWaitStatistics", r -> withSeller(r, this::waitOrderPayment));
        router.add(W, "/v1/settlement/orderStatistics", r -> withSeller(r, this::settlementList));
        router.add(W, "/v1/settlement/orderDetail", r -> withSeller(r, this::settlementDetail));
        router.add(W, "/v1/settlement/expect/orderincome", r -> withSellerOrPartner(r, this::expectedOrders, (q, u) -> expected(q, u, "1", "incomeAmount")));
        router.add(W, "/v1/settlement/expect/commission", r -> withSellerOrPartner(r, (q, u) -> expected(q, u, "2", "commissionAmount")));
        router.add(W, "/v1/settlement/expect/reward", r -> withSellerOrPartner(r, (q, u) -> expected(q, u, "3", "rewardAmount")));
        router.add(W, "/v1/settlement/platBonusWaitStatistics", r -> withSellerOrPartner(r, this::waitPlatBonus));
        router.add(W, "/v1/settlement/platBonusWaitDetails", r -> withSellerOrPartner(r, this::waitPlatBonusDetails));
        router.add(W, "/v1/settlement/otherWaitStatistics", r -> withSellerOrPartner(r, this::waitOther));
        router.add(W, "/v1/settlement/platBonusStatistics", r -> withSellerOrPartner(r, (q, u) -> incomeSettlements(q, u, "2", "3")));
        router.add(W, "/v1/settlement/otherStatistics", r -> withSellerOrPartner(r, (q, u) -> incomeSettlements(q, u, "4")));
        router.add(W, "/v1/settlement/abnormalList", r -> withSellerOrPartner(r, (q, u) -> incomeSettlements(q, u, "2", "3", "4")));
        router.add(W, "/v1/settlement/platBonusDetails", r -> withSellerOrPartner(r, (q, u) -> incomeDetails(q, u, "2", "3")));
        router.add(W, "/v1/settlement/otherDetailStatistics", r -> withSellerOrPartner(r, (q, u) -> incomeDetails(q, u, "4")));
        router.add(API, "/v1/finance/settlement/order", r -> withSellerOrPartnerAccount(r, this::settle));
        // settlement cards
        router.add(API, "/v1/finance/settlement/bankcards", r -> withSellerOrPartnerAccount(r, this::cardList));
        router.add(API, "/v1/finance/settlement/bankcards/add", r -> withSellerOrPartnerAccount(r, this::bindCard));
        router.add(API, "/v1/finance/settlement/bankcards/remove", r -> withSeller(r, this::unbindCard));
        // report forms
        router.add(W, "/v1/utils/report/daterangeopt", r -> Reply.ok(reportRanges()));
        router.add(W, "/v1/report/merchant/earnings", r -> withSeller(r, this::earnings));
        router.add(W, "/v1/report/merchant/order/funnelchart", r -> withSeller(r, this::funnel));
    }

    @Override
    public void reset() {
        SettlementBook.of(backend).reset();
        incomes.clear();
        incomeSequence.set(0);
    }

    private interface SellerRoute {
        Reply handle(BackendRequest request, JSONObject seller) throws Exception;
    }

    /** Only a logged-in seller has a store and settlements; anyone else gets the expired-login status. */
    private Reply withSeller(BackendRequest request, SellerRoute route) throws Exception {
        JSONObject user = backend.state().seller(request);
        if (user == null) {
            return Reply.loginExpired();
        }
        return route.handle(request, user);
    }

    /** The partner home opens the same income screens: a partner gets the figures of its own records (PartnerRoutes). */
    private Reply withSellerOrPartner(BackendRequest request, SellerRoute sellerRoute, SellerRoute partnerRoute) throws Exception {
        JSONObject user = backend.state().user(request);
        JSONObject partner = user == null || user.getIntValue("isSeller") == 1 ? null : PartnerRoutes.of(backend).partner(user.getString("userId"));
        return partner == null ? withSeller(request, sellerRoute) : partnerRoute.handle(request, partner);
    }

    private Reply withSellerOrPartner(BackendRequest request, SellerRoute route) throws Exception {
        return withSellerOrPartner(request, route, route);
    }

    /** A partner asks for the settlement of its other income as a seller does, with its own account (phone, cards). */
    private Reply withSellerOrPartnerAccount(BackendRequest request, SellerRoute route) throws Exception {
        return withSellerOrPartner(request, route, (q, partner) -> route.handle(q, backend.state().user(q)));
    }

    /** The user's records of one part (expected, waiting, settlements) and of these types in data/settlement/income.json. */
    private List<JSONObject> income(JSONObject user, String part, String... types) {
        JSONObject records = incomes(user);
        List<JSONObject> list = new ArrayList<>();
        for (Object o : records == null ? new JSONArray() : records.getJSONArray(part)) {
            if (Arrays.asList(types).contains(((JSONObject) o).getString("type"))) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    private JSONObject incomes(JSONObject user) {
        return incomes.computeIfAbsent(user.getString("userId"), id -> backend.data().object("settlement/income.json").getJSONObject(id));
    }

    /** The amount of the user's subsidy, reward and other income records of one part (settlements: of these statuses). */
    private BigDecimal incomeAmount(JSONObject user, String part, String... statuses) {
        return incomeAmount(user, new String[]{"2", "3", "4"}, part, statuses);
    }

    /** The amount of the user's records of these types and one part (settlements: of these statuses). */
    BigDecimal incomeAmount(JSONObject user, String[] types, String part, String... statuses) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject record : income(user, part, types)) {
            if (statuses.length == 0 || Arrays.asList(statuses).contains(record.getString("status"))) {
                sum = sum.add(record.getBigDecimal("amount"));
            }
        }
        return sum;
    }

    private SettlementBook book() {
        return SettlementBook.of(backend);
    }

    // ---------------------------------------------------------------- sales statistics and turnover

    /** {hasMonth?} → AmountDetailsBean: sold orders of the month (all without hasMonth), newest first. */
    private Reply turnoverList(BackendRequest request, JSONObject seller) {
        String storageId = seller.getString("storageId");
        List<OrderStore.Order> orders = inMonth(book().turnover(storageId), request.param("hasMonth"));
        JSONArray rows = new JSONArray();
        for (OrderStore.Order o : orders) {
            JSONObject row = new JSONObject(true);
            row.put("orderNo", o.no);
            row.put("buyerName", o.buyerShopName);
            row.put("amount", o.signedAmount().toPlainString());
            row.put("createTime", o.orderTime);
            rows.add(row);
        }
        return amountPage(request, storageId, rows, book().sum(orders), settledTotal(storageId));
    }

    /** {hasMonth?} → AmountDetailsBean: finished settlements of the month. */
    private Reply settledList(BackendRequest request, JSONObject seller) {
        String storageId = seller.getString("storageId");
        JSONArray rows = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        Integer[] month = month(request.param("hasMonth"));
        for (SettlementBook.Settlement s : book().settlements(storageId, SettlementBook.SETTLED)) {
            if (month == null || inMonth(s.finishTime, month)) {
                JSONObject row = new JSONObject(true);
                row.put("settlementTime", s.finishTime);
                row.put("amount", s.amount.toPlainString());
                row.put("reason", "订单货款");
                rows.add(row);
                total = total.add(s.amount);
            }
        }
        return amountPage(request, storageId, rows, book().sum(book().turnover(storageId)), total);
    }

    private Reply amountPage(BackendRequest request, String storageId, JSONArray rows, BigDecimal orderTotal, BigDecimal settledTotal) {
        JSONObject head = new JSONObject(true);
        head.put("totalOrderAmount", orderTotal.setScale(2, RoundingMode.HALF_UP).toPlainString());
        head.put("totalSettledAmount", settledTotal.setScale(2, RoundingMode.HALF_UP).toPlainString());
        head.put("createTime", openTime(storageId));
        head.put("currentDateTime", SettlementBook.now());
        JSONObject data = new JSONObject(true);
        data.put("total", rows.size());
        data.put("data", head);
        data.put("list", slice(request, rows));
        return Reply.ok(data);
    }

    private BigDecimal settledTotal(String storageId) {
        return book().sumSettlements(book().settlements(storageId, SettlementBook.SETTLED));
    }

    /** The date filters start at the store's first order (today when it has none). */
    private String openTime(String storageId) {
        List<OrderStore.Order> all = OrderStore.of(backend).ofStorage(storageId);
        return all.isEmpty() ? SettlementBook.now() : all.get(all.size() - 1).orderTime;
    }

    /** {startTime, endTime} → SaleMoneyBean of the sold orders in the range. */
    private Reply saleMoney(BackendRequest request, JSONObject seller) {
        List<OrderStore.Order> orders = inRange(request, book().turnover(seller.getString("storageId")));
        BigDecimal cash = BigDecimal.ZERO;
        BigDecimal expect = BigDecimal.ZERO;
        for (OrderStore.Order o : orders) {
            cash = cash.add(o.cardPaid).add(o.thirdPaid);
            if (o.status != OrderStore.DONE) {
                expect = expect.add(o.signedAmount());
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("total", String.valueOf(orders.size()));
        data.put("cashAmount", money(cash));
        data.put("expectAmount", money(expect));
        data.put("turnoverPrice", money(book().sum(orders)));
        data.put("diffTurnoverPrice", money(BigDecimal.ZERO));
        return Reply.ok(data);
    }

    /** The last seven days: orders and sold amount per day (SalesTrendBean). */
    private Reply dayView(BackendRequest request, JSONObject seller) {
        List<OrderStore.Order> orders = book().turnover(seller.getString("storageId"));
        JSONArray days = new JSONArray();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -6);
        for (int i = 0; i < 7; i++) {
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
            int count = 0;
            BigDecimal amount = BigDecimal.ZERO;
            for (OrderStore.Order o : orders) {
                if (o.orderTime.startsWith(date)) {
                    count++;
                    amount = amount.add(o.signedAmount());
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("total", count);
            row.put("turnoverPrice", amount.floatValue());
            row.put("dateTime", date);
            days.add(row);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return Reply.ok(days);
    }

    /** {startTime, endTime} → the ten best-selling products by quantity (SaleProductBean). */
    private Reply productTop(BackendRequest request, JSONObject seller) {
        Map<String, Integer> quantities = new LinkedHashMap<>();
        for (OrderStore.Order o : inRange(request, book().turnover(seller.getString("storageId")))) {
            for (OrderStore.Line line : o.lines) {
                quantities.merge(line.name, line.quantity, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(quantities.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, Integer> e : entries.subList(0, Math.min(10, entries.size()))) {
            JSONObject row = new JSONObject(true);
            row.put("productName", e.getKey());
            row.put("quantity", e.getValue());
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /** TimeBean list for the statistics time picker. */
    private JSONArray statisticRanges() {
        JSONArray list = new JSONArray();
        list.add(range("今日", 0, 0));
        list.add(range("昨日", 1, 1));
        list.add(range("近7日", 6, 0));
        list.add(range("近30日", 29, 0));
        return list;
    }

    // ---------------------------------------------------------------- settlement statement

    /** {status: "2" wait, "4" settled} → WaitSettlementOrderBean page. */
    private Reply statementOrders(BackendRequest request, JSONObject seller) {
        String storageId = seller.getString("storageId");
        boolean settled = "4".equals(request.param("status"));
        List<OrderStore.Order> orders = settled ? settledOrders(storageId) : book().waitSettlement(storageId);
        JSONArray rows = new JSONArray();
        for (OrderStore.Order o : orders) {
            JSONObject row = new JSONObject(true);
            row.put("amount", money(o.signedAmount()));
            row.put("buyer", o.buyerShopName);
            row.put("no", o.no);
            row.put("createTime", o.orderTime);
            row.put("incomeType", "订单货款");
            row.put("settlementStatus", status(settled ? SettlementBook.SETTLED : SettlementBook.WAIT));
            JSONArray desc = new JSONArray();
            JSONObject line = new JSONObject(true);
            line.put("amount", o.signedAmount());
            line.put("description", "订单货款");
            desc.add(line);
            row.put("amountDesc", desc);
            rows.add(row);
        }
        return page(request, rows, null);
    }

    private List<OrderStore.Order> settledOrders(String storageId) {
        List<OrderStore.Order> orders = new ArrayList<>();
        for (SettlementBook.Settlement s : book().settlements(storageId, SettlementBook.SETTLED)) {
            for (String id : s.orderIds) {
                orders.add(OrderStore.of(backend).get(id));
            }
        }
        return orders;
    }

    /** InTransactionBean page: sold orders the buyer has not received yet. */
    private Reply tradingList(BackendRequest request, JSONObject seller) {
        JSONArray rows = new JSONArray();
        for (OrderStore.Order o : book().expected(seller.getString("storageId"))) {
            JSONObject row = new JSONObject(true);
            row.put("orderNumber", o.no);
            row.put("buyer", o.buyerShopName);
            row.put("date", o.orderTime);
            row.put("income", money(o.signedAmount()));
            row.put("settlementTypeStr", "订单货款");
            row.put("settlementStatusStr", OrderStore.statusName(o.status));
            rows.add(row);
        }
        return page(request, rows, null);
    }

    /** {status "2" waiting, "4" settled} → WaitSettlementRewardBean page: the seller's records of this type and status by month. */
    private Reply incomeMonths(BackendRequest request, JSONObject seller, String type) {
        Map<String, JSONObject> months = new LinkedHashMap<>();
        for (JSONObject record : statusIncome(seller, type, request.param("status"))) {
            String month = record.getString("createTime").substring(0, 7);
            JSONObject row = months.computeIfAbsent(month, m -> new JSONObject(true));
            row.put("amount", money(record.getBigDecimal("amount").add(row.containsKey("amount") ? row.getBigDecimal("amount") : BigDecimal.ZERO)));
            row.put("requestTime", month);
            row.put("timeBetween", YearMonth.parse(month).atDay(1) + " 至 " + YearMonth.parse(month).atEndOfMonth());
            row.put("settlementStatus", status(intParam(request, "status", SettlementBook.WAIT)));
        }
        return page(request, new JSONArray(new ArrayList<Object>(months.values())), null);
    }

    /** {time (a month of incomeMonths), status, search} → Royalty/RewardInComeDetailBean page: the records of that month whose order number or buyer holds the search. */
    private Reply incomeMonth(BackendRequest request, JSONObject seller, String type) {
        JSONArray rows = new JSONArray();
        String search = request.param("search");
        for (JSONObject record : statusIncome(seller, type, request.param("status"))) {
            if (record.getString("createTime").startsWith(String.valueOf(request.param("time")))
                    && (search == null || record.getString("orderNo").contains(search) || record.getString("storageName").contains(search))) {
                JSONObject row = new JSONObject(true);
                row.put("no", record.getString("orderNo"));
                row.put("buyer", record.getString("storageName"));
                row.put("incomeType", "2".equals(type) ? "提成收入" : "奖励收入");
                row.put("description", record.getJSONObject("incomeType"));
                row.put("orderAmount", money(record.getBigDecimal("orderAmount")));
                row.put("ratio", record.getString("ratio"));
                row.put("remark", record.getString("ladderAwardTips"));
                row.put("settlementDate", record.getString("finishTime"));
                row.put("wealAmount", money(record.getBigDecimal("amount")));
                rows.add(row);
            }
        }
        return page(request, rows, null);
    }

    /** The user's records of this type waiting for settlement ("2") or in finished settlements ("4", with the finishTime). */
    private List<JSONObject> statusIncome(JSONObject user, String type, String status) {
        if (!"4".equals(status)) {
            return income(user, "waiting", type);
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : income(user, "settlements", type)) {
            for (Object o : "4".equals(s.getString("status")) ? s.getJSONArray("details") : new JSONArray()) {
                JSONObject record = ((JSONObject) o).clone();
                record.put("finishTime", s.getString("finishTime"));
                list.add(record);
            }
        }
        return list;
    }

    /**
     * {settlementStatus "0" not settled / "1" settled, incomeType "0" order, "1" commission, "2"
     * reward} → BillingDetailBean page: the sold orders of that settlement state, or the seller's
     * commission (type 2) or reward (type 3) records, expected and waiting or in finished settlements.
     */
    private Reply billingDetails(BackendRequest request, JSONObject seller) {
        JSONArray rows = new JSONArray();
        String incomeType = request.param("incomeType");
        if ("1".equals(incomeType) || "2".equals(incomeType)) {
            String type = "1".equals(incomeType) ? "2" : "3";
            boolean settled = "1".equals(request.param("settlementStatus"));
            List<JSONObject> records = new ArrayList<>(settled ? statusIncome(seller, type, "4") : income(seller, "expected", type));
            if (!settled) {
                records.addAll(income(seller, "waiting", type));
            }
            for (JSONObject record : records) {
                JSONObject row = new JSONObject(true);
                row.put("orderNo", record.getString("orderNo"));
                row.put("contact", first(record, "buyerPhone", "storageName"));
                row.put("orderTime", first(record, "orderTime", "orderCreateTime", "createTime"));
                row.put("incomeType", "1".equals(incomeType) ? enumS("COMMISSION", "1", "提成收入") : enumS("REWARD", "2", "奖励收入"));
                row.put("settlementStatus", settled ? enumS("SETTLED", "1", "已结算") : record.containsKey("settleDetailId") ? enumS("WAIT", "0", "待结算") : enumS("EXPECT", "0", "交易中"));
                row.put("settlementTime", first(record, "finishTime"));
                row.put("amount", record.getBigDecimal("orderAmount"));
                row.put("rate", first(record, "commissionRate", "ratio"));
                row.put("expectedIncome", new BigDecimal(first(record, "commissionAmount", "rewardAmount", "amount")));
                row.put("rewardStandard", first(record, "description", "ladderAwardTips"));
                rows.add(row);
            }
            return page(request, rows, null);
        }
        for (OrderStore.Order o : book().turnover(seller.getString("storageId"))) {
            SettlementBook.Settlement s = book().settlementOf(o.id);
            int state = s != null ? s.status : o.status == OrderStore.DONE ? SettlementBook.WAIT : 1;
            JSONObject status = state == 1 ? enumS("EXPECT", "0", "交易中") : status(state);
            status.put("value", state == SettlementBook.SETTLED ? "1" : "0");
            if (!"0".equals(request.param("incomeType")) || !status.getString("value").equals(request.param("settlementStatus"))) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("orderNo", o.no);
            row.put("contact", o.buyerShopName);
            row.put("orderTime", o.orderTime);
            row.put("incomeType", enumS("ORDER", "0", "订单货款"));
            row.put("settlementStatus", status);
            row.put("settlementTime", s == null ? "" : s.createTime);
            row.put("amount", o.signedAmount());
            row.put("rate", "");
            row.put("expectedIncome", o.signedAmount());
            row.put("rewardStandard", "");
            JSONArray details = new JSONArray();
            for (OrderStore.Line line : o.lines) {
                JSONObject d = new JSONObject(true);
                d.put("name", line.name);
                d.put("amount", line.amount());
                details.add(d);
            }
            row.put("orderDetails", details);
            rows.add(row);
        }
        return page(request, rows, null);
    }

    /** The value of the first of these keys the record has ("" without any). */
    private static String first(JSONObject record, String... keys) {
        for (String key : keys) {
            if (record.containsKey(key)) {
                return record.getString(key);
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- income details and settlement requests

    /** SettlementIndexDataBean: the amount of each settlement tab. */
    private Reply index(BackendRequest request, JSONObject seller) {
        String storageId = seller.getString("storageId");
        JSONObject data = new JSONObject(true);
        data.put("waitSettlementAmount", book().sum(book().waitSettlement(storageId)).add(incomeAmount(seller, "waiting")));
        data.put("settlementingAmount", book().sumSettlements(book().settlements(storageId, SettlementBook.SETTLING)).add(incomeAmount(seller, "settlements", "3")));
        data.put("hasSettlementedAmount", book().sumSettlements(book().settlements(storageId, SettlementBook.SETTLED)).add(incomeAmount(seller, "settlements", "4")));
        // the 结算异常 tab lists the rejected (6), handled (9) and frozen (10) settlements of abnormalList
        data.put("abnormalSettlementAmount", incomeAmount(seller, "settlements", "6", "9", "10"));
        data.put("showOldWallet", 0);
        return Reply.ok(data);
    }

    /** SettlementIndexDataBean of a partner: its records the tabs list (its 订单货款 lists none), counted as index does. */
    private Reply partnerIndex(BackendRequest request, JSONObject partner) {
        JSONObject data = new JSONObject(true);
        data.put("waitSettlementAmount", incomeAmount(partner, "waiting"));
        data.put("settlementingAmount", incomeAmount(partner, "settlements", "3"));
        data.put("hasSettlementedAmount", incomeAmount(partner, "settlements", "4"));
        data.put("abnormalSettlementAmount", incomeAmount(partner, "settlements", "6", "9", "10"));
        data.put("showOldWallet", 0);
        return Reply.ok(data);
    }

    /** OrderPaymentBean page of the orders that wait for settlement, head with the snapshot time. */
    private Reply waitOrderPayment(BackendRequest request, JSONObject seller) {
        List<OrderStore.Order> orders = book().waitSettlement(seller.getString("storageId"));
        JSONArray rows = new JSONArray();
        for (OrderStore.Order o : orders) {
            JSONObject row = new JSONObject(true);
            row.put("settleDetailId", detailId(o));
            row.put("orderId", o.id);
            row.put("orderNo", o.no);
            row.put("buyerId", o.buyerUserId);
            row.put("createTime", o.orderTime);
            row.put("settlementStatus", status(SettlementBook.WAIT));
            row.put("amount", o.signedAmount());
            rows.add(row);
        }
        JSONObject head = head(book().sum(orders), orders.size());
        head.put("searchTime", SettlementBook.now());
        return page(request, rows, head);
    }

    /** {settlementStatus: 3 settling, 4 settled, 6 rejected, 9 unbound} → IngAndHasOrderPaymentBean page. */
    private Reply settlementList(BackendRequest request, JSONObject seller) {
        int status = intParam(request, "settlementStatus", SettlementBook.SETTLING);
        List<SettlementBook.Settlement> list = book().settlements(seller.getString("storageId"), status);
        JSONArray rows = new JSONArray();
        for (SettlementBook.Settlement s : list) {
            JSONObject row = new JSONObject(true);
            row.put("settleId", s.id);
            row.put("settleNo", s.no);
            row.put("amount", s.amount);
            row.put("fee", s.fee);
            row.put("actualAmount", s.amount.subtract(s.fee));
            row.put("creatTime", s.createTime);
            row.put("finishTime", s.finishTime);
            rows.add(row);
        }
        JSONObject head = head(book().sumSettlements(list), list.size());
        head.put("totalAmount", book().sumSettlements(list));
        return page(request, rows, head);
    }

    /** {sellteId} → the orders of one settlement request (IngAndHasOrderPaymentDetailBean page). */
    private Reply settlementDetail(BackendRequest request, JSONObject seller) {
        SettlementBook.Settlement s = book().settlement(request.param("sellteId"));
        if (s == null || !s.storageId.equals(seller.getString("storageId"))) {
            return Reply.error("0", "结算单不存在");
        }
        JSONArray rows = new JSONArray();
        for (String id : s.orderIds) {
            OrderStore.Order o = OrderStore.of(backend).get(id);
            JSONObject row = new JSONObject(true);
            row.put("orderNo", o.no);
            row.put("orderCreateTime", o.orderTime);
            row.put("settlementStatus", status(s.status));
            row.put("amount", o.signedAmount());
            rows.add(row);
        }
        JSONObject head = head(s.amount, s.orderIds.size());
        head.put("settleNo", s.no);
        head.put("totalAmount", s.amount.subtract(s.fee));
        head.put("fee", s.fee);
        head.put("finishTime", s.finishTime);
        return page(request, rows, head);
    }

    /** ExpectedOrderPaymentBean page: sold orders not yet received, with their income. */
    private Reply expectedOrders(BackendRequest request, JSONObject seller) {
        List<OrderStore.Order> orders = book().expected(seller.getString("storageId"));
        JSONArray rows = new JSONArray();
        for (OrderStore.Order o : orders) {
            JSONObject row = new JSONObject(true);
            row.put("orderNo", o.no);
            row.put("orderTime", o.orderTime);
            row.put("buyerPhone", o.buyerPhone);
            row.put("orderSourceName", o.valet ? "代客下单" : "买家下单");
            row.put("orderStatusName", OrderStore.statusName(o.status));
            row.put("orderAmount", o.signedAmount());
            row.put("finalPrice", BigDecimal.ZERO);
            row.put("incomeAmount", o.signedAmount());
            rows.add(row);
        }
        JSONObject head = head(book().sum(orders), orders.size());
        head.put("totalAmount", book().sum(orders));
        return page(request, rows, head);
    }

    /** ExpectedOrderPaymentBean page of the user's expected income of this type, head with its total. */
    private Reply expected(BackendRequest request, JSONObject user, String type, String amountField) {
        JSONArray rows = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject record : income(user, "expected", type)) {
            rows.add(record);
            total = total.add(record.getBigDecimal(amountField));
        }
        JSONObject head = head(total, rows.size());
        head.put("totalAmount", total);
        return page(request, rows, head);
    }

    /** WaitPlatformSubsidyBean page: the subsidies and rewards waiting for settlement by month, summed per income type. */
    private Reply waitPlatBonus(BackendRequest request, JSONObject user) {
        Map<String, JSONObject> months = new LinkedHashMap<>();
        Map<String, JSONObject> items = new LinkedHashMap<>();
        List<JSONObject> records = income(user, "waiting", "2", "3");
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject record : records) {
            String yearMonth = record.getString("createTime").substring(0, 7);
            JSONObject month = months.get(yearMonth);
            if (month == null) {
                month = new JSONObject(true);
                month.put("year", yearMonth.substring(0, 4));
                month.put("month", yearMonth.substring(5));
                month.put("yearMonth", yearMonth);
                month.put("items", new JSONArray());
                months.put(yearMonth, month);
            }
            JSONObject item = items.get(yearMonth + record.getString("type"));
            if (item == null) {
                item = new JSONObject(true);
                item.put("incomeType", record.getJSONObject("incomeType"));
                item.put("amount", BigDecimal.ZERO);
                month.getJSONArray("items").add(item);
                items.put(yearMonth + record.getString("type"), item);
            }
            item.put("amount", item.getBigDecimal("amount").add(record.getBigDecimal("amount")));
            total = total.add(record.getBigDecimal("amount"));
        }
        return page(request, new JSONArray(new ArrayList<Object>(months.values())), head(total, records.size()));
    }

    /** {start (the month), incomeType} → WaitPlatformDetailBean page: the orders behind one item of waitPlatBonus. */
    private Reply waitPlatBonusDetails(BackendRequest request, JSONObject user) {
        String start = request.param("start");
        String incomeType = request.param("incomeType");
        JSONArray rows = new JSONArray();
        for (JSONObject record : income(user, "waiting", "2", "3")) {
            if ((start == null || record.getString("createTime").startsWith(start))
                    && (incomeType == null || incomeType.equals(record.getJSONObject("incomeType").getString("value")))) {
                rows.add(record);
            }
        }
        return page(request, rows, null);
    }

    /** SettlementOtherInComeBean page of the other income waiting for settlement, head with its total. */
    private Reply waitOther(BackendRequest request, JSONObject user) {
        JSONArray rows = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject record : income(user, "waiting", "4")) {
            record.put("settlementStatus", status(SettlementBook.WAIT));
            rows.add(record);
            total = total.add(record.getBigDecimal("amount"));
        }
        return page(request, rows, head(total, rows.size()));
    }

    /**
     * {settlementStatus, start?, end?} → SettlementOtherInComeBean (abnormalList: SettlementExceptionBean)
     * page: the settlements of these types with that status, finished (or, unfinished, asked for)
     * between the days start and end.
     */
    private Reply incomeSettlements(BackendRequest request, JSONObject user, String... types) {
        String status = request.param("settlementStatus");
        String start = request.param("start");
        String end = request.param("end");
        JSONArray rows = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject s : income(user, "settlements", types)) {
            String time = s.getString("finishTime").isEmpty() ? s.getString("createTime") : s.getString("finishTime");
            if (s.getString("status").equals(status) && (start == null || start.isEmpty() || time.compareTo(start) >= 0)
                    && (end == null || end.isEmpty() || time.compareTo(end + " 23:59:59") <= 0)) {
                rows.add(s);
                total = total.add(s.getBigDecimal("amount"));
            }
        }
        JSONObject head = head(total, rows.size());
        head.put("totalAmount", total);
        return page(request, rows, head);
    }

    /**
     * {sellteId, jumpFrom?} → the records of one of the user's settlements of these types
     * (IngAndHasPlatformDetailBean / OtherInComeDetailBean page), each with the settlement's status.
     */
    private Reply incomeDetails(BackendRequest request, JSONObject user, String... types) {
        for (JSONObject s : income(user, "settlements", types)) {
            if (s.getString("settleId").equals(request.param("sellteId"))) {
                JSONArray rows = new JSONArray();
                for (Object o : s.getJSONArray("details")) {
                    JSONObject row = ((JSONObject) o).clone();
                    row.put("settlementStatus", status(s.getIntValue("status")));
                    rows.add(row);
                }
                JSONObject head = head(s.getBigDecimal("amount"), rows.size());
                head.put("settleNo", s.getString("settleNo"));
                head.put("fee", s.getBigDecimal("fee"));
                head.put("finishTime", s.getString("finishTime"));
                return page(request, rows, head);
            }
        }
        return Reply.error("0", "结算单不存在");
    }

    /**
     * {ids | selectedAll=1 with endTime, type 1, cardId, smsCode} → a settlement request for the
     * chosen orders that wait for settlement, paid to one of the seller's settlement cards, once
     * the SMS code sent to the seller's phone is given; type 2 asks for the other income instead.
     */
    private Reply settle(BackendRequest request, JSONObject seller) {
        String storageId = seller.getString("storageId");
        String cardId = request.param("cardId");
        if (cardId == null || findCard(book().cards(seller.getString("userId")).cards, cardId) == null) {
            return Reply.error("0", "请选择结算银行卡");
        }
        // the code v1/shop/code sent to the seller's phone (AccountJobRoutes keeps the issued codes)
        AccountJobRoutes codes = AccountJobRoutes.of(backend);
        String issued = codes == null ? null : codes.smsCode(seller.getString("phone"));
        if (issued == null || !issued.equals(request.param("smsCode"))) {
            return Reply.error("0", "验证码错误");
        }
        MoneyRoutes money = MoneyRoutes.of(backend);
        BigDecimal fee = money == null ? BigDecimal.ZERO : money.wallet(seller.getString("userId")).getBigDecimal("withdrawFee");
        if ("2".equals(request.param("type"))) {
            return settleOther(request, seller, fee);
        }
        List<OrderStore.Order> waiting = book().waitSettlement(storageId);
        List<OrderStore.Order> chosen = new ArrayList<>();
        if ("1".equals(request.param("selectedAll"))) {
            String endTime = request.param("endTime");
            for (OrderStore.Order o : waiting) {
                if (endTime == null || o.confirmTime.compareTo(endTime) <= 0) {
                    chosen.add(o);
                }
            }
        } else {
            JSONArray ids = request.json.getJSONArray("ids");
            for (OrderStore.Order o : waiting) {
                if (ids != null && ids.contains(detailId(o))) {
                    chosen.add(o);
                }
            }
            if (ids == null || chosen.size() != ids.size()) {
                return Reply.error("0", "所选订单已结算或不可结算");
            }
        }
        if (chosen.isEmpty()) {
            return Reply.error("0", "请选择要结算的单");
        }
        SettlementBook.Settlement settlement = book().request(storageId, chosen, cardId);
        // the bank's fee per settlement, the one v1/account/withdraw/fee showed (MoneyRoutes)
        settlement.fee = fee;
        return Reply.ok(null, "申请结算成功");
    }

    /** Type 2: the other income (type 4) waiting for settlement that the request names becomes one settlement being settled. */
    private Reply settleOther(BackendRequest request, JSONObject user, BigDecimal fee) {
        JSONObject records = incomes(user);
        JSONArray ids = request.json.getJSONArray("ids");
        String endTime = request.param("endTime");
        boolean all = "1".equals(request.param("selectedAll"));
        JSONArray chosen = new JSONArray();
        BigDecimal amount = BigDecimal.ZERO;
        synchronized (this) {
            for (JSONObject r : income(user, "waiting", "4")) {
                if (all ? endTime == null || r.getString("createTime").compareTo(endTime) <= 0 : ids != null && ids.contains(r.getString("settleDetailId"))) {
                    chosen.add(r);
                    amount = amount.add(r.getBigDecimal("amount"));
                }
            }
            if (!all && (ids == null || chosen.size() != ids.size())) {
                return Reply.error("0", "所选收入已结算或不可结算");
            }
            if (chosen.isEmpty()) {
                return Reply.error("0", "请选择要结算的单");
            }
            records.getJSONArray("waiting").removeAll(chosen);
            String no = String.format("%04d", incomeSequence.incrementAndGet());
            JSONObject s = new JSONObject(true);
            s.put("type", "4");
            s.put("status", "3");
            s.put("settleId", "SQ" + no);
            s.put("settleNo", "QT" + SettlementBook.now().substring(0, 10).replace("-", "") + no);
            s.put("amount", amount);
            s.put("fee", fee);
            s.put("actualAmount", amount.subtract(fee));
            s.put("createTime", SettlementBook.now());
            s.put("finishTime", "");
            s.put("details", chosen);
            records.getJSONArray("settlements").add(0, s);
        }
        return Reply.ok(null, "申请结算成功");
    }

    /**
     * {sellteId} → a rejected settlement request of the seller's store goes back: its orders wait
     * for settlement again. PartnerRoutes' v1/settlement/reset hands sellers here.
     */
    static Reply sendBack(BackendServer backend, BackendRequest request, JSONObject seller) {
        SettlementBook book = SettlementBook.of(backend);
        SettlementBook.Settlement s = book.settlement(request.param("sellteId"));
        if (s == null || !s.storageId.equals(seller.getString("storageId"))) {
            return Reply.error("0", "结算单不存在");
        }
        if (s.status != SettlementBook.REJECTED) {
            return Reply.error("0", "只有被驳回的结算单可以转回待结算");
        }
        book.sendBack(s);
        return Reply.ok(null, "已转回待结算");
    }

    // ---------------------------------------------------------------- settlement cards

    /** CardMessageBean: isFirstBind 1 while the seller never bound a settlement card. */
    private Reply cardList(BackendRequest request, JSONObject seller) {
        SettlementBook.CardAccount account = book().cards(seller.getString("userId"));
        JSONObject data = new JSONObject(true);
        data.put("isFirstBind", account.everBound ? 0 : 1);
        data.put("cards", new JSONArray(new ArrayList<Object>(account.cards)));
        return Reply.ok(data);
    }

    /**
     * {oldCardId} → binds one of the account's bank cards (the wallet cards of v2/bank/get, kept by
     * MoneyRoutes) as the settlement card, replacing any; {name, cardNo, bankCode, bankName,
     * bankIcon, idCardNo, cardType} → a card typed in, checked as MoneyRoutes checks cards (holder,
     * number, the bank chosen).
     */
    private Reply bindCard(BackendRequest request, JSONObject seller) {
        SettlementBook.CardAccount account = book().cards(seller.getString("userId"));
        JSONObject bankCard = null;
        MoneyRoutes money = MoneyRoutes.of(backend);
        if (money != null && request.param("oldCardId") == null) {
            String cardNo = request.param("cardNo");
            String name = request.param("name");
            String problem = name == null || name.trim().isEmpty() ? "持卡人姓名不能为空" : money.cardProblem(cardNo);
            if (problem == null && !money.bankOf(cardNo).getString("bankCode").equals(request.param("bankCode"))) {
                problem = "卡号与开户银行不符";
            }
            if (problem != null) {
                return Reply.error("0", problem);
            }
            bankCard = money.card(cardNo, money.bankOf(cardNo), name, "储蓄卡");
        } else if (money != null) {
            JSONObject wallet = money.wallet(seller.getString("userId"));
            synchronized (wallet) {
                bankCard = findCard(wallet.getJSONArray("cards").toJavaList(JSONObject.class), request.param("oldCardId"));
            }
        }
        if (bankCard == null) {
            return Reply.error("0", "银行卡不存在");
        }
        String number = bankCard.getString("fullCardNum");
        JSONObject card = new JSONObject(true);
        card.put("id", "S" + bankCard.getString("id"));
        card.put("name", bankCard.getString("cardOwnerName"));
        card.put("idCardNo", request.param("idCardNo") == null ? "" : request.param("idCardNo"));
        card.put("bankName", bankCard.getString("bankName"));
        card.put("bankIcon", bankCard.getString("bankIcon"));
        card.put("cardNo", number.substring(0, 6) + "******" + number.substring(number.length() - 4));
        account.cards.clear();
        account.cards.add(card);
        account.everBound = true;
        return Reply.ok(card, "绑定成功");
    }

    /** {id} → removes the settlement card. */
    private Reply unbindCard(BackendRequest request, JSONObject seller) {
        SettlementBook.CardAccount account = book().cards(seller.getString("userId"));
        JSONObject card = findCard(account.cards, request.param("id"));
        if (card == null) {
            return Reply.error("0", "银行卡不存在");
        }
        account.cards.remove(card);
        return Reply.ok(null, "解绑成功");
    }

    private static JSONObject findCard(List<JSONObject> cards, String id) {
        for (JSONObject card : cards) {
            if (id != null && id.equals(card.getString("id"))) {
                return card;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- report forms

    /** ReportFormDataBean list: the periods of the report forms. */
    private JSONArray reportRanges() {
        JSONArray list = new JSONArray();
        list.add(range("昨日", 1, 1));
        list.add(range("七日", 6, 0));
        list.add(range("三十日", 29, 0));
        JSONObject all = range("全部", 0, 0);
        all.put("startTime", "");
        list.add(all);
        return list;
    }

    /** {startTime, endTime} → ReportFormBean per day (days with orders), newest first. */
    private Reply earnings(BackendRequest request, JSONObject seller) {
        Map<String, List<OrderStore.Order>> byDay = new LinkedHashMap<>();
        for (OrderStore.Order o : inRange(request, OrderStore.of(backend).ofStorage(seller.getString("storageId")))) {
            byDay.computeIfAbsent(o.orderTime.substring(0, 10), k -> new ArrayList<>()).add(o);
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, List<OrderStore.Order>> day : byDay.entrySet()) {
            BigDecimal placed = BigDecimal.ZERO;
            BigDecimal paid = BigDecimal.ZERO;
            BigDecimal sales = BigDecimal.ZERO;
            BigDecimal refund = BigDecimal.ZERO;
            int payCount = 0;
            for (OrderStore.Order o : day.getValue()) {
                placed = placed.add(o.amount());
                if (o.paid()) {
                    payCount++;
                    paid = paid.add(o.cardPaid).add(o.thirdPaid);
                }
                if (o.status == OrderStore.CLOSED) {
                    refund = refund.add(o.cardPaid).add(o.thirdPaid);
                } else if (o.status != OrderStore.WAIT_PAY && o.status != OrderStore.WAIT_CONFIRM) {
                    sales = sales.add(o.signedAmount());
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("dateStyle1", day.getKey());
            row.put("salesAmount", sales);
            row.put("refundAmount", refund);
            row.put("realAmount", sales.subtract(refund));
            row.put("placeOrderAmount", placed);
            row.put("placeOrderCount", day.getValue().size());
            row.put("payAmount", paid);
            row.put("payOrderCount", payCount);
            row.put("percentConversion", percent(payCount, day.getValue().size()));
            rows.add(row);
        }
        return page(request, rows, null);
    }

    /**
     * {startTime, endTime} → OrderFunnelBean. The stand-in does not count page visits, so the
     * visitors are the buyers who placed an order in the period.
     */
    private Reply funnel(BackendRequest request, JSONObject seller) {
        List<OrderStore.Order> orders = inRange(request, OrderStore.of(backend).ofStorage(seller.getString("storageId")));
        List<String> buyers = new ArrayList<>();
        int paid = 0;
        for (OrderStore.Order o : orders) {
            if (!buyers.contains(o.buyerUserId)) {
                buyers.add(o.buyerUserId);
            }
            if (o.paid()) {
                paid++;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("uv", buyers.size());
        data.put("placeOrderCount", orders.size());
        data.put("payOrderCount", paid);
        data.put("placeOrderPercentConversion", percent(orders.size(), buyers.size()));
        data.put("payPercentConversion", percent(paid, orders.size()));
        data.put("uvPercentConversion", percent(paid, buyers.size()));
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- helpers

    private static String detailId(OrderStore.Order o) {
        return "SD" + o.id;
    }

    private static JSONObject status(int state) {
        switch (state) {
            case SettlementBook.SETTLING:
                return enumS("SETTLING", "3", "结算中");
            case SettlementBook.SETTLED:
                return enumS("SETTLED", "4", "已结算");
            case SettlementBook.REJECTED:
                return enumS("REJECTED", "6", "已驳回");
            case 9:
                return enumS("REJECT_HANDLED", "9", "驳回已处理");
            case 10:
                return enumS("FROZEN", "10", "部分冻结");
            default:
                return enumS("WAIT", "2", "待结算");
        }
    }

    private static JSONObject enumS(String name, String value, String description) {
        JSONObject e = new JSONObject(true);
        e.put("name", name);
        e.put("value", value);
        e.put("description", description);
        return e;
    }

    private static JSONObject head(BigDecimal amount, int count) {
        JSONObject head = new JSONObject(true);
        head.put("totalOrderAmount", amount);
        head.put("totalOrderNum", count);
        return head;
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static double percent(int part, int whole) {
        return whole == 0 ? 0 : BigDecimal.valueOf(part * 100L).divide(BigDecimal.valueOf(whole), 2, RoundingMode.HALF_UP).doubleValue();
    }

    private static int intParam(BackendRequest request, String name, int fallback) {
        String value = request.param(name);
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** One page of rows (pageIndex from 1, pageSize 10 unless sent) with the head as JSON text. */
    private static Reply page(BackendRequest request, JSONArray rows, JSONObject head) {
        return Reply.page(slice(request, rows), rows.size(), head == null ? null : head.toJSONString());
    }

    private static List<Object> slice(BackendRequest request, JSONArray rows) {
        int index = Math.max(1, intParam(request, "pageIndex", 1));
        int size = Math.max(1, intParam(request, "pageSize", 10));
        int from = Math.min(rows.size(), (index - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** A period of whole days: from daysBack days ago to daysEnd days ago (0 = today). */
    private static JSONObject range(String name, int daysBack, int daysEnd) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -daysBack);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, -daysEnd);
        JSONObject range = new JSONObject(true);
        range.put("name", name);
        range.put("startTime", day.format(start.getTime()) + " 00:00:00");
        range.put("endTime", day.format(end.getTime()) + " 23:59:59");
        return range;
    }

    /** Orders placed between the request's startTime and endTime (either may be empty; a date-only end is the end of that day). */
    private static List<OrderStore.Order> inRange(BackendRequest request, List<OrderStore.Order> orders) {
        String start = request.param("startTime");
        String end = request.param("endTime");
        if (end != null && end.length() == 10) {
            end += " 23:59:59";
        }
        List<OrderStore.Order> list = new ArrayList<>();
        for (OrderStore.Order o : orders) {
            if ((start == null || start.isEmpty() || o.orderTime.compareTo(start) >= 0)
                    && (end == null || end.isEmpty() || o.orderTime.compareTo(end) <= 0)) {
                list.add(o);
            }
        }
        return list;
    }

    private List<OrderStore.Order> inMonth(List<OrderStore.Order> orders, String hasMonth) {
        Integer[] month = month(hasMonth);
        if (month == null) {
            return orders;
        }
        List<OrderStore.Order> list = new ArrayList<>();
        for (OrderStore.Order o : orders) {
            if (inMonth(o.orderTime, month)) {
                list.add(o);
            }
        }
        return list;
    }

    private static boolean inMonth(String time, Integer[] month) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time));
            return c.get(Calendar.YEAR) == month[0] && (month[1] == null || c.get(Calendar.MONTH) + 1 == month[1]);
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /** "2024-03", "2024年3月" or "2024年" → {year, month or null}; anything else (全部) → null. */
    private static Integer[] month(String hasMonth) {
        if (hasMonth == null) {
            return null;
        }
        Matcher m = Pattern.compile("(\\d{4})\\D*(\\d{1,2})?").matcher(hasMonth);
        if (!m.find()) {
            return null;
        }
        return new Integer[]{Integer.valueOf(m.group(1)), m.group(2) == null ? null : Integer.valueOf(m.group(2))};
    }
}
