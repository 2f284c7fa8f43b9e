/*
 * Stand-in for the app's backend: the account jobs on wholesaleapi.mall.example — SMS codes,
 * registration (phone, buyer, seller), joining and certification (buyer, seller, wholesaler,
 * warehouse, their fees and trial), the seller subscription price and pre-pay, forgotten and
 * changed login passwords, the pay/withdrawal password, the security question, e-mail binding,
 * changing the phone, cancelling the account and certificate image upload.
 *
 * Accounts live here once registered or changed: seeded from data/accounts.json (the start path's
 * accounts) when first touched and from data/account/accounts.json (pay passwords of seeded
 * accounts in data/account/secrets.json), so what one screen writes the next one reads. Sign-in
 * (AccountRoutes' v2/shop/login and experience login) looks accounts up here: account(phone) and
 * passwordMd5(phone).
 * SMS and e-mail codes are random; tests read them with of(server).smsCode(phone). Pay steps are
 * never marked paid here: pre-pay only hands out an order for the pay SDK stand-ins.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AccountJobRoutes implements Routes {

    static final String API = "wholesaleapi.mall.example";
    /** The user-safety service under the same host (InterfaceValues.UserInterface.HOST). */
    static final String SAFE = "/life-app-user/apis/v2/users/mobile/userSafe/";

    /** The app sends pay passwords as Base64 of this prefix and the md5 of the digits. */
    private static final String PAY_PASSWORD_PREFIX = "torsanix_2016";

    private static final Map<BackendServer, AccountJobRoutes> BY_SERVER = new WeakHashMap<>();

    private BackendServer backend;
    private final Random random = new Random();
    private final AtomicInteger counter = new AtomicInteger();

    /** phone → account (the same object a session holds once signed in through here). */
    private final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    /** phone → {passwordMd5, payPassword, answerMd5}: never sent to the app. */
    private final Map<String, JSONObject> secrets = new ConcurrentHashMap<>();
    /** phone → last SMS code issued. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** e-mail → last e-mail code issued. */
    private final Map<String, String> emailCodes = new ConcurrentHashMap<>();
    /** safeKey → phone: handed out after a code, password or answer was checked. */
    private final Map<String, String> safeKeys = new ConcurrentHashMap<>();
    /** pre-pay order id → {phone, amount, payWay, paid}. */
    private final Map<String, JSONObject> payOrders = new ConcurrentHashMap<>();
    private final Set<String> destroyed = ConcurrentHashMap.newKeySet();
    private final Set<String> uploads = ConcurrentHashMap.newKeySet();

    /** The account area of a running server (for tests: issued codes, account state). */
    public static AccountJobRoutes of(BackendServer server) {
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
        seed();

        // codes
        router.add(API, "/v1/shop/code", this::sendSms);
        router.add(API, "/v1/pay/sendcode", this::sendSms);
        router.add(API, "/v1/shop/verifycode", this::verifyCode);
        router.add(API, "/v1/pay/verifycode", this::verifyCodeForKey);
        // registration and joining
        router.add(API, "/v2/shop/check", this::checkPhone);
        router.add(API, "/v1/shop/status", this::joinStatus);
        router.add(API, "/v2/shop/register", this::registerPhone);
        router.add(API, "/v1/shop/register/buyer", this::registerBuyer);
        router.add(API, "/v1/shop/register/seller", this::registerSeller);
        router.add(API, "/v1/shop/choiceEnterpriseTypeTips", r -> Reply.ok(backend.data().array("account/enterprise_types.json")));
        router.add(API, "/v1/industry/favorite", this::favoriteIndustries);
        router.add(API, "/v1/shop/wholesalename", this::wholesaleName);
        router.add(API, "/v1/upload/internal", this::upload);
        // certification
        router.add(API, "/v4/shop/verifystorage", this::certifyBuyer);
        router.add(API, "/v1/shop/verifyseller", this::certifySeller);
        router.add(API, "/v2/shop/verifystorage", r -> certifyShop(r, "warehouse"));
        router.add(API, "/v2/shop/verifywholesale", r -> certifyShop(r, "wholesale"));
        router.add(API, "/v2/shop/experience/wholesale", r -> certifyShop(r, "experience"));
        router.add(API, "/v1/shop/experience/trialperiod", this::trialPeriod);
        router.add(API, "/v1/shop/verificationinfo", this::verificationInfo);
        router.add(API, "/v1/shop/cancel", this::cancelCertification);
        router.add(API, "/v1/shop/getinfo", this::upgradeInfo);
        router.add(API, "/v1/shop/upgrade", this::upgrade);
        router.add(API, "/v1/shop/verifywholesale/willpay", this::certificationFee);
        router.add(API, "/v1/shop/verifywholesale/payadvance", r -> prepay(r, "certification"));
        // seller subscription
        router.add(API, "/v1/shop/salesman", this::salesman);
        router.add(API, "/v2/shop/seller/willpayinfo", this::buyPrice);
        router.add(API, "/v2/shop/seller/payadvance", r -> prepay(r, "dingHuoTong"));
        // passwords and security
        router.add(API, "/v1/shop/findpassword", this::findPassword);
        router.add(API, "/v1/shop/updatepassword", this::updatePassword);
        router.add(API, "/v1/pay/setpaypassword", this::setPayPassword);
        router.add(API, SAFE + "updatePayPassword", this::setPayPassword);
        router.add(API, SAFE + "isPayPassword", this::checkPayPassword);
        router.add(API, SAFE + "checkUserSafe", this::userSafe);
        router.add(API, SAFE + "setQuestion", this::setQuestion);
        router.add(API, SAFE + "updateQuestion", this::setQuestion);
        router.add(API, SAFE + "isQuestionWithUpdateQuestion", this::checkAnswer);
        router.add(API, SAFE + "emailAndQuestion", this::checkEmailAndAnswer);
        router.add(API, SAFE + "sendMailVerifyCode", this::sendEmailCode);
        router.add(API, SAFE + "bindMail", this::bindEmail);
        router.add(API, SAFE + "checkBindEmailSK", this::checkEmailCode);
        router.add(API, "/life-app-user/apis/passed/zdsh_user_updatePhone", this::changePhone);
        router.add(API, "/v1/shop/destroy", this::destroy);
    }

    @Override
    public void reset() {
        accounts.clear();
        secrets.clear();
        smsCodes.clear();
        emailCodes.clear();
        safeKeys.clear();
        payOrders.clear();
        destroyed.clear();
        uploads.clear();
        seed();
    }

    // ---------------------------------------------------------------- for tests

    /** The last SMS code sent to this phone, or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The last code sent to this e-mail address, or null. */
    public String emailCode(String email) {
        return emailCodes.get(email);
    }

    /** The account as the stand-in holds it now (null if unknown or cancelled); sign-in reads it. */
    public JSONObject account(String phone) {
        return live(phone);
    }

    /** The md5 of the account's current login password, or null; sign-in checks it. */
    public String passwordMd5(String phone) {
        JSONObject secret = secrets.get(phone);
        return secret == null ? null : secret.getString("passwordMd5");
    }

    /** The pay/withdrawal password as the app sends it (Base64 of "torsanix_2016" + md5), or null. */
    public String payPassword(String phone) {
        JSONObject secret = secrets.get(phone);
        return secret == null ? null : secret.getString("payPassword");
    }

    // ---------------------------------------------------------------- accounts

    private void seed() {
        for (Map.Entry<String, Object> entry : backend.data().object("account/secrets.json").entrySet()) {
            String payPassword = ((JSONObject) entry.getValue()).getString("payPassword");
            if (payPassword != null) {
                secret(entry.getKey()).put("payPassword", Base64.getEncoder().encodeToString(
                        (PAY_PASSWORD_PREFIX + md5(payPassword)).getBytes(StandardCharsets.UTF_8)));
            }
        }
        for (Object o : backend.data().array("account/accounts.json")) {
            adopt((JSONObject) o);
        }
    }

    /** Takes an account (with its plain "password" and private fields) into this store. */
    private JSONObject adopt(JSONObject account) {
        String phone = account.getString("phone");
        JSONObject secret = secrets.computeIfAbsent(phone, p -> new JSONObject());
        if (!secret.containsKey("passwordMd5") && account.getString("password") != null) {
            secret.put("passwordMd5", md5(account.getString("password")));
        }
        accounts.put(phone, account);
        return account;
    }

    /** The live account of this phone, taken from the start path's data on first use. */
    private JSONObject live(String phone) {
        if (phone == null || destroyed.contains(phone)) {
            return null;
        }
        JSONObject account = accounts.get(phone);
        if (account == null) {
            JSONObject seedAccount = backend.data().find("accounts.json", "phone", phone);
            if (seedAccount != null) {
                account = adopt(seedAccount);
            }
        }
        return account;
    }

    /** The signed-in account of the request (its session object becomes the live one). */
    private JSONObject current(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return null;
        }
        String phone = user.getString("phone");
        if (destroyed.contains(phone)) {
            return null;
        }
        JSONObject account = accounts.get(phone);
        return account != null ? account : adopt(user);
    }

    private JSONObject secret(String phone) {
        return secrets.computeIfAbsent(phone, p -> new JSONObject());
    }

    /** A new account: a buyer without a store, or a seller, both signed up but not yet certified. */
    private JSONObject newAccount(String phone, String passwordMd5, String name) {
        String userId = String.valueOf(60000 + counter.incrementAndGet());
        JSONObject account = new JSONObject(true);
        account.put("type", "buyer");
        account.put("phone", phone);
        account.put("userId", userId);
        account.put("userName", name);
        account.put("shopName", name);
        account.put("status", "1");
        account.put("verify", 4);
        account.put("verifyType", 0);
        account.put("isSeller", 0);
        account.put("identityType", 1);
        account.put("userType", 1);
        account.put("accountType", 1);
        account.put("userIdentitys", new JSONArray());
        account.put("hasBind", false);
        account.put("bindWarehouse", false);
        account.put("levelName", "普通会员");
        account.put("setPayPassword", "0");
        account.put("isSellerAddInfo", 1);
        account.put("email", "");
        account.put("userIcon", "");
        JSONObject shop = new JSONObject(true);
        shop.put("shopName", name);
        shop.put("shopman", name);
        shop.put("phone", phone);
        shop.put("address", "");
        shop.put("name", name);
        shop.put("levelName", "普通会员");
        shop.put("headUrl", "");
        account.put("shop", shop);
        JSONObject person = new JSONObject(true);
        person.put("name", name);
        person.put("address", "");
        person.put("headUrl", "");
        person.put("levelName", "普通会员");
        person.put("surplusAmount", "0.00");
        person.put("cashAmount", "0.00");
        person.put("waitPayNum", 0);
        person.put("waitSendNum", 0);
        person.put("waitReceiveNum", 0);
        person.put("completeNum", 0);
        person.put("approvalStatus", 0);
        account.put("person", person);
        accounts.put(phone, account);
        destroyed.remove(phone);
        secrets.remove(phone);
        secret(phone).put("passwordMd5", passwordMd5);
        return account;
    }

    private static void setShopName(JSONObject account, String shopName) {
        if (shopName == null || shopName.isEmpty()) {
            return;
        }
        account.put("shopName", shopName);
        account.getJSONObject("shop").put("shopName", shopName);
    }

    /** Certified as a buyer of the wholesaler with this passphrase (null: none), bound to its store (BuyerRoutes). */
    private void makeBuyer(JSONObject account, JSONObject wholesaler) {
        account.put("verify", 1);
        account.put("verifyType", 1);
        addIdentity(account, "1");
        if (wholesaler != null) {
            account.put("storageId", wholesaler.getString("storageId"));
            account.put("hasBind", true);
            account.put("bindWarehouse", true);
            BuyerRoutes.of(backend).bind(account, wholesaler.getString("storageId"), BuyerRoutes.BOUND);
        }
    }

    /** Certified as a seller (wholesaler) with a store of its own; the subscription starts unpaid. */
    private static void makeSeller(JSONObject account, String industry) {
        if (!"seller".equals(account.getString("type"))) {
            account.put("storageId", account.getString("userId"));
        }
        account.put("type", "seller");
        account.put("verify", 1);
        account.put("verifyType", 2);
        account.put("isSeller", 1);
        account.put("identityType", 2);
        account.put("userType", 2);
        account.put("levelName", "批发商");
        if (industry != null) {
            account.put("industry", industry);
        }
        addIdentity(account, "2");
        if (!account.containsKey("dingHuoTong")) {
            account.put("dingHuoTong", "unpaid");
        }
    }

    private static void addIdentity(JSONObject account, String identity) {
        JSONArray identities = account.getJSONArray("userIdentitys");
        if (identities == null) {
            identities = new JSONArray();
            account.put("userIdentitys", identities);
        }
        if (!identities.contains(identity)) {
            identities.add(identity);
        }
    }

    /** The store (stores.json) whose passphrase in its store settings this is, in any case (BuyerRoutes); null when none. */
    private JSONObject wholesaler(String storagePassword) {
        JSONObject merchant = BuyerRoutes.of(backend).merchantByPassword(storagePassword);
        return merchant == null ? null : backend.data().find("stores.json", "storageId", merchant.getString("storageId"));
    }

    /** Checks and uses up the SMS code of this phone. */
    private boolean takeCode(String phone, String code) {
        String issued = phone == null ? null : smsCodes.get(phone);
        if (issued == null || !issued.equals(code)) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private String newSafeKey(String phone) {
        String key = "sk-" + Long.toHexString(random.nextLong());
        safeKeys.put(key, phone);
        return key;
    }

    private static JSONObject keyData(String safeKey) {
        JSONObject data = new JSONObject();
        data.put("safeKey", safeKey);
        return data;
    }

    // ---------------------------------------------------------------- codes

    /** {"phone"} → a 6-digit code kept for the phone. */
    private Reply sendSms(BackendRequest request) {
        String phone = request.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Reply.error("0", "请输入正确的手机号码");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return Reply.ok(null, "验证码已发送");
    }

    /** {"phone", "code"} → true; the code stays valid for the registration that follows. */
    private Reply verifyCode(BackendRequest request) {
        String phone = request.param("phone");
        String issued = phone == null ? null : smsCodes.get(phone);
        if (issued == null || !issued.equals(request.param("code"))) {
            return Reply.error("0", "验证码错误");
        }
        return Reply.ok(true, "验证成功");
    }

    /** {"phone", "code"} → {"safeKey"} for the next step (password, phone, pay password). */
    private Reply verifyCodeForKey(BackendRequest request) {
        String phone = request.param("phone");
        if (!takeCode(phone, request.param("code"))) {
            return Reply.error("0", "验证码错误");
        }
        return Reply.ok(keyData(newSafeKey(phone)), "验证成功");
    }

    // ---------------------------------------------------------------- registration

    private Reply checkPhone(BackendRequest request) {
        return Reply.ok(live(request.param("phone")) != null);
    }

    /** {"phone"} → RegistStatus: registered, and the account's certification state. */
    private Reply joinStatus(BackendRequest request) {
        JSONObject account = live(request.param("phone"));
        JSONObject status = new JSONObject(true);
        status.put("register", account != null);
        status.put("zhcAccount", false);
        if (account != null) {
            status.put("verify", account.getIntValue("verify"));
            status.put("verifyType", account.getIntValue("verifyType"));
            JSONObject certification = account.getJSONObject("certification");
            if (certification != null) {
                status.put("verifyMessage", certification.getString("verifyMessage"));
            }
        }
        return Reply.ok(status);
    }

    /** {"phone", "password": md5, "code"}: an account that still has to choose and certify its identity. */
    private Reply registerPhone(BackendRequest request) {
        String phone = request.param("phone");
        if (live(phone) != null) {
            return Reply.error("0", "该手机号已注册");
        }
        if (!takeCode(phone, request.param("code"))) {
            return Reply.error("0", "验证码错误");
        }
        newAccount(phone, request.param("password"), phone);
        return Reply.ok(null, "注册成功");
    }

    /** {"phone", "code", "password": md5, "shopName", "storagePassword"}: a certified buyer. */
    private Reply registerBuyer(BackendRequest request) {
        String phone = request.param("phone");
        if (live(phone) != null) {
            return Reply.error("0", "该手机号已注册");
        }
        String storagePassword = request.param("storagePassword");
        JSONObject wholesaler = wholesaler(storagePassword);
        if (storagePassword != null && !storagePassword.isEmpty() && wholesaler == null) {
            return Reply.error("0", "商家口令不正确");
        }
        if (!takeCode(phone, request.param("code"))) {
            return Reply.error("0", "验证码错误");
        }
        JSONObject account = newAccount(phone, request.param("password"), request.param("shopName"));
        makeBuyer(account, wholesaler);
        return Reply.ok(null, "注册成功");
    }

    /**
     * {"phone", "code", "password": md5, "shopName", "industry", "salesman", "licencePic",
     * "enterpriseType"}: a seller; an account that signed up but never certified becomes one too.
     */
    private Reply registerSeller(BackendRequest request) {
        String phone = request.param("phone");
        JSONObject account = live(phone);
        if (account != null && account.getIntValue("verify") == 1) {
            return Reply.error("0", "该手机号已注册");
        }
        if (!uploads.contains(request.param("licencePic"))) {
            return Reply.error("0", "请上传营业执照");
        }
        if (!takeCode(phone, request.param("code"))) {
            return Reply.error("0", "验证码错误");
        }
        if (account == null) {
            account = newAccount(phone, request.param("password"), request.param("shopName"));
        } else {
            secret(phone).put("passwordMd5", request.param("password"));
        }
        setShopName(account, request.param("shopName"));
        account.put("salesman", request.param("salesman"));
        account.put("licencePic", request.param("licencePic"));
        makeSeller(account, request.param("industry"));
        return Reply.ok(null, "注册成功");
    }

    /** {"phone", "industryIds": [...]}: the industries a new buyer deals in. */
    private Reply favoriteIndustries(BackendRequest request) {
        JSONObject account = live(request.param("phone"));
        if (account == null) {
            return Reply.error("0", "账号不存在");
        }
        JSONArray ids = request.json.getJSONArray("industryIds");
        if (ids == null || ids.isEmpty()) {
            return Reply.error("0", "请选择行业");
        }
        account.put("industryIds", ids);
        return Reply.ok(null, "提交成功");
    }

    /** {"storagePassword", "verifyType"} → {"shopName"} of the wholesaler, or no data. */
    private Reply wholesaleName(BackendRequest request) {
        JSONObject wholesaler = wholesaler(request.param("storagePassword"));
        if (wholesaler == null) {
            return Reply.ok(null, "口令不存在");
        }
        JSONObject data = new JSONObject();
        data.put("shopName", wholesaler.getString("storageName"));
        data.put("storageId", wholesaler.getString("storageId"));
        return Reply.ok(data);
    }

    /** multipart "files" → the address the image is kept under. */
    private Reply upload(BackendRequest request) {
        if (request.files.isEmpty() || request.files.get(0).content.length == 0) {
            return Reply.error("0", "上传失败");
        }
        String name = request.files.get(0).filename == null ? "image.jpg" : request.files.get(0).filename;
        String url = "https://img2.mall.example/upload/" + counter.incrementAndGet() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.add(url);
        return Reply.ok(url, "上传成功");
    }

    // ---------------------------------------------------------------- certification

    /** {"phone", "storagePassword", "shopName", "shopman", "shopPhone", "address"}: a buyer of that wholesaler. */
    private Reply certifyBuyer(BackendRequest request) {
        JSONObject account = live(request.param("phone"));
        if (account == null) {
            return Reply.error("0", "账号不存在");
        }
        JSONObject wholesaler = wholesaler(request.param("storagePassword"));
        if (wholesaler == null) {
            return Reply.error("0", "批发商口令不正确");
        }
        setShopName(account, request.param("shopName"));
        JSONObject shop = account.getJSONObject("shop");
        shop.put("shopman", request.param("shopman"));
        shop.put("address", request.param("address"));
        makeBuyer(account, wholesaler);
        return Reply.ok(null, "认证成功");
    }

    /** {"Phone", "salesman", "licencePic", "shopName", "industry"}: the account becomes a seller. */
    private Reply certifySeller(BackendRequest request) {
        String phone = request.param("Phone") != null ? request.param("Phone") : request.param("phone");
        JSONObject account = live(phone);
        if (account == null) {
            return Reply.error("0", "账号不存在");
        }
        if (!uploads.contains(request.param("licencePic"))) {
            return Reply.error("0", "请上传营业执照");
        }
        setShopName(account, request.param("shopName"));
        account.put("salesman", request.param("salesman"));
        account.put("licencePic", request.param("licencePic"));
        makeSeller(account, request.param("industry"));
        return Reply.ok(null, "提交成功");
    }

    /**
     * The shop forms (warehouse, wholesaler, free experience): the application is kept and waits
     * for review (verify 2). A wrong wholesaler passphrase answers errorStatus 1.
     */
    private Reply certifyShop(BackendRequest request, String kind) {
        JSONObject account = live(request.param("phone"));
        if (account == null) {
            return Reply.error("0", "账号不存在");
        }
        String storagePassword = request.param("storagePassword");
        if ("warehouse".equals(kind) && wholesaler(storagePassword) == null) {
            JSONObject data = new JSONObject();
            data.put("errorStatus", 1);
            return Reply.error("0", "批发商口令不正确", "0", data);
        }
        JSONObject earlier = account.getJSONObject("certification");
        if (!uploads.contains(request.param("licencePic"))
                && (earlier == null || !Objects.equals(earlier.getString("licencePic"), request.param("licencePic")))) {
            return Reply.error("0", "请上传营业执照");
        }
        JSONObject application = new JSONObject(true);
        for (String field : new String[]{"phone", "storagePassword", "shopName", "licencePic", "headUrl", "idCardPic",
                "idCardPicReverse", "provinceName", "cityName", "areaName", "lat", "lng", "address", "shopman",
                "shopPhone", "salesman", "licenceNo", "landmarkName"}) {
            if (request.param(field) != null) {
                application.put(field, request.param(field));
            }
        }
        application.put("province", request.param("provinceName"));
        application.put("city", request.param("cityName"));
        application.put("area", request.param("areaName"));
        application.put("kind", kind);
        application.put("verify", 2);
        application.put("verifyType", 1);
        application.put("verifyMessage", "审核中，审核时间约为1-3天");
        account.put("certification", application);
        account.put("verify", 2);
        if ("experience".equals(kind)) {
            account.put("trialBegin", java.time.LocalDate.now().toString());
        }
        return Reply.ok(null, "提交成功，请等待审核");
    }

    /** {"phone"} → FreeExperience: months of trial and when it began. */
    private Reply trialPeriod(BackendRequest request) {
        JSONObject account = live(request.param("phone"));
        JSONObject data = new JSONObject(true);
        data.put("trialPeriod", String.valueOf(backend.data().object("account/prices.json")
                .getJSONObject("dingHuoTong").getIntValue("trialPeriod")));
        data.put("beginDate", account == null ? null : account.getString("trialBegin"));
        return Reply.ok(data);
    }

    /** {"phone"} → the application on record (RegistData), or no data. */
    private Reply verificationInfo(BackendRequest request) {
        JSONObject account = live(request.param("phone"));
        if (account == null || account.getJSONObject("certification") == null) {
            return Reply.ok(null, "暂无认证信息");
        }
        return Reply.ok(account.getJSONObject("certification"));
    }

    /** {"phone"}: the application is dropped. */
    private Reply cancelCertification(BackendRequest request) {
        JSONObject account = live(request.param("phone"));
        if (account == null) {
            return Reply.error("0", "账号不存在");
        }
        account.remove("certification");
        return Reply.ok(null, "已放弃认证");
    }

    /** The signed-in shop's details for the upgrade to a comprehensive warehouse (GetInfoBean). */
    private Reply upgradeInfo(BackendRequest request) {
        JSONObject account = current(request);
        if (account == null) {
            return Reply.loginExpired();
        }
        JSONObject shop = account.getJSONObject("shop");
        JSONObject data = new JSONObject(true);
        data.put("shopName", account.getString("shopName"));
        data.put("shopman", shop.getString("shopman"));
        data.put("shopPhone", account.getString("phone"));
        data.put("isNeedIdCard", account.getString("idCardPic") == null);
        data.put("idCardPic", account.getString("idCardPic"));
        data.put("idCardPicReverse", account.getString("idCardPicReverse"));
        return Reply.ok(data);
    }

    /** The upgrade application is kept for review. */
    private Reply upgrade(BackendRequest request) {
        JSONObject account = current(request);
        if (account == null) {
            return Reply.loginExpired();
        }
        JSONObject application = new JSONObject(true);
        for (Map.Entry<String, String> field : request.form.entrySet()) {
            application.put(field.getKey(), field.getValue());
        }
        application.putAll(request.json);
        application.put("kind", "upgrade");
        application.put("verify", 2);
        account.put("upgrade", application);
        return Reply.ok(null, "提交成功，请等待审核");
    }

    /** {"phone"} → the wholesaler certification fee of the city (CertificationPay). */
    private Reply certificationFee(BackendRequest request) {
        if (live(request.param("phone")) == null) {
            return Reply.error("0", "账号不存在");
        }
        return Reply.ok(backend.data().object("account/prices.json").getJSONObject("certification"));
    }

    /**
     * {"phone", "payWay": 1 Alipay / 2 WeChat, "amount"} → an unpaid order for the pay SDK
     * (PayInfoBean). Nothing here ever marks it paid.
     */
    private Reply prepay(BackendRequest request, String what) {
        String phone = request.param("phone");
        if (live(phone) == null) {
            return Reply.error("0", "账号不存在");
        }
        String payWay = request.param("payWay");
        if (!"1".equals(payWay) && !"2".equals(payWay)) {
            return Reply.error("0", "不支持的支付方式");
        }
        String id = what + "-" + counter.incrementAndGet();
        JSONObject order = new JSONObject(true);
        order.put("phone", phone);
        order.put("amount", request.param("amount"));
        order.put("payWay", payWay);
        order.put("paid", false);
        payOrders.put(id, order);
        JSONObject data = new JSONObject(true);
        data.put("id", id);
        if ("1".equals(payWay)) {
            data.put("returnDesc", "out_trade_no=" + id + "&total_amount=" + request.param("amount"));
        } else {
            JSONObject wx = new JSONObject(true);
            wx.put("appid", "stand-in-app");
            wx.put("partnerid", "stand-in-partner");
            wx.put("prepayid", id);
            wx.put("noncestr", Long.toHexString(random.nextLong()));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", "unsigned");
            data.put("WxPayReturn", wx);
        }
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- seller subscription

    /** {"phone"} → {"salesman"}: the partner code the seller gave, "" when none. */
    private Reply salesman(BackendRequest request) {
        JSONObject account = live(request.param("phone"));
        if (account == null) {
            return Reply.error("0", "账号不存在");
        }
        JSONObject data = new JSONObject();
        data.put("salesman", account.getString("salesman") == null ? "" : account.getString("salesman"));
        return Reply.ok(data);
    }

    /** {"phone", "salesman"} → BuyPriceBean: price of the subscription, lower with a known partner code. */
    private Reply buyPrice(BackendRequest request) {
        if (live(request.param("phone")) == null) {
            return Reply.error("0", "账号不存在");
        }
        JSONObject prices = backend.data().object("account/prices.json");
        JSONObject dht = prices.getJSONObject("dingHuoTong");
        String code = request.param("salesman");
        JSONObject salesman = null;
        for (Object o : prices.getJSONArray("salesmen")) {
            if (((JSONObject) o).getString("code").equals(code)) {
                salesman = (JSONObject) o;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("id", dht.getString("id"));
        data.put("trialPeriod", dht.getIntValue("trialPeriod"));
        data.put("canUsePayWays", dht.getJSONArray("canUsePayWays"));
        data.put("originalPrice", dht.getDoubleValue("originalPrice"));
        data.put("existSaleman", salesman != null);
        data.put("salesman", salesman == null ? "" : code);
        data.put("salesmanName", salesman == null ? "" : salesman.getString("name"));
        data.put("payPrice", salesman == null ? dht.getDoubleValue("originalPrice") : dht.getDoubleValue("salesmanPrice"));
        data.put("payOrderNo", "DHT" + counter.incrementAndGet());
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- passwords and security

    /** {"phone", "newPassword": md5, "code"}. */
    private Reply findPassword(BackendRequest request) {
        String phone = request.param("phone");
        if (live(phone) == null) {
            return Reply.error("0", "该手机号未注册");
        }
        if (!takeCode(phone, request.param("code"))) {
            return Reply.error("0", "验证码错误");
        }
        secret(phone).put("passwordMd5", request.param("newPassword"));
        return Reply.ok(null, "密码重置成功");
    }

    /** {"newPassword": md5, "safeKey"} of the signed-in account. */
    private Reply updatePassword(BackendRequest request) {
        JSONObject account = current(request);
        if (account == null) {
            return Reply.loginExpired();
        }
        String phone = account.getString("phone");
        if (!phone.equals(safeKeys.remove(String.valueOf(request.param("safeKey"))))) {
            return Reply.error("0", "验证已失效，请重新获取验证码");
        }
        secret(phone).put("passwordMd5", request.param("newPassword"));
        return Reply.ok(null, "修改成功");
    }

    /**
     * {"password": Base64("torsanix_2016" + md5 of the digits), "userId", "safeKey"}: sets or
     * changes the pay password, kept in that form (the form checkout sends it in, too).
     */
    private Reply setPayPassword(BackendRequest request) {
        JSONObject account = current(request);
        if (account == null) {
            return Reply.loginExpired();
        }
        String phone = account.getString("phone");
        if (!phone.equals(safeKeys.remove(String.valueOf(request.param("safeKey"))))) {
            return Reply.error("0", "验证已失效，请重新验证");
        }
        String password = request.param("password");
        if (payPasswordMd5Of(password) == null) {
            return Reply.error("0", "支付提现密码格式不正确");
        }
        secret(phone).put("payPassword", password);
        account.put("setPayPassword", "1");
        return Reply.ok(null, "设置成功");
    }

    /** {"password": as for setting it} → {"safeKey"} when it is the pay password. */
    private Reply checkPayPassword(BackendRequest request) {
        JSONObject account = current(request);
        if (account == null) {
            return Reply.loginExpired();
        }
        String phone = account.getString("phone");
        String payPassword = secret(phone).getString("payPassword");
        if (payPassword == null || !payPassword.equals(request.param("password"))) {
            return Reply.error("0", "支付提现密码错误");
        }
        return Reply.ok(keyData(newSafeKey(phone)), "验证成功");
    }

    /** → UserEntity fields: setPayPassword, email, secretQuestion. */
    private Reply userSafe(BackendRequest request) {
        JSONObject account = current(request);
        if (account == null) {
            return Reply.loginExpired();
        }
        JSONObject data = new JSONObject(true);
        data.put("setPayPassword", account.getString("setPayPassword"));
        data.put("email", account.getString("email"));
        data.put("secretQuestion", account.getJSONObject("secretQuestion"));
        return Reply.ok(data);
    }

    /** {"question", "answer": md5, "safeKey"(, "questionId")} → {"questionId", "question"}. */
    private Reply setQuestion(BackendRequest request) {
        JSONObject account = current(request);
        if (account == null) {
            return Reply.loginExpired();
        }
        String phone = account.getString("phone");
        if (!phone.equals(safeKeys.remove(String.valueOf(request.param("safeKey"))))) {
            return Reply.error("0", "验证已失效，请重新验证");
        }
        String question = request.param("question");
        String answer = request.param("answer");
        if (question == null || question.trim().isEmpty() || answer == null || answer.isEmpty()) {
            return Reply.error("0", "请填写密保问题和答案");
        }
        JSONObject secretQuestion = new JSONObject(true);
        secretQuestion.put("questionId", "Q" + counter.incrementAndGet());
        secretQuestion.put("question", question);
        account.put("secretQuestion", secretQuestion);
        secret(phone).put("answerMd5", answer);
        return Reply.ok(secretQuestion, "设置成功");
    }

    /** {"answer": md5, "questionId"} → {"safeKey"}. */
    private Reply checkAnswer(BackendRequest request) {
        JSONObject account = current(request);
        if (account == null) {
            return Reply.loginExpired();
        }
        String phone = account.getString("phone");
        String answer = secret(phone).getString("answerMd5");
        if (answer == null || !answer.equalsIgnoreCase(request.param("answer"))) {
            return Reply.error("0", "密保答案错误");
        }
        return Reply.ok(keyData(newSafeKey(phone)), "验证成功");
    }

    /** {"email", "answer": md5, "questionId"} → {"safeKey"}. */
    private Reply checkEmailAndAnswer(BackendRequest request) {
        JSONObject account = current(request);
        if (account == null) {
            return Reply.loginExpired();
        }
        if (!String.valueOf(request.param("email")).equals(account.getString("email"))) {
            return Reply.error("0", "邮箱与绑定的不一致");
        }
        return checkAnswer(request);
    }

    /** {"email"} → a 6-digit code kept for the address. */
    private Reply sendEmailCode(BackendRequest request) {
        String email = request.param("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.error("0", "邮箱格式不正确");
        }
        emailCodes.put(email, String.format("%06d", random.nextInt(1000000)));
        return Reply.ok(null, "验证码已发送到邮箱");
    }

    /** {"email", "code", "safeKey"} → {"email"}: the address is bound to the account. */
    private Reply bindEmail(BackendRequest request) {
        JSONObject account = current(request);
        if (account == null) {
            return Reply.loginExpired();
        }
        String email = request.param("email");
        String code = email == null ? null : emailCodes.get(email);
        if (code == null || !code.equals(request.param("code"))) {
            return Reply.error("0", "邮箱验证码错误");
        }
        emailCodes.remove(email);
        account.put("email", email);
        JSONObject data = new JSONObject();
        data.put("email", email);
        return Reply.ok(data, "绑定成功");
    }

    /** {"email", "safeKey": the e-mail code} → {"safeKey"} for setting a new pay password. */
    private Reply checkEmailCode(BackendRequest request) {
        JSONObject account = current(request);
        if (account == null) {
            return Reply.loginExpired();
        }
        String email = request.param("email");
        String code = email == null ? null : emailCodes.get(email);
        if (!String.valueOf(email).equals(account.getString("email")) || code == null || !code.equals(request.param("safeKey"))) {
            return Reply.error("0", "邮箱验证码错误");
        }
        emailCodes.remove(email);
        return Reply.ok(keyData(newSafeKey(account.getString("phone"))), "验证成功");
    }

    /** {"phone": the new phone, "code", "userId", "sessionId"}: the account moves to the new phone. */
    private Reply changePhone(BackendRequest request) {
        JSONObject account = current(request);
        if (account == null) {
            return Reply.loginExpired();
        }
        String newPhone = request.param("phone");
        if (newPhone == null || !newPhone.matches("1\\d{10}")) {
            return Reply.error("0", "请输入正确的手机号码");
        }
        if (live(newPhone) != null) {
            return Reply.error("0", "该手机号已注册");
        }
        if (!takeCode(newPhone, request.param("code"))) {
            return Reply.error("0", "验证码错误");
        }
        String oldPhone = account.getString("phone");
        accounts.remove(oldPhone);
        destroyed.add(oldPhone);
        secrets.put(newPhone, secret(oldPhone));
        account.put("phone", newPhone);
        account.getJSONObject("shop").put("phone", newPhone);
        accounts.put(newPhone, account);
        return Reply.ok(null, "修改成功，请使用新手机号登录");
    }

    /** {"password": md5} of the signed-in account: the account is cancelled and its sessions end. */
    private Reply destroy(BackendRequest request) {
        JSONObject account = current(request);
        if (account == null) {
            return Reply.loginExpired();
        }
        String phone = account.getString("phone");
        String passwordMd5 = secret(phone).getString("passwordMd5");
        if (passwordMd5 == null || !passwordMd5.equalsIgnoreCase(request.param("password"))) {
            return Reply.error("0", "密码错误");
        }
        backend.state().logout(request);
        accounts.remove(phone);
        secrets.remove(phone);
        destroyed.add(phone);
        return Reply.ok(null, "账号已注销");
    }

    /** The md5 inside the app's pay password form Base64("torsanix_2016" + md5), or null. */
    private static String payPasswordMd5Of(String text) {
        if (text == null) {
            return null;
        }
        String decoded;
        try {
            decoded = new String(Base64.getMimeDecoder().decode(text.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return decoded.startsWith(PAY_PASSWORD_PREFIX) && decoded.length() == PAY_PASSWORD_PREFIX.length() + 32
                ? decoded.substring(PAY_PASSWORD_PREFIX.length()) : null;
    }

    private static String md5(String text) {
        try {
            return AccountRoutes.md5(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
