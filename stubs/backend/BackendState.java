/*
 * Stand-in for the app's backend: the state shared by all route areas, kept in memory for one
 * server (one test): who is logged in under which session, the store the app chose, the cart
 * count. Area-specific state lives in the area's Routes class.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendState {

    /** Fields of accounts.json that only the stand-in reads; never sent to the app. */
    private static final String[] PRIVATE_FIELDS = {"type", "password", "shop", "person"};

    private final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger counter = new AtomicInteger();
    private volatile String storageId;
    private volatile int cartCount;

    /**
     * Opens a session for the account; returns the user data a login answers with: the account
     * without the stand-in's own fields, plus sessionId, token and authorization.
     */
    public JSONObject login(JSONObject account) {
        int n = counter.incrementAndGet();
        String sessionId = "session-" + account.getString("userId") + "-" + n;
        String token = "token-" + account.getString("userId") + "-" + n;
        sessions.put(sessionId, account);
        sessions.put(token, account);
        JSONObject user = account.clone();
        for (String field : PRIVATE_FIELDS) {
            user.remove(field);
        }
        user.put("sessionId", sessionId);
        user.put("token", token);
        user.put("authorization", token);
        return user;
    }

    /** The account logged in under the request's sessionId or Authorization header, or null. */
    public JSONObject user(BackendRequest request) {
        String sessionId = request.header("sessionId");
        if (sessionId != null && sessions.containsKey(sessionId)) {
            return sessions.get(sessionId);
        }
        String authorization = request.header("Authorization");
        return authorization == null ? null : sessions.get(authorization);
    }

    /** The logged-in account if it is a seller (isSeller 1: a seller or the demo seller), or null. */
    public JSONObject seller(BackendRequest request) {
        JSONObject user = user(request);
        return user != null && user.getIntValue("isSeller") == 1 ? user : null;
    }

    public void logout(BackendRequest request) {
        JSONObject account = user(request);
        if (account != null) {
            sessions.values().removeIf(a -> a == account);
        }
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public int getCartCount() {
        return cartCount;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    void reset() {
        sessions.clear();
        storageId = null;
        cartCount = 0;
    }
}
