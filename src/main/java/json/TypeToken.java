package json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** The type argument that a subclass gives, for Gson: {@code new Foo().getType()} where Foo extends TypeToken<X>. */
public abstract class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
