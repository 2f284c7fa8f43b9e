/*
 * Stand-in for the app's backend: the buyer's cart on wholesaleapi.mall.example (v2/cart/add,
 * v1/cart/skulist/add, v2/cart/update, v2/cart/list, v2/cart/remove, v1/cart/clear). Each logged-in
 * buyer has cart lines (store, SKU, quantity); prices, names and stock come from the catalogue
 * (OrderStore.sku). The line count is kept in BackendState for v1/cart/count.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CartRoutes implements Routes {

    static final String API = "wholesaleapi.mall.example";

    /** One cart line. */
    static final class CartLine {
        String storageId;
        String sourceStorageId;
        String skuCode;
        int quantity;
    }

    private static final Map<BackendServer, CartRoutes> AREAS = new WeakHashMap<>();

    private BackendServer backend;
    private final Map<String, List<CartLine>> carts = new HashMap<>();

    /** The cart area of this server (for other areas, e.g. buying an order again). */
    public static CartRoutes of(BackendServer backend) {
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
        router.add(API, "/v2/cart/add", this::add);
        router.add(API, "/v1/cart/skulist/add", this::addList);
        router.add(API, "/v2/cart/update", this::update);
        router.add(API, "/v2/cart/list", this::list);
        router.add(API, "/v2/cart/remove", this::remove);
        router.add(API, "/v1/cart/clear", this::clear);
    }

    @Override
    public synchronized void reset() {
        carts.clear();
    }

    /** The buyer's cart lines (for other areas, e.g. buying an order again). */
    synchronized List<CartLine> cart(String userId) {
        List<CartLine> lines = carts.get(userId);
        if (lines == null) {
            lines = new ArrayList<>();
            carts.put(userId, lines);
        }
        return lines;
    }

    /** Adds quantity of a SKU to the buyer's cart; returns an error message, or null when added. */
    public synchronized String addToCart(String userId, String storageId, String sourceStorageId, String skuCode, int quantity) {
        JSONObject sku = OrderStore.of(backend).sku(skuCode);
        if (sku == null) {
            return "商品不存在或已下架";
        }
        if (storageId == null || storageId.isEmpty()) {
            storageId = sku.getString("storageId");
        }
        CartLine line = find(userId, storageId, skuCode);
        int total = (line == null ? 0 : line.quantity) + quantity;
        if (total > sku.getIntValue("stock")) {
            return "库存不足";
        }
        if (line == null) {
            line = new CartLine();
            line.storageId = storageId;
            line.sourceStorageId = sourceStorageId == null || sourceStorageId.isEmpty() ? storageId : sourceStorageId;
            line.skuCode = skuCode;
            cart(userId).add(line);
        }
        line.quantity = total;
        return null;
    }

    /** Removes the SKUs of an order that was bought from the cart. */
    synchronized void removeBought(String userId, String storageId, List<String> skuCodes) {
        Iterator<CartLine> it = cart(userId).iterator();
        while (it.hasNext()) {
            CartLine line = it.next();
            if (line.storageId.equals(storageId) && skuCodes.contains(line.skuCode)) {
                it.remove();
            }
        }
        backend.state().setCartCount(cart(userId).size());
    }

    private CartLine find(String userId, String storageId, String skuCode) {
        for (CartLine line : cart(userId)) {
            if (line.skuCode.equals(skuCode) && line.storageId.equals(storageId)) {
                return line;
            }
        }
        return null;
    }

    private Reply count(String userId) {
        int count = cart(userId).size();
        backend.state().setCartCount(count);
        JSONObject data = new JSONObject();
        data.put("count", count);
        return Reply.ok(data);
    }

    /** {storageId, skuCode, quantity, sourceStorageId} → {count}. */
    private synchronized Reply add(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        int quantity = parseInt(request.param("quantity"));
        if (quantity <= 0) {
            return Reply.error("0", "请选择商品数量");
        }
        String error = addToCart(user.getString("userId"), request.param("storageId"), request.param("sourceStorageId"),
                request.param("skuCode"), quantity);
        if (error != null) {
            return Reply.error("0", error);
        }
        return count(user.getString("userId"));
    }

    /** {list: [{skuCode, quantity, storageId, sourceStorageId}]} → {count}; nothing is added when one fails. */
    private synchronized Reply addList(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        JSONArray list = request.json.getJSONArray("list");
        if (list == null || list.isEmpty()) {
            return Reply.error("0", "请选择商品");
        }
        String userId = user.getString("userId");
        List<CartLine> before = copy(cart(userId));
        for (Object o : list) {
            JSONObject item = (JSONObject) o;
            int quantity = item.getIntValue("quantity");
            if (quantity <= 0) {
                continue;
            }
            String error = addToCart(userId, item.getString("storageId"), item.getString("sourceStorageId"),
                    item.getString("skuCode"), quantity);
            if (error != null) {
                carts.put(userId, before);
                return Reply.error("0", error);
            }
        }
        return count(userId);
    }

    /** {storageId, skuCode, quantity, sourceStorageId}: sets the line's quantity (0 removes it) → {count}. */
    private synchronized Reply update(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        String userId = user.getString("userId");
        String skuCode = request.param("skuCode");
        int quantity = parseInt(request.param("quantity"));
        JSONObject sku = OrderStore.of(backend).sku(skuCode);
        if (sku == null) {
            return Reply.error("0", "商品不存在或已下架");
        }
        String storageId = request.param("storageId");
        if (storageId == null || storageId.isEmpty()) {
            storageId = sku.getString("storageId");
        }
        if (quantity > sku.getIntValue("stock")) {
            return Reply.error("0", "库存不足");
        }
        CartLine line = find(userId, storageId, skuCode);
        if (quantity <= 0) {
            if (line != null) {
                cart(userId).remove(line);
            }
        } else if (line == null) {
            addToCart(userId, storageId, request.param("sourceStorageId"), skuCode, quantity);
        } else {
            line.quantity = quantity;
        }
        return count(userId);
    }

    /** ShopCarBean: the cart grouped by store, with the catalogue's prices; SKUs gone from the catalogue are failureProducts. */
    private synchronized Reply list(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        OrderStore store = OrderStore.of(backend);
        List<CartLine> lines = cart(user.getString("userId"));
        Map<String, JSONObject> storages = new LinkedHashMap<>();
        BigDecimal all = BigDecimal.ZERO;
        for (CartLine line : lines) {
            JSONObject storage = storages.get(line.storageId);
            if (storage == null) {
                storage = new JSONObject(true);
                storage.put("storageId", line.storageId);
                storage.put("sourceStorageId", line.sourceStorageId);
                storage.put("storageName", store.storageName(line.storageId));
                storage.put("showStorageName", store.storageName(line.storageId));
                storage.put("storageType", 1);
                storage.put("shopType", "0");
                storage.put("canBuy", 1);
                storage.put("products", new JSONArray());
                storage.put("failureProducts", new JSONArray());
                storage.put("fullActivities", new JSONArray());
                storages.put(line.storageId, storage);
            }
            JSONObject sku = store.sku(line.skuCode);
            JSONObject product = new JSONObject(true);
            product.put("carId", line.storageId + "-" + line.skuCode);
            product.put("skuCode", line.skuCode);
            product.put("skuId", line.skuCode);
            product.put("storageId", line.storageId);
            product.put("quantity", line.quantity);
            product.put("buyCount", line.quantity);
            product.put("minOrderType", 1);
            product.put("minOrderQuantity", 1);
            product.put("minOrderMultiple", 1);
            product.put("unitQuantity", 1);
            product.put("saleType", 0);
            product.put("activityTags", new JSONArray());
            product.put("tagType", new JSONArray());
            if (sku == null) {
                product.put("productName", line.skuCode);
                product.put("saleUnit", "");
                product.put("cartonUnit", "");
                product.put("canBuy", 0);
                storage.getJSONArray("failureProducts").add(product);
                continue;
            }
            BigDecimal price = OrderStore.price(sku);
            product.put("productId", sku.getString("productId"));
            product.put("productName", sku.getString("name"));
            product.put("image", sku.getString("imgUrl"));
            product.put("skuDesc", OrderStore.skuDesc(sku));
            product.put("saleattr", OrderStore.skuDesc(sku));
            product.put("saleUnit", sku.getString("unit"));
            product.put("cartonUnit", sku.getString("unit"));
            product.put("price", OrderStore.money(sku.getString("price")));
            product.put("wholesalePrice", OrderStore.money(sku.getString("price")).toPlainString());
            if (sku.containsKey("activityPrice")) {
                product.put("activityPrice", price.toPlainString());
            }
            product.put("stock", sku.getIntValue("stock"));
            product.put("unitStockQuantity", sku.getIntValue("stock"));
            product.put("canBuy", 1);
            storage.getJSONArray("products").add(product);
            BigDecimal subtotal = price.multiply(BigDecimal.valueOf(line.quantity));
            storage.put("subTotle", OrderStore.money(storage.getString("subTotle")).add(subtotal));
            all = all.add(subtotal);
        }
        JSONObject data = new JSONObject(true);
        data.put("cartStorages", new ArrayList<>(storages.values()));
        data.put("count", lines.size());
        data.put("allTotle", all.setScale(2).toPlainString());
        backend.state().setCartCount(lines.size());
        return Reply.ok(data);
    }

    /** [{skuCodes: "[a, b]" (the app puts a List into an org.json object, which writes its text), storageId, sourceStorageId}] → {count}. */
    private synchronized Reply remove(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        String text = request.text().trim();
        JSONArray groups = text.startsWith("[") ? JSON.parseArray(text) : new JSONArray();
        if (groups.isEmpty()) {
            return Reply.error("0", "请选择要删除的商品");
        }
        String userId = user.getString("userId");
        for (Object o : groups) {
            JSONObject group = (JSONObject) o;
            String codes = group.getString("skuCodes");
            String storageId = group.getString("storageId");
            Iterator<CartLine> it = cart(userId).iterator();
            while (it.hasNext()) {
                CartLine line = it.next();
                if (line.storageId.equals(storageId) && codes != null
                        && Arrays.asList(codes.replaceAll("[\\[\\] ]", "").split(",")).contains(line.skuCode)) {
                    it.remove();
                }
            }
        }
        return count(userId);
    }

    /** {storageId}: empties the cart at that store → {count}. */
    private synchronized Reply clear(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        String userId = user.getString("userId");
        String storageId = request.param("storageId");
        Iterator<CartLine> it = cart(userId).iterator();
        while (it.hasNext()) {
            if (it.next().storageId.equals(storageId)) {
                it.remove();
            }
        }
        return count(userId);
    }

    private static List<CartLine> copy(List<CartLine> lines) {
        List<CartLine> copy = new ArrayList<>();
        for (CartLine line : lines) {
            CartLine c = new CartLine();
            c.storageId = line.storageId;
            c.sourceStorageId = line.sourceStorageId;
            c.skuCode = line.skuCode;
            c.quantity = line.quantity;
            copy.add(c);
        }
        return copy;
    }

    static int parseInt(String value) {
        try {
            return value == null ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
