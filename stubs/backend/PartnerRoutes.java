/*
 * Stand-in for the app's backend: the partner (合伙人) screens on wholesaleapi.mall.example —
 * the partner home (v1/copartner/home), invitation links (v1/shop/copartner/token), the profit
 * records by settlement status (v1/copartner/settlerIncome*), sending a rejected settlement back
 * (pf-app2 v1/settlement/reset) and the business data of expanded partners, shared warehouses,
 * manufacturers and franchisees (v1/copartner/... headers and lists, ladder awards, stock points,
 * business rules, and the order records behind them: v1/copartner/.../detail and .../pointDetail).
 *
 * Each partner's profile is seeded from data/partner/partners.json on first use: the business data
 * (server-owned, answered as it is, lists paged), the commission waiting for settlement and the
 * settlements with their status (3 settling, 4 settled, 6 rejected, 9 rejection handled, 10
 * frozen). The home's totals are computed from those records and its withdrawable amount is the
 * partner's wallet in MoneyRoutes; the stock points header is the home card of the business asked for. Sending a rejected settlement back moves its commission to the
 * waiting list; each invitation link is recorded with its token.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PartnerRoutes implements Routes {

    static final String API = "wholesaleapi.mall.example";
    static final String W = "pf-app2.mall.example";
    static final String RESET = "/v1/settlement/reset";

    private static final Map<BackendServer, PartnerRoutes> BY_SERVER = new WeakHashMap<>();

    private BackendServer backend;
    private final AtomicInteger counter = new AtomicInteger();
    /** userId → partner profile (copied from data/partner/partners.json, then changed here). */
    private final Map<String, JSONObject> partners = new ConcurrentHashMap<>();
    /** Invitation links handed out: {userId, prefixUrl, token, url}. */
    private final List<JSONObject> invitations = new CopyOnWriteArrayList<>();

    /** The partner area of a running server (for tests: invitations, settlements). */
    public static PartnerRoutes of(BackendServer server) {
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
        router.add(API, "/v1/copartner/home", r -> withPartner(r, this::home));
        router.add(API, "/v1/shop/copartner/token", this::token);
        router.add(API, "/v1/copartner/settlerIncomeStatistic", r -> withPartner(r, (q, p) -> Reply.ok(tabs(p))));
        router.add(API, "/v1/copartner/settlerIncomeWaitList", r -> withPartner(r, this::waitList));
        router.add(API, "/v1/copartner/settlerIncomeList", r -> withPartner(r, this::settlementList));
        router.add(API, "/v1/copartner/settlerIncomeDetailList", r -> withPartner(r, this::settlementDetail));
        router.add(API, "/v1/copartner/bussinessRule", r -> withPartner(r, (q, p) -> keyed(p, "rules", q.param("copartnerBussinessRule"))));
        router.add(API, "/v1/copartner/ladderAwardHeader", r -> withPartner(r, (q, p) -> keyed(p, "ladders", q.param("copartnerLadderAward"))));
        router.add(API, "/v1/copartner/point/header", r -> withPartner(r, this::pointHeader));
        JSONObject seed = (JSONObject) backend.data().array("partner/partners.json").get(0);
        for (String path : seed.getJSONObject("business").keySet()) {
            router.add(API, path, r -> withPartner(r, (q, p) -> business(q, p, path)));
        }
        for (String path : seed.getJSONObject("flows").keySet()) {
            router.add(API, path, r -> withPartner(r, (q, p) -> flow(q, p, path)));
        }
        // Sellers send their rejected settlements back on the same path: those go to SettlementRoutes.
        router.add(W, RESET, this::reset);
    }

    @Override
    public void reset() {
        partners.clear();
        invitations.clear();
    }

    public List<JSONObject> invitations() {
        return new ArrayList<>(invitations);
    }

    interface PartnerRoute {
        Reply handle(BackendRequest request, JSONObject partner) throws Exception;
    }

    private Reply withPartner(BackendRequest request, PartnerRoute route) throws Exception {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.loginExpired();
        }
        JSONObject partner = partner(user.getString("userId"));
        if (partner == null) {
            return Reply.error("0", "您还不是合伙人");
        }
        return route.handle(request, partner);
    }

    /** The profile of a partner, or null for users that are none. */
    public synchronized JSONObject partner(String userId) {
        JSONObject partner = partners.get(userId);
        if (partner == null) {
            partner = backend.data().find("partner/partners.json", "userId", userId);
            if (partner != null) {
                partners.put(userId, partner);
            }
        }
        return partner;
    }

    // ---------------------------------------------------------------- home and invitations

    /** GET → PartnerIndexBean: the profile's business data, the totals of its records and the balance. */
    private Reply home(BackendRequest request, JSONObject partner) {
        JSONObject data = new JSONObject(true);
        synchronized (partner) {
            for (String key : new String[]{"copartnerName", "copartnerInviteCode", "consultTeacherPhone", "settleTips",
                    "showCopaternerBusines", "copaternerBusinessData", "showWholesaleBusines", "wholesaleBusinessData",
                    "showShareStorageBusines", "shareStorageBusinessData", "showFranchiseeBusines", "franchiseeBusinessData"}) {
                data.put(key, partner.get(key));
            }
            JSONObject statistic = statistic(partner);
            BigDecimal waiting = statistic.getBigDecimal("waitSettedAmount");
            BigDecimal settling = statistic.getBigDecimal("settlingAmount");
            BigDecimal settled = statistic.getBigDecimal("hasSettledAmount");
            BigDecimal abnormal = statistic.getBigDecimal("abnormalSettlementAmount");
            data.put("totalCommission", waiting.add(settling).add(settled).add(abnormal));
            data.put("notSettlemenAmount", waiting.add(settling));
            data.put("settlemenAmount", settled);
        }
        MoneyRoutes money = MoneyRoutes.of(backend);
        data.put("withdrawal", money == null ? BigDecimal.ZERO : money.cashAmount(partner.getString("userId")));
        return Reply.ok(data);
    }

    /**
     * {prefixUrl} → PartnerTokenBean: data is the page to share, with a new invitation token, for a
     * partner (with its invite code) or a seller whose store shares partner registration (the seller
     * home's 邀请合伙人).
     */
    private Reply token(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.loginExpired();
        }
        JSONObject partner = partner(user.getString("userId"));
        JSONObject store = backend.data().find("stores.json", "storageId", user.getString("storageId"));
        if (partner == null && !(user.getIntValue("isSeller") == 1 && store != null && store.getBooleanValue("enabelCopartnerRegisterShare"))) {
            return Reply.error("0", "您还不是合伙人");
        }
        String prefixUrl = request.param("prefixUrl");
        if (prefixUrl == null || prefixUrl.isEmpty()) {
            return Reply.error("0", "分享页面地址为空");
        }
        String token = "inv-" + user.getString("userId") + "-" + counter.incrementAndGet();
        String url = prefixUrl + (prefixUrl.contains("?") ? "&" : "?")
                + (partner == null ? "" : "salesman=" + partner.getString("copartnerInviteCode") + "&") + "token=" + token;
        JSONObject invitation = new JSONObject(true);
        invitation.put("userId", user.getString("userId"));
        invitation.put("prefixUrl", prefixUrl);
        invitation.put("token", token);
        invitation.put("url", url);
        invitations.add(invitation);
        return Reply.ok(url, "获取成功");
    }

    /** The partner's whole commission as the partner home counts it; zero for users that are none. */
    public BigDecimal totalCommission(String userId) {
        JSONObject partner = partner(userId);
        if (partner == null) {
            return BigDecimal.ZERO;
        }
        JSONObject statistic = statistic(partner);
        return statistic.getBigDecimal("waitSettedAmount").add(statistic.getBigDecimal("settlingAmount"))
                .add(statistic.getBigDecimal("hasSettledAmount")).add(statistic.getBigDecimal("abnormalSettlementAmount"));
    }

    // ---------------------------------------------------------------- profit records

    /** ProfitDataBean: waiting commission and the settlement amounts by status. */
    public JSONObject statistic(JSONObject partner) {
        BigDecimal waiting = BigDecimal.ZERO;
        BigDecimal settling = BigDecimal.ZERO;
        BigDecimal settled = BigDecimal.ZERO;
        BigDecimal abnormal = BigDecimal.ZERO;
        synchronized (partner) {
            for (Object o : partner.getJSONArray("waitProfit")) {
                for (Object item : ((JSONObject) o).getJSONArray("items")) {
                    waiting = waiting.add(((JSONObject) item).getBigDecimal("amount"));
                }
            }
            for (Object o : partner.getJSONArray("settlements")) {
                JSONObject s = (JSONObject) o;
                switch (s.getIntValue("status")) {
                    case 3:
                        settling = settling.add(s.getBigDecimal("amount"));
                        break;
                    case 4:
                        settled = settled.add(s.getBigDecimal("actualAmount"));
                        break;
                    case 10:
                        abnormal = abnormal.add(s.getBigDecimal("freezeAmount"));
                        break;
                    default:
                        abnormal = abnormal.add(s.getBigDecimal("amount"));
                        break;
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("waitSettedAmount", waiting);
        data.put("settlingAmount", settling);
        data.put("hasSettledAmount", settled);
        data.put("abnormalSettlementAmount", abnormal);
        return data;
    }

    /** ProfitDataBean of the profit tabs: the commission and the other income (SettlementRoutes) each tab lists beside it. */
    private JSONObject tabs(JSONObject partner) {
        JSONObject data = statistic(partner);
        SettlementRoutes income = SettlementRoutes.of(backend);
        String[] other = {"4"};
        data.put("waitSettedAmount", data.getBigDecimal("waitSettedAmount").add(income.incomeAmount(partner, other, "waiting")));
        data.put("settlingAmount", data.getBigDecimal("settlingAmount").add(income.incomeAmount(partner, other, "settlements", "3")));
        data.put("hasSettledAmount", data.getBigDecimal("hasSettledAmount").add(income.incomeAmount(partner, other, "settlements", "4")));
        return data;
    }

    /** Page of WaitProfitBean.ListBean (months with their items); head {totalOrderAmount, totalOrderNum}. */
    private Reply waitList(BackendRequest request, JSONObject partner) {
        synchronized (partner) {
            JSONArray months = partner.getJSONArray("waitProfit");
            JSONObject head = new JSONObject(true);
            head.put("totalOrderAmount", statistic(partner).getBigDecimal("waitSettedAmount"));
            head.put("totalOrderNum", partner.getIntValue("waitOrderNum"));
            return Reply.page(slice(months, request), months.size(), head.toJSONString());
        }
    }

    /** {settlementStatus} → page of IngAndHasProfitBean: the settlements with that status, without details. */
    private Reply settlementList(BackendRequest request, JSONObject partner) {
        String status = request.param("settlementStatus");
        JSONArray list = new JSONArray();
        synchronized (partner) {
            for (Object o : partner.getJSONArray("settlements")) {
                JSONObject s = (JSONObject) o;
                if (s.getString("status").equals(status)) {
                    JSONObject row = s.clone();
                    row.remove("details");
                    row.remove("status");
                    list.add(row);
                }
            }
        }
        return Reply.page(slice(list, request), list.size(), null);
    }

    /** {settleId, settlementStatus} → page of PartnerProfitBean; head SettlementHeadBean. */
    private Reply settlementDetail(BackendRequest request, JSONObject partner) {
        synchronized (partner) {
            JSONObject settlement = settlement(partner, request.param("settleId"));
            if (settlement == null) {
                return Reply.error("0", "结算单不存在");
            }
            JSONArray details = settlement.getJSONArray("details");
            BigDecimal orders = BigDecimal.ZERO;
            for (Object o : details) {
                orders = orders.add(((JSONObject) o).getBigDecimal("wealAmount"));
            }
            JSONObject head = new JSONObject(true);
            head.put("settleNo", settlement.getString("settleNo"));
            head.put("totalOrderNum", details.size());
            head.put("totalOrderAmount", orders);
            head.put("totalAmount", settlement.getBigDecimal("amount"));
            head.put("fee", settlement.getBigDecimal("fee"));
            head.put("finishTime", settlement.getString("finishTime"));
            return Reply.page(slice(details, request), details.size(), head.toJSONString());
        }
    }

    /**
     * {sellteId} → Result: a rejected settlement (status 6) goes back to the waiting commission; a
     * seller's goes to SettlementRoutes.sendBack.
     */
    private Reply reset(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.loginExpired();
        }
        if (user.getIntValue("isSeller") == 1) {
            return SettlementRoutes.sendBack(backend, request, user);
        }
        JSONObject partner = partner(user.getString("userId"));
        JSONObject settlement = partner == null ? null : settlement(partner, request.param("sellteId"));
        if (settlement == null) {
            return Reply.error("0", "结算单不存在");
        }
        synchronized (partner) {
            if (settlement.getIntValue("status") != 6) {
                return Reply.error("0", "只有被驳回的结算单可以转回待结算");
            }
            partner.getJSONArray("settlements").remove(settlement);
            JSONObject month = new JSONObject(true);
            month.put("yearMonth", "退回待结算");
            JSONArray items = new JSONArray();
            for (Object o : settlement.getJSONArray("details")) {
                JSONObject detail = (JSONObject) o;
                JSONObject item = new JSONObject(true);
                item.put("incomeType", detail.getJSONObject("incomeDesc"));
                item.put("amount", detail.getBigDecimal("wealAmount"));
                item.put("settementIncomeType", settlement.getIntValue("type") == 3 ? 1 : 0);
                items.add(item);
            }
            month.put("items", items);
            partner.getJSONArray("waitProfit").add(0, month);
            partner.put("waitOrderNum", partner.getIntValue("waitOrderNum") + items.size());
        }
        return Reply.ok(null, "已转回待结算");
    }

    private static JSONObject settlement(JSONObject partner, String settleId) {
        for (Object o : partner.getJSONArray("settlements")) {
            if (((JSONObject) o).getString("settleId").equals(settleId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- business data

    /** The business data of this path; a {total, list} value is paged by pageIndex/pageSize. */
    private Reply business(BackendRequest request, JSONObject partner, String path) {
        Object value = partner.getJSONObject("business").get(path);
        if (value instanceof JSONObject && ((JSONObject) value).containsKey("list") && request.param("pageIndex") != null) {
            JSONObject paged = ((JSONObject) value).clone();
            paged.put("list", slice(paged.getJSONArray("list"), request));
            return Reply.ok(paged);
        }
        return Reply.ok(value);
    }

    /**
     * {billsType 3 (partners) | 2 with wealCategory 1 (manufacturers) or 2 (shared warehouses)} →
     * PointHeaderBean: the stock points of that business's home card.
     */
    private Reply pointHeader(BackendRequest request, JSONObject partner) {
        String billsType = request.param("billsType");
        String wealCategory = request.param("wealCategory");
        String card = "3".equals(billsType) ? "copaternerBusinessData" : !"2".equals(billsType) ? null
                : "1".equals(wealCategory) ? "wholesaleBusinessData" : "2".equals(wealCategory) ? "shareStorageBusinessData" : null;
        if (card == null) {
            return Reply.error("0", "积分类型不正确");
        }
        JSONObject data = partner.getJSONObject(card);
        JSONObject header = new JSONObject(true);
        header.put("point", data.get("point"));
        header.put("TotalPointTransaction", data.get("totalPointTransaction"));
        header.put("pointComissionRate", data.get("pointComissionRate"));
        return Reply.ok(header);
    }

    /**
     * {storageId | copartnerGroupId, createTimeForMonth "yyyy-MM", pageIndex, pageSize} →
     * PartnerSharedWarehouseFlowBean data: the order records of this path that match every filter
     * sent, newest first as stored, paged.
     */
    private Reply flow(BackendRequest request, JSONObject partner, String path) {
        String storageId = request.param("storageId");
        String groupId = request.param("copartnerGroupId");
        String month = request.param("createTimeForMonth");
        JSONArray matching = new JSONArray();
        for (Object o : partner.getJSONObject("flows").getJSONArray(path)) {
            JSONObject record = (JSONObject) o;
            if ((storageId == null || storageId.equals(record.getString("storageId")))
                    && (groupId == null || groupId.equals(record.getString("copartnerGroupId")))
                    && (month == null || record.getString("createTime").startsWith(month))) {
                matching.add(record);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("total", matching.size());
        data.put("list", slice(matching, request));
        return Reply.ok(data);
    }

    /** The entry of a keyed table (rules, ladders), or an error for an unknown key. */
    private static Reply keyed(JSONObject partner, String table, String key) {
        JSONObject value = key == null ? null : partner.getJSONObject(table).getJSONObject(key);
        return value == null ? Reply.error("0", "没有相关说明") : Reply.ok(value);
    }

    private static JSONArray slice(JSONArray all, BackendRequest request) {
        int pageIndex = intParam(request, "pageIndex", 1);
        int pageSize = intParam(request, "pageSize", 10);
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, (pageIndex - 1) * pageSize); i < all.size() && i < pageIndex * pageSize; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static int intParam(BackendRequest request, String name, int fallback) {
        try {
            return Integer.parseInt(request.param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
