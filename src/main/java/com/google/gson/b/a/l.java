package com.google.gson.b.a;

import com.google.gson.v;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Writes through the adapter of the value's runtime class when that gives a more specific result.
 * Reading always uses the delegate.
 */
final class l<T> extends v<T> {
    private final com.google.gson.e a;
    private final v<T> b;
    private final Type c;

    l(com.google.gson.e context, v<T> delegate, Type type) {
        this.a = context;
        this.b = delegate;
        this.c = type;
    }

    @Override
    public T b(com.google.gson.stream.a_2 in) {
        return b.b(in);
    }

    @Override
    public void a(com.google.gson.stream.b_2 out, T value) throws IOException {
        v<T> chosen = b;
        Type runtimeType = a(c, value);
        // A different type exists only for a non-null value whose declared type was Object, a type
        // variable or a plain class.
        if (runtimeType != c) {
            v<T> runtimeTypeAdapter = (v<T>) a.a(com.google.gson.c.a_2.get(runtimeType));
            if (!(runtimeTypeAdapter instanceof i.a_2)) {
                // The user registered a type adapter for the runtime type, so we will use that
                chosen = runtimeTypeAdapter;
            } else if (!(b instanceof i.a_2)) {
                // The user registered a type adapter for Base class, so we prefer it over the
                // reflective type adapter for the runtime type
                chosen = b;
            } else {
                // Use the type adapter for runtime type
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.a(out, value);
    }


    /**
     * Parameterized and array types keep the declared type. Null values also keep it, since they
     * have no class.
     */
    private Type a(Type type, Object value) {
        Type runtimeType = type;
        if (value != null
                && (runtimeType == Object.class || runtimeType instanceof TypeVariable || runtimeType instanceof Class)) {
            runtimeType = value.getClass();
        }
        return runtimeType;
    }
}
