/*
 * Static helpers around EZ Open SDK beans: saving a bitmap as a JPEG file, calling a class's
 * declared method by reflection, picking one camera of a device by index, copying a few device
 * fields into a new bean, and reading an encryption flag from a stream URL. The methods share no
 * state, so they can be called in any order.
 */
package com.valrerix.ezopensdk.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.videogo.exception.InnerException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class EZUtils {

    /**
     * An empty or null path returns at once and writes nothing; write failures are printed and
     * swallowed rather than thrown, so the caller cannot tell whether the file was written.
     */
    public static void saveCapturePicture(String imageFilePath, Bitmap bitmap) throws InnerException {
        if (TextUtils.isEmpty(imageFilePath)) {
            LogUtil.d("EZUtils", "saveCapturePictrue file is null");
            return;
        }
        File fp = new File(imageFilePath);
        String filePath = fp.getAbsolutePath();
        // The parent directory is the absolute path cut at its last separator, e.g.
        // "/sdcard/cap/a.jpg" gives "/sdcard/cap"; a plain file sitting at that path is deleted
        // and replaced with a directory.
        File dirPath = new File(filePath.substring(0, filePath.lastIndexOf(File.separatorChar)));
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        } else if (dirPath.isFile()) {
            dirPath.delete();
            dirPath.mkdirs();
        }

        FileOutputStream fos = null;
        try {
            if (TextUtils.isEmpty(imageFilePath)) {
                return;
            }
            fos = new FileOutputStream(fp);
            // Quality 100 is the top JPEG quality that Bitmap.compress accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Only methods declared on the object's own runtime class are found, not inherited ones;
     * setAccessible lets private methods be called, and lookup or invocation errors propagate to
     * the caller. A null args array also nulls parameterTypes, so the lookup then matches a
     * no-argument method.
     */
    public static Object invokeDeclaredMethod(Object object, String methodName, Class<?>[] parameterTypes, Object... args)
            throws Exception {
        if (args == null) {
            parameterTypes = null;
        }
        Method method = object.getClass().getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method.invoke(object, args);
    }


    /**
     * Returns null for a null device, a camera count of zero, a missing camera list, or an index
     * not below the list size.
     */
    static public EZCameraInfo getCameraInfo(EZDeviceInfo device, int cameraIndex) {
        if (device == null) {
            return null;
        } else if (device.getCameraNum() > 0 && device.getCameraInfoList() != null && device.getCameraInfoList().size() > cameraIndex) {
            return device.getCameraInfoList().get(cameraIndex);
        }
        return null;
    }

    /**
     * 复制设备的基本属性
     */
    static public EZDeviceInfo copyDeviceInfo(EZDeviceInfo ezVideoInfo) {
        // Only the name, encryption flag, camera count and defence state are copied; every other
        // field keeps the default of a new EZDeviceInfo. Null input gives null.
        EZDeviceInfo info = null;
        if (ezVideoInfo != null) {
            info = new EZDeviceInfo();
            info.setDeviceName(ezVideoInfo.getDeviceName());
            info.setIsEncrypt(ezVideoInfo.getIsEncrypt());
            info.setCameraNum(ezVideoInfo.getCameraNum());
            info.setDefence(ezVideoInfo.getDefence());
        }
        return info;
    }

    /**
     * Only an isEncrypted query value of exactly 1 gives true, e.g. "...?isEncrypted=1"; a value
     * of 2, or a missing or non-numeric parameter (parse throws and is caught), gives false.
     */
    public static boolean isEncrypted(String streamUrl) {
        int isEncrypted = 0;

        try {
            Uri uri = Uri.parse(streamUrl);
            isEncrypted = Integer.parseInt(uri.getQueryParameter("isEncrypted"));
        } catch (Exception e) {
            e.printStackTrace();
            isEncrypted = 0;
        }
        return isEncrypted == 1;
    }
}
