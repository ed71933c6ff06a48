/*
 * Parses a JSON string into an instance of the given class, using a new Gson object on each call.
 */
package com.rallevel.dddy.util;

public class JsonUtil {
    public static <T> T fromJson(String json, Class<T> classOfT){
        com.google.gson.Gson gson = new com.google.gson.Gson();T r = gson.fromJson(json, classOfT);
        return r;
    }
}
