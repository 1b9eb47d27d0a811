/* Stand-in for the EZVIZ open SDK's answer parser (not served by any registry): a "code" of 200 is success. */
package com.videogo.openapi.model;

import com.videogo.exception.BaseException;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {
    public boolean parseCode(String data) throws BaseException {
        try {
            JSONObject json = new JSONObject(data);
            JSONObject result = json.optJSONObject("result");
            JSONObject holder = result != null ? result : json;
            int code = holder.optInt("code", -1);
            if (code == 200) {
                return true;
            }
            throw new BaseException(holder.optString("msg", "error"), code);
        } catch (JSONException e) {
            throw new BaseException("json error", 400030);
        }
    }

    public Object parse(String data) throws BaseException, JSONException {
        return parseCode(data) ? data : null;
    }
}
