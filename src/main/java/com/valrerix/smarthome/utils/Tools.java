/*
 * Static helpers for the app's screens: most pick an icon for a scene, room, group, light,
 * appliance or device and put it into an ImageView, and the rest format numbers, times and text,
 * detect image types or save bitmaps. Most icon setters follow one path: a bundled drawable is
 * shown at once or passed as Picasso's placeholder and error image, then a PNG from the app's
 * files directory is loaded if it exists, or else a URL from buildDefaultIconUrl or buildIconUrl.
 * The images arrive asynchronously after the setter returns, and because Picasso's into() must be
 * called on the main thread, these setters need it too. No state is kept between calls.
 */
package com.valrerix.smarthome.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.component.IconsRepository;
import com.valrerix.smarthome.model.data.ApplianceTypeUtils;
import com.valrerix.smarthome.model.data.DeviceCategory;
import com.valrerix.smarthome.model.data.DeviceSubType;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.IconsEntity;

import com.valrerix.smarthome.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Tools {
    public static boolean isMainThread() {
        // Compares thread objects rather than looper identities, so it is true only on the
        // process's UI thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void setSceneIcon(ImageView imageView, int iconId) {
        // The default is set first, so the view shows it whenever the id is 0 or the repository
        // has no entry, replacing whatever it showed before.
        imageView.setImageResource(R.drawable.hy_default_scene_icon);
        if (iconId == 0) return;
        // State 0 is asked for, so a scene always gets its off-state entity.
        IconsEntity iconsEntity = IconsRepository.getInstance().getIconEntity(iconId, 0);
        if (iconsEntity != null) {
            loadImageUrl(imageView, buildIconUrl(iconsEntity), R.drawable.hy_default_scene_icon);
        }
    }

    public static void setSceneIconByState(ImageView imageView, int iconId, int onIconId, int offIconId, int onState) {
        String state;
        int defRes = R.drawable.hy_ic_scene_default_icon;
        // Only 1 counts as on; any other value, including negative ones, picks the off image.
        if (onState == 1) {
            state = "on";
        } else {
            state = "off";
        }
        // Both 0 and -1 mean no on-icon, so offIconId is used instead; for example onIconId -1,
        // offIconId 7 and onState 1 look for 7_on.png locally and then remotely.
        if (onIconId == 0 || onIconId == -1) {
            if (offIconId != 0) {
                // A local copy in the files directory takes priority over the network, so a stored
                // file wins even if the server holds a newer image.
                File defIcon = new File(ValreRixAppManager.instance().getFilesDirPath() + "/default_all_icons/" + offIconId + "_" + state + ".png");
                if (defIcon.exists()) {
                    loadImageFile(imageView, defIcon, defRes);
                } else {
                    loadImageUrl(imageView, buildDefaultIconUrl(offIconId, state), defRes);
                }
            } else {
                imageView.setImageResource(defRes);
            }
        } else {
            File defIcon = new File(ValreRixAppManager.instance().getFilesDirPath() + "/default_all_icons/" + onIconId + "_" + state + ".png");
            if (defIcon.exists()) {
                loadImageFile(imageView, defIcon, defRes);
            } else {
                loadImageUrl(imageView, buildDefaultIconUrl(onIconId, state), defRes);
            }
        }
    }

    public static void loadImageFile(ImageView iv, File file, int defRes) {
        // The same drawable serves as placeholder while loading and as error image, so a failed
        // load leaves the view on defRes.
        Picasso.get().load(file).placeholder(defRes).error(defRes).into(iv);
    }

    public static void loadImageUrl(ImageView iv, String icon_url, int defRes) {
        Picasso.get().load(icon_url).placeholder(defRes).error(defRes).into(iv);
    }

    public static String buildDefaultIconUrl(int id, String onState) {
        // Builds the remote default icon for an id and state string; for example id 12 and "off"
        // give a path ending in /undertint/default/12_off.png.
        return "http://api.vendor.example".concat("/")
                .concat("v1/images/icons/app/")
                .concat("undertint")
                .concat("/default")
                .concat("/")
                .concat(id + "_" + onState)
                .concat(".png");
    }

    public static String buildDefaultIconUrl(String info) {
        // Appends info verbatim with no ".png" added, so the caller must supply the full file
        // name.
        return "http://api.vendor.example".concat("/")
                .concat("v1/images/icons/app/")
                .concat("undertint")
                .concat("/default")
                .concat("/")
                .concat(info);
    }

    public static String buildIconUrl(IconsEntity iconsEntity) {
        // The category is joined straight to "undertint" with no separator, so the category string
        // itself decides where that path segment ends; type and label follow, split by slashes.
        return "http://api.vendor.example".concat("/")
                .concat(iconsEntity.category)
                .concat("undertint")
                .concat("/")
                .concat(iconsEntity.type)
                .concat("/")
                .concat(iconsEntity.label);
    }


    /** A picture the app's cloud keeps, on the server that the app's server setting names. */
    public static String buildImageUrl(String filename) {
        String server = ValreRixAppManager.instance().getAppSettings().getServerUrl();
        // Adds a slash only when the server setting lacks one, so "srv" and "srv/" both give
        // "srv/v1/images/a.png" for "a.png".
        return (server.endsWith("/") ? server : server + "/")
                .concat("v1/images")
                .concat("/")
                .concat(filename);
    }

    /**
     * Returns whether a drawable was found, letting setDeviceIcon fall back to another lookup; a
     * result of 0 means the repository has no such icon and the view is left untouched.
     */
    public static boolean setRepositoryIcon(ImageView imageView, int lightType, int iconId) {
        int lightRes = IconsRepository.getInstance().getDimmingLightIcon(lightType, iconId);
        if (lightRes != 0) {
            imageView.setImageResource(lightRes);
            return true;
        }
        return false;
    }

    /**
     * Same contract as setRepositoryIcon, but uses the repository's plain light-icon lookup.
     */
    public static boolean setCustomIcon(ImageView imageView, int lightType, int iconId) {
        int lightRes = IconsRepository.getInstance().getLightIcon(lightType, iconId);
        if (lightRes != 0) {
            imageView.setImageResource(lightRes);
            return true;
        }
        return false;
    }

    public static void setRoomIcon(ImageView imageView, int imgId) {
        // Mirrors setSceneIcon with the room default drawable: default first, then the off-state
        // remote icon when imgId is non-zero and known.
        imageView.setImageResource(R.drawable.hy_default_room_icon);
        if (imgId == 0) return;
        IconsEntity iconsEntity = IconsRepository.getInstance().getIconEntity(imgId, 0);
        if (iconsEntity != null) {
            loadImageUrl(imageView, buildIconUrl(iconsEntity), R.drawable.hy_default_room_icon);
        }
    }

    /**
     * The result depends only on deviceId2 and imgId: imgId 1 picks the on image, and deviceId2 0
     * leaves just the default drawable.
     */
    public static void setGroupIcon(ImageView imageView, int groupId, int deviceId1, int deviceId2, int imgId) {
        int defRes = R.drawable.hy_ic_defalut_group;
        String state = "off";
        if (imgId == 1) {
            state = "on";
        }
        if (deviceId2 != 0) {
            File iconFile = new File(ValreRixAppManager.instance().getFilesDirPath() + "/default_all_icons/" + deviceId2 + "_" + state + ".png");
            if (iconFile.exists()) {
                loadImageFile(imageView, iconFile, defRes);
            } else {
                loadImageUrl(imageView, buildDefaultIconUrl(deviceId2, state), defRes);
            }
        } else {
            imageView.setImageResource(defRes);
        }
    }

    public static void setGroupIconFromFile(Context context, ImageView imageView, int groupId, int groupIcon) {
        int defRes = R.drawable.hy_ic_defalut_group;
        if (groupIcon != 0) {
            // Looks in default_groups_icons under the context's files directory, named
            // groupId_groupIcon.png; the remote fallback ignores groupId and always asks for
            // groupIcon's on image.
            File iconFile = new File(context.getFilesDir().getAbsolutePath() + "/default_groups_icons/" + groupId + "_" + groupIcon + ".png");
            if (iconFile.exists()) {
                loadImageFile(imageView, iconFile, defRes);
            } else {
                loadImageUrl(imageView, buildDefaultIconUrl(groupIcon, "on"), defRes);
            }
        } else {
            imageView.setImageResource(defRes);
        }
    }

    public static void setApplianceTypeIcon(ImageView imageView, int applianceType) {
        imageView.setImageResource(ApplianceTypeUtils.getApplianceIconRes(applianceType));
    }

    public static void setDeviceIcon(ImageView imageView, DeviceInfoDto device, int state) {
        // Sub types 1 and 3 try bundled light drawables before any remote image; sub type 3 tries
        // the dimming lookup first and then the plain one, while sub type 1 goes straight to the
        // plain one.
        int lightType = device.resolveIconId();
        int deviceSubType = device.resolveSubType();
        boolean isDimmingLight = false;
        if (deviceSubType == 3) {
            isDimmingLight = true;
        } else if (deviceSubType == 1) {
            isDimmingLight = true;
        }
        if (isDimmingLight) {
            boolean resolved = false;
            if (deviceSubType == 3)
                resolved = setRepositoryIcon(imageView, lightType, state);
            if (!resolved) {
                resolved = setCustomIcon(imageView, lightType, state);
            }
            if (resolved) {
                return;
            }
        }
        // When no bundled light drawable matched, the tinted sub-type drawable is shown and reused
        // as placeholder and error image for the remote load.
        int iconRes = DeviceSubType.getTintIcon(deviceSubType);
        imageView.setImageResource(iconRes);
        // An icon id of 0 means no remote icon, so the tinted drawable stays.
        if (lightType == 0) {
            return;
        }
        IconsEntity iconsEntity = IconsRepository.getInstance().getIconEntity(lightType, state);
        if (iconsEntity != null) {
            loadImageUrl(imageView, buildIconUrl(iconsEntity), iconRes);
        }
    }

    public static void setLightIcon(ImageView imageView, int lightId, int deviceId, int deviceId2, int state) {
        int defRes = R.drawable.hy_ic_device_light_open;
        String stateStr = "off";
        if (state == 1) {
            stateStr = "on";
        }
        // deviceId has priority; deviceId2 is used only when deviceId is 0, and only when both are
        // 0 does the default drawable stay.
        if (deviceId != 0) {
            File iconFile = new File(ValreRixAppManager.instance().getFilesDirPath() + "/default_all_icons/" + deviceId + "_" + stateStr + ".png");
            if (iconFile.exists()) {
                loadImageFile(imageView, iconFile, defRes);
            } else {
                loadImageUrl(imageView, buildDefaultIconUrl(deviceId, stateStr), defRes);
            }
        } else if (deviceId2 != 0) {
            File iconFile = new File(ValreRixAppManager.instance().getFilesDirPath() + "/default_all_icons/" + deviceId2 + "_" + stateStr + ".png");
            if (iconFile.exists()) {
                loadImageFile(imageView, iconFile, defRes);
            } else {
                loadImageUrl(imageView, buildDefaultIconUrl(deviceId2, stateStr), defRes);
            }
        } else {
            imageView.setImageResource(defRes);
        }
    }

    public static void setApplianceIcon(ImageView imageView, int deviceTypeId, int deviceIconId, int state) {
        int defRes = R.drawable.hy_ic_appliance_default_icon;
        String stateStr = "off";
        if (state == 1) {
            stateStr = "on";
        }
        // The icon depends only on deviceIconId and state; a deviceIconId of 0 gives the default
        // appliance drawable.
        if (deviceIconId != 0) {
            File iconFile = new File(ValreRixAppManager.instance().getFilesDirPath() + "/default_all_icons/" + deviceIconId + "_" + stateStr + ".png");
            if (iconFile.exists()) {
                loadImageFile(imageView, iconFile, defRes);
            } else {
                loadImageUrl(imageView, buildDefaultIconUrl(deviceIconId, stateStr), defRes);
            }
        } else {
            imageView.setImageResource(defRes);
        }
    }

    public static void setDeviceIconFromFile(Context context, ImageView imageView, int lightId, int deviceId) {
        int defRes = R.drawable.hy_ic_device_light_open;
        if (lightId != 0) {
            // The local file is named deviceId_lightId.png in default_devices_icons, but the
            // remote fallback uses only lightId, always in the on state.
            File iconFile = new File(context.getFilesDir().getAbsolutePath() + "/default_devices_icons/" + deviceId + "_" + lightId + ".png");
            if (iconFile.exists()) {
                loadImageFile(imageView, iconFile, defRes);
            } else {
                loadImageUrl(imageView, buildDefaultIconUrl(lightId, "on"), defRes);
            }
        } else {
            imageView.setImageResource(defRes);
        }
    }

    public static void setApplianceIconFromFile(Context context, ImageView imageView, int deviceIconId, int deviceTypeId, int deviceId) {
        int defRes = R.drawable.hy_ic_appliance_default_icon;
        Log.i("info", "iconId-----" + deviceIconId);
        if (deviceIconId != 0) {
            // The local name joins deviceId, deviceTypeId and deviceIconId with underscores; the
            // remote fallback uses deviceIconId alone in the on state.
            String path = context.getFilesDir().getAbsolutePath() + "/default_appliances_icons/" + deviceId + "_" + deviceTypeId + "_" + deviceIconId + ".png";
            Log.i("info", "path-----" + path);
            File iconFile = new File(path);
            if (iconFile.exists()) {
                loadImageFile(imageView, iconFile, defRes);
            } else {
                loadImageUrl(imageView, buildDefaultIconUrl(deviceIconId, "on"), defRes);
            }
        } else {
            imageView.setImageResource(defRes);
        }
    }


    public static void setDeviceSubTypeIconByState(ImageView imageView, int i, int on, int off, int state) {
        // Only the sub type and state decide the drawable here, with no remote load.
        imageView.setImageResource(DeviceSubType.getGroupIcon(i, state));
    }

    public static void setDeviceSubTypeIcon(ImageView imageView, int i, int iconRef, int state) {
        int iconRes = DeviceSubType.getTintIcon(i);
        imageView.setImageResource(iconRes);

        if (iconRef == 0) return;
        IconsEntity iconsEntity = IconsRepository.getInstance().getIconEntity(iconRef, state);
        // An on-state miss retries with state 0, so the off icon stands in; other states get no
        // retry and keep the tinted drawable.
        if (iconsEntity == null && state == 1) {
            iconsEntity = IconsRepository.getInstance().getIconEntity(iconRef, 0);
        }
        if (iconsEntity != null) {
            loadImageUrl(imageView, buildIconUrl(iconsEntity), iconRes);
        }
    }

    public static String formatDateTime(long time) {
        Date date = new Date(time);
        // A new formatter per call uses the default locale and time zone and avoids sharing
        // SimpleDateFormat, which is not thread-safe; for example "2024-01-05 09:30" style output
        // with 24-hour time.
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sfd.format(date);
    }

    public static int celsiusToFahrenheit(int celsius) {
        // The cast truncates toward zero: 37 gives 98.6 and returns 98, and -18 gives -0.4 and
        // returns 0.
        return (int) (1.8 * celsius + 32);
    }

    public static String normalizeText(String origValue) {
        // Null and empty input are returned as they are; otherwise every occurrence of one fixed
        // character is swapped for another.
        if (TextUtils.isEmpty(origValue)) return origValue;
        return origValue.replace("调", "条");
    }

    public static String getSuffixAfterDash(String sensorCode) {
        if (sensorCode == null) return "";
        // Splits at the first dash: "A-B-C" gives "B-C", "A-" keeps "A-" because nothing follows
        // the dash, and no dash returns the whole input.
        int dashIdx = sensorCode.indexOf("-");
        if (dashIdx == -1) return sensorCode;
        if (sensorCode.length() == dashIdx + 1) return sensorCode;
        return sensorCode.substring(dashIdx + 1);
    }

    public static String getPrefixBeforeDash(String sensorCode) {
        if (sensorCode == null) return "";
        int dashIdx = sensorCode.indexOf("-");
        // Unlike the suffix helper, a missing dash gives "" here; "-12" also gives "".
        if (dashIdx == -1) return "";
        return sensorCode.substring(0, dashIdx);
    }

    public static String formatFileSize(long fileS) {
        // The "#.00" pattern always shows two decimals and drops a leading zero, so 0 bytes gives
        // ".00B" and 1536 gives "1.50KB"; the thresholds are powers of 1024.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    public static String formatDuration(int duration) {
        // Splits seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5; once hours are
        // non-zero, minutes and seconds are shown even when zero.
        int hours = duration / 3600;
        duration = duration - (hours * 3600);
        int minutes = duration / 60;
        int seconds = duration - (minutes * 60);
        StringBuilder sb = new StringBuilder();
        if (hours != 0) {
            sb.append(hours);
            sb.append("时");
            sb.append(minutes);
            sb.append("分");
            sb.append(seconds);
            sb.append("秒");
        } else if (minutes != 0) {
            sb.append(minutes);
            sb.append("分");
            sb.append(seconds);
            sb.append("秒");
        } else {
            sb.append(seconds);
            sb.append("秒");
        }
        return sb.toString();
    }

    /**
     * 取maskIdxStart到maskIdxEnd之间的字符串，替换为*
     */
    public static String maskString(String str) {
        // Null, empty and whitespace-only input all return "".
        if (str == null || str.trim().length() == 0) return "";
        // Masks roughly the middle four elevenths with integer division: length 11 gives indexes 3
        // to 7, so "abcdefghijk" becomes "abc****hijk", and length 2 gives 0 to 1, masking the
        // first character.
        int maskIdxStart = str.length() * 3 / 11;
        int maskIdxEnd = str.length() * 7 / 11;
        // Only length 1 makes the indexes meet (both 0), so a single character is returned
        // unmasked.
        if (maskIdxStart >= maskIdxEnd) return str;
        String prefix = str.substring(0, maskIdxStart);
        String suffix = str.substring(maskIdxEnd, str.length());
        StringBuilder result = new StringBuilder();
        result.append(prefix);
        for (int i = 0; i < maskIdxEnd - maskIdxStart; i++) {
            result.append("*");
        }
        result.append(suffix);
        return result.toString();
    }


    public static void loadCategoryAvatar(ImageView imageView, int imgId, String defRes, int category) {
        // The category drawable is used only as placeholder and error image; with imgId 0 the
        // method returns without touching the view, so it keeps its previous image.
        int iconDef = DeviceCategory.getCategoryIconRes(category);
        if (imgId == 0) return;
        String url = Tools.buildDefaultIconUrl(imgId, "on");
        Log.i("sss", "avatarUrl--" + url + "--iconid:" + imgId);
        Tools.loadImageUrl(imageView, url, iconDef);
    }

    public static String detectImageType(byte[] bytes) {
        byte png[] = {(byte) 137, (byte) 80, (byte) 78, (byte) 71, (byte) 13, (byte) 10, (byte) 26, (byte) 10, (byte) 0};

        // each case checks only its own signature: a failed check ends the switch
        switch (bytes[0]) {
            case (byte) 0xFF:
                if (bytes[1] == (byte) 0xD8) {
                    return "jpg";
                }
                break;
            case (byte) 0x42:
                if (bytes[1] == (byte) 0x4D) {
                    return "bmp";
                }
                break;
            case (byte) 0x89:
                // Bytes 1 to 7 are compared against the same positions of the png array, and byte
                // 0 was already matched by the case label.
                if (bytes[1] == png[1] && bytes[2] == png[2]
                        && bytes[3] == png[3] && bytes[4] == png[4]
                        && bytes[5] == png[5] && bytes[6] == png[6]
                        && bytes[7] == png[7]) {
                    return "png";
                }
            default:
        }
        return null;
    }

    public static ColorMatrixColorFilter createGrayscaleFilter() {
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 removes all colour, so the filter renders any drawable in grayscale; each
        // call returns a new filter.
        cm.setSaturation(0);
        return new ColorMatrixColorFilter(cm);
    }

    public static boolean saveBitmap(File path, Bitmap bitmap) {
        // Always writes JPEG at full quality whatever extension the path has; JPEG keeps no alpha
        // channel.
        return Tools.saveBitmapAsJpeg(path, bitmap, 100);
    }

    public static boolean saveBitmapAsJpeg(File path, Bitmap bitmap, int quality) {
        boolean saved;
        // Try-with-resources closes the stream on every path; a failure to open the file, a
        // quality outside 0 to 100 or a write error is caught and reported as false, as is
        // compress returning false.
        try (FileOutputStream fos = new FileOutputStream(path)) {
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
        }
        return saved;
    }
}
