/* Stand-in for the EZVIZ open SDK's REST helper (not served by any registry): @HttpParam fields become form fields sent through EzvizAPI. */
package com.videogo.util;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.annotation.HttpParam;
import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.model.ApiResponse;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class RestfulUtils {
    private static final RestfulUtils INSTANCE = new RestfulUtils();

    public static RestfulUtils getInstance() {
        return INSTANCE;
    }

    public Object post(BaseInfo info, String path, ApiResponse response) throws BaseException {
        return EzvizAPI.getInstance().request(path, params(info), response);
    }

    public Object get(String path, BaseInfo info, ApiResponse response, boolean needToken) throws BaseException {
        return EzvizAPI.getInstance().request(path, null, response);
    }

    static Map<String, String> params(BaseInfo info) {
        Map<String, String> form = new LinkedHashMap<>();
        for (Field f : info.getClass().getDeclaredFields()) {
            HttpParam p = f.getAnnotation(HttpParam.class);
            if (p == null) {
                continue;
            }
            try {
                f.setAccessible(true);
                Object v = f.get(info);
                form.put(p.name(), v == null ? "" : String.valueOf(v));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return form;
    }
}
