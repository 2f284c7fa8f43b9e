/*
 * Decodes the envelope into Result<T> using a full Type supplied by the caller.
 */
package okhttp.callback;

import com.torsanix.model.basic_entity.Result;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 返回 Result&lt;T&gt;，完整类型由调用方传入（TypeUtils.getType / getListType 或 ParameterizedTypeImpl）
 */
public abstract class GenericsTypeCallback<T> extends Callback<Result<T>> {

    private final Type type;

    /**
     * type must be the complete Result type, for example a ParameterizedTypeImpl of Result and the
     * data class.
     */
    public GenericsTypeCallback(Type type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Result<T> parseNetworkResponse(Response response, int id) throws Exception {
        return (Result<T>) parseEnvelope(response, type);
    }
}
