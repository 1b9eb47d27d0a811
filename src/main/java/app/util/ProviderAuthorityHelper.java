package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Finds the launcher (home app) and the authority of its settings provider, where the shortcuts
 * on the home screen are listed; null when there is none.
 */
public class ProviderAuthorityHelper {

    public static String getLauncherPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    /** The authority of a provider of the launcher package whose name mentions "settings". */
    public static String getLauncherAuthority(Context context) {
        String launcher = getLauncherPackageName(context);
        if (launcher == null) {
            return null;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(launcher, PackageManager.GET_PROVIDERS);
            if (packageInfo.providers != null) {
                for (ProviderInfo provider : packageInfo.providers) {
                    if (provider.authority != null && provider.authority.toLowerCase().contains("settings")) {
                        return provider.authority;
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /** The authority of an installed provider guarded by this read permission. */
    public static String getAuthorityByPermission(Context context, String permission) {
        if (permission == null) {
            return null;
        }
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packages == null) {
            return null;
        }
        for (PackageInfo packageInfo : packages) {
            if (packageInfo.providers == null) {
                continue;
            }
            for (ProviderInfo provider : packageInfo.providers) {
                if (permission.equals(provider.readPermission) || permission.equals(provider.writePermission)) {
                    return provider.authority;
                }
            }
        }
        return null;
    }
}
