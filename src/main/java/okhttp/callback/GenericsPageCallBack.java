/*
 * Decodes a page envelope into PageDataEntity<T> using a Type passed in, since the type argument
 * of a generic class is not available at runtime here.
 */
package okhttp.callback;

import com.torsanix.model.basic_entity.PageDataEntity;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 分页接口，返回 PageDataEntity&lt;T&gt;，类型由 TypeUtils.getPageType 传入
 */
public abstract class GenericsPageCallBack<T> extends Callback<PageDataEntity<T>> {

    private final Type type;

    /**
     * type must describe the whole envelope, PageDataEntity with its element type.
     */
    public GenericsPageCallBack(Type type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public PageDataEntity<T> parseNetworkResponse(Response response, int id) throws Exception {
        return (PageDataEntity<T>) parseEnvelope(response, type);
    }
}
