/*
 * Stand-in for the app's backend: the seller's products on pf-app2.mall.example — the
 * product list by shelf state and category (v1/product/list, v1/product/categories), shelf on/off
 * (v1/product/onsale, offsale), delete (v1/product/del), detail (v1/product/detail), stock
 * (v1/stock/update), price (v1/product/nostock/saleprice), list image (v1/product/update/image,
 * v1/upload/image), publishing (v1/product/canpublish, categories/canpublish, searchCategories,
 * v1/product/units, v1/units/add, tuku/detail, v1/product/publish) and editing
 * (v1/product/viewproduct, v1/product/updateproduct).
 *
 * A store's products start from the catalogue entries of that store (data/catalogue.json, the
 * same products buyers see) with their categories and bar codes from data/seller/products.json;
 * what the seller publishes or changes is kept per server. The publishable category tree, the
 * units and the bar-code picture library are data/seller/categories.json, units.json, tuku.json.
 *
 * API for other route files: SellerProductRoutes.of(backend).products(storageId) — the store's
 * products (JSONObject: id, name, bigCategory.., images, minUnit, skus[{skuCode, sellUnitPrice,
 * stock, enable, styles}]), sku(storageId, skuCode) and gbCode(storageId, productId).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SellerProductRoutes implements Routes {

    static final String W = "pf-app2.mall.example";

    private static final Map<BackendServer, SellerProductRoutes> AREAS = new WeakHashMap<>();

    private BackendServer backend;
    /** storageId → productId → product, in publishing order. */
    private final Map<String, Map<String, JSONObject>> stores = new LinkedHashMap<>();
    private final List<JSONObject> addedUnits = new ArrayList<>();
    private final AtomicInteger sequence = new AtomicInteger();

    @Override
    public void register(Router router, BackendServer backend) {
        this.backend = backend;
        synchronized (AREAS) {
            AREAS.put(backend, this);
        }
        router.add(W, "/v1/product/categories", r -> withSeller(r, this::businessCategories));
        router.add(W, "/v1/product/list", r -> withSeller(r, this::list));
        router.add(W, "/v1/product/onsale", r -> withSeller(r, (q, s) -> shelf(q, s, true)));
        router.add(W, "/v1/product/offsale", r -> withSeller(r, (q, s) -> shelf(q, s, false)));
        router.add(W, "/v1/product/del", r -> withSeller(r, this::delete));
        router.add(W, "/v1/product/detail", r -> withSeller(r, this::detail));
        router.add(W, "/v1/stock/update", r -> withSeller(r, this::updateStock));
        router.add(W, "/v1/product/nostock/saleprice", r -> withSeller(r, this::salePrice));
        router.add(W, "/v1/product/update/image", r -> withSeller(r, this::updateImage));
        router.add(W, "/v1/upload/image", r -> withSeller(r, this::upload));
        router.add(W, "/v1/product/canpublish", r -> withSeller(r, this::canPublish));
        router.add(W, "/v1/product/categories/canpublish", r -> withSeller(r, (q, s) -> Reply.ok(backend.data().array("seller/categories.json"))));
        router.add(W, "/v1/product/searchCategories", r -> withSeller(r, this::searchCategories));
        router.add(W, "/v1/product/units", r -> withSeller(r, this::units));
        router.add(W, "/v1/units/add", r -> withSeller(r, this::addUnit));
        router.add(W, "/v1/product/tuku/detail", r -> withSeller(r, this::tukuDetail));
        router.add(W, "/v1/product/publish", r -> withSeller(r, this::publish));
        router.add(W, "/v1/product/viewproduct", r -> withSeller(r, this::viewProduct));
        router.add(W, "/v1/product/updateproduct", r -> withSeller(r, this::updateProduct));
    }

    @Override
    public synchronized void reset() {
        stores.clear();
        addedUnits.clear();
        sequence.set(0);
    }

    public static SellerProductRoutes of(BackendServer backend) {
        synchronized (AREAS) {
            return AREAS.get(backend);
        }
    }

    interface SellerRoute {
        Reply handle(BackendRequest request, JSONObject seller) throws Exception;
    }

    private Reply withSeller(BackendRequest request, SellerRoute route) throws Exception {
        JSONObject user = backend.state().seller(request);
        if (user == null) {
            return Reply.loginExpired();
        }
        synchronized (this) {
            return route.handle(request, user);
        }
    }

    // ---------------------------------------------------------------- the store's products

    /** The store's products, made from the catalogue on first use. */
    public synchronized Map<String, JSONObject> products(String storageId) {
        Map<String, JSONObject> products = stores.get(storageId);
        if (products == null) {
            products = new LinkedHashMap<>();
            for (Object o : backend.data().array("catalogue.json")) {
                JSONObject item = (JSONObject) o;
                if (storageId.equals(item.getString("storageId"))) {
                    JSONObject product = fromCatalogue(item);
                    products.put(product.getString("id"), product);
                }
            }
            stores.put(storageId, products);
        }
        return products;
    }

    /** The SKU with this code and its product ({"product", "sku"}), or null. */
    public synchronized JSONObject[] sku(String storageId, String skuCode) {
        for (JSONObject product : products(storageId).values()) {
            for (Object s : product.getJSONArray("skus")) {
                JSONObject sku = (JSONObject) s;
                if (sku.getString("skuCode").equals(skuCode)) {
                    return new JSONObject[]{product, sku};
                }
            }
        }
        return null;
    }

    /** The bar code of a product of the store (its first SKU's), "" when the store has no such product. */
    public String gbCode(String storageId, String productId) {
        JSONObject product = products(storageId).get(productId);
        return product == null ? "" : product.getJSONArray("skus").getJSONObject(0).getString("gbCode");
    }

    private JSONObject fromCatalogue(JSONObject item) {
        JSONObject extra = backend.data().find("seller/products.json", "id", item.getString("id"));
        JSONObject product = new JSONObject(true);
        product.put("id", item.getString("id"));
        product.put("name", item.getString("name"));
        product.put("subTitle", "");
        product.put("bigCategory", item.getString("categoryId"));
        product.put("midCategory", extra == null ? "" : extra.getString("midCategory"));
        product.put("smallCategory", extra == null ? "" : extra.getString("smallCategory"));
        JSONArray images = new JSONArray();
        images.add(item.getString("imgUrl"));
        product.put("images", images);
        product.put("minUnit", item.getString("unit"));
        product.put("cartonUnit", "");
        product.put("unitQuantity", 1);
        product.put("sellUnitSelect", "1");
        product.put("description", "");
        product.put("descriptionImages", new JSONArray());
        product.put("skuOptions", new JSONArray());
        product.put("createTime", extra == null ? OrderStore.now() : extra.getString("createTime"));
        JSONObject sku = new JSONObject(true);
        sku.put("skuCode", item.getString("id"));
        sku.put("styles", new JSONArray());
        sku.put("gbCode", extra == null ? "" : extra.getString("gbCode"));
        sku.put("sellUnitPrice", OrderStore.money(item.getString("price")));
        sku.put("stock", item.getIntValue("stock"));
        sku.put("enable", true);
        sku.put("isGiveaway", 0);
        sku.put("logo", item.getString("imgUrl"));
        JSONArray skus = new JSONArray();
        skus.add(sku);
        product.put("skus", skus);
        return product;
    }

    private String storageId(JSONObject seller) {
        return seller.getString("storageId");
    }

    // ---------------------------------------------------------------- categories

    private JSONObject category(String id) {
        for (Object o : backend.data().array("seller/categories.json")) {
            JSONObject big = (JSONObject) o;
            if (big.getString("categoryId").equals(id)) {
                return big;
            }
            for (Object m : big.getJSONArray("node")) {
                JSONObject mid = (JSONObject) m;
                if (mid.getString("categoryId").equals(id)) {
                    return mid;
                }
                for (Object s : mid.getJSONArray("node")) {
                    JSONObject small = (JSONObject) s;
                    if (small.getString("categoryId").equals(id)) {
                        return small;
                    }
                }
            }
        }
        return null;
    }

    private String categoryName(String id) {
        JSONObject category = id == null ? null : category(id);
        return category == null ? "" : category.getString("categoryName");
    }

    /** HomeCategoryListEntity: the big categories of the store's products, each with the mid categories used. */
    private Reply businessCategories(BackendRequest request, JSONObject seller) {
        Map<String, JSONObject> bigs = new LinkedHashMap<>();
        for (JSONObject product : products(storageId(seller)).values()) {
            String bigId = product.getString("bigCategory");
            JSONObject big = bigs.get(bigId);
            if (big == null) {
                big = new JSONObject(true);
                big.put("categoryId", bigId);
                big.put("categoryName", categoryName(bigId));
                big.put("node", new JSONArray());
                bigs.put(bigId, big);
            }
            String midId = product.getString("midCategory");
            if (midId != null && !midId.isEmpty()) {
                boolean known = false;
                for (Object n : big.getJSONArray("node")) {
                    known |= midId.equals(((JSONObject) n).getString("categoryId"));
                }
                if (!known) {
                    JSONObject mid = new JSONObject(true);
                    mid.put("categoryId", midId);
                    mid.put("categoryName", categoryName(midId));
                    mid.put("parentId", bigId);
                    big.getJSONArray("node").add(mid);
                }
            }
        }
        return Reply.ok(new ArrayList<>(bigs.values()));
    }

    /** {key} → CommodityReleaseSortSearchBean: the small categories whose name (or path) holds the key. */
    private Reply searchCategories(BackendRequest request, JSONObject seller) {
        String key = request.param("key") == null ? "" : request.param("key").trim();
        JSONArray result = new JSONArray();
        for (Object o : backend.data().array("seller/categories.json")) {
            JSONObject big = (JSONObject) o;
            for (Object m : big.getJSONArray("node")) {
                JSONObject mid = (JSONObject) m;
                for (Object s : mid.getJSONArray("node")) {
                    JSONObject small = (JSONObject) s;
                    String name = big.getString("categoryName") + "-" + mid.getString("categoryName") + "-" + small.getString("categoryName");
                    if (!key.isEmpty() && name.contains(key)) {
                        JSONObject item = new JSONObject(true);
                        item.put("name", name);
                        item.put("categoryId1", big.getString("categoryId"));
                        item.put("categoryName1", big.getString("categoryName"));
                        item.put("categoryId2", mid.getString("categoryId"));
                        item.put("categoryName2", mid.getString("categoryName"));
                        item.put("categoryId3", small.getString("categoryId"));
                        item.put("categoryName3", small.getString("categoryName"));
                        result.add(item);
                    }
                }
            }
        }
        return Reply.ok(result);
    }

    // ---------------------------------------------------------------- list and shelf state

    /** HomeCommodityBean.ListBean of one SKU. */
    private JSONObject listItem(JSONObject product, JSONObject sku) {
        JSONObject item = new JSONObject(true);
        int quantity = sellUnitQuantity(product);
        BigDecimal price = OrderStore.money(sku.getString("sellUnitPrice"));
        item.put("skuCode", sku.getString("skuCode"));
        item.put("productId", product.getString("id"));
        String logo = sku.getString("logo");
        JSONArray images = product.getJSONArray("images");
        if ((logo == null || logo.isEmpty()) && images != null && !images.isEmpty()) {
            logo = images.getString(0);
        }
        item.put("logo", logo == null ? "" : logo);
        item.put("hasLogo", logo == null || logo.isEmpty() ? 0 : 1);
        item.put("gbCode", sku.getString("gbCode"));
        item.put("createTime", product.getString("createTime"));
        item.put("skuName", product.getString("name"));
        item.put("skuDesc", skuDesc(sku));
        item.put("stock", sku.getIntValue("stock"));
        item.put("sellUnitStock", quantity == 0 ? 0 : sku.getIntValue("stock") / quantity);
        item.put("sellUnitQuantity", quantity);
        item.put("minUnit", product.getString("minUnit"));
        item.put("sellUnit", sellUnit(product));
        item.put("sellUnitPrice", price);
        item.put("minUnitPrice", price.divide(BigDecimal.valueOf(Math.max(1, quantity)), 2, BigDecimal.ROUND_HALF_UP));
        item.put("originalPrice", price.toPlainString());
        item.put("isEnable", sku.getBooleanValue("enable"));
        return item;
    }

    static String skuDesc(JSONObject sku) {
        StringBuilder sb = new StringBuilder();
        JSONArray styles = sku.getJSONArray("styles");
        if (styles != null) {
            for (Object o : styles) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(((JSONObject) o).getString("value"));
            }
        }
        return sb.toString();
    }

    static boolean sellsByCarton(JSONObject product) {
        String carton = product.getString("cartonUnit");
        return "2".equals(product.getString("sellUnitSelect")) && carton != null && !carton.isEmpty();
    }

    static String sellUnit(JSONObject product) {
        return sellsByCarton(product) ? product.getString("cartonUnit") : product.getString("minUnit");
    }

    static int sellUnitQuantity(JSONObject product) {
        return sellsByCarton(product) ? Math.max(1, product.getIntValue("unitQuantity")) : 1;
    }

    /**
     * {pageIndex, pageSize, isEnable "true" (on sale) / "false" (in the warehouse), bigCategoryId?,
     * middleCategoryId?} → HomeCommodityBean: one row per SKU, newest product first.
     */
    private Reply list(BackendRequest request, JSONObject seller) {
        boolean onSale = !"false".equals(request.param("isEnable"));
        String big = request.param("bigCategoryId");
        String mid = request.param("middleCategoryId");
        String keyword = request.param("keyword");
        List<JSONObject> products = new ArrayList<>(products(storageId(seller)).values());
        Collections.reverse(products);
        JSONArray rows = new JSONArray();
        for (JSONObject product : products) {
            if (big != null && !big.isEmpty() && !big.equals(product.getString("bigCategory"))) {
                continue;
            }
            if (mid != null && !mid.isEmpty() && !mid.equals(product.getString("midCategory"))) {
                continue;
            }
            if (keyword != null && !keyword.isEmpty() && !product.getString("name").contains(keyword)) {
                continue;
            }
            for (Object s : product.getJSONArray("skus")) {
                JSONObject sku = (JSONObject) s;
                if (sku.getBooleanValue("enable") == onSale) {
                    rows.add(listItem(product, sku));
                }
            }
        }
        return Reply.ok(page(request, rows));
    }

    static JSONObject page(BackendRequest request, JSONArray rows) {
        int pageIndex = parseInt(request.param("pageIndex"), 1);
        int pageSize = parseInt(request.param("pageSize"), 10);
        int from = Math.min(rows.size(), Math.max(0, (pageIndex - 1) * pageSize));
        int to = Math.min(rows.size(), from + pageSize);
        JSONObject page = new JSONObject(true);
        page.put("pageIndex", pageIndex);
        page.put("pageSize", pageSize);
        page.put("total", rows.size());
        page.put("pageCount", (rows.size() + pageSize - 1) / pageSize);
        page.put("list", new JSONArray(rows.subList(from, to)));
        return page;
    }

    static int parseInt(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The SKU codes of a request: skuCodes as a JSON list, a comma-separated text, or skuCode. */
    private List<String> skuCodes(BackendRequest request) {
        List<String> codes = new ArrayList<>();
        Object value = request.json.get("skuCodes");
        if (value instanceof JSONArray) {
            for (Object o : (JSONArray) value) {
                codes.add(String.valueOf(o));
            }
            return codes;
        }
        String text = request.param("skuCodes");
        if (text == null) {
            text = request.param("skuCode");
        }
        if (text != null) {
            for (String code : text.split(",")) {
                if (!code.trim().isEmpty()) {
                    codes.add(code.trim());
                }
            }
        }
        return codes;
    }

    /** {skuCodes} → puts the SKUs on (or takes them off) the shelf. */
    private Reply shelf(BackendRequest request, JSONObject seller, boolean onSale) {
        List<String> codes = skuCodes(request);
        if (codes.isEmpty()) {
            return Reply.error("0", "请选择商品");
        }
        for (String code : codes) {
            if (sku(storageId(seller), code) == null) {
                return Reply.error("0", "商品不存在");
            }
        }
        for (String code : codes) {
            sku(storageId(seller), code)[1].put("enable", onSale);
        }
        return Reply.ok(null, onSale ? "上架成功" : "下架成功");
    }

    /** {skuCode} → removes a SKU that is off the shelf; a product without SKUs goes too. */
    private Reply delete(BackendRequest request, JSONObject seller) {
        JSONObject[] found = sku(storageId(seller), request.param("skuCode"));
        if (found == null) {
            return Reply.error("0", "商品不存在");
        }
        if (found[1].getBooleanValue("enable")) {
            return Reply.error("0", "请先下架商品");
        }
        found[0].getJSONArray("skus").remove(found[1]);
        if (found[0].getJSONArray("skus").isEmpty()) {
            products(storageId(seller)).remove(found[0].getString("id"));
        }
        return Reply.ok(null, "删除成功");
    }

    /** {skuCode} → ProductInfo. */
    private Reply detail(BackendRequest request, JSONObject seller) {
        JSONObject[] found = sku(storageId(seller), request.param("skuCode"));
        if (found == null) {
            return Reply.error("0", "商品不存在");
        }
        JSONObject product = found[0];
        JSONObject sku = found[1];
        JSONObject data = new JSONObject(true);
        data.put("productId", product.getString("id"));
        data.put("skuCode", sku.getString("skuCode"));
        data.put("skuName", product.getString("name"));
        data.put("skuDesc", skuDesc(sku));
        data.put("gbCode", sku.getString("gbCode"));
        data.put("logo", listItem(product, sku).getString("logo"));
        data.put("images", product.getJSONArray("images"));
        data.put("h5Url", "https://m.mall.example/product/" + sku.getString("skuCode") + ".html");
        data.put("bigCategory", product.getString("bigCategory"));
        data.put("bigCategoryName", categoryName(product.getString("bigCategory")));
        data.put("midCategory", product.getString("midCategory"));
        data.put("midCategoryName", categoryName(product.getString("midCategory")));
        data.put("smallCategory", product.getString("smallCategory"));
        data.put("smallCategoryName", categoryName(product.getString("smallCategory")));
        data.put("minUnit", product.getString("minUnit"));
        data.put("cartonUnit", product.getString("cartonUnit"));
        data.put("cartonUnitQuantity", String.valueOf(product.getIntValue("unitQuantity")));
        data.put("sellUnit", sellUnit(product));
        BigDecimal price = OrderStore.money(sku.getString("sellUnitPrice"));
        data.put("originalPrice", price.toPlainString());
        data.put("minUnitPrice", price.divide(BigDecimal.valueOf(sellUnitQuantity(product)), 2, BigDecimal.ROUND_HALF_UP).toPlainString());
        data.put("cartonUnitPrice", price.toPlainString());
        data.put("stock", sku.getIntValue("stock"));
        data.put("isEnable", sku.getBooleanValue("enable"));
        return Reply.ok(data);
    }

    /** {skuCode, quantity: the change, the new stock less the old} → UpdateStockBean: the new stock. */
    private Reply updateStock(BackendRequest request, JSONObject seller) {
        JSONObject[] found = sku(storageId(seller), request.param("skuCode"));
        if (found == null) {
            return Reply.error("0", "商品不存在");
        }
        int quantity = found[1].getIntValue("stock") + parseInt(request.param("quantity"), 0);
        if (quantity < 0) {
            return Reply.error("0", "请输入正确的库存");
        }
        found[1].put("stock", quantity);
        JSONObject data = new JSONObject(true);
        data.put("skuCode", found[1].getString("skuCode"));
        data.put("storageId", storageId(seller));
        data.put("current", String.valueOf(quantity));
        data.put("useful", String.valueOf(quantity));
        return Reply.ok(data, "修改成功");
    }

    /** {skuCodes: [..], salePrice} → the new price of each SKU. */
    private Reply salePrice(BackendRequest request, JSONObject seller) {
        BigDecimal price;
        try {
            price = OrderStore.money(request.param("salePrice"));
        } catch (NumberFormatException e) {
            return Reply.error("0", "请输入正确的价格");
        }
        if (price.signum() <= 0) {
            return Reply.error("0", "请输入正确的价格");
        }
        List<String> codes = skuCodes(request);
        for (String code : codes) {
            JSONObject[] found = sku(storageId(seller), code);
            if (found == null) {
                return Reply.error("0", "商品不存在");
            }
            found[1].put("sellUnitPrice", price);
        }
        return Reply.ok(null, "修改成功");
    }

    /** {skuCode, image} → the SKU's list picture. */
    private Reply updateImage(BackendRequest request, JSONObject seller) {
        JSONObject[] found = sku(storageId(seller), request.param("skuCode"));
        if (found == null) {
            return Reply.error("0", "商品不存在");
        }
        String image = request.param("image");
        if (image == null || image.isEmpty()) {
            return Reply.error("0", "请上传图片");
        }
        found[1].put("logo", image);
        return Reply.ok(null, "图片修改成功");
    }

    /** multipart "files" → UploadImgBean: data is the address of the picture. */
    private Reply upload(BackendRequest request, JSONObject seller) {
        if (request.files.isEmpty() || request.files.get(0).content.length == 0) {
            return Reply.error("0", "上传失败");
        }
        String name = request.files.get(0).filename == null ? "image.jpg" : request.files.get(0).filename;
        String url = "https://img2.mall.example/product/upload/" + sequence.incrementAndGet() + "-"
                + name.replaceAll("[^A-Za-z0-9._-]", "_");
        return Reply.ok(url, "上传成功");
    }

    // ---------------------------------------------------------------- publishing

    /** FastPublicBean: status "1" when the store is open for business (store settings), else the tip. */
    private Reply canPublish(BackendRequest request, JSONObject seller) {
        JSONObject settings = StoreSettingRoutes.settings(backend, storageId(seller));
        JSONObject data = new JSONObject(true);
        if (settings != null && "0".equals(settings.getString("isOpen"))) {
            data.put("status", "0");
            data.put("tips", "店铺已打烊，请先在店铺设置中开启营业后再发布商品");
        } else {
            data.put("status", "1");
            data.put("tips", "");
        }
        return Reply.ok(data);
    }

    /** List of ProductUnits: the units of data/seller/units.json and those the seller added. */
    private Reply units(BackendRequest request, JSONObject seller) {
        JSONArray units = backend.data().array("seller/units.json");
        units.addAll(addedUnits);
        return Reply.ok(units);
    }

    /** {name} → a new unit. */
    private Reply addUnit(BackendRequest request, JSONObject seller) {
        String name = request.param("name") == null ? "" : request.param("name").trim();
        if (name.isEmpty()) {
            return Reply.error("0", "请输入单位名称");
        }
        JSONArray units = backend.data().array("seller/units.json");
        units.addAll(addedUnits);
        for (Object o : units) {
            if (name.equals(((JSONObject) o).getString("name"))) {
                return Reply.error("0", "该单位已存在");
            }
        }
        JSONObject unit = new JSONObject(true);
        unit.put("name", name);
        unit.put("sortLetters", "#");
        addedUnits.add(unit);
        return Reply.ok(null, "添加成功");
    }

    /** {gbCode} → ProductTukuDetail from the picture library; a restricted code answers code 101. */
    private Reply tukuDetail(BackendRequest request, JSONObject seller) {
        JSONObject item = backend.data().find("seller/tuku.json", "gbCode", request.param("gbCode"));
        if (item == null) {
            return Reply.error("0", "未找到该国标码商品，请手动填写");
        }
        if (item.getBooleanValue("restricted")) {
            return Reply.error("0", "您没有该国标码商品的发布权限", "101", "");
        }
        return Reply.ok(item);
    }

    /**
     * The JSON the release screen builds: name, images, bigCategory.., minUnit, cartonUnit?,
     * unitQuantity?, sellUnitSelect, skuOptions?, description?, descriptionImages?, skus[{styles?,
     * stock, sellUnitPrice, enableStatus, isGiveaway, gbCode}] → a new product.
     */
    private Reply publish(BackendRequest request, JSONObject seller) {
        JSONObject body = request.json;
        String error = check(body);
        if (error != null) {
            return Reply.error("0", error);
        }
        String id = "sp" + (2000 + sequence.incrementAndGet());
        JSONObject product = new JSONObject(true);
        product.put("id", id);
        product.put("name", body.getString("name").trim());
        product.put("subTitle", body.getString("subTitle") == null ? "" : body.getString("subTitle"));
        product.put("bigCategory", body.getString("bigCategory"));
        product.put("midCategory", body.getString("midCategory") == null ? "" : body.getString("midCategory"));
        product.put("smallCategory", body.getString("smallCategory") == null ? "" : body.getString("smallCategory"));
        product.put("images", body.getJSONArray("images"));
        product.put("minUnit", body.getString("minUnit"));
        product.put("cartonUnit", body.getString("cartonUnit") == null ? "" : body.getString("cartonUnit"));
        product.put("unitQuantity", parseInt(body.getString("unitQuantity"), 1));
        product.put("sellUnitSelect", body.getString("sellUnitSelect") == null ? "1" : body.getString("sellUnitSelect"));
        product.put("description", body.getString("description") == null ? "" : body.getString("description"));
        product.put("descriptionImages", body.getJSONArray("descriptionImages") == null ? new JSONArray() : body.getJSONArray("descriptionImages"));
        product.put("skuOptions", body.getJSONArray("skuOptions") == null ? new JSONArray() : body.getJSONArray("skuOptions"));
        product.put("createTime", OrderStore.now());
        JSONArray skus = new JSONArray();
        JSONArray bodySkus = body.getJSONArray("skus");
        for (int i = 0; i < bodySkus.size(); i++) {
            JSONObject in = bodySkus.getJSONObject(i);
            JSONObject sku = new JSONObject(true);
            sku.put("skuCode", id + "-" + (i + 1));
            sku.put("styles", in.getJSONArray("styles") == null ? new JSONArray() : in.getJSONArray("styles"));
            String gbCode = in.getString("gbCode");
            sku.put("gbCode", gbCode == null || gbCode.isEmpty() ? (body.getString("gbCode") == null ? "" : body.getString("gbCode")) : gbCode);
            sku.put("sellUnitPrice", OrderStore.money(in.getString("sellUnitPrice")));
            sku.put("stock", parseInt(in.getString("stock"), 0));
            sku.put("enable", !"0".equals(in.getString("enableStatus")));
            sku.put("isGiveaway", in.getIntValue("isGiveaway"));
            sku.put("logo", "");
            skus.add(sku);
        }
        product.put("skus", skus);
        products(storageId(seller)).put(id, product);
        return Reply.ok(null, "发布成功");
    }

    /** The server's own checks of a product; null when it may be published. */
    private String check(JSONObject body) {
        if (body.getString("name") == null || body.getString("name").trim().isEmpty()) {
            return "请输入商品标题";
        }
        if (body.getJSONArray("images") == null || body.getJSONArray("images").isEmpty()) {
            return "至少上传一张主图";
        }
        if (body.getString("bigCategory") == null || category(body.getString("bigCategory")) == null) {
            return "请选择分类";
        }
        if (body.getString("minUnit") == null || body.getString("minUnit").isEmpty()) {
            return "请选择单位";
        }
        JSONArray skus = body.getJSONArray("skus");
        if (skus == null || skus.isEmpty()) {
            return "请输入销售价";
        }
        for (int i = 0; i < skus.size(); i++) {
            BigDecimal price;
            try {
                price = OrderStore.money(skus.getJSONObject(i).getString("sellUnitPrice"));
            } catch (NumberFormatException e) {
                return "请输入销售价";
            }
            if (price.signum() <= 0) {
                return "请输入销售价";
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- editing

    /** {id: productId} → EditProductBean. */
    private Reply viewProduct(BackendRequest request, JSONObject seller) {
        JSONObject product = products(storageId(seller)).get(request.param("id"));
        if (product == null) {
            return Reply.error("0", "商品不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("id", product.getString("id"));
        data.put("name", product.getString("name"));
        data.put("subTitle", product.getString("subTitle"));
        data.put("images", product.getJSONArray("images"));
        data.put("categoryId1", product.getString("bigCategory"));
        data.put("categoryName1", categoryName(product.getString("bigCategory")));
        data.put("categoryId2", product.getString("midCategory"));
        data.put("categoryName2", categoryName(product.getString("midCategory")));
        data.put("categoryId3", product.getString("smallCategory"));
        data.put("categoryName3", categoryName(product.getString("smallCategory")));
        data.put("openImportOrder", false);
        JSONArray cartonUnits = new JSONArray();
        JSONObject min = new JSONObject(true);
        min.put("name", product.getString("minUnit"));
        min.put("quantity", 1);
        min.put("allowBuy", !sellsByCarton(product));
        cartonUnits.add(min);
        String carton = product.getString("cartonUnit");
        if (carton != null && !carton.isEmpty()) {
            JSONObject box = new JSONObject(true);
            box.put("name", carton);
            box.put("quantity", Math.max(1, product.getIntValue("unitQuantity")));
            box.put("allowBuy", sellsByCarton(product));
            cartonUnits.add(box);
        }
        data.put("cartonUnits", cartonUnits);
        data.put("skuOptions", product.getJSONArray("skuOptions"));
        JSONArray skus = new JSONArray();
        for (Object s : product.getJSONArray("skus")) {
            JSONObject sku = (JSONObject) s;
            JSONObject gg = new JSONObject(true);
            gg.put("skuCode", sku.getString("skuCode"));
            gg.put("gbCode", sku.getString("gbCode"));
            gg.put("stock", String.valueOf(sku.getIntValue("stock")));
            gg.put("enableStatus", sku.getBooleanValue("enable") ? "1" : "0");
            gg.put("isGiveaway", sku.getIntValue("isGiveaway"));
            gg.put("styleOption", sku.getJSONArray("styles"));
            gg.put("sellUnitPrice", OrderStore.money(sku.getString("sellUnitPrice")).toPlainString());
            gg.put("saleUnit", sellUnit(product));
            gg.put("saleUnitQuantity", sellUnitQuantity(product));
            gg.put("saleUnitOptions", cartonUnits);
            gg.put("logo", sku.getString("logo"));
            skus.add(gg);
        }
        data.put("skus", skus);
        return Reply.ok(data);
    }

    /** The edited EditProductBean as JSON → the product's name, pictures, category, units and each SKU's price, stock and state. */
    private Reply updateProduct(BackendRequest request, JSONObject seller) {
        JSONObject body = request.json;
        // the bean carries no product id: the product is the one of its SKUs
        JSONObject product = null;
        JSONArray bodySkus = body.getJSONArray("skus");
        for (int i = 0; bodySkus != null && product == null && i < bodySkus.size(); i++) {
            JSONObject[] found = sku(storageId(seller), bodySkus.getJSONObject(i).getString("skuCode"));
            product = found == null ? null : found[0];
        }
        if (product == null) {
            return Reply.error("0", "商品不存在");
        }
        if (body.getString("name") == null || body.getString("name").trim().isEmpty()) {
            return Reply.error("0", "请输入商品标题");
        }
        product.put("name", body.getString("name").trim());
        if (body.containsKey("subTitle")) {
            product.put("subTitle", body.getString("subTitle"));
        }
        if (body.getJSONArray("images") != null && !body.getJSONArray("images").isEmpty()) {
            product.put("images", body.getJSONArray("images"));
        }
        if (body.getString("categoryId1") != null) {
            product.put("bigCategory", body.getString("categoryId1"));
            product.put("midCategory", body.getString("categoryId2") == null ? "" : body.getString("categoryId2"));
            product.put("smallCategory", body.getString("categoryId3") == null ? "" : body.getString("categoryId3"));
        }
        JSONArray cartonUnits = body.getJSONArray("cartonUnits");
        if (cartonUnits != null && !cartonUnits.isEmpty()) {
            product.put("cartonUnit", "");
            product.put("unitQuantity", 1);
            product.put("sellUnitSelect", "1");
            for (Object o : cartonUnits) {
                JSONObject unit = (JSONObject) o;
                if (unit.getIntValue("quantity") > 1) {
                    product.put("cartonUnit", unit.getString("name"));
                    product.put("unitQuantity", unit.getIntValue("quantity"));
                    if (unit.getBooleanValue("allowBuy")) {
                        product.put("sellUnitSelect", "2");
                    }
                } else {
                    product.put("minUnit", unit.getString("name"));
                }
            }
        }
        if (body.getJSONArray("skuOptions") != null) {
            product.put("skuOptions", body.getJSONArray("skuOptions"));
        }
        JSONArray skus = body.getJSONArray("skus");
        if (skus != null) {
            for (int i = 0; i < skus.size(); i++) {
                JSONObject in = skus.getJSONObject(i);
                JSONObject[] found = in.getString("skuCode") == null ? null : sku(storageId(seller), in.getString("skuCode"));
                JSONObject sku;
                if (found == null) {
                    // a spec value added while editing
                    sku = new JSONObject(true);
                    sku.put("skuCode", product.getString("id") + "-" + (product.getJSONArray("skus").size() + 1));
                    sku.put("styles", in.getJSONArray("styles") != null ? in.getJSONArray("styles") : in.getJSONArray("styleOption"));
                    sku.put("logo", "");
                    product.getJSONArray("skus").add(sku);
                } else {
                    sku = found[1];
                }
                BigDecimal price = OrderStore.money(in.getString("sellUnitPrice"));
                if (price.signum() <= 0) {
                    return Reply.error("0", "请输入销售价");
                }
                sku.put("sellUnitPrice", price);
                sku.put("stock", parseInt(in.getString("stock"), sku.getIntValue("stock")));
                sku.put("gbCode", in.getString("gbCode") == null ? "" : in.getString("gbCode"));
                sku.put("enable", !"0".equals(in.getString("enableStatus")));
                sku.put("isGiveaway", in.getIntValue("isGiveaway"));
            }
        }
        return Reply.ok(null, "保存成功");
    }
}
