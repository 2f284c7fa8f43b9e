/*
 * Builds reflective Type objects for generic JSON parsing by wrapping the given class in
 * ParameterizedTypeImpl: Result of the class, Result of a List of the class, or PageDataEntity of
 * the class.
 */
package okhttp.utils;

import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.basic_entity.Result;

import java.lang.reflect.Type;
import java.util.List;

import okhttp.callback.ParameterizedTypeImpl;

/**
 * 拼出接口返回的完整类型，给 GenericsTypeCallback / GenericsPageCallBack 及 fastjson 使用
 */
public class TypeUtils {

    /**
     * Result&lt;T&gt;
     */
    public static Type getType(Class<?> clazz) {
        return new ParameterizedTypeImpl(Result.class, new Type[]{clazz});
    }

    /**
     * Result&lt;List&lt;T&gt;&gt;
     */
    public static Type getListType(Class<?> clazz) {
        // For a class Foo this builds List<Foo> first, then nests it, giving Result<List<Foo>>.
        Type listType = new ParameterizedTypeImpl(List.class, new Type[]{clazz});
        return new ParameterizedTypeImpl(Result.class, new Type[]{listType});
    }

    /**
     * PageDataEntity&lt;T&gt;
     */
    public static Type getPageType(Class<?> clazz) {
        return new ParameterizedTypeImpl(PageDataEntity.class, new Type[]{clazz});
    }
}
