/* Stand-in for the EZVIZ open SDK's reflection helper (not served by any registry): copies same-named JSON values onto public fields. */
package com.videogo.util;

import org.json.JSONObject;

import java.lang.reflect.Field;

public class ReflectionUtils {
    public static void convJSONToObject(JSONObject json, Object target) {
        for (Field field : target.getClass().getFields()) {
            if (!json.has(field.getName())) {
                continue;
            }
            try {
                Class<?> type = field.getType();
                if (type == int.class) {
                    field.setInt(target, json.optInt(field.getName()));
                } else if (type == long.class) {
                    field.setLong(target, json.optLong(field.getName()));
                } else if (type == boolean.class) {
                    field.setBoolean(target, json.optBoolean(field.getName()));
                } else if (type == String.class) {
                    field.set(target, json.optString(field.getName()));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
