/*
 * Holds an APK download's md5 and start position, read from the same-named JSON keys by Gson;
 * toString prints both values.
 */
package com.valrerix.smarthome.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * 下载的apk信息.
 */

public class ApkDownLoadInfo {

  @SerializedName("md5")
  public String md5;

  @SerializedName("startPosition")
  public int startPosition;

  @Override
  public String toString() {
    return "ApkDownLoadInfo{"
        + "md5='"
        + md5
        + '\''
        + ", startPosition="
        + startPosition
        + '}';
  }
}
