/*
 * Base for request callbacks. Subclasses decode the response in parseNetworkResponse, usually
 * through parseEnvelope, which checks the status field and throws BussinessException carrying an
 * ErrorEntity on failure. The type to decode comes either from a constructor argument or from the
 * anonymous subclass's generic parameter, read by getSuperclassTypeArgument. inProgress, onAfter
 * and flag are optional hooks that callers may override or set.
 */
package okhttp.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.torsanix.model.basic_entity.ErrorEntity;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp.excption.BussinessException;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调。parseNetworkResponse 在子线程执行，其余方法都在主线程回调。
 * 服务端统一返回 {"status","message","code","data"}，status 为 "1" 表示成功，
 * 其它 status 交给 onError，ErrorEntity 取自返回的信封。
 */
public abstract class Callback<T> {

    /**
     * 调用方自带的标记，发请求前设置，回调里取回
     */
    private String flag;

    /**
     * 上传或下载进度
     *
     * @param progress 0~1
     * @param total    总字节数
     */
    public void inProgress(float progress, long total, int id) {

    }

    /**
     * onSuccess / onError 之后调用
     */
    public void onAfter(int id) {

    }

    /**
     * 子线程中解析响应；业务失败抛出 BussinessException
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /**
     * @param call 本地生成的错误（断网、链接为空）为 null
     */
    public abstract void onError(Call call, ErrorEntity e, int id);

    public abstract void onSuccess(T response, int id);

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * 读取信封，status 为 "1" 时把整个响应体解析成 type，String 类型直接返回原文
     */
    protected Object parseEnvelope(Response response, Type type) throws IOException, BussinessException {
        // string() consumes the body, so it can be read only once per response.
        String body = response.body().string();
        JSONObject json = JSON.parseObject(body);
        if (json == null) {
            // When parsing yields null, a fastjson JSONException is thrown so the failure is still
            // reported as an error.
            throw new JSONException("empty body");
        }
        String status = json.getString("status");
        // getString turns a numeric value into text, so both "status":"1" and "status":1 pass.
        if (!"1".equals(status)) {
            ErrorEntity error = new ErrorEntity(status, json.getString("message"), json.getString("code"));
            // data is kept as raw JSON text so the error handler can read it without knowing its
            // type.
            error.setData(json.getString("data"));
            throw new BussinessException(error);
        }
        // Identity check on the Class: String callbacks receive the full body text with no second
        // parse.
        if (type == String.class) {
            return body;
        }
        // The whole body is decoded, not only data, so type must describe the envelope.
        return JSON.parseObject(body, type);
    }

    /**
     * 匿名子类声明的泛型参数，如 new GenericsCallback&lt;UserDataBean&gt;(){} 得到 UserDataBean；
     * 未写泛型时返回 null
     */
    Type getSuperclassTypeArgument() {
        // Only the direct parent is examined; a class whose direct parent is not parameterized
        // gets null.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return null;
    }
}
