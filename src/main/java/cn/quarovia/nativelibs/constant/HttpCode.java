/*
 * Turns the http_code_tip string-array resource into a lookup from numeric code to message, and
 * holds the code constants that callers compare against. The constructor parses the whole array
 * once, and getCodeString then reads from that map until onDestory empties it.
 */
package cn.quarovia.nativelibs.constant;

import android.content.Context;
import android.util.SparseArray;

import com.valrerix.smarthome.R;

public class HttpCode {

  /**
   * Passed to String.split as a regular expression; '#' has no special meaning there, so entries
   * split on the literal character.
   */
  public final String SPLIT_VALUE = "#";
  public static final int CODE_ERROR = -9999;
  public static final int CODE_LOGIN_ERROR = 40002;
  public static final int CODE_SUCCESS = 20001;
  public static final int TOKEN_INVALID = 401001;
  public static final int TOKEN_EXPIRED = 401002;
  public static final int TOKEN_UNSUPPORTED = 401003;
  public static final int TOKEN_MALFORMED = 401004;
  public static final int TOKEN_SIGNATURE = 401005;
  public static final int TOKEN_ILLEGAL = 401006;
  public Context mContext;
  public SparseArray<String> codeMaps;

  /**
   * Builds a new instance on every call, so each call reads and parses the resource again.
   */
  public static HttpCode getInstance(Context context) {
    HttpCode httpCode = new HttpCode(context);
    return httpCode;
  }

  public HttpCode(Context context) {
    mContext = context;
    String[] array = context.getResources().getStringArray(R.array.http_code_tip);
    if (codeMaps != null) {
      codeMaps.clear();
    }
    codeMaps = new SparseArray<>(array.length);
    // each entry is "code#message"
    for (String err : array) {
      if (err == null || "".equals(err)) {
        continue;
      }
      // An entry such as "40002#msg" gives key 40002. An entry with a second '#', or with nothing
      // after the first one, splits into a length other than 2 and is skipped.
      String[] pair = err.split(SPLIT_VALUE);
      if (pair.length == 2 && pair[0] != null) {
        try {
          int key = Integer.parseInt(pair[0].trim());
          codeMaps.append(key, pair[1]);
        } catch (NumberFormatException e) {
          // A code part that is not an integer is logged and its entry is skipped; parsing
          // continues with the next entry.
          e.printStackTrace();
        }
      }
    }
  }


  /**
   * Returns "" for an unknown code, and for every code after onDestory has cleared the map.
   */
  public String getCodeString(int code) {
    if (codeMaps == null) {
      return "";
    }
    return codeMaps.get(code, "");
  }


  public void onDestory() {
    if (codeMaps != null) {
      codeMaps.clear();
      codeMaps = null;
    }
    mContext = null;
  }

  /**
   * Only CODE_SUCCESS counts as success; any other value, including CODE_ERROR, returns false.
   */
  public static boolean isSuccess(int code) {
    return code == CODE_SUCCESS ? true : false;
  }

}
