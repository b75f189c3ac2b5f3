/*
 * Converts java.sql.Date to and from JSON strings in the "MMM d, yyyy" pattern, with month names
 * taken from the default locale. The factory hands out this adapter only when the requested raw
 * type is exactly java.sql.Date. Both directions share one SimpleDateFormat, which is not
 * thread-safe, so the two typed methods are synchronized on the adapter.
 */
package com.google.gson.b.a;

import com.google.gson.stream.JsonToken;
import com.google.gson.t;
import com.google.gson.v;
import com.google.gson.w;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class j extends v {
    public static final w a = new w() {
        @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
        @Override
        public <T> v<T> a(com.google.gson.e gson, com.google.gson.c.a_2<T> type) {
            return type.getRawType() == Date.class ? (v<T>) new j() : null;
        }
    };

    private final DateFormat b = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public void a(com.google.gson.stream.b_2 out, Object value) throws IOException {
        a(out, (Date) value);
    }

    @Override
    public Object b(com.google.gson.stream.a_2 in) {
        return a(in);
    }

    public synchronized Date a(com.google.gson.stream.a_2 in) {
        if (in.f() == JsonToken.NULL) {
            in.j();
            return null;
        }
        try {
            // The parsed java.util.Date is converted through its millisecond value. Text that does
            // not fit the pattern is rethrown wrapped in t.
            return new Date(b.parse(in.h()).getTime());
        } catch (ParseException e) {
            throw new t(e);
        }
    }

    public synchronized void a(com.google.gson.stream.b_2 out, Date value) throws IOException {
        // A null Date is passed on as null instead of being formatted.
        out.b(value == null ? null : b.format(value));
    }
}
