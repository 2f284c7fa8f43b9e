/*
 * Stand-in for the app's backend: what the app asks for from splash to its main screen — the
 * config JSON (zos/b2bConfig.json on the config/CDN hosts), splash ads, the store choice
 * (v2/home; each store's page JSON at its jsonUrl is answered by BuyerRoutes), shop info and status, the person summary, the version
 * check, the cart count and the unread-message count. Server-owned answers come from the files in
 * data/; the chosen store and the cart count are kept in BackendState, the order counters of the
 * person summary in OrderStore, the unread messages in CommonRoutes.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class StartRoutes implements Routes {

    static final String API = "wholesaleapi.mall.example";

    private BackendServer backend;

    @Override
    public void register(Router router, BackendServer backend) {
        this.backend = backend;
        router.add("/zos/b2bConfig.json", r -> Reply.json(backend.data().object("config/b2bConfig.json")));
        router.add(API, "/v1/ad/boot", r -> Reply.ok(backend.data().array("ads.json")));
        router.add(API, "/v2/home", this::home);
        router.add(API, "/v1/shop/info", this::shopInfo);
        router.add(API, "/v1/shop/shopinfo", this::personInfo);
        router.add(API, "/v1/shop/status/info", this::shopStatus);
        router.add(API, "/v1/version", r -> Reply.ok(backend.data().object("version.json")));
        router.add(API, "/v1/cart/count", this::cartCount);
        router.add(API, "/v1/message/unreadnum", this::unreadCount);
        // each store's page JSON, at the jsonUrl that v2/home hands out, is BuyerRoutes' (with the store's floors)
    }

    /** {} or {"id": storageId} → StorageIdBean; without id: the user's store, else the last chosen, else the first. */
    private Reply home(BackendRequest request) {
        String id = request.param("id");
        JSONObject user = backend.state().user(request);
        if (id == null && user != null) {
            id = user.getString("storageId");
        }
        if (id == null) {
            id = backend.state().getStorageId();
        }
        JSONObject store = id == null ? null : backend.data().find("stores.json", "storageId", id);
        if (store == null) {
            JSONArray stores = backend.data().array("stores.json");
            store = stores.getJSONObject(0);
        }
        backend.state().setStorageId(store.getString("storageId"));
        store.remove("page");
        store.remove("shopStatus");
        return Reply.ok(store);
    }

    /**
     * ShopInfoData / MainPersonBean (loopj): the account's shop with its phone and region (codes and
     * names of the person's area in data/orders/place.json, fullAddress their names, address the
     * rest); a session the stand-in does not know is expired ("5").
     */
    private Reply shopInfo(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.loginExpired();
        }
        JSONObject shop = user.getJSONObject("shop").clone();
        shop.put("storageId", backend.state().getStorageId());
        shop.put("shopPhone", shop.getString("phone"));
        String areaCode = user.getJSONObject("person").getString("areaCode");
        for (Object p : backend.data().array("orders/place.json")) {
            for (Object c : ((JSONObject) p).getJSONArray("cityList")) {
                for (Object a : ((JSONObject) c).getJSONArray("areaList")) {
                    if (((JSONObject) a).getString("areaCode").equals(areaCode)) {
                        shop.putAll((JSONObject) p);
                        shop.putAll((JSONObject) c);
                        shop.putAll((JSONObject) a);
                        shop.remove("cityList");
                        shop.remove("areaList");
                        String region = shop.getString("provinceName") + shop.getString("cityName") + shop.getString("areaName");
                        shop.put("fullAddress", region);
                        shop.put("address", shop.getString("address").replace(region, ""));
                    }
                }
            }
        }
        return Reply.ok(shop);
    }

    /** MainPersonBean: the person summary of the logged-in account, with its order counters from OrderStore. */
    private Reply personInfo(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.loginExpired();
        }
        JSONObject person = user.getJSONObject("person").clone();
        person.putAll(OrderStore.of(backend).counts(user.getString("userId")));
        return Reply.ok(person);
    }

    /** {"id": storageId} → ShopInfoBean; data.status 0 means the store is open. */
    private Reply shopStatus(BackendRequest request) {
        JSONObject store = backend.data().find("stores.json", "storageId", request.param("id"));
        if (store == null) {
            return Reply.error("0", "门店不存在");
        }
        return Reply.ok(store.getJSONObject("shopStatus"));
    }

    private Reply cartCount(BackendRequest request) {
        if (backend.state().user(request) == null) {
            return Reply.error("100", "请先登录");
        }
        JSONObject data = new JSONObject();
        data.put("count", backend.state().getCartCount());
        return Reply.ok(data);
    }

    /**
     * MessageCenterCountBean: the unread messages CommonRoutes keeps — messageNotice the notices
     * (type 5), oredrLogistics the order messages (type 6); the app reads only these two.
     */
    private Reply unreadCount(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        CommonRoutes messages = CommonRoutes.of(backend);
        int notices = messages.unread(user.getString("userId"), 5);
        int orders = messages.unread(user.getString("userId"), 6);
        JSONObject data = new JSONObject();
        data.put("messageNotice", notices);
        data.put("oredrLogistics", orders);
        data.put("noticeNumber", notices);
        data.put("orderNumber", orders);
        data.put("fileDownNumber", 0);
        data.put("totalNumber", notices + orders);
        return Reply.ok(data);
    }
}
