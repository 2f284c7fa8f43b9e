/*
 * Stand-in for the app's backend: the common jobs on wholesaleapi.mall.example — the message
 * centre (v1/message/list by type, v1/message/read), the notices of the checkout, order, cart and
 * logistics screens (v1/notice/list, server-owned in data/common/notices.json), the share QR-code
 * info (v1/wechat/shareqrcode), the image store's upload token (genSignCode) — the update package a pushed "updateVersion" notice links to, and the plugin list and plugin
 * package (UploadPluginService asks a fixed address for pluginConfig.json; the app's interceptor
 * sends it here like every other request). Messages are server-owned (data/common/messages.json);
 * which of them the app marked read is kept here. The packages are small JSON manifests, because
 * the stand-in answers JSON or images only.
 *
 * API for other route files: CommonRoutes.of(backend).unread(userId, messageType) — how many of
 * the user's messages of that type are not read yet (StartRoutes' v1/message/unreadnum).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class CommonRoutes implements Routes {

    static final String API = "wholesaleapi.mall.example";
    /** Host of downloads (update and plugin packages). */
    static final String DOWNLOAD = "download.mall.example";
    /** The fixed plugin-config address in UploadPluginService. */
    static final String PLUGIN_CONFIG_HOST = "192.168.199.22";

    private static final Map<BackendServer, CommonRoutes> BY_SERVER = new WeakHashMap<>();

    private BackendServer backend;
    /** Ids of the messages the app marked read. */
    private final Set<String> readIds = ConcurrentHashMap.newKeySet();

    public static CommonRoutes of(BackendServer server) {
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
        router.add(API, "/v1/message/list", this::messageList);
        router.add(API, "/v1/message/read", this::markRead);
        router.add(API, "/v1/wechat/shareqrcode", this::shareInfo);
        router.add(API, "/v1/notice/list", this::noticeList);
        router.add(API, "/life-app-user/apis/v2/users/mobile/genSignCode", this::uploadToken);
        router.add(DOWNLOAD, "/apk/eldatia_mobile.apk", r -> Reply.json(backend.data().object("common/update_package.json")));
        router.add(PLUGIN_CONFIG_HOST, "/pft/pluginConfig.json", r -> Reply.ok(backend.data().array("common/plugins.json")));
        router.add(DOWNLOAD, "/plugins/panGaoSou.apk", r -> Reply.json(backend.data().object("common/plugin_package.json")));
    }

    @Override
    public void reset() {
        readIds.clear();
    }

    /** How many of the user's messages of this type (5 notices, 6 order messages) are unread. */
    public int unread(String userId, int messageType) {
        int n = 0;
        for (Object o : backend.data().array("common/messages.json")) {
            JSONObject message = (JSONObject) o;
            if (userId.equals(message.getString("userId")) && message.getIntValue("messageType") == messageType
                    && !readIds.contains(message.getString("id"))) {
                n++;
            }
        }
        return n;
    }

    /** {messageType, pageIndex (from 1), pageSize} → ListBean of MessageItemBean, newest first as stored. */
    private Reply messageList(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        String type = request.param("messageType");
        int pageIndex = parse(request.param("pageIndex"), 1);
        int pageSize = parse(request.param("pageSize"), 10);
        JSONArray mine = new JSONArray();
        for (Object o : backend.data().array("common/messages.json")) {
            JSONObject message = (JSONObject) o;
            if (user.getString("userId").equals(message.getString("userId"))
                    && message.getString("messageType").equals(type)) {
                mine.add(toItem(message));
            }
        }
        int from = Math.min(mine.size(), Math.max(0, (pageIndex - 1) * pageSize));
        int to = Math.min(mine.size(), from + pageSize);
        return Reply.page(mine.subList(from, to), mine.size(), null);
    }

    private JSONObject toItem(JSONObject message) {
        boolean read = readIds.contains(message.getString("id"));
        JSONObject isRead = new JSONObject(true);
        isRead.put("value", read ? 1 : 0);
        isRead.put("name", read ? "READ" : "UNREAD");
        isRead.put("description", read ? "已读" : "未读");
        JSONObject item = new JSONObject(true);
        item.put("id", message.getString("id"));
        item.put("content", message.getString("content"));
        item.put("createTime", message.getString("createTime"));
        item.put("isRead", isRead);
        item.put("josnParameter", message.getString("josnParameter"));
        return item;
    }

    /** {id}: marks one of the user's messages read. */
    private Reply markRead(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        String id = request.param("id");
        for (Object o : backend.data().array("common/messages.json")) {
            JSONObject message = (JSONObject) o;
            if (message.getString("id").equals(id) && user.getString("userId").equals(message.getString("userId"))) {
                readIds.add(id);
                return Reply.ok(null);
            }
        }
        return Reply.error("0", "消息不存在");
    }

    /**
     * {storageId?, productId? or skuCode?, qrCodeShareType, width, isQRCode} → ShareInfoBean: the
     * store (the chosen one when none is given) and, for a product share, the product from the
     * catalogue (productId) or from the seller's products (skuCode).
     */
    private Reply shareInfo(BackendRequest request) {
        String storageId = request.param("storageId");
        if (storageId == null) {
            storageId = backend.state().getStorageId();
        }
        JSONObject store = storageId == null ? null : backend.data().find("stores.json", "storageId", storageId);
        if (store == null) {
            return Reply.error("0", "门店不存在");
        }
        JSONObject info = new JSONObject(true);
        info.put("storageName", store.getString("storageName"));
        String productId = request.param("productId");
        if (productId != null) {
            JSONObject product = backend.data().find("catalogue.json", "id", productId);
            if (product == null) {
                return Reply.error("0", "商品不存在");
            }
            info.put("skuName", product.getString("name"));
            info.put("skuLogo", product.getString("imgUrl"));
            info.put("wholesalePrice", product.getString("price"));
            info.put("unit", product.getString("unit"));
            info.put("sharePage", "pages/product/detail");
            info.put("scene", "s=" + storageId + "&p=" + productId);
        } else if (request.param("skuCode") != null) {
            // the seller's product tab names a SKU of the store's own products
            JSONObject[] sku = SellerProductRoutes.of(backend).sku(storageId, request.param("skuCode"));
            if (sku == null) {
                return Reply.error("0", "商品不存在");
            }
            productId = sku[0].getString("id");
            info.put("skuName", sku[0].getString("name"));
            info.put("skuLogo", sku[1].getString("logo"));
            info.put("wholesalePrice", sku[1].getString("sellUnitPrice"));
            info.put("unit", sku[0].getString("minUnit"));
            info.put("sharePage", "pages/product/detail");
            info.put("scene", "s=" + storageId + "&p=" + productId);
        } else {
            info.put("sharePage", "pages/index/index");
            info.put("scene", "s=" + storageId);
        }
        info.put("qrCodeUrl", "https://img2.mall.example/qrcode/share_" + storageId
                + (productId == null ? "" : "_" + productId) + ".png");
        return Reply.ok(info);
    }

    /** {Type: 1 checkout (invoice), 2 order list, 3 cart, 4 logistics} → NoticeBean: the notices of that screen. */
    private Reply noticeList(BackendRequest request) {
        JSONArray notices = new JSONArray();
        for (Object o : backend.data().array("common/notices.json")) {
            if (((JSONObject) o).getString("type").equals(request.param("Type"))) {
                notices.add(o);
            }
        }
        return Reply.ok(notices);
    }

    /**
     * ?validSec → TokenEntity {status, uptoken}: the user's upload token for the image store (qiniu),
     * valid for validSec seconds. The image store is not rebuilt here; its SDK reads a token as
     * "key:sign:policy", so it refuses this one before sending anything and the upload fails.
     */
    private Reply uploadToken(BackendRequest request) {
        JSONObject user = backend.state().user(request);
        if (user == null) {
            return Reply.error("100", "请先登录");
        }
        long deadline = System.currentTimeMillis() / 1000 + parse(request.param("validSec"), 3600);
        JSONObject reply = new JSONObject(true);
        reply.put("status", "1");
        reply.put("message", "操作成功");
        reply.put("code", "0");
        reply.put("uptoken", "upload-" + user.getString("userId") + "-" + deadline);
        return Reply.json(reply);
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
