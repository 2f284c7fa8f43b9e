/*
 * Stand-in for the app's backend: bank cards, balance and withdrawals on wholesaleapi.mall.example
 * (v2/bank/check|add|get|remove|getlist, v1/shop/fundtype, v2/account/canwithdraw,
 * v1/account/withdraw/fee, v3/bank/withdraw, the bank-verified withdrawal of the wholesale money
 * v1/account/withdrawdeposit, v1/account/business/applyid, v1/account/withdrawdepositver,
 * v1/shop/wallet, v1/shop/cashrecord) and the bank-verified binding of the business add-card
 * screens (v1/account/bankcard/checkbinding, bankunionbinding with the bank's SMS code and
 * bankUnionBindingVer, bankbookbinding with a small transfer and bankbookbindingver, the regions
 * v1/paycity/queryNodeCity and branches v1/bankinfo/queryCnapsBankInfo of data/money/).
 *
 * Each logged-in user has one wallet, seeded on first use from data/money/wallets.json (nothing
 * for users not listed there): the bound cards, the two withdrawable amounts (cashAmount retail,
 * cashAmount2 wholesale), the fund records and the withdrawals. Cards are bound only with a number
 * that passes the Luhn check and starts with a BIN of data/money/banks.json; a withdrawal takes
 * the amount from cashAmount (retail) or cashAmount2 (wholesale) and is refused above it. The SMS
 * code of the retail withdrawal is issued and checked by AccountJobRoutes (v1/shop/code,
 * v1/shop/verifycode); the code of the wholesale withdrawal is the bank's, issued here by
 * withdrawdeposit (tests read it with bankCode(userId)). A verified binding adds the card to the
 * same cards (which SettlementRoutes offers as settlement cards); the bank's SMS code or transfer
 * amount of a binding under way is kept per user (tests read it with bankBinding(userId)).
 * PartnerRoutes reads the partner's withdrawable amount from here.
 *
 * v1/shop/wallet is one endpoint read in two shapes by the app: WalletManagerForBuyerPresenter
 * reads one WalletManagerForBuyerBean, BindCardSuccessPresenter (去提现 of a non-seller after
 * binding) a list of them; the stand-in answers the object, so that second reader gets a parse
 * error.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class MoneyRoutes implements Routes {

    static final String API = "wholesaleapi.mall.example";

    private static final Map<BackendServer, MoneyRoutes> BY_SERVER = new WeakHashMap<>();

    private BackendServer backend;
    private final AtomicInteger counter = new AtomicInteger();
    /** userId → wallet {fundType, cashAmount, cashAmount2, lowestWithdrawAmount, withdrawFee, tipMsg, cards, cashRecord, withdrawals}. */
    private final Map<String, JSONObject> wallets = new ConcurrentHashMap<>();
    /** userId → the bank's code of the pending wholesale withdrawal. */
    private final Map<String, String> bankCodes = new ConcurrentHashMap<>();
    /** userId → the bank binding under way {kind union|book, cardNo, name, mobile, code or amount, expiresAt}. */
    private final Map<String, JSONObject> bindings = new ConcurrentHashMap<>();
    /** business apply ids handed out and not used yet. */
    private final Map<String, String> applyIds = new ConcurrentHashMap<>();
    private final java.util.Random random = new java.util.Random();

    /** The money area of a running server (PartnerRoutes; tests: a user's wallet). */
    public static MoneyRoutes of(BackendServer server) {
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
        router.add(API, "/v2/bank/check", r -> withUser(r, this::checkCard));
        router.add(API, "/v2/bank/add", r -> withUser(r, this::addCard));
        router.add(API, "/v2/bank/get", r -> withUser(r, this::cardList));
        router.add(API, "/v2/bank/remove", r -> withUser(r, this::removeCard));
        router.add(API, "/v2/bank/getlist", r -> withUser(r, this::bankNames));
        router.add(API, "/v1/shop/fundtype", r -> withUser(r, this::fundType));
        router.add(API, "/v2/account/canwithdraw", r -> withUser(r, this::canWithdraw));
        router.add(API, "/v1/account/withdraw/fee", r -> withUser(r, this::withdrawFee));
        router.add(API, "/v3/bank/withdraw", r -> withUser(r, this::withdraw));
        router.add(API, "/v1/account/withdrawdeposit", r -> withUser(r, this::preWithdraw));
        router.add(API, "/v1/account/business/applyid", r -> withUser(r, this::applyId));
        router.add(API, "/v1/account/withdrawdepositver", r -> withUser(r, this::bankWithdraw));
        router.add(API, "/v1/shop/wallet", r -> withUser(r, this::wallet));
        router.add(API, "/v1/shop/cashrecord", r -> withUser(r, this::cashRecord));
        router.add(API, "/v1/account/bankcard/checkbinding", r -> withUser(r, this::checkBinding));
        router.add(API, "/v1/account/bankcard/bankunionbinding", r -> withUser(r, (q, u) -> startBinding(q, u, "union")));
        router.add(API, "/v1/account/bankcard/bankbookbinding", r -> withUser(r, (q, u) -> startBinding(q, u, "book")));
        router.add(API, "/v1/account/bankcard/bankUnionBindingVer", r -> withUser(r, (q, u) -> finishBinding(q, u, "union")));
        router.add(API, "/v1/account/bankcard/bankbookbindingver", r -> withUser(r, (q, u) -> finishBinding(q, u, "book")));
        router.add(API, "/v1/paycity/queryNodeCity", r -> Reply.ok(backend.data().array("money/node_cities.json")));
        router.add(API, "/v1/bankinfo/queryCnapsBankInfo", this::branches);
    }

    @Override
    public void reset() {
        wallets.clear();
        bankCodes.clear();
        applyIds.clear();
        bindings.clear();
    }

    /** The bank's SMS code of the user's pending wholesale withdrawal, or null. */
    public String bankCode(String userId) {
        return bankCodes.get(userId);
    }

    /** The bank binding under way of the user (kind, cardNo, code or amount), or null. */
    public JSONObject bankBinding(String userId) {
        return bindings.get(userId);
    }

    interface UserRoute {
        Reply handle(BackendRequest request, JSONObject user) throws Exception;
    }

    private Reply withUser(BackendRequest request, UserRoute route) throws Exception {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.loginExpired();
        }
        return route.handle(request, user);
    }

    /** The wallet of the user, seeded from data/money/wallets.json on first use. */
    public synchronized JSONObject wallet(String userId) {
        JSONObject wallet = wallets.get(userId);
        if (wallet == null) {
            wallet = backend.data().find("money/wallets.json", "userId", userId);
            if (wallet == null) {
                wallet = new JSONObject();
                wallet.put("fundType", "0");
                wallet.put("cashAmount", BigDecimal.ZERO);
                wallet.put("cashAmount2", BigDecimal.ZERO);
                wallet.put("lowestWithdrawAmount", BigDecimal.TEN);
                wallet.put("withdrawFee", new BigDecimal("2.00"));
                wallet.put("cards", new JSONArray());
                wallet.put("cashRecord", new JSONArray());
            }
            JSONArray cards = new JSONArray();
            for (Object o : wallet.getJSONArray("cards")) {
                JSONObject seed = (JSONObject) o;
                JSONObject bank = bankOf(seed.getString("cardNum"));
                cards.add(card(seed.getString("cardNum"), bank, seed.getString("cardOwnerName"), seed.getString("cardType")));
            }
            wallet.put("cards", cards);
            wallet.put("withdrawals", new JSONArray());
            wallets.put(userId, wallet);
        }
        return wallet;
    }

    /** Withdrawable retail amount of the user (PartnerRoutes: the partner home's 可提现余额). */
    public BigDecimal cashAmount(String userId) {
        return wallet(userId).getBigDecimal("cashAmount");
    }

    // ---------------------------------------------------------------- cards

    /** {cardNo} → BankNameBean: the bank of a card number, or an error when it fails its rule. */
    private Reply checkCard(BackendRequest request, JSONObject user) {
        String problem = cardProblem(request.param("cardNo"));
        if (problem != null) {
            return Reply.error("0", problem);
        }
        JSONObject bank = bankOf(request.param("cardNo"));
        JSONObject data = new JSONObject(true);
        data.put("bankCode", bank.getString("bankCode"));
        data.put("bankName", bank.getString("bankName"));
        data.put("bankIcon", bank.getString("bankIcon"));
        return Reply.ok(data);
    }

    /** {cardOwnerName, cardNum, cardBelongBankId, isDefault, cardOwnerIdcardNo} → BooleanDataBean. */
    private Reply addCard(BackendRequest request, JSONObject user) {
        String cardNum = request.param("cardNum");
        String owner = request.param("cardOwnerName");
        if (owner == null || owner.trim().isEmpty()) {
            return Reply.ok(false, "持卡人姓名不能为空");
        }
        String problem = cardProblem(cardNum);
        if (problem != null) {
            return Reply.ok(false, problem);
        }
        JSONObject bank = bankOf(cardNum);
        if (!bank.getString("bankCode").equals(request.param("cardBelongBankId"))) {
            return Reply.ok(false, "卡号与开户银行不符");
        }
        JSONObject wallet = wallet(user.getString("userId"));
        synchronized (wallet) {
            JSONArray cards = wallet.getJSONArray("cards");
            for (Object o : cards) {
                if (cardNum.equals(((JSONObject) o).getString("fullCardNum"))) {
                    return Reply.ok(false, "该银行卡已绑定");
                }
            }
            cards.add(card(cardNum, bank, owner, "储蓄卡"));
        }
        return Reply.ok(true, "绑定成功");
    }

    /** {} → CardListBigBean: the user's cards, numbers masked. */
    private Reply cardList(BackendRequest request, JSONObject user) {
        JSONArray list = new JSONArray();
        JSONObject wallet = wallet(user.getString("userId"));
        synchronized (wallet) {
            for (Object o : wallet.getJSONArray("cards")) {
                list.add(cardView((JSONObject) o));
            }
        }
        return Reply.ok(list);
    }

    /** {cardId} → BooleanDataBean. */
    private Reply removeCard(BackendRequest request, JSONObject user) {
        String cardId = request.param("cardId");
        JSONObject wallet = wallet(user.getString("userId"));
        synchronized (wallet) {
            boolean removed = wallet.getJSONArray("cards").removeIf(o -> ((JSONObject) o).getString("id").equals(cardId));
            return removed ? Reply.ok(true, "解绑成功") : Reply.ok(false, "银行卡不存在");
        }
    }

    /** {} → BankNameEntity: data is the JSON text {letter: [{bankId, bankName, bankLogo, code}]}. */
    private Reply bankNames(BackendRequest request, JSONObject user) {
        Map<String, JSONArray> byLetter = new TreeMap<>();
        for (Object o : backend.data().array("money/banks.json")) {
            JSONObject bank = (JSONObject) o;
            JSONObject item = new JSONObject(true);
            item.put("bankId", bank.getString("bankCode"));
            item.put("bankName", bank.getString("bankName"));
            item.put("bankLogo", bank.getString("bankIcon"));
            item.put("code", bank.getString("bankCode"));
            byLetter.computeIfAbsent(bank.getString("letter"), k -> new JSONArray()).add(item);
        }
        return Reply.ok(new JSONObject(new TreeMap<>(byLetter)).toJSONString());
    }

    /** Why a card number is refused (null when it may be bound): digits only, 16–19 long, Luhn, known BIN. */
    String cardProblem(String cardNum) {
        if (cardNum == null || !cardNum.matches("\\d{16,19}") || !luhn(cardNum)) {
            return "银行卡号有误，请核对后重新输入";
        }
        if (bankOf(cardNum) == null) {
            return "暂不支持该银行的银行卡";
        }
        return null;
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    JSONObject bankOf(String cardNum) {
        for (Object o : backend.data().array("money/banks.json")) {
            JSONObject bank = (JSONObject) o;
            for (Object bin : bank.getJSONArray("bins")) {
                if (cardNum != null && cardNum.startsWith((String) bin)) {
                    return bank;
                }
            }
        }
        return null;
    }

    JSONObject card(String cardNum, JSONObject bank, String owner, String cardType) {
        JSONObject card = new JSONObject(true);
        card.put("id", "card-" + counter.incrementAndGet());
        card.put("fullCardNum", cardNum);
        card.put("cardOwnerName", owner);
        card.put("bankCode", bank.getString("bankCode"));
        card.put("bankName", bank.getString("bankName"));
        card.put("bankIcon", bank.getString("bankIcon"));
        card.put("cardType", cardType);
        return card;
    }

    /** BankCardBean / CardInfo of a card: the number is sent masked, the last four digits kept. */
    private static JSONObject cardView(JSONObject card) {
        String full = card.getString("fullCardNum");
        JSONObject view = new JSONObject(true);
        view.put("id", card.getString("id"));
        view.put("bankCode", card.getString("bankCode"));
        view.put("bankName", card.getString("bankName"));
        view.put("bankIcon", card.getString("bankIcon"));
        view.put("cardName", card.getString("cardOwnerName"));
        view.put("cardType", card.getString("cardType"));
        view.put("cardNum", full.substring(0, 6) + "******" + full.substring(full.length() - 4));
        view.put("type", 1);
        return view;
    }

    // ---------------------------------------------------------------- bank-verified binding

    /**
     * {} → CheckBindingBean: status "2", no binding under way — the card form, with the account's
     * name (the holder of the card) filled in; bindingInfo while a bank-book binding waits for the
     * transferred amount.
     */
    private Reply checkBinding(BackendRequest request, JSONObject user) {
        JSONObject data = new JSONObject(true);
        data.put("status", "2");
        data.put("name", user.getString("userName"));
        data.put("tips", "请绑定" + user.getString("userName") + "本人名下的银行账户");
        JSONObject pending = bindings.get(user.getString("userId"));
        if (pending != null && "book".equals(pending.getString("kind"))
                && pending.getLongValue("expiresAt") > System.currentTimeMillis()) {
            JSONObject info = new JSONObject(true);
            info.put("cardNo", pending.getString("cardNo"));
            info.put("name", pending.getString("name"));
            info.put("expires", pending.getLongValue("expiresAt") - System.currentTimeMillis());
            data.put("bindingInfo", info);
        }
        return Reply.ok(data);
    }

    /**
     * {cardNo, bankType, idCode, mobile, bankCode, bankName, name, sbankCode} → AddBankBean: the
     * bank sends an SMS code (union) or transfers a small amount to the account (book); data.expires
     * is how long (ms) the check stays open.
     */
    private Reply startBinding(BackendRequest request, JSONObject user, String kind) {
        String cardNo = request.param("cardNo");
        if (!user.getString("userName").equals(request.param("name"))) {
            return Reply.error("0", "请绑定本人名下的银行账户");
        }
        String problem = cardProblem(cardNo);
        if (problem != null) {
            return Reply.error("0", problem);
        }
        String mobile = request.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Reply.error("0", "请输入正确的手机号码");
        }
        JSONObject wallet = wallet(user.getString("userId"));
        synchronized (wallet) {
            for (Object o : wallet.getJSONArray("cards")) {
                if (cardNo.equals(((JSONObject) o).getString("fullCardNum"))) {
                    return Reply.error("0", "该银行卡已绑定");
                }
            }
        }
        long validFor = "union".equals(kind) ? 5 * 60 * 1000L : 48 * 3600 * 1000L;
        JSONObject pending = new JSONObject(true);
        pending.put("kind", kind);
        pending.put("cardNo", cardNo);
        pending.put("name", request.param("name"));
        pending.put("mobile", mobile);
        if ("union".equals(kind)) {
            pending.put("code", String.format("%06d", random.nextInt(1000000)));
        } else {
            pending.put("amount", BigDecimal.valueOf(1 + random.nextInt(99), 2));
        }
        pending.put("expiresAt", System.currentTimeMillis() + validFor);
        bindings.put(user.getString("userId"), pending);
        JSONObject data = new JSONObject();
        data.put("expires", validFor);
        return Reply.ok(data, "union".equals(kind) ? "验证码已发送" : "银行已向您的账户转账");
    }

    /** {messageCode} (union) or {amount} (book) → the bank's check passed: the card is bound. */
    private Reply finishBinding(BackendRequest request, JSONObject user, String kind) {
        String userId = user.getString("userId");
        JSONObject pending = bindings.get(userId);
        if (pending == null || !kind.equals(pending.getString("kind"))
                || pending.getLongValue("expiresAt") <= System.currentTimeMillis()) {
            return Reply.error("0", "绑卡申请已失效，请重新绑卡");
        }
        if ("union".equals(kind) ? !pending.getString("code").equals(request.param("messageCode"))
                : !pending.getBigDecimal("amount").equals(decimal(request.param("amount")))) {
            return Reply.error("0", "union".equals(kind) ? "验证码错误" : "金额不正确，请核对银行账户收到的金额");
        }
        String cardNo = pending.getString("cardNo");
        JSONObject wallet = wallet(userId);
        synchronized (wallet) {
            wallet.getJSONArray("cards").add(card(cardNo, bankOf(cardNo), pending.getString("name"),
                    "union".equals(kind) ? "储蓄卡" : "存折"));
        }
        bindings.remove(userId);
        return Reply.ok(null, "绑定成功");
    }

    /** {bankName, searchKey, cityCode} → ProvinceCityBean data: the bank's branches in the city (data/money/branches.json). */
    private Reply branches(BackendRequest request) {
        String key = request.param("searchKey");
        JSONArray list = new JSONArray();
        for (Object o : backend.data().array("money/branches.json")) {
            JSONObject branch = (JSONObject) o;
            if (branch.getString("bankName").equals(request.param("bankName"))
                    && branch.getString("cityCode").equals(request.param("cityCode"))
                    && (key == null || branch.getString("name").contains(key))) {
                JSONObject item = new JSONObject(true);
                item.put("code", branch.getString("code"));
                item.put("name", branch.getString("name"));
                item.put("children", new JSONArray());
                list.add(item);
            }
        }
        return Reply.ok(list);
    }

    // ---------------------------------------------------------------- balance and withdrawal

    /** GET → FundTypeBean: "0" only retail money, "1" retail and wholesale. */
    private Reply fundType(BackendRequest request, JSONObject user) {
        JSONObject data = new JSONObject();
        data.put("type", wallet(user.getString("userId")).getString("fundType"));
        return Reply.ok(data);
    }

    /**
     * {type: 1 retail, 2 wholesale} → CashPosterBean (also read as TakeStatusBean): type "3" no pay
     * password, "2" no card, "1" nothing to withdraw (tips), "0" may withdraw; with the amounts and
     * the cards.
     */
    private Reply canWithdraw(BackendRequest request, JSONObject user) {
        JSONObject wallet = wallet(user.getString("userId"));
        BigDecimal amount = "2".equals(request.param("type")) ? wallet.getBigDecimal("cashAmount2") : wallet.getBigDecimal("cashAmount");
        JSONObject data = new JSONObject(true);
        synchronized (wallet) {
            JSONArray cards = new JSONArray();
            for (Object o : wallet.getJSONArray("cards")) {
                cards.add(cardView((JSONObject) o));
            }
            if (!"1".equals(user.getString("setPayPassword"))) {
                data.put("type", "3");
            } else if (cards.isEmpty()) {
                data.put("type", "2");
            } else if (amount.signum() <= 0) {
                data.put("type", "1");
                data.put("tips", "可提金额为0，无法提现");
            } else {
                data.put("type", "0");
            }
            data.put("cardList", cards);
            data.put("cashAmount", wallet.getBigDecimal("cashAmount"));
            data.put("cashAmount2", wallet.getBigDecimal("cashAmount2"));
            data.put("totalCashAmount", wallet.getBigDecimal("cashAmount").add(wallet.getBigDecimal("cashAmount2")));
            data.put("lowestWithdrawAmount", wallet.getBigDecimal("lowestWithdrawAmount"));
        }
        return Reply.ok(data);
    }

    /** {money} → WithdrawFeeBean: amount is the fee of one withdrawal, takeMoney the amount asked. */
    private Reply withdrawFee(BackendRequest request, JSONObject user) {
        JSONObject data = new JSONObject(true);
        data.put("amount", wallet(user.getString("userId")).getBigDecimal("withdrawFee"));
        data.put("takeMoney", decimal(request.param("money")));
        return Reply.ok(data);
    }

    /** {applyAmount, cardId, withdrawFee} → BaseEntity: the amount leaves cashAmount towards the card. */
    private Reply withdraw(BackendRequest request, JSONObject user) {
        String refused = takeOut(wallet(user.getString("userId")), "cashAmount", request.param("cardId"), decimal(request.param("applyAmount")));
        return refused != null ? Reply.error("0", refused) : Reply.ok(null, "提现申请已提交");
    }

    /** {cardId, amount} → PreCashBean: status "1" and tips when the wholesale money cannot be taken; else the bank sends its code. */
    private Reply preWithdraw(BackendRequest request, JSONObject user) {
        JSONObject wallet = wallet(user.getString("userId"));
        BigDecimal amount = decimal(request.param("amount"));
        JSONObject data = new JSONObject(true);
        JSONObject card = card(wallet, request.param("cardId"));
        if (card == null || amount == null || amount.signum() <= 0 || amount.compareTo(wallet.getBigDecimal("cashAmount2")) > 0) {
            data.put("status", "1");
            data.put("tips", card == null ? "请选择提现银行卡" : "可提金额不足，请修改提现金额");
            return Reply.ok(data);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        bankCodes.put(user.getString("userId"), code);
        String phone = user.getString("phone");
        data.put("status", "0");
        data.put("tips", "银行已向您尾号" + phone.substring(phone.length() - 4) + "的手机发送验证码");
        return Reply.ok(data);
    }

    /** GET → CashBean: the id of a new wholesale withdrawal application. */
    private Reply applyId(BackendRequest request, JSONObject user) {
        String id = "BA" + counter.incrementAndGet();
        applyIds.put(id, user.getString("userId"));
        JSONObject data = new JSONObject();
        data.put("businessApplyId", id);
        return Reply.ok(data);
    }

    /** {code, cardId, amount, businessApplyId} → CashPosterResult {status 2}: the bank's code checked, cashAmount2 taken. */
    private Reply bankWithdraw(BackendRequest request, JSONObject user) {
        String userId = user.getString("userId");
        String code = bankCodes.get(userId);
        if (code == null || !code.equals(request.param("code"))) {
            return Reply.error("0", "验证码错误");
        }
        if (!userId.equals(applyIds.remove(String.valueOf(request.param("businessApplyId"))))) {
            return Reply.error("0", "提现申请不存在");
        }
        String refused = takeOut(wallet(userId), "cashAmount2", request.param("cardId"), decimal(request.param("amount")));
        if (refused != null) {
            return Reply.error("0", refused);
        }
        bankCodes.remove(userId);
        JSONObject data = new JSONObject();
        data.put("status", 2);
        return Reply.ok(data, "提现成功");
    }

    private static JSONObject card(JSONObject wallet, String cardId) {
        synchronized (wallet) {
            for (Object o : wallet.getJSONArray("cards")) {
                if (((JSONObject) o).getString("id").equals(cardId)) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    /** Takes the amount out of the money field towards the card and records it; the reason it is refused, or null. */
    private String takeOut(JSONObject wallet, String field, String cardId, BigDecimal amount) {
        synchronized (wallet) {
            JSONObject card = card(wallet, cardId);
            if (card == null) {
                return "请选择提现银行卡";
            }
            if (amount == null || amount.signum() <= 0) {
                return "请输入有效的提现金额";
            }
            BigDecimal balance = wallet.getBigDecimal(field);
            if (amount.compareTo(balance) > 0) {
                return "可提金额不足";
            }
            wallet.put(field, balance.subtract(amount));
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            String no = "TX" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format("%04d", counter.incrementAndGet());
            String fullCardNum = card.getString("fullCardNum");
            JSONObject withdrawal = new JSONObject(true);
            withdrawal.put("no", no);
            withdrawal.put("amount", amount);
            withdrawal.put("withdrawFee", wallet.getBigDecimal("withdrawFee"));
            withdrawal.put("accountInfo", card.getString("bankName") + "(尾号" + fullCardNum.substring(fullCardNum.length() - 4) + ")");
            withdrawal.put("cardId", card.getString("id"));
            withdrawal.put("createdTime", now);
            withdrawal.put("status", 0);
            withdrawal.put("statusDes", "提现处理中");
            withdrawal.put("tips", "提现申请已提交，预计1-3个工作日到账");
            wallet.getJSONArray("withdrawals").add(0, withdrawal);
            JSONObject record = new JSONObject(true);
            record.put("amount", amount.negate());
            record.put("recordDate", now);
            record.put("recordType", "提现");
            record.put("no", no);
            JSONArray details = new JSONArray();
            JSONObject detail = new JSONObject(true);
            detail.put("name", "提现到" + withdrawal.getString("accountInfo"));
            detail.put("amount", amount.negate().toPlainString());
            details.add(detail);
            record.put("details", details);
            wallet.getJSONArray("cashRecord").add(0, record);
        }
        return null;
    }

    /** {} → WalletManagerForBuyerBean: the amounts, the fund records and the withdrawals. */
    private Reply wallet(BackendRequest request, JSONObject user) {
        JSONObject wallet = wallet(user.getString("userId"));
        JSONObject data = new JSONObject(true);
        synchronized (wallet) {
            data.put("cashAmount", wallet.getBigDecimal("cashAmount"));
            data.put("cashAmount2", wallet.getBigDecimal("cashAmount2"));
            data.put("totalCashAmount", wallet.getBigDecimal("cashAmount").add(wallet.getBigDecimal("cashAmount2")));
            data.put("sourceMoney", wallet.getString("fundType"));
            data.put("tipMsg", wallet.getString("tipMsg"));
            JSONArray cashRecord = new JSONArray();
            for (Object o : wallet.getJSONArray("cashRecord")) {
                JSONObject r = (JSONObject) o;
                JSONObject row = new JSONObject(true);
                row.put("amount", r.getBigDecimal("amount"));
                row.put("recordDate", r.getString("recordDate"));
                row.put("recordType", r.getString("recordType"));
                cashRecord.add(row);
            }
            data.put("cashRecord", cashRecord);
            data.put("withdrawalRecord", wallet.getJSONArray("withdrawals").clone());
        }
        return Reply.ok(data);
    }

    /** {pageIndex, pageSize, type} → WalletDetailBean: the fund records, newest first, one page. */
    private Reply cashRecord(BackendRequest request, JSONObject user) {
        JSONObject wallet = wallet(user.getString("userId"));
        int pageIndex = intParam(request, "pageIndex", 1);
        int pageSize = intParam(request, "pageSize", 20);
        JSONArray page = new JSONArray();
        synchronized (wallet) {
            JSONArray records = wallet.getJSONArray("cashRecord");
            for (int i = (pageIndex - 1) * pageSize; i < records.size() && i < pageIndex * pageSize; i++) {
                JSONObject r = records.getJSONObject(i).clone();
                r.put("isNegative", r.getBigDecimal("amount").signum() < 0 ? "0" : "1");
                page.add(r);
            }
        }
        return Reply.ok(page);
    }

    private static int intParam(BackendRequest request, String name, int fallback) {
        try {
            return Integer.parseInt(request.param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
