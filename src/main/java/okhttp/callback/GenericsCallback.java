/*
 * Decodes the whole response envelope into the type given by the anonymous subclass, such as new
 * GenericsCallback<UserDataBean>(){}.
 */
package okhttp.callback;

import okhttp3.Response;

/**
 * T 为整个响应体对应的实体（一般继承 BaseEntity），从匿名子类的泛型参数读取
 */
public abstract class GenericsCallback<T> extends Callback<T> {

    @SuppressWarnings("unchecked")
    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // The type comes from the direct parent's generic parameter; see
        // getSuperclassTypeArgument.
        return (T) parseEnvelope(response, getSuperclassTypeArgument());
    }
}
