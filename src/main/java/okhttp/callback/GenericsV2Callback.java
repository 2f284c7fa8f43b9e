/*
 * Decodes the envelope into Result<T>, building the full Result type at runtime from the anonymous
 * subclass's type argument.
 */
package okhttp.callback;

import com.torsanix.model.basic_entity.Result;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 返回 Result&lt;T&gt;，T 为 data 的类型，从匿名子类的泛型参数读取；未写泛型时 data 按 JSON 原样解析
 */
public abstract class GenericsV2Callback<T> extends Callback<Result<T>> {

    @SuppressWarnings("unchecked")
    @Override
    public Result<T> parseNetworkResponse(Response response, int id) throws Exception {
        Type dataType = getSuperclassTypeArgument();
        // Example: new GenericsV2Callback<UserBean>(){} yields the type Result<UserBean>; with no
        // type argument the raw Result class is used.
        Type type = dataType == null ? Result.class : new ParameterizedTypeImpl(Result.class, new Type[]{dataType});
        return (Result<T>) parseEnvelope(response, type);
    }
}
