/*
 * Builds a reflection-based adapter for plain classes. For a requested type it walks the class and
 * each superclass up to Object, binds every field that is allowed in at least one direction under
 * one or more JSON names, and passes the name-to-field map and a constructor to a_2. a_2 reads by
 * looking up each incoming name in that map and writes by walking the map in insertion order. The
 * collaborators stored at construction decide inclusion, naming and instance creation. The context
 * passed in supplies the per-field adapters.
 */
package com.google.gson.b.a;

import com.google.gson.stream.JsonToken;
import com.google.gson.t;
import com.google.gson.v;
import com.google.gson.w;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class i implements w {

    /**
     * Source of instance constructors; the factory asks it once for each requested type.
     */
    private final com.google.gson.b.c_2 a;
    private final com.google.gson.d b;
    private final com.google.gson.b.d c;

    public i(com.google.gson.b.c_2 constructorConstructor, com.google.gson.d namingStrategy, com.google.gson.b.d excluder) {
        this.a = constructorConstructor;
        this.b = namingStrategy;
        this.c = excluder;
    }


    /**
     * True when the field takes part in the given direction (serialize true for writing, false for
     * reading); the map builder calls it twice per field.
     */
    public boolean a(Field f, boolean serialize) {
        return a(f, serialize, c);
    }


    static boolean a(Field f, boolean serialize, com.google.gson.b.d excluder) {
        // The field's declared type and the field itself must both pass, so the result is true
        // only when both excluder calls return false.
        return !excluder.a(f.getType(), serialize) && !excluder.a(f, serialize);
    }


    private List<String> a(Field f) {
        return a(b, f);
    }


    /**
     * The first entry is the primary name and the rest are alternates, and the map builder lets
     * only index 0 be written. Example: an annotation with a() "id" and b() {"ident"} gives ["id",
     * "ident"]; with no annotation the list holds only the translated name.
     */
    static List<String> a(com.google.gson.d namingStrategy, Field f) {
        com.google.gson.a.c_2 annotation = f.getAnnotation(com.google.gson.a.c_2.class);
        List<String> fieldNames = new LinkedList<>();
        if (annotation == null) {
            fieldNames.add(namingStrategy.translateName(f));
        } else {
            fieldNames.add(annotation.a());
            for (String alternate : annotation.b()) {
                fieldNames.add(alternate);
            }
        }
        return fieldNames;
    }


    @Override
    public <T> v<T> a(com.google.gson.e gson, com.google.gson.c.a_2<T> type) {
        Class<? super T> raw = type.getRawType();

        // Object.class.isAssignableFrom is false only for primitive classes such as int.class, so
        // those get null here.
        if (!Object.class.isAssignableFrom(raw)) {
            return null;
        }

        com.google.gson.b.h<T> constructor = a.a(type);
        // The field map is built eagerly, so a duplicate JSON name throws when the adapter is
        // created, not when data is read.
        return new a_2<>(constructor, a(gson, type, raw));
    }


    private b_2 a(final com.google.gson.e context, final Field field,
                  final String name, final com.google.gson.c.a_2<?> fieldType,
                  boolean serialize, boolean deserialize) {
        // Computed once per bound field; read uses it to decide whether a null result may be
        // assigned.
        final boolean isPrimitive = com.google.gson.b.i.a((Type) fieldType.getRawType());


        return new b_2(name, serialize, deserialize) {

            // Resolved once when the bound field is created and shared by its read and write
            // paths.
            final v<?> a = i.this.a(context, field, fieldType);

            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            void a(com.google.gson.stream.b_2 writer, Object value) throws IOException, IllegalAccessException {
                Object fieldValue = field.get(value);
                // Wrapping in l lets a value whose class differs from the declared field type be
                // written with the adapter for its runtime class.
                l t = new l(context, a, fieldType.getType());
                t.a(writer, fieldValue);
            }


            @Override
            void a(com.google.gson.stream.a_2 reader, Object value) throws IllegalAccessException {
                Object fieldValue = a.b(reader);
                // A null result is assigned only when the flag is false, so a flagged field keeps
                // its current value instead of receiving null.
                if (fieldValue != null || !isPrimitive) {
                    field.set(value, fieldValue);
                }
            }


            @Override
            public boolean a(Object value) throws IllegalAccessException {
                // Writable only if writing is enabled and the field does not refer back to the
                // owning object itself, which keeps a direct self-reference out of the output.
                return h && field.get(value) != value;
            }
        };
    }


    private v<?> a(com.google.gson.e gson, Field field, com.google.gson.c.a_2<?> type) {
        com.google.gson.a.b_2 annotation = field.getAnnotation(com.google.gson.a.b_2.class);
        // A non-null adapter from the annotation path wins; otherwise the context supplies the
        // adapter for the field type.
        if (annotation != null) {
            v<?> adapter = d.a(a, gson, type, annotation);
            if (adapter != null) return adapter;
        }


        return gson.a(type);
    }


    private Map<String, b_2> a(com.google.gson.e context, com.google.gson.c.a_2<?> type, Class<?> raw) {
        Map<String, b_2> result = new LinkedHashMap<>();
        // Interfaces declare no instance fields to bind, so they get an empty map.
        if (raw.isInterface()) {
            return result;
        }

        // Captured before the loop because type is reassigned to each superclass, and the error
        // message must name the type originally requested.
        Type declaredType = type.getType();
        // Subclass fields are added first, so LinkedHashMap order writes them before inherited
        // ones.
        while (raw != Object.class) {
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {
                boolean serialize = a(field, true);
                boolean deserialize = a(field, false);
                if (!serialize && !deserialize) {
                    continue;
                }
                // Lets later field.get and field.set calls reach private and package-private
                // fields.
                field.setAccessible(true);
                Type fieldType = com.google.gson.b.b_2.a(type.getType(), raw, field.getGenericType());
                List<String> fieldNames = a(field);
                b_2 previous = null;
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    // Once cleared for an alternate name, serialize stays false for the rest of
                    // the names. Example: names ["id", "ident"] bind "id" for reading and writing,
                    // and bind "ident" for reading only.
                    if (i != 0) serialize = false;
                    b_2 boundField = a(context, field, name,
                            com.google.gson.c.a_2.get(fieldType), serialize, deserialize);
                    b_2 replaced = result.put(name, boundField);
                    // Only the first clash for this field is kept for the message.
                    if (previous == null) previous = replaced;
                }
                // A name already taken by a field of this class or a subclass aborts the build. A
                // subclass and a superclass that both declare "id" fail when the superclass is
                // reached.
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType
                            + " declares multiple JSON fields named " + previous.g);
                }
            }
            // Moves one level up the hierarchy, deriving the superclass type from the current type
            // and raw class.
            type = com.google.gson.c.a_2.get(com.google.gson.b.b_2.a(type.getType(), raw, raw.getGenericSuperclass()));
            raw = type.getRawType();
        }
        return result;
    }

    /**
     * Creates an instance and fills it field by field when reading, and emits one name/value pair
     * per writable bound field when writing.
     */
    public static final class a_2<T> extends v<T> {
        private final com.google.gson.b.h<T> a;

        private final Map<String, b_2> b;


        private a_2(com.google.gson.b.h<T> constructor, Map<String, b_2> boundFields) {
            this.a = constructor;
            this.b = boundFields;
        }

        @Override
        public T b(com.google.gson.stream.a_2 in) {
            // A NULL token yields null without creating an instance.
            if (in.f() == JsonToken.NULL) {
                in.j();
                return null;
            }

            T instance = a.a();

            try {
                in.c();
                while (in.e()) {
                    String name = in.g();
                    b_2 field = b.get(name);
                    // Unknown names and fields not bound for reading go to in.n() instead of any
                    // field, and the loop moves on to the next name.
                    if (field == null || !field.i_3) {
                        in.n();
                    } else {
                        field.a(in, instance);
                    }
                }
            } catch (IllegalStateException e) {
                // Reader state errors are rethrown wrapped in t.
                throw new t(e);
            } catch (IllegalAccessException e) {
                // Every bound field had setAccessible(true) called during the map build, so an
                // access failure is treated as impossible.
                throw new AssertionError(e);
            }
            in.d();
            return instance;
        }

        @Override
        public void a(com.google.gson.stream.b_2 out, T value) throws IOException {
            if (value == null) {
                out.f();
                return;
            }

            out.d();
            try {
                for (b_2 boundField : b.values()) {
                    // Alternate names have their write flag false, so each Java field is written
                    // at most once, under its primary name.
                    if (boundField.a(value)) {
                        out.a(boundField.g);
                        boundField.a(out, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError();
            }
            out.e();
        }
    }

    /**
     * One JSON name bound to one field: g is the name, h enables writing and i_3 enables reading,
     * while the subclass in the bound-field factory supplies the three operations.
     */
    abstract static class b_2 {
        protected b_2(String name, boolean serialized, boolean deserialized) {
            this.g = name;
            this.h = serialized;
            this.i_3 = deserialized;
        }

        final String g;
        final boolean h;
        final boolean i_3;

        abstract boolean a(Object value) throws IllegalAccessException;

        abstract void a(com.google.gson.stream.b_2 writer, Object value) throws IOException, IllegalAccessException;

        abstract void a(com.google.gson.stream.a_2 reader, Object value) throws IllegalAccessException;
    }
}
