/*
 * Stand-in for the app's backend: the buyer's catalogue routes on wholesaleapi.mall.example — the
 * store's product floor (v1/multiSpecProduct/homeProducts), categories and products by category,
 * the discount area, search and suggested keywords, product detail with its SKUs, can-buy and stock
 * checks, promotion lists (hot, new, expiring, promotion area, presale), warehouses and union shops,
 * and favourites. Products and SKUs come from data/catalogue.json (a product's "skus", else the
 * product itself as its one SKU, as OrderStore.sku reads them), categories from
 * data/seller/categories.json and data/seller/products.json, pictures of promotions from
 * data/buyer/promotions.json. Favourites are kept here per buyer.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class CatalogueRoutes implements Routes {

    static final String API = "wholesaleapi.mall.example";

    private BackendServer backend;
    /** userId → product ids, in the order the buyer collected them. */
    private final Map<String, List<String>> favourites = new HashMap<>();

    @Override
    public void register(Router router, BackendServer backend) {
        this.backend = backend;
        router.add(API, "/v1/multiSpecProduct/homeProducts", r -> productPage(r, p -> true));
        router.add(API, "/v6/category/list", r -> categories(r, p -> true));
        router.add(API, "/v1/multiSpecProduct/bycategory", this::byCategory);
        router.add(API, "/v1/product/DiscountCategory", r -> categories(r, CatalogueRoutes::hasActivity));
        router.add(API, "/v1/product/DiscountSku", r -> productPage(r, p -> hasActivity(p) && inCategory(p, r.param("categoryId"))));
        router.add(API, "/v1/unionshop/multiSpecProduct/search", this::search);
        router.add(API, "/v1/product/suggestKeywords", this::suggest);
        router.add(API, "/v1/multiSpecProduct/detail", this::detail);
        router.add(API, "/v1/unionshop/multiSpecProduct/detail", this::detail);
        router.add(API, "/v1/unionshop/categories/hot", this::storeCategories);
        router.add(API, "/v1/order/canbuy", this::canBuy);
        router.add(API, "/life-mobile-mall/apis/v1/commodity/checkStock", this::checkStock);
        router.add(API, "/v3/product/byskucodes", this::bySkuCodes);
        // promotion lists
        router.add(API, "/v1/multiSpecProduct/hot/list", r -> productPage(r, p -> p.getBooleanValue("hot")));
        router.add(API, "/v1/multiSpecProduct/new/list", r -> productPage(r, p -> p.getBooleanValue("new")));
        router.add(API, "/v1/multiSpecProduct/expired/list", r -> productPage(r, p -> p.getBooleanValue("expiring")));
        router.add(API, "/v2/product/activitysku", r -> productPage(r, CatalogueRoutes::hasActivity));
        router.add(API, "/v1/multiSpecProduct/templateareainfo", r -> productPage(r, CatalogueRoutes::hasActivity));
        router.add(API, "/v2/product/activity/home", r -> promotionHome(r, CatalogueRoutes::hasActivity, "promotion"));
        router.add(API, "/v1/multiSpecProduct/activity/list",
                r -> productPage(r, p -> hasActivity(p) && inCategory(p, r.param("categoryNo1Array"))));
        router.add(API, "/v1/product/booking/home", r -> promotionHome(r, p -> p.getBooleanValue("presell"), "presell"));
        router.add(API, "/v1/multiSpecProduct/booking/list",
                r -> productPage(r, p -> p.getBooleanValue("presell") && inCategory(p, r.param("categoryNo1Array"))));
        // warehouses (directly run, shared) and union shops
        router.add(API, "/v3/unionshop/categories", r -> categories(r, p -> true));
        router.add(API, "/v1/product/direct/home", r -> categories(r, p -> true));
        router.add(API, "/v1/product/shared/home", r -> categories(r, p -> true));
        router.add(API, "/v1/unionshop", this::freight);
        router.add(API, "/v2/unionshop/category/products", this::byCategory);
        router.add(API, "/v1/multiSpecProduct/direct/list", this::byCategory);
        router.add(API, "/v1/product/shared/list", this::byCategory);
        router.add(API, "/v2/unionshop/list", this::unionShops);
        // reorder from what the buyer bought (the orders of OrderStore)
        router.add(API, "/v1/product/alwaysBuySku", r -> bought(r, true));
        router.add(API, "/v1/product/LastBuySku", r -> bought(r, false));
        // favourites
        router.add(API, "/life-mobile-mall/apis/v1/mobileCommodityCollection/insertMobileWithCommodity", this::collect);
        router.add(API, "/life-mobile-mall/apis/v1/mobileCommodityCollection/deleteMobileWithCommodity", this::uncollect);
        router.add(API, "/life-mobile-mall/apis/v1/mobileCommodityCollection/listWithCommodity", this::collection);
    }

    @Override
    public synchronized void reset() {
        favourites.clear();
    }

    // ---- the catalogue ----

    /** The catalogue products of a store (every store when storageId is null). */
    List<JSONObject> products(String storageId) {
        List<JSONObject> result = new ArrayList<>();
        for (Object o : backend.data().array("catalogue.json")) {
            JSONObject product = (JSONObject) o;
            if (storageId == null || storageId.equals(product.getString("storageId"))) {
                result.add(product);
            }
        }
        return result;
    }

    JSONObject product(String productId) {
        return productId == null ? null : backend.data().find("catalogue.json", "id", productId);
    }

    /** A product's SKUs: its "skus", else the product itself as one SKU coded with its id. */
    static List<JSONObject> skus(JSONObject product) {
        List<JSONObject> result = new ArrayList<>();
        JSONArray skus = product.getJSONArray("skus");
        if (skus == null) {
            JSONObject sku = new JSONObject(true);
            sku.put("skuCode", product.getString("id"));
            sku.put("spec", product.getString("spec"));
            sku.put("price", product.getString("price"));
            sku.put("stock", product.getIntValue("stock"));
            result.add(sku);
        } else {
            for (Object s : skus) {
                result.add((JSONObject) s);
            }
        }
        return result;
    }

    static boolean hasActivity(JSONObject product) {
        return product.getString("activityPrice") != null;
    }

    /** Top category (catalogue categoryId) or second level (data/seller/products.json midCategory). */
    boolean inCategory(JSONObject product, String categoryId) {
        if (categoryId == null || categoryId.isEmpty()) {
            return true;
        }
        if (categoryId.equals(product.getString("categoryId"))) {
            return true;
        }
        return categoryId.equals(midCategory(product));
    }

    /** The product's second-level category: its own midCategory, else data/seller/products.json's. */
    String midCategory(JSONObject product) {
        if (product.getString("midCategory") != null) {
            return product.getString("midCategory");
        }
        JSONObject extra = backend.data().find("seller/products.json", "id", product.getString("id"));
        return extra == null ? null : extra.getString("midCategory");
    }

    String storageName(String storageId) {
        JSONObject store = backend.data().find("stores.json", "storageId", storageId);
        return store == null ? "" : store.getString("storageName");
    }

    String currentStorageId(BackendRequest request) {
        String id = request.param("storageId");
        if (id == null || id.isEmpty() || "null".equals(id)) {
            id = backend.state().getStorageId();
        }
        return id;
    }

    /** The SKU as a list item (SkuListBean / ProductBean fields). */
    JSONObject skuItem(JSONObject product, JSONObject sku) {
        JSONObject item = new JSONObject(true);
        String price = sku.getString("price");
        String unit = sku.getString("unit") != null ? sku.getString("unit") : product.getString("unit");
        String image = product.getString("imgUrl");
        item.put("productId", product.getString("id"));
        item.put("skuCode", sku.getString("skuCode"));
        item.put("productName", product.getString("name"));
        item.put("skuName", product.getString("name"));
        item.put("skuDesc", sku.getString("spec"));
        item.put("specValues", java.util.Collections.singletonList(sku.getString("spec")));
        item.put("image", image);
        item.put("thumPicture", image);
        item.put("productIcon", image);
        item.put("logo", image);
        item.put("wholesalePrice", price);
        item.put("customerPrice", price);
        item.put("productPrice", price);
        item.put("retailPrice", price);
        item.put("price", new BigDecimal(price));
        if (hasActivity(product) && skus(product).get(0).getString("skuCode").equals(sku.getString("skuCode"))) {
            item.put("activityPrice", product.getString("activityPrice"));
            item.put("activityType", "1");
        }
        item.put("saleUnit", unit);
        item.put("sellUnit", unit);
        item.put("cartonUnit", unit);
        item.put("unitQuantity", 1);
        item.put("stock", sku.getIntValue("stock"));
        item.put("unitStockQuantity", sku.getIntValue("stock"));
        item.put("availableStock", sku.getIntValue("stock"));
        item.put("showStock", String.valueOf(sku.getIntValue("stock")));
        item.put("canBuy", 1);
        item.put("isEnable", 1);
        item.put("minQuantity", 1);
        item.put("minOrderQuantity", 1);
        item.put("minOrderMultiple", 1);
        item.put("maxQuantity", sku.getIntValue("stock"));
        item.put("storageId", product.getString("storageId"));
        item.put("sourceId", product.getString("storageId"));
        item.put("storageName", storageName(product.getString("storageId")));
        item.put("categoryName", product.getString("categoryName"));
        return item;
    }

    /** The product as a list item: its first SKU, with all SKUs in skuList. */
    JSONObject productItem(JSONObject product) {
        List<JSONObject> skus = skus(product);
        JSONObject item = skuItem(product, skus.get(0));
        JSONArray skuList = new JSONArray();
        for (JSONObject sku : skus) {
            skuList.add(skuItem(product, sku));
        }
        item.put("skuList", skuList);
        // a product of one SKU has no spec to choose (it is added to the cart directly)
        item.put("specOptions", skus.size() > 1 ? specOptions(skus) : new JSONArray());
        item.put("isSinglePrice", skus.size() == 1);
        return item;
    }

    static JSONArray specOptions(List<JSONObject> skus) {
        JSONObject option = new JSONObject(true);
        option.put("name", "规格");
        option.put("sortIndex", 0);
        List<String> values = new ArrayList<>();
        for (JSONObject sku : skus) {
            values.add(sku.getString("spec"));
        }
        option.put("values", values);
        JSONArray options = new JSONArray();
        options.add(option);
        return options;
    }

    static int intParam(BackendRequest request, String name, int fallback) {
        try {
            return Integer.parseInt(request.param(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * {total, list} of one page of the store's products that pass the filter and the price range
     * (priceFrom, priceTo), sorted by sortField price or totalsaleqty (sold in OrderStore's orders
     * that are not closed), sortOrder "0" ascending, "1" descending; else in catalogue order.
     */
    JSONObject page(BackendRequest request, Predicate<JSONObject> filter) {
        int pageIndex = Math.max(1, intParam(request, "pageIndex", 1));
        int pageSize = Math.max(1, intParam(request, "pageSize", 10));
        String priceFrom = request.param("priceFrom");
        String priceTo = request.param("priceTo");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject product : products(currentStorageId(request))) {
            if (filter.test(product)) {
                JSONObject item = productItem(product);
                BigDecimal price = item.getBigDecimal("price");
                if ((priceFrom == null || priceFrom.isEmpty() || price.compareTo(new BigDecimal(priceFrom)) >= 0)
                        && (priceTo == null || priceTo.isEmpty() || price.compareTo(new BigDecimal(priceTo)) <= 0)) {
                    all.add(item);
                }
            }
        }
        Comparator<JSONObject> order = null;
        if ("price".equals(request.param("sortField"))) {
            order = Comparator.comparing(item -> item.getBigDecimal("price"));
        } else if ("totalsaleqty".equals(request.param("sortField"))) {
            Map<String, Integer> sold = new HashMap<>();
            for (OrderStore.Order o : OrderStore.of(backend).all()) {
                for (OrderStore.Line line : o.lines) {
                    if (o.status != OrderStore.CLOSED) {
                        sold.merge(line.productId, line.quantity, Integer::sum);
                    }
                }
            }
            order = Comparator.comparing(item -> sold.getOrDefault(item.getString("productId"), 0));
        }
        if (order != null) {
            all.sort("1".equals(request.param("sortOrder")) ? order.reversed() : order);
        }
        int from = Math.min(all.size(), (pageIndex - 1) * pageSize);
        JSONObject page = new JSONObject(true);
        page.put("total", all.size());
        page.put("list", all.subList(from, Math.min(all.size(), from + pageSize)));
        return page;
    }

    /** ProductsListBean, PoolProductListBean, PromotionAreaListBean, PresellProductData: data {total, list}. */
    Reply productPage(BackendRequest request, Predicate<JSONObject> filter) {
        return Reply.ok(page(request, filter));
    }

    // ---- categories ----

    /** HomeCategoryListEntity: the top categories of the store's products (that pass the filter), with their second level. */
    Reply categories(BackendRequest request, Predicate<JSONObject> filter) {
        List<JSONObject> products = products(currentStorageId(request));
        JSONArray result = new JSONArray();
        for (Object o : backend.data().array("seller/categories.json")) {
            JSONObject top = (JSONObject) o;
            String id = top.getString("categoryId");
            boolean used = false;
            for (JSONObject product : products) {
                used |= filter.test(product) && id.equals(product.getString("categoryId"));
            }
            if (!used) {
                continue;
            }
            JSONObject category = new JSONObject(true);
            category.put("categoryId", id);
            category.put("categoryName", top.getString("categoryName"));
            category.put("parentId", "0");
            category.put("image", "https://img2.mall.example/category/" + id + ".png");
            JSONArray node = new JSONArray();
            JSONArray children = top.getJSONArray("node");
            if (children != null) {
                for (Object c : children) {
                    JSONObject child = (JSONObject) c;
                    boolean holds = false;
                    for (JSONObject product : products) {
                        holds |= filter.test(product) && child.getString("categoryId").equals(midCategory(product));
                    }
                    if (!holds) {
                        continue;
                    }
                    JSONObject second = new JSONObject(true);
                    second.put("categoryId", child.getString("categoryId"));
                    second.put("categoryName", child.getString("categoryName"));
                    second.put("parentId", id);
                    second.put("image", "https://img2.mall.example/category/" + child.getString("categoryId") + ".png");
                    node.add(second);
                }
            }
            category.put("node", node);
            result.add(category);
        }
        return Reply.ok(result);
    }

    /** {categoryNo1Array | categoryNo2Array, storageId, pageIndex, pageSize} → Result<ProductInfoBean>. */
    private Reply byCategory(BackendRequest request) {
        String categoryId = request.param("categoryNo2Array") != null ? request.param("categoryNo2Array") : request.param("categoryNo1Array");
        return productPage(request, p -> inCategory(p, categoryId));
    }

    /** ProductUnionshopCategoriesBean: the store's name and categories. */
    private Reply storeCategories(BackendRequest request) {
        String storageId = currentStorageId(request);
        JSONObject data = new JSONObject(true);
        data.put("shopName", storageName(storageId));
        data.put("hasDescription", 0);
        JSONArray categories = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject product : products(storageId)) {
            if (!seen.contains(product.getString("categoryId"))) {
                seen.add(product.getString("categoryId"));
                JSONObject category = new JSONObject(true);
                category.put("categoryId", product.getString("categoryId"));
                category.put("categoryName", product.getString("categoryName"));
                categories.add(category);
            }
        }
        data.put("categories", categories);
        return Reply.ok(data);
    }

    // ---- search ----

    /**
     * {queryString | gbCode, storageId, pageIndex, pageSize, ...} → ProductsListBean of the products whose name or
     * brand holds the words, or whose bar code (the seller's, SellerProductRoutes) is gbCode.
     */
    private Reply search(BackendRequest request) {
        String query = request.param("queryString");
        String key = query == null ? "" : query.trim();
        String gbCode = request.param("gbCode");
        return productPage(request, p -> (gbCode == null
                || gbCode.equals(SellerProductRoutes.of(backend).gbCode(p.getString("storageId"), p.getString("id"))))
                && (key.isEmpty() || p.getString("name").contains(key)
                || key.equals(p.getString("brand")) || key.equals(p.getString("categoryName"))));
    }

    /** {queryString} → Result<List<String>>: names of the store's products that hold the text. */
    private Reply suggest(BackendRequest request) {
        String key = request.param("queryString");
        List<String> words = new ArrayList<>();
        if (key != null && !key.trim().isEmpty()) {
            for (JSONObject product : products(currentStorageId(request))) {
                if (product.getString("name").contains(key.trim()) && !words.contains(product.getString("name"))) {
                    words.add(product.getString("name"));
                }
            }
        }
        return Reply.ok(words);
    }

    // ---- product detail ----

    /** {productId, storageId, sourceId} → ProductDetailInfoBean. */
    private Reply detail(BackendRequest request) {
        JSONObject product = product(request.param("productId"));
        if (product == null) {
            // the product id may also be a SKU code (lists hand out either)
            JSONObject sku = OrderStore.of(backend) == null ? null : OrderStore.of(backend).sku(request.param("productId"));
            product = sku == null ? null : product(sku.getString("productId"));
        }
        if (product == null) {
            return Reply.error("0", "商品不存在或已下架");
        }
        JSONObject data = productItem(product);
        JSONObject productDetail = new JSONObject(true);
        productDetail.put("bigPicture", java.util.Collections.singletonList(product.getString("imgUrl")));
        productDetail.put("h5Url", "");
        productDetail.put("promise", new JSONArray());
        productDetail.put("promisesList", new JSONArray());
        data.put("productDetail", productDetail);
        data.put("subTitle", product.getString("brand") == null ? "" : product.getString("brand"));
        data.put("storageType", "1");
        data.put("minOrderType", 0);
        data.put("activities", new JSONArray());
        data.put("activityTags", new JSONArray());
        data.put("tipMessage", "");
        data.put("isCollection", isCollected(request, product.getString("id")) ? "0" : "1");
        return Reply.ok(data);
    }

    /** {storageId, products: [{skuCode, quantity}]} → ok when every SKU has the stock. */
    private Reply canBuy(BackendRequest request) {
        if (backend.state().user(request) == null) {
            return Reply.error("100", "请先登录");
        }
        JSONArray lines = request.json.getJSONArray("products");
        if (lines == null || lines.isEmpty()) {
            return Reply.error("0", "请选择商品");
        }
        for (Object o : lines) {
            JSONObject line = (JSONObject) o;
            JSONObject sku = OrderStore.of(backend).sku(line.getString("skuCode"));
            if (sku == null) {
                return Reply.error("0", "商品不存在或已下架");
            }
            if (line.getIntValue("quantity") > sku.getIntValue("stock")) {
                return Reply.error("0", sku.getString("name") + "库存不足");
            }
        }
        return Reply.ok(null);
    }

    /** {productId} → CheckStockBean: stock and price of each SKU. */
    private Reply checkStock(BackendRequest request) {
        JSONObject product = product(request.param("productId"));
        if (product == null) {
            return Reply.error("0", "商品不存在或已下架");
        }
        JSONArray result = new JSONArray();
        for (JSONObject sku : skus(product)) {
            JSONObject item = new JSONObject(true);
            item.put("skuId", sku.getString("skuCode"));
            item.put("stock", sku.getIntValue("stock"));
            item.put("unitprice", new BigDecimal(sku.getString("price")));
            item.put("skuLogo", product.getString("imgUrl"));
            result.add(item);
        }
        return Reply.ok(result);
    }

    /** {skuCodes: "a,b"} → Result<List<ProductBean>>. */
    private Reply bySkuCodes(BackendRequest request) {
        JSONArray result = new JSONArray();
        String codes = request.param("skuCodes");
        if (codes != null) {
            for (String code : codes.split(",")) {
                JSONObject sku = OrderStore.of(backend).sku(code.trim());
                if (sku != null) {
                    JSONObject product = product(sku.getString("productId"));
                    for (JSONObject s : skus(product)) {
                        if (s.getString("skuCode").equals(code.trim())) {
                            result.add(skuItem(product, s));
                        }
                    }
                }
            }
        }
        return Reply.ok(result);
    }

    // ---- promotions ----

    /** PromotionAreaCategoryBean / NewPresellData: the promotion's pictures and its categories. */
    private Reply promotionHome(BackendRequest request, Predicate<JSONObject> filter, String kind) {
        JSONObject data = new JSONObject(true);
        JSONObject promotions = backend.data().object("buyer/promotions.json");
        data.put("adverts", promotions.getJSONArray(kind));
        JSONArray categories = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject product : products(currentStorageId(request))) {
            if (filter.test(product) && !seen.contains(product.getString("categoryId"))) {
                seen.add(product.getString("categoryId"));
                JSONObject category = new JSONObject(true);
                category.put("categoryId", product.getString("categoryId"));
                category.put("categoryName", product.getString("categoryName"));
                category.put("image", "https://img2.mall.example/category/" + product.getString("categoryId") + ".png");
                categories.add(category);
            }
        }
        data.put("categories", categories);
        return Reply.ok(data);
    }

    // ---- warehouses and union shops ----

    /** {storageId} → FreightAndDistanceBean of a union shop. */
    private Reply freight(BackendRequest request) {
        String storageId = request.param("storageId");
        if (backend.data().find("stores.json", "storageId", storageId) == null) {
            return Reply.error("0", "店铺不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("canBuy", "1");
        data.put("name", storageName(storageId));
        data.put("disbaleTip", "");
        data.put("activityTip", "");
        return Reply.ok(data);
    }

    /**
     * {sourceId, pageIndex, pageSize} → Result<List<UnionShopListListBean.DataBean>> (also read as
     * PoolMerchantBean): the other stores of the stand-in, with their categories and first products.
     */
    private Reply unionShops(BackendRequest request) {
        String current = request.param("sourceId") != null ? request.param("sourceId") : backend.state().getStorageId();
        int pageIndex = Math.max(1, intParam(request, "pageIndex", 1));
        List<JSONObject> shops = new ArrayList<>();
        for (Object o : backend.data().array("stores.json")) {
            JSONObject store = (JSONObject) o;
            String id = store.getString("storageId");
            if (id.equals(current) || products(id).isEmpty()) {
                continue;
            }
            JSONObject shop = new JSONObject(true);
            shop.put("storageId", id);
            shop.put("storageName", store.getString("storageName"));
            shop.put("distance", "");
            shop.put("canBuy", 1);
            JSONArray categories = new JSONArray();
            JSONArray products = new JSONArray();
            List<String> seen = new ArrayList<>();
            for (JSONObject product : products(id)) {
                if (!seen.contains(product.getString("categoryId"))) {
                    seen.add(product.getString("categoryId"));
                    JSONObject category = new JSONObject(true);
                    category.put("categoryId", product.getString("categoryId"));
                    category.put("categoryName", product.getString("categoryName"));
                    categories.add(category);
                }
                if (products.size() < 3) {
                    products.add(productItem(product));
                }
            }
            shop.put("categories", categories);
            shop.put("products", products);
            shop.put("activities", new JSONArray());
            shops.add(shop);
        }
        return Reply.ok(pageIndex == 1 ? shops : new ArrayList<>());
    }

    // ---- reorder ----

    /**
     * AlwaysPurchaseBean / LastBuyListBean {list: cart rows}: the SKUs of the buyer's orders that
     * are still in the catalogue — most bought first, or those of the latest order first.
     */
    private Reply bought(BackendRequest request, boolean mostBought) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        Map<String, Integer> quantities = new java.util.LinkedHashMap<>();
        List<OrderStore.Order> orders = OrderStore.of(backend).ofBuyer(user.getString("userId"));
        for (OrderStore.Order order : orders) {
            if (order.status == OrderStore.CLOSED) {
                continue;
            }
            for (OrderStore.Line line : order.lines) {
                Integer before = quantities.get(line.skuCode);
                if (mostBought) {
                    quantities.put(line.skuCode, (before == null ? 0 : before) + line.quantity);
                } else if (before == null) {
                    quantities.put(line.skuCode, line.quantity);
                }
            }
        }
        List<String> codes = new ArrayList<>(quantities.keySet());
        if (mostBought) {
            codes.sort((a, b) -> quantities.get(b) - quantities.get(a));
        }
        JSONArray list = new JSONArray();
        for (String code : codes) {
            JSONObject sku = OrderStore.of(backend).sku(code);
            if (sku == null) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("skuCode", code);
            row.put("skuId", code);
            row.put("productId", sku.getString("productId"));
            row.put("productName", sku.getString("name"));
            row.put("skuDesc", sku.getString("spec"));
            row.put("image", sku.getString("imgUrl"));
            row.put("storageId", sku.getString("storageId"));
            row.put("price", new BigDecimal(sku.getString("price")));
            row.put("wholesalePrice", sku.getString("price"));
            row.put("customerPrice", sku.getString("price"));
            row.put("saleUnit", sku.getString("unit"));
            row.put("cartonUnit", sku.getString("unit"));
            row.put("unitQuantity", 1);
            row.put("stock", sku.getIntValue("stock"));
            row.put("unitStockQuantity", sku.getIntValue("stock"));
            row.put("buyCount", quantities.get(code));
            row.put("quantity", 1);
            row.put("canBuy", 1);
            row.put("minOrderQuantity", 1);
            row.put("minOrderMultiple", 1);
            list.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return Reply.ok(data);
    }

    // ---- favourites ----

    private synchronized List<String> favourites(String userId) {
        List<String> list = favourites.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            favourites.put(userId, list);
        }
        return list;
    }

    private synchronized boolean isCollected(BackendRequest request, String productId) {
        JSONObject user = backend.state().user(request);
        return user != null && favourites(user.getString("userId")).contains(productId);
    }

    /** {commodityId, remarks} → the product is in the buyer's favourites. */
    private synchronized Reply collect(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        String id = request.param("commodityId");
        if (product(id) == null) {
            return Reply.error("0", "商品不存在或已下架");
        }
        List<String> list = favourites(user.getString("userId"));
        if (!list.contains(id)) {
            list.add(id);
        }
        return Reply.ok(null, "收藏成功");
    }

    /** {commodityId} → the product is no longer in the buyer's favourites. */
    private synchronized Reply uncollect(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        if (!favourites(user.getString("userId")).remove(request.param("commodityId"))) {
            return Reply.error("0", "该商品未收藏");
        }
        return Reply.ok(null, "取消收藏成功");
    }

    /** {userId, moduleId} → CollectionProListBean: the buyer's favourites, newest first. */
    private synchronized Reply collection(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        JSONArray result = new JSONArray();
        List<String> list = favourites(user.getString("userId"));
        for (int i = list.size() - 1; i >= 0; i--) {
            JSONObject product = product(list.get(i));
            JSONObject item = new JSONObject(true);
            item.put("commodityId", product.getString("id"));
            item.put("commodityName", product.getString("name"));
            item.put("commodityImagePath", product.getString("imgUrl"));
            item.put("presentPrice", product.getString("price"));
            result.add(item);
        }
        return Reply.ok(result);
    }
}
