/*
 * Decides, at most once per BatteryGuide object, which setup guides to offer for battery and
 * overlay settings and which guide tag becomes the title. getInstance lazily creates the single
 * shared object. initGuide fills vendorGuide and batteryGuide from the RomHelper that RomUtils
 * returns for the device, falling back to a skippable common guide. It then drops the battery
 * guide when the vendor guide is tagged huawei_battery, and loads overlayGuide only when overlay
 * permission is already granted. Finally, title is taken from the first non-empty tag, in battery,
 * vendor, overlay order.
 */
package app.battery;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import guide.GuideInfo;
import guide.GuideSettings;
import bn.HuaweiHelper;
import bn.RomHelper;
import app.rom.RomUtils;

import dradavia.femalefitness.womenworkout.loseweight.R;

public class BatteryGuide {
    public static BatteryGuide instance;

    /**
     * Set before any lookup, so a first run that fails partway is never retried; a null Context
     * returns before setting it.
     */
    public boolean initialized = false;

    public GuideInfo vendorGuide;
    public GuideInfo extraGuide;
    public GuideInfo overlayGuide;
    public GuideInfo batteryGuide;
    public GuideSettings settings;
    public String title;
    public String pendingTitle = null;

    public static BatteryGuide getInstance() {
        if (instance == null) {
            instance = new BatteryGuide();
        }
        return instance;
    }

    public final void initGuide(Context ctx) {
        if (initialized) return;
        if (ctx == null) return;
        initialized = true;

        try {
            RomHelper helper = RomUtils.getRomHelper(ctx);
            vendorGuide = helper.getVendorGuide(ctx);
            batteryGuide = helper.getBatteryGuide(ctx);
            // The fallback is built only when the helper gave no battery guide, except when the
            // helper is a HuaweiHelper that did supply a vendor guide.
            if (batteryGuide == null && (!(helper instanceof HuaweiHelper) || vendorGuide == null)) {
                GuideInfo guide = new GuideInfo(1, "common");
                guide.layoutRes = R.layout.pg_samsung_guide_common;
                guide.tag = "battery_common";
                guide.skippable = true;
                Intent batteryIntent = new Intent();
                batteryIntent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);

                // the common guide is only offered when the battery settings screen can be opened
                if (RomUtils.canHandleIntent(ctx, batteryIntent)) {
                    guide.intent = batteryIntent;
                } else {
                    guide = null;
                }

                // Stored even when null, so a device that cannot open the battery settings screen
                // ends with no battery guide at all.
                batteryGuide = guide;

                if (guide != null) {
                    guide.settingsItem = settings.batteryItem;
                }
            }
        } catch (Exception e) {
            // An exception here is only printed; the steps below still run with whatever fields
            // were assigned before it.
            e.printStackTrace();
        }

        if (vendorGuide != null) {
            if ("huawei_battery".equals(vendorGuide.tag)) {
                batteryGuide = null;
            }
        }

        // canDrawOverlays checks the overlay permission; without it overlayGuide stays null and
        // cannot supply the title.
        if (Settings.canDrawOverlays(ctx)) {
            overlayGuide = RomUtils.getRomHelper(ctx).getOverlayGuide(ctx);
        }

        if (batteryGuide != null && batteryGuide.tag != null) {
            title = batteryGuide.tag;
        }
        // TextUtils.isEmpty treats null and "" alike, so each later source is tried only while no
        // tag has been taken yet.
        if (TextUtils.isEmpty(title) && vendorGuide != null && vendorGuide.tag != null) {
            title = vendorGuide.tag;
        }
        if (TextUtils.isEmpty(title) && overlayGuide != null && overlayGuide.tag != null) {
            title = overlayGuide.tag;
        }
    }

}
