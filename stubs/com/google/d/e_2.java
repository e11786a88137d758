// Stand-in for Gson (renamed): wraps com.google.gson.Gson.
package com.google.d;

import com.google.gson.Gson;

public class e_2 {
    private final Gson gson = new Gson();

    public String a(Object src) { return gson.toJson(src); }

    public <T> T a(String json, Class<T> c) { return gson.fromJson(json, c); }
}
