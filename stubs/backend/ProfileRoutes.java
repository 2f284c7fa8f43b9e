/*
 * Stand-in for the app's backend: the buyer's own pages on wholesaleapi.mall.example — the shop
 * profile (v1/shop/buyerInfo: read with GET, saved with POST; first made from the account's
 * "shop" block in data/accounts.json), the orders on their way (v1/order/unfinished, from
 * OrderStore) for the "My" page, and the short codes of the store and product QR codes that the
 * scanner reads (v1/shorturl/convert/get, data/orders/shorturls.json).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileRoutes implements Routes {

    static final String API = "wholesaleapi.mall.example";
    /** Fields of BasicInformationBean that a save may change. */
    private static final String[] PROFILE_FIELDS = {"storageName", "manager", "licenceNo", "licencePic", "province",
            "provinceCode", "city", "cityCode", "area", "areaCode", "address", "leaderPhone"};

    private BackendServer backend;
    private final Map<String, JSONObject> profiles = new HashMap<>();

    @Override
    public void register(Router router, BackendServer backend) {
        this.backend = backend;
        router.add(API, "/v1/shop/buyerInfo", this::buyerInfo);
        router.add(API, "/v1/order/unfinished", this::unfinished);
        router.add(API, "/v1/shorturl/convert/get", this::shortUrl);
    }

    @Override
    public synchronized void reset() {
        profiles.clear();
    }

    private JSONObject profile(JSONObject user) {
        JSONObject profile = profiles.get(user.getString("userId"));
        if (profile == null) {
            JSONObject shop = user.getJSONObject("shop");
            profile = new JSONObject(true);
            profile.put("storageName", shop == null ? user.getString("shopName") : shop.getString("shopName"));
            profile.put("manager", shop == null ? user.getString("userName") : shop.getString("shopman"));
            profile.put("leaderPhone", user.getString("phone"));
            profile.put("address", shop == null ? "" : shop.getString("address"));
            JSONObject person = user.getJSONObject("person");
            if (person != null) {
                profile.put("cityCode", person.getString("cityCode"));
                profile.put("city", person.getString("cityName"));
                profile.put("areaCode", person.getString("areaCode"));
                profile.put("area", person.getString("areaName"));
            }
            profile.put("licenceNo", "");
            profile.put("licencePic", "");
            profiles.put(user.getString("userId"), profile);
        }
        return profile;
    }

    /** GET → BasicInformationBean; POST {storageName, manager, licenceNo, licencePic, ... address} saves it. */
    private synchronized Reply buyerInfo(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        JSONObject profile = profile(user);
        if ("GET".equals(request.method)) {
            return Reply.ok(profile);
        }
        String storageName = request.param("storageName");
        if (storageName == null || storageName.trim().isEmpty()) {
            return Reply.error("0", "请输入店铺名称");
        }
        for (String field : PROFILE_FIELDS) {
            String value = request.param(field);
            if (value != null) {
                profile.put(field, value);
            }
        }
        return Reply.ok(null, "保存成功");
    }

    /** The buyer's orders on their way (sent, not yet received) → LogisticsInfoBeanV2 list. */
    private Reply unfinished(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        List<JSONObject> list = new ArrayList<>();
        for (OrderStore.Order order : OrderStore.of(backend).ofBuyer(user.getString("userId"))) {
            if (order.status != OrderStore.WAIT_RECEIVE) {
                continue;
            }
            JSONObject info = new JSONObject(true);
            info.put("id", order.id);
            info.put("no", order.no);
            info.put("companyName", order.storageName);
            info.put("reFullAddress", order.address == null ? "" : order.address.fullAddress);
            info.put("logisticsDesc", "商家已发货");
            info.put("sendDesc", "商家已发货，请注意查收");
            info.put("imageUrl", order.lines.isEmpty() ? "" : order.lines.get(0).image);
            info.put("tradeDeliveryType", 1);
            info.put("traceType", 0);
            list.add(info);
        }
        return Reply.ok(list);
    }

    /** ["code", ...] → [{type, data}] for the codes the stand-in issued; unknown codes are left out. */
    private Reply shortUrl(BackendRequest request) {
        String text = request.text().trim();
        JSONArray codes = text.startsWith("[") ? JSON.parseArray(text) : new JSONArray();
        List<JSONObject> result = new ArrayList<>();
        for (Object code : codes) {
            JSONObject entry = backend.data().find("orders/shorturls.json", "code", String.valueOf(code));
            if (entry != null) {
                JSONObject parsed = new JSONObject(true);
                parsed.put("type", entry.getIntValue("type"));
                parsed.put("data", entry.getString("data"));
                result.add(parsed);
            }
        }
        if (result.isEmpty()) {
            return Reply.error("0", "无法识别的二维码");
        }
        return Reply.ok(result);
    }
}
