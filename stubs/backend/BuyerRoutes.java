/*
 * Stand-in for the app's backend: the buyer's store routes on wholesaleapi.mall.example — the city
 * list, the buyer landing page (v4/ad/home) with the stores of the chosen city, the buyer's stores
 * (bind by passphrase, entry requests, switch, pin, the stores of an industry followed after
 * registering: v1/storage/getBindStorageList, v1/shop/batchbind), the merchant check behind the passphrase gate,
 * company profile and qualifications, and the floors of each store's page JSON. Server-owned data
 * comes from data/stores.json and data/buyer/*.json (cities, merchants with their profiles, the
 * buyer's initial bindings, the landing floors, each store's floors); each store's passphrase is
 * the one its seller set (StoreSettingRoutes); what the app writes (bindings, entry requests, pins,
 * the chosen store) is kept here per server.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class BuyerRoutes implements Routes {

    static final String API = "wholesaleapi.mall.example";

    /** Bind states as the store list's tabs filter them: 1 bound, 0 waiting for the store, 2 refused. */
    static final int BOUND = 1;
    static final int WAITING = 0;
    static final int REFUSED = 2;

    private static final Map<BackendServer, BuyerRoutes> BY_SERVER = new WeakHashMap<>();

    private BackendServer backend;
    /** userId → (storageId → binding {storageId, bindStatus, istop, createTime}). */
    private final Map<String, Map<String, JSONObject>> bindings = new HashMap<>();
    private int clock;

    /** The buyer area of a running server (a buyer registered with a store's passphrase is bound here). */
    static BuyerRoutes of(BackendServer server) {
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
        router.add(API, "/v1/location/citylist", r -> Reply.ok(backend.data().object("buyer/cities.json")));
        router.add(API, "/v4/ad/home", this::landing);
        router.add(API, "/v3/ad/goodStorage", r -> Reply.ok(cityStores(r)));
        router.add(API, "/v1/shop/hasBind", this::hasBind);
        router.add(API, "/v1/shop/stores", this::stores);
        router.add(API, "/v1/shop/switch", this::switchStore);
        router.add(API, "/v1/shop/setTop", r -> pin(r, true));
        router.add(API, "/v1/shop/cancelTop", r -> pin(r, false));
        router.add(API, "/v1/shop/getStorage", this::storageByPassword);
        router.add(API, "/v1/shop/addBind", this::addBind);
        router.add(API, "/v1/shop/batchbind", this::batchBind);
        router.add(API, "/v1/ad/storage/check", this::merchantCheck);
        router.add(API, "/v1/storage/getCompanyProfile", this::companyProfile);
        router.add(API, "/v1/storage/shopCompanyProfile", this::qualification);
        // the store directory by industry
        router.add(API, "/v1/ad/secondCategoryBanner", this::directoryHead);
        router.add(API, "/v1/ad/secondCategoryList", this::directoryStores);
        router.add(API, "/v1/ad/storage/list", this::storesByName);
        router.add(API, "/v1/ad/storage/byproduct", this::storesByProduct);
        router.add(API, "/v1/storage/getBindStorageList", this::industryStores);
        // each store's page JSON (StartRoutes' document) with the store's floors of data/buyer/floors
        for (Object o : backend.data().array("stores.json")) {
            final JSONObject store = (JSONObject) o;
            router.addUrl(store.getString("jsonUrl"), r -> storePage(store));
        }
        // themed second pages (SecondPageListener jumpType 11 hands out their address)
        router.addUrl("https://m.mall.example/page/second/spring", r -> Reply.json(backend.data().object("buyer/pages/second_spring.json")));
    }

    @Override
    public synchronized void reset() {
        bindings.clear();
        clock = 0;
    }

    // ---- data ----

    private JSONObject merchant(String storageId) {
        return storageId == null ? null : backend.data().find("buyer/merchants.json", "storageId", storageId);
    }

    /** The store's current merchant passphrase (StoreSettingRoutes), or null when it has none. */
    private String passphrase(String storageId) {
        JSONObject settings = StoreSettingRoutes.settings(backend, storageId);
        return settings == null ? null : settings.getString("password");
    }

    private JSONObject store(String storageId) {
        return storageId == null ? null : backend.data().find("stores.json", "storageId", storageId);
    }

    /** The buyer's bindings, seeded from data/buyer/bindings.json on first use. */
    private synchronized Map<String, JSONObject> bindings(String userId) {
        Map<String, JSONObject> map = bindings.get(userId);
        if (map == null) {
            map = new LinkedHashMap<>();
            JSONArray seed = backend.data().object("buyer/bindings.json").getJSONArray(userId);
            if (seed != null) {
                for (Object o : seed) {
                    JSONObject binding = (JSONObject) o;
                    map.put(binding.getString("storageId"), binding);
                }
            }
            bindings.put(userId, map);
        }
        return map;
    }

    private JSONObject binding(JSONObject user, String storageId) {
        return user == null || storageId == null ? null : bindings(user.getString("userId")).get(storageId);
    }

    synchronized JSONObject bind(JSONObject user, String storageId, int status) {
        JSONObject binding = binding(user, storageId);
        if (binding == null) {
            binding = new JSONObject(true);
            binding.put("storageId", storageId);
            binding.put("istop", false);
            binding.put("createTime", String.format("2024-06-01 10:%02d:00", ++clock % 60));
            bindings(user.getString("userId")).put(storageId, binding);
        }
        binding.put("bindStatus", status);
        return binding;
    }

    /** ActBean of a store, as the landing page's store list shows it; params[0] is the store id. */
    private JSONObject storeAct(JSONObject merchant) {
        JSONObject store = store(merchant.getString("storageId"));
        JSONObject act = new JSONObject(true);
        act.put("actName", store.getString("storageName"));
        act.put("actPicUrl", merchant.getString("imgUrl"));
        act.put("storageProfile", merchant.getString("storageProfile"));
        act.put("storageAlbum", merchant.getJSONArray("storageAlbum"));
        act.put("jumpType", "");
        JSONArray params = new JSONArray();
        params.add(merchant.getString("storageId"));
        act.put("params", params);
        return act;
    }

    /** One page (pageIndex, pageSize) of the stores in the city defaultCityName (all cities when empty). */
    private List<JSONObject> cityStores(BackendRequest request) {
        String city = request.param("defaultCityName");
        int pageIndex = Math.max(1, CatalogueRoutes.intParam(request, "pageIndex", 1));
        int pageSize = Math.max(1, CatalogueRoutes.intParam(request, "pageSize", 10));
        List<JSONObject> all = new ArrayList<>();
        for (Object o : backend.data().array("buyer/merchants.json")) {
            JSONObject merchant = (JSONObject) o;
            if (city == null || city.isEmpty() || city.equals(merchant.getString("cityName"))) {
                all.add(storeAct(merchant));
            }
        }
        int from = Math.min(all.size(), (pageIndex - 1) * pageSize);
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }

    // ---- landing page and city ----

    /** {defaultCityName, defaultCityCode, lng, lat, pageIndex, pageSize} → ActivityBeanData: the landing floors and the city's stores. */
    private Reply landing(BackendRequest request) {
        JSONObject data = backend.data().object("buyer/landing.json");
        JSONArray floors = data.getJSONArray("floorList");
        JSONObject shopList = new JSONObject(true);
        shopList.put("template", "shop_list");
        shopList.put("adsList", cityStores(request));
        floors.add(shopList);
        JSONObject search = new JSONObject(true);
        String city = request.param("defaultCityName");
        search.put("defaultCityName", city == null || city.isEmpty() ? "南京市" : city);
        search.put("defaultCityCode", request.param("defaultCityCode") == null ? "NanJing" : request.param("defaultCityCode"));
        search.put("isShowLocation", true);
        data.put("homeSearchDto", search);
        JSONObject document = new JSONObject(true);
        document.put("status", "1");
        document.put("message", "");
        document.put("code", "0");
        document.put("data", data);
        return Reply.json(document);
    }

    /** The store's page JSON with the floors of data/buyer/floors/{storageId}.json. */
    private Reply storePage(JSONObject store) {
        JSONObject page = backend.data().object(store.getString("page"));
        JSONArray floors = backend.data().object("buyer/floors/" + store.getString("storageId") + ".json").getJSONArray("floorList");
        page.getJSONObject("data").put("floorList", floors);
        return Reply.json(page);
    }

    // ---- store directory ----

    /** {parentId: industry id} → Result<BusinessCategoryBannerBean>: banners and the industry's sub-categories. */
    private Reply directoryHead(BackendRequest request) {
        JSONObject industry = backend.data().object("buyer/directory.json").getJSONObject(request.param("parentId"));
        if (industry == null) {
            return Reply.error("0", "行业不存在");
        }
        JSONArray categories = new JSONArray();
        for (Object o : industry.getJSONArray("categorys")) {
            JSONObject category = ((JSONObject) o).clone();
            category.remove("stores");
            categories.add(category);
        }
        JSONObject data = new JSONObject(true);
        data.put("banners", industry.getJSONArray("banners"));
        data.put("categorys", categories);
        return Reply.ok(data);
    }

    /** The sub-category of the directory with this id, or null. */
    private JSONObject directoryCategory(String id) {
        JSONObject directory = backend.data().object("buyer/directory.json");
        for (String industry : directory.keySet()) {
            for (Object o : directory.getJSONObject(industry).getJSONArray("categorys")) {
                JSONObject category = (JSONObject) o;
                if (category.getString("id").equals(id)) {
                    return category;
                }
            }
        }
        return null;
    }

    /** A directory row (BusinessItemListBean.ListBean / BusinessListBean.ListBean) of a store. */
    private JSONObject directoryRow(String storageId) {
        JSONObject merchant = merchant(storageId);
        JSONObject row = new JSONObject(true);
        row.put("storageId", storageId);
        row.put("storageName", store(storageId).getString("storageName"));
        row.put("storageProfile", merchant.getString("storageProfile"));
        row.put("imageUrl", merchant.getString("imgUrl"));
        row.put("imgUrl", merchant.getString("imgUrl"));
        row.put("area", merchant.getString("cityName"));
        row.put("distance", "");
        row.put("storageAlbum", merchant.getJSONArray("storageAlbum"));
        // the store's recommended products: its catalogue entries, first SKU each
        JSONArray skus = new JSONArray();
        for (Object o : backend.data().array("catalogue.json")) {
            JSONObject product = (JSONObject) o;
            if (storageId.equals(product.getString("storageId"))) {
                JSONObject sku = new JSONObject(true);
                sku.put("productId", product.getString("id"));
                sku.put("skuCode", CatalogueRoutes.skus(product).get(0).getString("skuCode"));
                sku.put("productName", product.getString("name"));
                sku.put("image", product.getString("imgUrl"));
                skus.add(sku);
            }
        }
        JSONObject recommended = new JSONObject(true);
        recommended.put("skus", skus);
        row.put("product", recommended);
        return row;
    }

    /** {id: sub-category, pageIndex, pageSize} → Result<BusinessItemListBean>: the stores of the sub-category. */
    private Reply directoryStores(BackendRequest request) {
        JSONObject category = directoryCategory(request.param("id"));
        if (category == null) {
            return Reply.error("0", "分类不存在");
        }
        JSONArray list = new JSONArray();
        if (CatalogueRoutes.intParam(request, "pageIndex", 1) <= 1) {
            for (Object id : category.getJSONArray("stores")) {
                list.add(directoryRow((String) id));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("total", category.getJSONArray("stores").size());
        data.put("list", list);
        return Reply.ok(data);
    }

    /** {id, storageName} → BusinessListBean: the sub-category's stores whose name holds the text. */
    private Reply storesByName(BackendRequest request) {
        String name = request.param("storageName") == null ? "" : request.param("storageName").trim();
        return directorySearch(request, id -> store(id).getString("storageName").contains(name));
    }

    /** {id, queryString} → BusinessListBean: the sub-category's stores that sell a product whose name holds the text. */
    private Reply storesByProduct(BackendRequest request) {
        String word = request.param("queryString") == null ? "" : request.param("queryString").trim();
        return directorySearch(request, id -> {
            for (Object o : backend.data().array("catalogue.json")) {
                JSONObject product = (JSONObject) o;
                if (id.equals(product.getString("storageId")) && product.getString("name").contains(word)) {
                    return true;
                }
            }
            return false;
        });
    }

    private Reply directorySearch(BackendRequest request, java.util.function.Predicate<String> filter) {
        JSONObject category = directoryCategory(request.param("id"));
        List<String> ids = new ArrayList<>();
        if (category != null) {
            for (Object id : category.getJSONArray("stores")) {
                ids.add((String) id);
            }
        } else {
            for (Object o : backend.data().array("buyer/merchants.json")) {
                ids.add(((JSONObject) o).getString("storageId"));
            }
        }
        JSONArray list = new JSONArray();
        if (CatalogueRoutes.intParam(request, "pageIndex", 1) <= 1) {
            for (String id : ids) {
                if (filter.test(id)) {
                    list.add(directoryRow(id));
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("total", list.size());
        data.put("list", list);
        data.put("data", new JSONArray());
        return Reply.ok(data);
    }

    /** {industryId, pageIndex, pageSize} → Result<BusinessItemListBean>: the stores of the industry's sub-categories, to follow after registering. */
    private Reply industryStores(BackendRequest request) {
        JSONObject industry = backend.data().object("buyer/directory.json").getJSONObject(request.param("industryId"));
        List<String> ids = new ArrayList<>();
        for (Object o : industry == null ? new JSONArray() : industry.getJSONArray("categorys")) {
            for (Object id : ((JSONObject) o).getJSONArray("stores")) {
                if (!ids.contains(id)) {
                    ids.add((String) id);
                }
            }
        }
        JSONArray rows = new JSONArray();
        for (String id : ids) {
            rows.add(directoryRow(id));
        }
        return Reply.ok(SellerProductRoutes.page(request, rows));
    }

    // ---- my stores ----

    /** → Result<Integer>: 1 when the buyer is bound to a store. */
    private Reply hasBind(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        for (JSONObject binding : bindings(user.getString("userId")).values()) {
            if (binding.getIntValue("bindStatus") == BOUND) {
                return Reply.ok(1);
            }
        }
        return Reply.ok(0);
    }

    /** {bindStatus (none: all), sortField, sortOrder, pageIndex, pageSize} → StoreListBean, pinned stores first. */
    private synchronized Reply stores(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        String status = request.param("bindStatus");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject binding : bindings(user.getString("userId")).values()) {
            if (status != null && !status.equals(binding.getString("bindStatus"))) {
                continue;
            }
            JSONObject store = store(binding.getString("storageId"));
            JSONObject row = new JSONObject(true);
            row.put("id", binding.getString("storageId"));
            row.put("name", store.getString("storageName"));
            row.put("industryCategory", store.getString("catetoryName"));
            row.put("createTime", binding.getString("createTime"));
            row.put("ReviseTime", binding.getString("createTime"));
            row.put("bindStatus", binding.getIntValue("bindStatus"));
            row.put("status", 0);
            row.put("istop", binding.getBooleanValue("istop"));
            row.put("showVirtualAccount", false);
            if (binding.getBooleanValue("istop")) {
                rows.add(0, row);
            } else {
                rows.add(row);
            }
        }
        int pageIndex = Math.max(1, CatalogueRoutes.intParam(request, "pageIndex", 1));
        int pageSize = Math.max(1, CatalogueRoutes.intParam(request, "pageSize", 10));
        int from = Math.min(rows.size(), (pageIndex - 1) * pageSize);
        JSONObject data = new JSONObject(true);
        data.put("total", rows.size());
        data.put("pageIndex", pageIndex);
        data.put("pageSize", pageSize);
        data.put("pageCount", (rows.size() + pageSize - 1) / pageSize);
        data.put("list", rows.subList(from, Math.min(rows.size(), from + pageSize)));
        return Reply.ok(data);
    }

    /** {storageId} → the buyer's current store, if the buyer is bound to it. */
    private Reply switchStore(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        String storageId = request.param("storageId");
        JSONObject binding = binding(user, storageId);
        if (binding == null || binding.getIntValue("bindStatus") != BOUND) {
            return Reply.error("0", "您尚未绑定该店铺");
        }
        user.put("storageId", storageId);
        backend.state().setStorageId(storageId);
        return Reply.ok(null, "切换成功");
    }

    /** {id: storageId} → pins or unpins the store in the buyer's list. */
    private synchronized Reply pin(BackendRequest request, boolean top) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        JSONObject binding = binding(user, request.param("id"));
        if (binding == null) {
            return Reply.error("0", "店铺不存在");
        }
        binding.put("istop", top);
        return Reply.ok(null, top ? "置顶成功" : "取消置顶成功");
    }

    /** {password} → StoreTokenBean: the store whose passphrase it is; no data when none matches. */
    private Reply storageByPassword(BackendRequest request) {
        JSONObject merchant = merchantByPassword(request.param("password"));
        if (merchant == null) {
            return Reply.ok(null);
        }
        JSONObject store = store(merchant.getString("storageId"));
        JSONObject data = new JSONObject(true);
        data.put("id", store.getString("storageId"));
        data.put("name", store.getString("storageName"));
        data.put("contactPhone", store.getString("phone"));
        data.put("fullAddress", store.getString("detailAddress"));
        data.put("isBuyerAddInfo", store.getString("isBuyerAddInfo"));
        data.put("buyerAddInfoTips", store.getString("buyerAddInfoTips"));
        data.put("bindStorageType", "1");
        return Reply.ok(data);
    }

    JSONObject merchantByPassword(String password) {
        if (password == null || password.trim().isEmpty()) {
            return null;
        }
        for (Object o : backend.data().array("buyer/merchants.json")) {
            JSONObject merchant = (JSONObject) o;
            if (password.trim().equalsIgnoreCase(passphrase(merchant.getString("storageId")))) {
                return merchant;
            }
        }
        return null;
    }

    /**
     * Binds the buyer to a store: {password[, isAutoSwitch]} binds the store of that passphrase;
     * {storageId, password} binds when the passphrase is the store's; {storageId} with an empty or
     * no password binds a store that asks for none, else files an entry request the store confirms.
     */
    private synchronized Reply addBind(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        String storageId = request.param("storageId");
        String password = request.param("password");
        boolean hasPassword = password != null && !password.trim().isEmpty();
        JSONObject merchant;
        if (storageId == null || storageId.isEmpty()) {
            merchant = merchantByPassword(password);
            if (merchant == null) {
                return Reply.error("0", "口令不正确，请确认后重新输入");
            }
        } else {
            merchant = merchant(storageId);
            if (merchant == null) {
                return Reply.error("0", "店铺不存在");
            }
            if (hasPassword && !password.trim().equalsIgnoreCase(passphrase(storageId))) {
                return Reply.error("0", "口令不正确，请确认后重新输入");
            }
        }
        storageId = merchant.getString("storageId");
        JSONObject binding = binding(user, storageId);
        if (binding != null && binding.getIntValue("bindStatus") == BOUND) {
            return Reply.error("0", "您已绑定该店铺");
        }
        if (!hasPassword && "1".equals(merchant.getString("checkPassWord"))) {
            bind(user, storageId, WAITING);
            return Reply.ok("0", "进店申请已提交，请等待商家审核");
        }
        bind(user, storageId, BOUND);
        if ("1".equals(request.param("isAutoSwitch"))) {
            user.put("storageId", storageId);
            backend.state().setStorageId(storageId);
        }
        return Reply.ok("1", "绑定成功");
    }

    /**
     * {storageIds} → follows the stores chosen after registering, as addBind without a passphrase
     * does: a store that asks for its passphrase gets an entry request, the others are bound.
     */
    private synchronized Reply batchBind(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        JSONArray ids = request.json.getJSONArray("storageIds");
        if (ids == null || ids.isEmpty()) {
            return Reply.error("0", "请选择要关注的店铺");
        }
        int waiting = 0;
        for (Object id : ids) {
            JSONObject merchant = merchant((String) id);
            if (merchant == null) {
                return Reply.error("0", "店铺不存在");
            }
            JSONObject binding = binding(user, (String) id);
            if (binding != null && binding.getIntValue("bindStatus") == BOUND) {
                continue;
            }
            boolean ask = "1".equals(merchant.getString("checkPassWord"));
            bind(user, (String) id, ask ? WAITING : BOUND);
            waiting += ask ? 1 : 0;
        }
        return Reply.ok(null, waiting > 0 ? "进店申请已提交，请等待商家审核" : "关注成功");
    }

    /** {storageId} → Result<MerchantBean>: whether the buyer is bound and whether the store asks for its passphrase. */
    private Reply merchantCheck(BackendRequest request) {
        String storageId = request.param("storageId");
        JSONObject merchant = merchant(storageId);
        if (merchant == null) {
            return Reply.error("0", "店铺不存在");
        }
        JSONObject binding = binding(backend.state().user(request), storageId);
        JSONObject data = new JSONObject(true);
        data.put("storageId", storageId);
        data.put("storageName", store(storageId).getString("storageName"));
        data.put("phone", store(storageId).getString("phone"));
        data.put("imgUrl", merchant.getString("imgUrl"));
        data.put("bindStatus", binding == null ? "" : binding.getString("bindStatus"));
        data.put("checkPassWord", item("checkPassWord", merchant.getString("checkPassWord")));
        data.put("checkBinding", item("checkBinding",
                binding != null && binding.getIntValue("bindStatus") == BOUND ? "1" : "0"));
        return Reply.ok(data);
    }

    private static JSONObject item(String name, String value) {
        JSONObject item = new JSONObject(true);
        item.put("name", name);
        item.put("value", value);
        return item;
    }

    /** ?id=storageId → HomeEnterpriseProfileBean. */
    private Reply companyProfile(BackendRequest request) {
        JSONObject merchant = merchant(request.param("id"));
        if (merchant == null) {
            return Reply.error("0", "店铺不存在");
        }
        return Reply.ok(merchant.getJSONObject("profile"));
    }

    /** ?id=storageId → Result<CompanyQualificationBean>. */
    private Reply qualification(BackendRequest request) {
        JSONObject merchant = merchant(request.param("id"));
        if (merchant == null) {
            return Reply.error("0", "店铺不存在");
        }
        return Reply.ok(merchant.getJSONObject("qualification"));
    }
}
