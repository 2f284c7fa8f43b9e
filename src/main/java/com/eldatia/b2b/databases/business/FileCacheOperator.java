/*
 * Caches one string, usually Gson JSON of a T or of a List<T>, in its own TinyDB store, together
 * with the time it was written and an optional validity period. Each save stamps the modify time
 * and writes the data. Every read goes through getNativeStr, which first calls isExpire and clears
 * the whole store when the data has outlived the validity period. get, getList and isEmpty build
 * on that read, so any of them can wipe an expired cache.
 */
package com.eldatia.b2b.databases.business;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.databases.base_logic.TinyDB;
import com.eldatia.b2b.network_helper.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 文件形式简单缓存str
 * </pre>
 */
public class FileCacheOperator<T> {
    /**
     * Builds the store name from a prefix, an optional user id, the class name and an optional
     * name. Example: class Order, name "list", userId "42" gives "Cache_42_Order_list"; with no
     * user id it is "Cache_Order_list", and with neither it is "Cache_Order".
     */
    public FileCacheOperator(Context context, Class<T> clazz, String name, String userId) {
        mClazz = clazz;
        String clazzName = mClazz.getSimpleName();
        if (!TextUtils.isEmpty(name)) {
            clazzName = clazzName + "_" + name;
        }
        String rawCacheName = CACHE_TAG + "_";
        if (!TextUtils.isEmpty(userId)) {
            rawCacheName = rawCacheName + userId + "_" + clazzName;
        } else {
            rawCacheName = rawCacheName + clazzName;
        }
        mTinyDb = new TinyDB(context, rawCacheName);
    }

    public FileCacheOperator(Context context, Class<T> clazz, String name, String userId, boolean justContent) {
        this(context, clazz, name, userId);
        // With justContent true, reads unwrap the "content" field of a stored JSON object.
        mIsJustContent = justContent;
    }


    private static final String DATA = "data";

    private Class<?> mClazz;
    private TinyDB mTinyDb;
    private boolean mIsJustContent = false;

    private static final String MODIFY_TIME = "modifyTime";
    private static final String EFFICACIOUS_TIME = "efficaciousTime";

    public static final String CACHE_TAG = "Cache";
    public static final String CONTENT = "content";

    /**
     * 缓存String
     */
    public boolean save(String nativeStr) {
        try {
            // Every save restarts the validity period from the current time.
            setModifyTime(System.currentTimeMillis());
            mTinyDb.putString(DATA, nativeStr);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取缓存的String
     */
    public String getNativeStr() {
        String jsonStr;
        if (!isExpire()) {
            jsonStr = mTinyDb.getString(DATA);

            if (mIsJustContent) {
                // If the stored text is a JSON object with a "content" key, only that value is
                // returned; text that fails to parse as an object, or has no such key, is returned
                // unchanged.
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    if (object.has(CONTENT)) {
                        jsonStr = object.get(CONTENT).toString();
                    }
                } catch (Exception e) {
                }
            }
        } else {
            jsonStr = "";
        }
        return jsonStr;
    }

    /**
     * 保存
     */
    public boolean save(T t) {
        setModifyTime(System.currentTimeMillis());
        return save(GsonUtils.parseToString(t));
    }

    /**
     * 获取对象
     */
    public T get() {
        String jsonStr = getNativeStr();
        // An expired or blank cache yields null, and so does any Gson failure below.
        if ("".equals(jsonStr)) {
            return null;
        }

        T result = null;

        try {
            result = GsonUtils.parseFromString(jsonStr, mClazz);
        } catch (Exception e) {

        }

        return result;
    }
    /**
     * 获取List<T></>
     */
    public List<T> getList() {
        String jsonStr = getNativeStr();
        List<T> list = new ArrayList<>();

        try {
            // Each array element is turned back into a string and parsed on its own; if anything
            // throws, the elements parsed so far are returned, so a bad fifth item gives a
            // four-item list.
            JSONArray array = new JSONArray(jsonStr);
            int index = 0;
            int size = array.length();
            while (index < size) {
                list.add(GsonUtils.parseFromString(array.getString(index++), mClazz));
            }
        } catch (Exception e) {

        }

        return list;
    }

    /**
     * 删除
     */
    public boolean delete() {
        // Clears every key in the store, including the modify time and the validity period, so
        // after a delete or an expiry the period falls back to its default until it is set again.
        mTinyDb.clear();
        return true;
    }

    /**
     * 缓存list
     */
    public boolean saveList(List<T> t) {
        return save(GsonUtils.parseToString(t));
    }

    /**
     * 是否为（无数据）空
     */
    public boolean isEmpty() {
        String jsonStr = getNativeStr();
        return TextUtils.isEmpty(jsonStr);
    }

    /**
     * 设置数据最后一次修改时间
     */
    public void setModifyTime(long modifyTime) {
        mTinyDb.putLong(MODIFY_TIME, modifyTime);
    }

    /**
     * 获取数据本地文件最后一次修改时间
     */
    public long getModifyTime() {
        return mTinyDb.getLong(MODIFY_TIME);
    }

    /**
     * 获取数据本地文件有效时间
     */
    public long getEfficaciousTime() {
        return mTinyDb.getLongDefaultMaxValue(EFFICACIOUS_TIME);
    }

    /**
     * 设置数据本地文件有效时间
     */
    public void setEfficaciousTime(long efficaciousTime) {
        mTinyDb.putLong(EFFICACIOUS_TIME, efficaciousTime);
    }

    /**
     * 判断文件是否过期，过期时清除缓存
     *
     * @return true:过期;false:没过期
     */
    public boolean isExpire() {
        // Example: written at 1000 ms with a 500 ms period, the age at 1600 ms is 600, which
        // exceeds 500, so the store is cleared and true is returned; at 1400 ms the data is still
        // valid. A modify time in the future gives a negative age and counts as valid.
        boolean isExpire = (System.currentTimeMillis() - getModifyTime()) > getEfficaciousTime();
        if (isExpire) {
            delete();
        }
        return isExpire;
    }

}
