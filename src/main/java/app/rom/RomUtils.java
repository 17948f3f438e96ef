/*
 * Static helpers for inspecting the device: they choose a RomHelper by manufacturer, check whether
 * an intent resolves to an activity, find the default launcher's package and read a system
 * property. The methods are independent of one another, and the only state they share is the
 * cached launcher package name.
 */
package app.rom;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import bn.DefaultRomHelper;
import bn.HuaweiHelper;
import bn.LenovoHelper;
import bn.MeizuHelper;
import bn.OppoHelper;
import bn.RomHelper;
import bn.SamsungHelper;
import bn.SonyHelper;
import bn.XiaomiHelper;
import bn.ZteHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

public class RomUtils {

    /**
     * True when at least one activity matches the intent. No flags are passed, so matches are not
     * limited to activities in the default category.
     */
    public static boolean canHandleIntent(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        return activities != null && activities.size() > 0;
    }

    /**
     * Picks the helper from the lower-cased manufacturer, or from the brand when the manufacturer
     * is reported as unknown. For example, HUAWEI becomes huawei and yields HuaweiHelper, but only
     * if its isAvailable check passes; unmatched names and unavailable helpers both yield
     * DefaultRomHelper.
     */
    public static RomHelper getRomHelper(Context context) {
        String manufacturer = Build.MANUFACTURER;
        if ("unknown".equals(manufacturer)) {
            manufacturer = Build.BRAND;
        }
        // Lower-casing in the English locale keeps the result independent of the device language,
        // so XIAOMI still becomes xiaomi under a Turkish locale.
        String manufacturerL = manufacturer == null ? "" : manufacturer.toLowerCase(Locale.ENGLISH);
        RomHelper romHelper = null;
        switch (manufacturerL) {
            case "xiaomi":
                romHelper = new XiaomiHelper(context);
                break;
            case "samsung":
                romHelper = new SamsungHelper(context);
                break;
            case "sony":
                romHelper = new SonyHelper(context);
                break;
            case "oppo":
                romHelper = new OppoHelper(context);
                break;
            case "zte":
                romHelper = new ZteHelper(context);
                break;
            case "lenovo":
                romHelper = new LenovoHelper(context);
                break;
            case "huawei":
                romHelper = new HuaweiHelper(context);
                break;
            case "meizu":
                romHelper = new MeizuHelper(context);
                break;
            default:
                break;
        }
        if (romHelper != null && romHelper.isAvailable(context)) {
            return romHelper;
        }
        return new DefaultRomHelper(context);
    }

    /**
     * Cache for getHomePackage; a null or empty value means the launcher has not been resolved
     * yet.
     */
    public static String homePackage = "";

    /**
     * Resolves the default home activity once and caches its package name. If resolution throws,
     * for example because no activity comes back, the exception is swallowed, the cache stays
     * empty and the next call tries again.
     */
    public static String getHomePackage(Context context) {
        try {
            if (homePackage == null || homePackage.equals("")) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                homePackage = "" + resolveInfo.activityInfo.packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homePackage;
    }

    /**
     * Reads a property by running getprop and taking the first line of its output. If that fails
     * it calls SystemProperties.get through reflection, and if both fail it returns the fixed
     * string 1.0.
     */
    public static String getSystemProperty(String key) {
        String line = null;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + key);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty first line is returned as it is; only a null line, meaning no output, moves on
        // to reflection.
        if (line != null) return line;

        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getDeclaredMethod("get", String.class);
            // The target method is static, so the receiver passed to invoke is ignored.
            return (String) method.invoke(clz,key);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return "1.0";
    }

}
