/*
 * Stand-in for the app's backend: sign-in and sign-out on wholesaleapi.mall.example
 * (v2/shop/login with the md5 of the password, v1/shop/login/experience, v2/shop/logout) and the
 * industries with their demo accounts (v1/IndustryConfig/list). Accounts are those AccountJobRoutes
 * holds (seeded from data/accounts.json and data/account/accounts.json, then registered or changed
 * there), industries come from data/industries.json; a login opens a session in BackendState.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class AccountRoutes implements Routes {

    static final String API = "wholesaleapi.mall.example";

    private BackendServer backend;

    @Override
    public void register(Router router, BackendServer backend) {
        this.backend = backend;
        router.add(API, "/v2/shop/login", this::login);
        router.add(API, "/v1/shop/login/experience", this::experienceLogin);
        router.add(API, "/v2/shop/logout", this::logout);
        router.add(API, "/v1/IndustryConfig/list", this::industries);
    }

    /**
     * {"phone", "password": md5 of the password} → UserDataBean. Accounts are looked up where they
     * live (AccountJobRoutes: registered, changed or seeded from data/accounts.json), against their
     * current password.
     */
    private Reply login(BackendRequest request) {
        AccountJobRoutes accounts = AccountJobRoutes.of(backend);
        String phone = request.param("phone");
        JSONObject account = accounts.account(phone);
        if (account == null) {
            return Reply.error("0", "账号不存在");
        }
        String passwordMd5 = accounts.passwordMd5(phone);
        if (passwordMd5 == null || !passwordMd5.equalsIgnoreCase(request.param("password"))) {
            return Reply.error("0", "账号或密码错误");
        }
        return Reply.ok(backend.state().login(account), "登录成功");
    }

    /** {"phone"} → UserDataBean; only the demo (experience) accounts may sign in this way. */
    private Reply experienceLogin(BackendRequest request) {
        JSONObject account = AccountJobRoutes.of(backend).account(request.param("phone"));
        if (account == null || !"demo".equals(account.getString("type"))) {
            return Reply.error("0", "该手机号未开通体验账号");
        }
        return Reply.ok(backend.state().login(account), "登录成功");
    }

    private Reply logout(BackendRequest request) {
        backend.state().logout(request);
        return Reply.ok(null, "退出成功");
    }

    /** ?containGeneral=true|false → the industries, each with its demo buyer and seller account. */
    private Reply industries(BackendRequest request) {
        boolean containGeneral = !"false".equals(request.param("containGeneral"));
        JSONArray list = new JSONArray();
        for (Object o : backend.data().array("industries.json")) {
            JSONObject industry = (JSONObject) o;
            if (containGeneral || !industry.getBooleanValue("general")) {
                industry.remove("general");
                list.add(industry);
            }
        }
        return Reply.ok(list);
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
