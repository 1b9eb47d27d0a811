/*
 * Converts between launcher shortcuts, push notifications and the state the app opens into.
 * writeShortcutExtras stores a ShortcutIconDto in intent extras, and parseOpenState reads them
 * back. parseOpenState also accepts push types 6 to 9, Huawei push deep links and shortcut action
 * strings. Push content arrives as a JSON object or URI query holding pri_msg_type and Base64
 * pri_msg_data; buildAlarmMsg and buildDoorbellMsg decode it and parse it with Gson into
 * PushMsgInfo. The remaining methods query, update and remove rows of the launcher favorites
 * content provider, whose URI comes from getFavoritesUri.
 */
package app.shortcut;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valrerix.smarthome.model.dto.AppOpenBundleState;
import com.valrerix.smarthome.model.dto.ShortcutIconDto;
import com.valrerix.smarthome.push.PushDeviceAlarmInfoDto;
import com.valrerix.smarthome.push.PushMsgInfo;
import com.valrerix.smarthome.push.PushVideoDoorbellEventDto;
import com.valrerix.smarthome.push.RingAlarmDto;

import app.push.PushPayload;
import app.util.DeviceUtils;
import app.util.ProviderAuthorityHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;


public final class ShortcutHelper {

    /**
     * Extra keys shared by writeShortcutExtras and parseOpenState; a change on one side breaks
     * reading the other.
     */
    public static final String TYPE_KEY = "type";
    public static final String CATEGORY_KEY = "category";
    public static final String DEVICE_ID_KEY = "device_id";
    public static final String SUB_ID_KEY = "sub_id";
    public static final String APPLIANCE_ID_KEY= "appliance_id";
    public static final String SHORTCUT_NAME_KEY = "shortcut_name";
    public static final String FAMILY_ID_KEY = "family_id";
    public static final String EZ_DEVICE_ID_KEY = "ez_device_id";
    public static final String ACTION_KEY = "action";

    /**
     * Suffixes, not full actions: the is*Action checks compare an intent action with the string
     * DeviceUtils builds from the context and one of these.
     */
    public static final String ACTION_DEVICE_SEARCH = ".shortcut.device_search";
    public static final String ACTION_SCAN = ".shortcut.scan_scan";
    public static final String ACTION_ADD_ROOM = ".shortcut.add_room";
    public static final String ACTION_ADD_SCENE = ".shortcut.add_scene";
    public static final String ACTION_ADD_APPLIANCE = ".shortcut.add_appliance";
    public static final String ACTION_MY_QR_CODE = ".shortcut.my_rq_code";

    /**
     * Every member is static, so construction always throws.
     */
    public ShortcutHelper() throws InstantiationException{
        throw new InstantiationException("This class is not for instantiation");
    }

    public static void writeShortcutExtras(Intent intent, ShortcutIconDto dto) {


        // The value -1 marks an unset field here, matching the defaults parseOpenState uses when
        // reading extras back.
        if (dto.deviceType ==  -1 || dto.familyId == -1 || dto.name == null) {
            throw new IllegalArgumentException("appOpenBundleState parameter error");
        }

        // These three extras are written before the type checks below, so an intent may already
        // carry them when a check throws.
        intent.putExtra(TYPE_KEY, dto.deviceType);
        intent.putExtra(FAMILY_ID_KEY, dto.familyId);
        intent.putExtra(SHORTCUT_NAME_KEY, dto.name);


        // Only types 1, 3 and 4 are accepted; each needs its own id set, for example type 3 with
        // applianceId -1 throws, and any other type throws.
        switch (dto.deviceType) {

            case 1:

                if (dto.deviceId ==  -1 || dto.subId ==  -1) {
                    throw  new IllegalArgumentException("appOpenBundleState parameter error");
                }

                break;


            case 3:


                if (dto.applianceId ==  -1) {
                    throw  new IllegalArgumentException("appOpenBundleState parameter error");
                }

                break;

            case 4:


                if (dto.selroFenId ==  -1L) {
                    throw  new IllegalArgumentException("appOpenBundleState parameter error");
                }

                break;

            default:
                throw  new IllegalArgumentException("appOpenBundleState parameter error");
        }


        // Runs only after validation passed, so the type-specific extras are written only for a
        // complete dto.
        switch (dto.deviceType) {
            case 1:
                intent.putExtra(DEVICE_ID_KEY, dto.deviceId);
                intent.putExtra(SUB_ID_KEY, dto.subId);
                break;

            case 3:
                intent.putExtra(APPLIANCE_ID_KEY, dto.applianceId);
                break;

            case 4:
                intent.putExtra(EZ_DEVICE_ID_KEY, dto.selroFenId);
                break;
        }
    }



    /**
     * Returns null for a null intent and whenever no branch yields a complete state; callers must
     * handle null.
     */
    public static AppOpenBundleState parseOpenState(Context context, Intent intent) {

        if (intent == null) {
            return null;
        }

        int type = -1;


        if (intent.hasExtra(TYPE_KEY)) {
            type = intent.getIntExtra(ShortcutHelper.TYPE_KEY, -1);
        }

        // With no type extra, a Huawei deep link is tried first; if it does not match, type stays
        // -1 and falls to the default branch, where only the action check can succeed.
        if (type == -1) {

            AppOpenBundleState result = null;

            result = parseHuaweiPushUri(context, intent);

            if (result != null) {
                return result;
            }
        }


        switch (type) {

            // Push types pass the type number on into PushMsgInfo; a failed parse breaks out and
            // ends with null.
            case 6:
            case 7:
            case 8:
                AppOpenBundleState result = parsePushExtra(intent, type);

                if (result != null) {
                    return result;
                }


                break;

            case 9:
                int familyId = -1;

                if (intent.hasExtra(FAMILY_ID_KEY)) {
                    familyId = intent.getIntExtra(FAMILY_ID_KEY, -1);
                }

                int applianceId = -1;

                if (intent.hasExtra(APPLIANCE_ID_KEY)) {
                    applianceId = intent.getIntExtra(APPLIANCE_ID_KEY, -1);
                }

                // Both ids are required; for example familyId 12 with no appliance extra gives
                // null.
                if (familyId == -1 || applianceId == -1) {
                    return null;
                }

                return new AppOpenBundleState(new RingAlarmDto(familyId, applianceId));



            default:

                String name = null;

                if (intent.hasExtra(SHORTCUT_NAME_KEY)) {
                    name = intent.getStringExtra(SHORTCUT_NAME_KEY);
                }


                // familyId and applianceId were declared in case 9 and stay in scope across the
                // switch block, so here they are assigned, not declared again.
                familyId = -1;

                if (intent.hasExtra(FAMILY_ID_KEY)) {
                    familyId = intent.getIntExtra(FAMILY_ID_KEY, -1);
                }

                int deviceId = -1;

                if (intent.hasExtra(DEVICE_ID_KEY)) {
                    deviceId = intent.getIntExtra(DEVICE_ID_KEY, -1);
                }

                int subId = -1;

                if (intent.hasExtra(SUB_ID_KEY)) {
                    subId = intent.getIntExtra(SUB_ID_KEY, -1);
                }


                applianceId = -1;

                if (intent.hasExtra(APPLIANCE_ID_KEY)) {
                    applianceId = intent.getIntExtra(APPLIANCE_ID_KEY, -1);
                }

                long selroFenId = -1;

                if (intent.hasExtra(EZ_DEVICE_ID_KEY)) {
                    selroFenId = intent.getLongExtra(EZ_DEVICE_ID_KEY, -1);
                }

                // An action extra overrides the intent's own action, which lets a shortcut carry
                // its action in extras.
                String action = intent.getAction();

                if (intent.hasExtra(ACTION_KEY)) {
                    action = intent.getStringExtra(ACTION_KEY);
                }

                // Types 1, 3 and 4 mirror writeShortcutExtras; an incomplete shortcut returns null
                // without reaching the action check below.
                if (type == 1) {

                    if (name == null || familyId == -1) {
                        return null;
                    }

                    if (deviceId == -1 || subId == -1) {
                        return null;
                    }

                    ShortcutIconDto dto = new ShortcutIconDto(type, familyId, name);
                    dto.setDeviceAndSubId(deviceId, subId);

                    return new AppOpenBundleState(dto);
                }

                if (type == 3) {

                    if (name == null || familyId == -1) {
                        return null;
                    }

                    if (applianceId == -1) {
                        return null;
                    }

                    ShortcutIconDto dto = new ShortcutIconDto(type, familyId, name);
                    dto.setApplianceId(applianceId);

                    return new AppOpenBundleState(dto);
                }

                if (type == 4) {

                    if (name == null || familyId == -1) {
                        return null;
                    }

                    if (selroFenId == -1) {
                        return null;
                    }

                    ShortcutIconDto dto = new ShortcutIconDto(type, familyId, name);
                    dto.setSelroFenId(selroFenId);

                    return new AppOpenBundleState(dto);
                }

                // Any other type, including -1, succeeds only when the action is one of the six
                // shortcut actions.
                if (isShortcutAction(context, action)) {

                    return new AppOpenBundleState(action);
                }

                break;
        }

        return null;

    }


    public static boolean isAddApplianceAction(Context context, String intentAction) {
        return DeviceUtils.getPackageNameWithSuffix(context, ACTION_ADD_APPLIANCE).equals(intentAction);
    }

    public static boolean isAddRoomAction(Context context, String intentAction) {
        return DeviceUtils.getPackageNameWithSuffix(context, ACTION_ADD_ROOM).equals(intentAction);
    }

    public static boolean isAddSceneAction(Context context, String intentAction) {
        return DeviceUtils.getPackageNameWithSuffix(context, ACTION_ADD_SCENE).equals(intentAction);
    }

    public static boolean isDeviceSearchAction(Context context, String intentAction) {
        return DeviceUtils.getPackageNameWithSuffix(context, ACTION_DEVICE_SEARCH).equals(intentAction);
    }

    public static boolean isMyQrCodeAction(Context context, String intentAction) {
        return DeviceUtils.getPackageNameWithSuffix(context, ACTION_MY_QR_CODE).equals(intentAction);
    }

    public static boolean isScanAction(Context context, String intentAction) {
        return DeviceUtils.getPackageNameWithSuffix(context, ACTION_SCAN).equals(intentAction);
    }



    /**
     * Matches launcher favorites by title only; any exception, such as a missing provider or a
     * denied permission, gives false.
     */
    public static boolean hasShortcutTitle(Context context, String title) {

        boolean isInstallShortcut =  false;

        try {

            ContentResolver cResolver = context.getContentResolver();
            Uri uri = getFavoritesUri(context);

            Cursor c = cResolver.query(uri, new String[]{"title"}, "title=? ",
                    new String[] {title}, null);

            // The cursor is closed only on this path; an exception thrown by getCount leaves it to
            // the catch.
            if (c != null) {

                if (c.getCount() > 0) {
                    isInstallShortcut = true;
                }

                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return isInstallShortcut;
    }

    /**
     * Tries the six actions in order and stops at the first match.
     */
    public static boolean isShortcutAction(Context context, String intentAction) {
        return ShortcutHelper.isScanAction(context, intentAction)
                || ShortcutHelper.isAddRoomAction(context, intentAction)
                || ShortcutHelper.isAddSceneAction(context, intentAction)
                || ShortcutHelper.isAddApplianceAction(context, intentAction)
                || ShortcutHelper.isMyQrCodeAction(context, intentAction)
                || ShortcutHelper.isDeviceSearchAction(context, intentAction);
    }


    /**
     * Reads the push_msg_extra string and dispatches on pri_msg_type: device_alarm goes to
     * buildAlarmMsg and video_doorbell_event to buildDoorbellMsg. Any other type is logged and
     * gives null. Decoding and parsing errors are caught and also give null.
     */
    public static AppOpenBundleState parsePushExtra(Intent intent, int pushType) {

        try {
            String extra = intent.getStringExtra("push_msg_extra");

            PushPayload payload = parsePushPayload(extra);

            if (payload != null) {

                if ("device_alarm".equals(payload.priMsgType)) {
                    PushMsgInfo pushMsgInfo = buildAlarmMsg(pushType, payload.priMsgType, payload.priMsgData);

                    if (pushMsgInfo != null) {
                        return new AppOpenBundleState(pushMsgInfo);
                    }

                } else {

                    if (!"video_doorbell_event".equals(payload.priMsgType)) {
                        Log.e("push", "extra is error! pushMsgInfo=" + extra);
                        return null;
                    }

                    Log.d("push", "video_doorbell_event message");

                    PushMsgInfo pushMsgInfo = buildDoorbellMsg(pushType, payload.priMsgType, payload.priMsgData);

                    if (pushMsgInfo != null) {
                        return new AppOpenBundleState(pushMsgInfo);
                    }
                }
            }

        } catch (Exception e ) {
            e.printStackTrace();
        }

        return null;
    }

    // Huawei pushes open the app through a deep link instead of an intent extra
    @Nullable
    public static AppOpenBundleState parseHuaweiPushUri(Context context, Intent intent) {

        Uri uri = intent.getData();

        if (uri == null) {
            return null;
        }

        try {

            String scheme = uri.getScheme();
            String authority = uri.getAuthority();
            String path = uri.getPath();
            PushMsgInfo pushMsgInfo = null;

            // All three parts must match: scheme huaweipush, the authority from
            // getHuaweiPushAuthority, and the path /notification.
            if (!"huaweipush".equals(scheme) || !getHuaweiPushAuthority(context).equals(authority) || !"/notification".equals(path))
                return null;

            String priMsgType = uri.getQueryParameter("pri_msg_type");
            String priMsgData = uri.getQueryParameter("pri_msg_data");

            if ("device_alarm".equals(priMsgType)) {
                // Deep links carry no type extra, so push type 8 is fixed here for both message
                // kinds.
                pushMsgInfo = buildAlarmMsg(8, priMsgType, priMsgData);

                if (pushMsgInfo == null) {
                    return null;
                }

                return new AppOpenBundleState(pushMsgInfo);
            }

            if ("video_doorbell_event".equals(priMsgType)) {
                pushMsgInfo = buildDoorbellMsg(8, priMsgType, priMsgData);

                if (pushMsgInfo == null) {
                    return null;
                }

                return new AppOpenBundleState(pushMsgInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Only JSONException is caught; Base64 or Gson errors raised inside buildDoorbellMsg reach the
     * caller.
     */
    public static PushMsgInfo parseDoorbellJson(int pushType, String doorbellJson) {

        try {

            JSONObject jsonObject = new JSONObject(doorbellJson);


            // A JSON object lacking either key gives null without being logged.
            if (jsonObject.has("pri_msg_type") && jsonObject.has("pri_msg_data")) {

                String priMsgType = jsonObject.getString("pri_msg_type");

                String priMsgData = jsonObject.getString("pri_msg_data");

                return buildDoorbellMsg(pushType, priMsgType, priMsgData);

            }


        } catch (JSONException e) {
            Log.e("jpush", "处理自定义消息失败");
            e.printStackTrace();
        }

        return null;
    }

    public static PushMsgInfo buildDoorbellMsg(int pushType, String priMsgType, String priMsgData) {

        // Base64.decode throws IllegalArgumentException on bad input and nothing here catches it;
        // the bytes become a String in the platform default charset before Gson parses them.
        byte[] dataBytes = Base64.decode(priMsgData, Base64.DEFAULT);
        priMsgData = new String(dataBytes);
        PushVideoDoorbellEventDto pushVideoDoorbellEventDto =
                new Gson().fromJson(priMsgData, PushVideoDoorbellEventDto.class);

        // Gson returns null for empty JSON text, so an empty payload ends here.
        if (pushVideoDoorbellEventDto == null) {
            Log.e("push", "video_doorbell_event message");
            return null;
        }

        PushMsgInfo pushInfo = new PushMsgInfo(pushType, priMsgType, pushVideoDoorbellEventDto);

        return pushInfo;
    }

    public static String getHuaweiPushAuthority(Context context) {
        // For example, package a.b gives a.b.huawei_push, which parseHuaweiPushUri compares
        // against the URI authority.
        return context.getPackageName() + ".huawei_push";
    }

    public static PushPayload parsePushPayload(String extra) {

        PushPayload payload = null;

        try {

            JSONObject jsonObject = new JSONObject(extra);

            // Both keys must be present; otherwise, as on a JSON error, the result stays null.
            if (jsonObject.has("pri_msg_type") && jsonObject.has("pri_msg_data")) {

                String priMsgType = jsonObject.getString("pri_msg_type");

                String priMsgData = jsonObject.getString("pri_msg_data");
                return new PushPayload(priMsgType, priMsgData);
            }


        } catch (JSONException e) {
            Log.e("push", "extra is error! extra=" + extra);
            e.printStackTrace();
        }

        return payload;
    }



    /**
     * Returns null for empty input, for a decoding or parsing failure, and when familyId or
     * alarmId is 0. The 0 value is the int default Gson leaves when a field is absent.
     */
    public static PushDeviceAlarmInfoDto parseDeviceAlarmDto(String dataStr) {


        PushDeviceAlarmInfoDto pushDeviceAlarmInfoDto = null;


        if (TextUtils.isEmpty(dataStr)) {
            return null;
        }

        try {

            byte[] dataBytes = Base64.decode(dataStr.getBytes(), Base64.DEFAULT);

            dataStr = new String(dataBytes);

            pushDeviceAlarmInfoDto = new Gson().fromJson(dataStr, PushDeviceAlarmInfoDto.class);

            // If Gson returns null, this call throws NullPointerException, which the catch turns
            // into a null result.
            if (pushDeviceAlarmInfoDto.getFamilyId() == 0 || pushDeviceAlarmInfoDto.getAlarmId() == 0) {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            pushDeviceAlarmInfoDto = null;
        }

        return pushDeviceAlarmInfoDto;
    }


    /**
     * Uses only the stock launcher authority chosen by SDK level: below 8 launcher, below 19
     * launcher2, otherwise launcher3. Unlike getFavoritesUri, it does not look up the active
     * launcher.
     */
    public static boolean hasLauncherShortcut(Context context, String name) {

        String authority = null;
        int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion < 8) {
            authority = "content://com.android.launcher.settings/favorites?notify=true";
        } else if (sdkVersion < 19) {
            authority = "content://com.android.launcher2.settings/favorites?notify=true";
        } else {
            authority = "content://com.android.launcher3.settings/favorites?notify=true";
        }

        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.parse(authority);

        Cursor cursor = cr.query(uri, null, "title=?", new String[]{name}, null);

        return cursor != null && cursor.getCount() > 0;
    }

    /**
     * Same steps as parseDoorbellJson, but builds an alarm message; only JSONException is caught.
     */
    public static PushMsgInfo parseAlarmJson(int pushType, String alarmJson) {


        PushMsgInfo alarmPushInfo = null;

        try {

            JSONObject jsonObject = new JSONObject(alarmJson);


            if (jsonObject.has("pri_msg_type") && jsonObject.has("pri_msg_data")) {

                String priMsgType = jsonObject.getString("pri_msg_type");

                String priMsgData = jsonObject.getString("pri_msg_data");

                alarmPushInfo = buildAlarmMsg(pushType, priMsgType, priMsgData);

            }


        } catch (JSONException e) {
            Log.e("push", "处理自定义消息失败");
            e.printStackTrace();
        }

        return alarmPushInfo;
    }


    // Launcher favorites provider; falls back to the stock launcher authority for the SDK level
    public static Uri getFavoritesUri(Context context) {
        StringBuilder builder = new StringBuilder();

        // First the launcher authority from ProviderAuthorityHelper; if that is blank, the
        // provider guarded by the launcher's READ_SETTINGS permission; if still empty, the stock
        // authority for the SDK level.
        String authority = ProviderAuthorityHelper.getLauncherAuthority(context);
        if (authority == null || authority.trim().equals("")) {
            authority = ProviderAuthorityHelper.getAuthorityByPermission(context, ProviderAuthorityHelper.getLauncherPackageName(context) + ".permission.READ_SETTINGS");
        }

        builder.append("content://");
        // For example, on SDK 25 with no authority found, the result uses
        // com.android.launcher3.settings followed by /favorites?notify=true.
        if (TextUtils.isEmpty(authority)) {
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion < 8) {
                builder.append("com.android.launcher.settings");
            } else if (sdkVersion < 19) {
                builder.append("com.android.launcher2.settings");
            } else {
                builder.append("com.android.launcher3.settings");
            }

        } else {
            builder.append(authority);
        }

        builder.append("/favorites?notify=true");
        return Uri.parse(builder.toString());
    }


    public static PushMsgInfo buildAlarmMsg(int pushType, String priMsgType, String priMsgData) {
        // Same decoding path as buildDoorbellMsg: a Base64 error propagates, and a null Gson
        // result gives null.
        byte[] dataBytes = Base64.decode(priMsgData, Base64.DEFAULT);
        priMsgData = new String(dataBytes);
        PushDeviceAlarmInfoDto pushDeviceAlarmInfoDto = new Gson().fromJson(priMsgData, PushDeviceAlarmInfoDto.class);

        if (pushDeviceAlarmInfoDto == null) {
            return null;
        }

        return new PushMsgInfo(pushType, priMsgType, pushDeviceAlarmInfoDto);
    }





    /**
     * Sends the uninstall broadcast with the shortcut name and this package's launch intent as
     * extras; it returns without knowing whether a launcher acted on it.
     */
    public static void removeShortcut(Context context, String name) {
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        context.sendBroadcast(shortcut);
    }


    public static boolean hasShortcut(Context context, String name, Intent intent) {
        boolean isInstallShortcut = false;

        try {

            ContentResolver cResolver = context.getContentResolver();
            Uri uri = getFavoritesUri(context);

            // The intent is matched in its toUri(0) form, so it must serialize exactly as the
            // stored one; a null intent throws inside the try and gives false.
            Cursor c = cResolver.query(uri, new String[]{"title", "intent"}, "title=?  and intent=?",
                    new String[]{name, intent.toUri(0)}, null);

            if (c != null) {

                if (c.getCount() > 0) {
                    isInstallShortcut = true;
                }

                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isInstallShortcut;
    }

    public static void updateShortcutIcon(Context context, String name, Intent intent, Bitmap iconBitmap) {

        // A null bitmap skips the query entirely.
        if (iconBitmap == null) {
            Log.i("HJ", "update shortcut icon,bitmap empty");
            return;
        }

        try {
            ContentResolver cResolver = context.getContentResolver();
            Uri uri = getFavoritesUri(context);

            Cursor cursor = cResolver.query(uri, new String[]{"_id", "title", "intent"},
                    "title=?  and intent=? ",
                    new String[]{name, intent.toUri(0)}, null);

            // Only the first matching row is updated; its _id comes from column 0 because _id is
            // first in the projection.
            if (cursor != null && cursor.getCount() > 0) {

                int index = 0;
                cursor.moveToFirst();
                index = cursor.getInt(0);

                ContentValues values = new ContentValues();

                // The launcher stores the icon as PNG bytes in its icon column; bitmapToPng
                // returns null if writing fails.
                byte[] blob = bitmapToPng(iconBitmap);
                values.put("icon", blob);

                // Builds the row URI from the favorites URI's authority, as that URI already ends
                // in "/favorites?notify=true".
                String strUrl = "content://" + uri.getAuthority() + "/favorites";
                // For example, _id 42 gives a row URI ending in favorites/42?notify=true.
                strUrl += "/" + index + "?notify=true";
                Uri itemUri = Uri.parse(strUrl);

                int nResult = context.getContentResolver().update(itemUri, values, null, null);
                // Observers of the favorites URI are notified so the launcher reloads the changed
                // icon.
                context.getContentResolver().notifyChange(uri, null);
                Log.i("HJ", "update ok: affected " + nResult + " rows,index is" + index);
            } else {
                Log.i("HJ", "update result failed");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("HJ", "update shortcut icon,get errors:" + e.getMessage());
        }

    }

    public static byte[] bitmapToPng(Bitmap bitmap) {
        // The initial buffer is sized for uncompressed 4-byte pixels, for example 96 by 96 gives
        // 36864 bytes; the stream still grows if PNG output is larger.
        int bytes = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            baos.flush();
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
            // written bytes.
            baos.close();
            return baos.toByteArray();
        } catch (IOException e) {
            Log.w("HJ", "Could not write icon");
            return null;
        }
    }
}
