/*
 * Converts java.sql.Time to and from JSON strings in the "hh:mm:ss a" pattern, and its factory
 * matches only the exact java.sql.Time class. Parsing and formatting share one SimpleDateFormat,
 * so both typed methods are synchronized on the adapter.
 */
package com.google.gson.b.a;

import com.google.gson.stream.JsonToken;
import com.google.gson.t;
import com.google.gson.v;
import com.google.gson.w;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class k extends v {
    public static final w a = new w() {
        @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
        @Override
        public <T> v<T> a(com.google.gson.e gson, com.google.gson.c.a_2<T> type) {
            return type.getRawType() == Time.class ? (v<T>) new k() : null;
        }
    };

    /**
     * hh is the hour from 1 to 12, so the a marker is what separates 9 AM from 9 PM. No date is
     * written, and on parsing the absent date fields take SimpleDateFormat's defaults.
     */
    private final DateFormat b = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public void a(com.google.gson.stream.b_2 out, Object value) throws IOException {
        a(out, (Time) value);
    }

    @Override
    public Object b(com.google.gson.stream.a_2 in) {
        return a(in);
    }

    public synchronized Time a(com.google.gson.stream.a_2 in) {
        if (in.f() == JsonToken.NULL) {
            in.j();
            return null;
        }
        try {
            // Unparseable text is rethrown wrapped in t.
            Date date = b.parse(in.h());
            return new Time(date.getTime());
        } catch (ParseException e) {
            throw new t(e);
        }
    }

    public synchronized void a(com.google.gson.stream.b_2 out, Time value) throws IOException {
        // A null Time is passed on as null instead of being formatted.
        out.b(value == null ? null : b.format(value));
    }
}
