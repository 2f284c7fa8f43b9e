/*
 * Stand-in for the app's backend: the seller's store settings on pf-app2.mall.example — open or
 * closed (v1/shop/openstatus/change), stock display (v1/shop/showStock), order confirmation
 * (v1/shop/openConfirmOrder), the merchant passphrase buyers bind the store with
 * (v1/shop/password/update), all read back by v1/shop/storageSetting, and the automatic receipt
 * time (v1/shop/receiptOrdeTimeConfig, v1/shop/setReceiptOrdeTimeConfig). Each store starts from
 * data/settlement/store_settings.json; changes are kept per server.
 *
 * API for other route files: StoreSettingRoutes.settings(backend, storageId) — the store's current
 * settings (isOpen "1"/"0", showStock, openConfirmOrder, password, receipt*), or null.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class StoreSettingRoutes implements Routes {

    static final String W = "pf-app2.mall.example";

    private static final Map<BackendServer, Map<String, JSONObject>> SETTINGS = new WeakHashMap<>();

    private BackendServer backend;

    @Override
    public void register(Router router, BackendServer backend) {
        this.backend = backend;
        router.add(W, "/v1/shop/storageSetting", this::storeSetting);
        router.add(W, "/v1/shop/openstatus/change", r -> change(r, "openStatus", "isOpen", "营业状态已修改"));
        router.add(W, "/v1/shop/showStock", r -> change(r, "showStock", "showStock", "库存显示已修改"));
        router.add(W, "/v1/shop/openConfirmOrder", r -> change(r, "openConfirmOrder", "openConfirmOrder", "设置成功"));
        router.add(W, "/v1/shop/password/update", this::password);
        router.add(W, "/v1/shop/receiptOrdeTimeConfig", this::receiptConfig);
        router.add(W, "/v1/shop/setReceiptOrdeTimeConfig", this::setReceiptConfig);
    }

    @Override
    public void reset() {
        settingsOf(backend).clear();
    }

    /** The store's settings as they are now (the same object the routes change), or null. */
    public static JSONObject settings(BackendServer backend, String storageId) {
        Map<String, JSONObject> all = settingsOf(backend);
        synchronized (all) {
            JSONObject settings = all.get(storageId);
            if (settings == null) {
                settings = backend.data().find("settlement/store_settings.json", "storageId", storageId);
                if (settings == null) {
                    return null;
                }
                all.put(storageId, settings);
            }
            return settings;
        }
    }

    private static Map<String, JSONObject> settingsOf(BackendServer backend) {
        synchronized (SETTINGS) {
            return SETTINGS.computeIfAbsent(backend, b -> new ConcurrentHashMap<>());
        }
    }

    /** The logged-in seller's store settings, or null when no seller is logged in. */
    private JSONObject mine(BackendRequest request) {
        JSONObject user = backend.state().seller(request);
        if (user == null) {
            return null;
        }
        return settings(backend, user.getString("storageId"));
    }

    /** GET → StoreSettingBean. */
    private Reply storeSetting(BackendRequest request) {
        JSONObject settings = mine(request);
        if (settings == null) {
            return Reply.loginExpired();
        }
        JSONObject data = new JSONObject(true);
        for (String key : new String[]{"isOpen", "showStock", "noStockPercent", "openConfirmOrder", "password"}) {
            data.put(key, settings.getString(key));
        }
        return Reply.ok(data);
    }

    /** {param: "1"|"0"} → stores it under key. */
    private Reply change(BackendRequest request, String param, String key, String message) {
        JSONObject settings = mine(request);
        if (settings == null) {
            return Reply.loginExpired();
        }
        String value = request.param(param);
        if (!"1".equals(value) && !"0".equals(value)) {
            return Reply.error("0", "参数错误");
        }
        settings.put(key, value);
        return Reply.ok(null, message);
    }

    /** {password} → the new merchant passphrase. */
    private Reply password(BackendRequest request) {
        JSONObject settings = mine(request);
        if (settings == null) {
            return Reply.loginExpired();
        }
        String password = request.param("password");
        if (password == null || password.trim().isEmpty()) {
            return Reply.error("0", "请输入商家口令");
        }
        settings.put("password", password);
        return Reply.ok(null, "商家口令修改成功");
    }

    /** GET → OrderSettingBean. */
    private Reply receiptConfig(BackendRequest request) {
        JSONObject settings = mine(request);
        if (settings == null) {
            return Reply.loginExpired();
        }
        return Reply.ok(orderSetting(settings));
    }

    /** OrderSettingBean as JSON text → stored. */
    private Reply setReceiptConfig(BackendRequest request) {
        JSONObject settings = mine(request);
        if (settings == null) {
            return Reply.loginExpired();
        }
        for (String key : new String[]{"receiptType", "receiptTime", "receiptTimeType"}) {
            if (request.json.containsKey(key)) {
                settings.put(key, request.json.getIntValue(key));
            }
        }
        if (request.json.containsKey("openConfirmOrder")) {
            settings.put("openConfirmOrder", String.valueOf(request.json.getIntValue("openConfirmOrder")));
        }
        return Reply.ok("", "设置成功");
    }

    private static JSONObject orderSetting(JSONObject settings) {
        JSONObject data = new JSONObject(true);
        data.put("receiptType", settings.getIntValue("receiptType"));
        data.put("receiptTime", settings.getIntValue("receiptTime"));
        data.put("receiptTimeType", settings.getIntValue("receiptTimeType"));
        data.put("openConfirmOrder", settings.getIntValue("openConfirmOrder"));
        return data;
    }
}
