/*
 * Stand-in for the app's backend: one answer. The backend always answers HTTP 200 with the
 * envelope {"status","message","code","data"}; status and code are strings and status "1" means
 * success. Static documents (config JSON, page JSON) and images are answered as they are.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

public class Reply {

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    final String contentType;
    final byte[] body;

    private Reply(String contentType, byte[] body) {
        this.contentType = contentType;
        this.body = body;
    }

    /** Success envelope with data (data may be null). */
    public static Reply ok(Object data) {
        return ok(data, "操作成功");
    }

    public static Reply ok(Object data, String message) {
        JSONObject envelope = envelope("1", message, "0");
        if (data != null) {
            envelope.put("data", data);
        }
        return json(envelope);
    }

    /** Error envelope: code is the status, data is "". */
    public static Reply error(String status, String message) {
        return error(status, message, status, "");
    }

    /** Status "5": the session is unknown or expired, and the app asks for a new login. */
    public static Reply loginExpired() {
        return error("5", "登录已过期，请重新登录");
    }

    public static Reply error(String status, String message, String code, Object data) {
        JSONObject envelope = envelope(status, message, code);
        envelope.put("data", data == null ? "" : data);
        return json(envelope);
    }

    /** Success envelope for paged lists: data = {list, total, data(head JSON text)}. */
    public static Reply page(List<?> list, int total, String head) {
        JSONObject page = new JSONObject(true);
        page.put("list", list);
        page.put("total", total);
        if (head != null) {
            page.put("data", head);
        }
        return ok(page);
    }

    /** Any JSON value as the whole body (static documents that carry their own status). */
    public static Reply json(Object document) {
        return new Reply("application/json; charset=utf-8",
                JSON.toJSONString(document).getBytes(StandardCharsets.UTF_8));
    }

    /** A 1x1 PNG, for image paths. */
    public static Reply png() {
        return new Reply("image/png", PNG);
    }

    private static JSONObject envelope(String status, String message, String code) {
        JSONObject envelope = new JSONObject(true);
        envelope.put("status", status);
        envelope.put("message", message);
        envelope.put("code", code);
        return envelope;
    }
}
