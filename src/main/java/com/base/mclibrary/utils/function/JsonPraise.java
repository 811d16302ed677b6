package com.base.mclibrary.utils.function;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

public class JsonPraise {

    /** The JSON read as the token's type; null when it is not JSON of that shape. */
    public static <T> Object jsonToObj(String json, TypeToken<T> type) {
        try {
            return new Gson().fromJson(json, type.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
