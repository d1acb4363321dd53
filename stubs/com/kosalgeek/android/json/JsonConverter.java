// Small replacement for the kosalgeek JsonConverter: turns a JSON array into a list of objects, filling fields by key name (via Gson).
package com.kosalgeek.android.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class JsonConverter<T> {
    public ArrayList<T> toArrayList(String json, Class<T> cls) {
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
    }
}
