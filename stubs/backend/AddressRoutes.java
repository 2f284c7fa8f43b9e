/*
 * Stand-in for the app's backend: delivery addresses (v1/address/receviceAddrssList, default,
 * addOrUpdateAddress, deleteAddress on wholesaleapi.mall.example and, for the seller's valet
 * orders, the same paths on pf-app2.mall.example) and the area tree v1/place
 * (data/orders/place.json). Each user's addresses are kept in memory; the first one, or the one
 * saved with defaultStatus "1", is the default.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class AddressRoutes implements Routes {

    static final String API = "wholesaleapi.mall.example";
    static final String SELLER_API = "pf-app2.mall.example";

    private static final Map<BackendServer, AddressRoutes> AREAS = new WeakHashMap<>();
    /** Fields of ReceiveAddressBean that the app sends and reads back. */
    private static final String[] FIELDS = {"recevier", "reMobile", "reProvince", "reProvinceCode", "reCity",
            "reCityCode", "reArea", "reAreaCode", "street", "reStreetCode", "reAddress", "reRegionAddress",
            "reFullAddress", "labelling", "sex", "reLng", "reLat", "isUseLocation"};

    private BackendServer backend;
    private final Map<String, List<JSONObject>> addresses = new HashMap<>();
    private int sequence;

    /** The address area of this server. */
    public static AddressRoutes of(BackendServer backend) {
        synchronized (AREAS) {
            return AREAS.get(backend);
        }
    }

    @Override
    public void register(Router router, BackendServer backend) {
        this.backend = backend;
        synchronized (AREAS) {
            AREAS.put(backend, this);
        }
        for (String host : new String[]{API, SELLER_API}) {
            router.add(host, "/v1/address/receviceAddrssList", this::list);
            router.add(host, "/v1/address/default", this::defaultAddress);
            router.add(host, "/v1/address/addOrUpdateAddress", this::save);
            router.add(host, "/v1/address/deleteAddress", this::delete);
        }
        // the address form asks api.example, the other screens the API host
        router.add("/v1/place", r -> Reply.ok(backend.data().array("orders/place.json")));
    }

    @Override
    public synchronized void reset() {
        addresses.clear();
        sequence = 0;
    }

    /** The user's addresses (the list itself). */
    public synchronized List<JSONObject> of(String userId) {
        List<JSONObject> list = addresses.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            addresses.put(userId, list);
        }
        return list;
    }

    /** The user's address with this id, or null. */
    public synchronized JSONObject address(String userId, String id) {
        for (JSONObject a : of(userId)) {
            if (a.getString("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The user's default address, or null when there is none. */
    public synchronized JSONObject defaultAddress(String userId) {
        for (JSONObject a : of(userId)) {
            if ("1".equals(a.getString("defaultStatus"))) {
                return a;
            }
        }
        return null;
    }

    private synchronized Reply list(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        return Reply.ok(new ArrayList<>(of(user.getString("userId"))));
    }

    private synchronized Reply defaultAddress(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        return Reply.ok(defaultAddress(user.getString("userId")));
    }

    /**
     * The ReceiveAddressBean as JSON (new without id). The set-default call of the list sends
     * the fields as rEMobile, rEProvinceCode... with defaultStatus "1".
     */
    private synchronized Reply save(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        String userId = user.getString("userId");
        String id = request.param("id");
        JSONObject address = id == null || id.isEmpty() ? null : address(userId, id);
        if (id != null && !id.isEmpty() && address == null) {
            return Reply.error("0", "地址不存在");
        }
        JSONObject values = new JSONObject();
        for (String field : FIELDS) {
            String value = request.param(field);
            if (value == null) {
                // the list's set-default call capitalises the first "re" as "rE"
                value = request.param(field.replaceFirst("^re", "rE"));
            }
            if (value != null) {
                values.put(field, value);
            }
        }
        JSONObject merged = address == null ? new JSONObject(true) : address.clone();
        merged.putAll(values);
        if (isBlank(merged.getString("recevier"))) {
            return Reply.error("0", "收货人不能为空");
        }
        if (isBlank(merged.getString("reMobile"))) {
            return Reply.error("0", "收货人手机号码不能为空");
        }
        if (isBlank(merged.getString("reAddress")) && isBlank(merged.getString("reFullAddress"))) {
            return Reply.error("0", "详细地址不能为空");
        }
        if (isBlank(merged.getString("reFullAddress"))) {
            merged.put("reFullAddress", join(merged.getString("reProvince"), merged.getString("reCity"),
                    merged.getString("reArea"), merged.getString("reAddress")));
        }
        List<JSONObject> list = of(userId);
        boolean makeDefault = "1".equals(request.param("defaultStatus")) || list.isEmpty()
                || (address != null && "1".equals(address.getString("defaultStatus")));
        if (makeDefault) {
            for (JSONObject a : list) {
                a.put("defaultStatus", "0");
            }
        }
        merged.put("defaultStatus", makeDefault ? "1" : "0");
        if (address == null) {
            sequence++;
            merged.put("id", "A" + (5000 + sequence));
            merged.put("mallUserId", userId);
            list.add(merged);
        } else {
            list.set(list.indexOf(address), merged);
        }
        return Reply.ok(merged, "保存成功");
    }

    private synchronized Reply delete(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        List<JSONObject> list = of(user.getString("userId"));
        JSONObject address = address(user.getString("userId"), request.param("id"));
        if (address == null) {
            return Reply.error("0", "地址不存在");
        }
        list.remove(address);
        if ("1".equals(address.getString("defaultStatus")) && !list.isEmpty()) {
            list.get(0).put("defaultStatus", "1");
        }
        return Reply.ok(null, "删除成功");
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
