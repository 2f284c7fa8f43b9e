/*
 * A ParameterizedType built at runtime from a raw class and its type arguments, with no owner
 * type. Content-based equals and hashCode make two instances with the same class and arguments
 * interchangeable, including against ParameterizedType objects made by the JDK.
 */
package okhttp.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * 运行时拼出的泛型类型，如 Result&lt;UserBean&gt;，交给 fastjson 解析。
 * fastjson 按 Type 缓存反序列化器，所以 equals/hashCode 按内容比较。
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class<?> raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class<?> raw, Type[] args) {
        this.raw = raw;
        // A null args array becomes an empty one, so the other methods never see null.
        this.args = args != null ? args : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        // A clone is returned so callers cannot change this instance's arguments.
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType that = (ParameterizedType) o;
        // Any ParameterizedType with the same raw type, a null owner and equal arguments counts as
        // equal.
        return raw.equals(that.getRawType())
                && that.getOwnerType() == null
                && Arrays.equals(args, that.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        // 与 JDK 的 ParameterizedType 实现一致（ownerType 为 null）
        return Arrays.hashCode(args) ^ raw.hashCode();
    }

    @Override
    public String toString() {
        // Example: Result and UserBean give "<package>.Result<<package>.UserBean>" with full class
        // names.
        StringBuilder sb = new StringBuilder(raw.getName());
        if (args.length > 0) {
            sb.append('<');
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(args[i].getTypeName());
            }
            sb.append('>');
        }
        return sb.toString();
    }
}
