/*
 * Stand-in for the app's backend (https://*.mall.example and the other hosts the app calls):
 * one request as the stand-in received it, with its body decoded (JSON, form, multipart, empty
 * or "null"). Tests read these to see what the app sent.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BackendRequest {

    /** One part of a multipart body. */
    public static class Part {
        public final String name;
        public final String filename;
        public final byte[] content;

        Part(String name, String filename, byte[] content) {
            this.name = name;
            this.filename = filename;
            this.content = content;
        }
    }

    public final String method;
    /** Host the app meant (X-Original-Host, else Host without port). */
    public final String host;
    public final String path;
    public final Map<String, String> query;
    /** Header names in lower case. */
    public final Map<String, String> headers;
    public final byte[] body;
    /** JSON object body; empty when the body was empty, "null", a form or not an object. */
    public final JSONObject json;
    /** Url-encoded form fields and multipart text fields. */
    public final Map<String, String> form;
    /** Multipart file parts. */
    public final List<Part> files;

    BackendRequest(String method, String host, String path, String rawQuery, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.query = parseForm(rawQuery);
        this.headers = headers;
        this.body = body;
        String contentType = header("content-type") == null ? "" : header("content-type").toLowerCase(Locale.ROOT);
        Map<String, String> formFields = new LinkedHashMap<>();
        List<Part> parts = new ArrayList<>();
        JSONObject object = new JSONObject();
        if (contentType.startsWith("multipart/")) {
            parseMultipart(contentType, formFields, parts);
        } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
            formFields.putAll(parseForm(text()));
        } else {
            String text = text().trim();
            if (text.startsWith("{")) {
                object = JSON.parseObject(text);
            } else if (text.contains("=") && !text.startsWith("[") && !text.startsWith("\"")) {
                // loopj sends form-encoded params labelled application/json
                formFields.putAll(parseForm(text));
            }
        }
        this.json = object;
        this.form = Collections.unmodifiableMap(formFields);
        this.files = Collections.unmodifiableList(parts);
    }

    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /** The body as UTF-8 text ("" when empty). */
    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** A parameter from the JSON body, else the form, else the query string. */
    public String param(String name) {
        if (json.containsKey(name)) {
            return json.getString(name);
        }
        if (form.containsKey(name)) {
            return form.get(name);
        }
        return query.get(name);
    }

    @Override
    public String toString() {
        return method + " " + host + path + " " + text();
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> result = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return result;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(decode(key), decode(value));
        }
        return result;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(String contentType, Map<String, String> formFields, List<Part> parts) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = header("content-type").substring(at + "boundary=".length()).replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = Math.max(contentStart, next - 2); // CRLF before the next delimiter
            byte[] content = new byte[contentEnd - contentStart];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = dispositionValue(partHeaders, "name");
            String filename = dispositionValue(partHeaders, "filename");
            if (filename != null) {
                parts.add(new Part(name, filename, content));
            } else if (name != null) {
                formFields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String dispositionValue(String partHeaders, String key) {
        String marker = key + "=\"";
        int at = partHeaders.indexOf("; " + marker);
        if (at < 0) {
            return null;
        }
        int start = at + 2 + marker.length();
        int end = partHeaders.indexOf('"', start);
        return end < 0 ? null : partHeaders.substring(start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
