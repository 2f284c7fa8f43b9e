/*
 * Stand-in for the app's backend: the server-owned data (config JSON, ads, stores and their page
 * JSON, accounts, catalogue), kept as plain JSON files in stubs/backend/data. Each read returns a
 * fresh copy, so routes may change what they got.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BackendData {

    /** The data folder: system property b2b.backend.data, else stubs/backend/data found from the working directory up. */
    private final File dir;

    BackendData() {
        String configured = System.getProperty("b2b.backend.data");
        File found = configured != null ? new File(configured) : null;
        for (File d = new File("").getAbsoluteFile(); found == null && d != null; d = d.getParentFile()) {
            File candidate = new File(d, "stubs/backend/data");
            if (candidate.isDirectory()) {
                found = candidate;
            }
        }
        if (found == null || !found.isDirectory()) {
            throw new IllegalStateException("stubs/backend/data not found (set -Db2b.backend.data)");
        }
        dir = found;
    }

    public String text(String name) {
        try {
            return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("backend data file missing: " + name, e);
        }
    }

    public JSONObject object(String name) {
        return JSON.parseObject(text(name));
    }

    public JSONArray array(String name) {
        return JSON.parseArray(text(name));
    }

    /** The element of an array file whose field equals value, or null. */
    public JSONObject find(String name, String field, String value) {
        for (Object o : array(name)) {
            JSONObject item = (JSONObject) o;
            if (value != null && value.equals(item.getString(field))) {
                return item;
            }
        }
        return null;
    }
}
