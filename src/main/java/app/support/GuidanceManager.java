/*
 * Decides whether a permission and battery guidance screen should be shown, and shows it. The
 * constructor wires the shared BatteryGuide with settings, a cache-directory path and a logging
 * callback, then takes versionTag from the battery guide's tag or else the vendor guide's tag.
 * checkStatus runs its work only once: it caches whether any guide exists in ready, starts guide
 * archive downloads and logs a device fingerprint event once per fingerprint. Both shouldShowGuide
 * and showGuide call checkStatus first. showGuide then opens a custom battery dialog, the two-row
 * permission dialog, or, on retry, a page unpacked from the fallback archive in WebViewActivity.
 */
package app.support;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Objects;

import app.battery.BatteryGuide;
import config.FeatureFlags;
import analytics.EventLogger;
import guide.GuideInfo;
import guide.GuideSettings;
import app.guidepage.GuideDismissListener;
import app.guidepage.PermissionGuideController;
import app.guidepage.PermissionGuideDialog;
import app.guideui.BatteryCloseListener;
import app.guideui.BatteryDialogHelper;
import app.guideui.BatterySetupListener;
import app.guideui.GuideDialog;
import app.listeners.ResourceUtils;
import app.listeners.StringBuilderUtils;
import app.rom.AdSourceFactory;
import app.rom.GuideManager;
import app.steps.StepUtils;
import app.strings.StringDecoder;
import app.text.StringConcat;
import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.WebViewActivity;

public class GuidanceManager {

    /**
     * Shared BatteryGuide; its pendingTitle holds the directory path that every guide file lookup
     * below joins names onto.
     */
    public final BatteryGuide guideConfig;
    /**
     * Instance handed out by getInstance, built on the first call with that call's context.
     */
    public static GuidanceManager instance;
    /**
     * Null until checkStatus first runs; afterwards it holds whether a vendor or battery guide
     * existed then, and it is never recomputed.
     */
    public Boolean ready = null;
    /**
     * Tag from the battery guide, or from the vendor guide when that is empty; hasVersionTag tests
     * it.
     */
    public String versionTag = null;

    public GuidanceManager(final Context context) {
        // Weak reference to the application context, so the callback stored in the shared settings
        // does not keep the context from being collected; the callback skips logging once it is
        // gone.
        final WeakReference<Context> appContext = new WeakReference<>(context.getApplicationContext());

        final GuideSettings settings = new GuideSettings();

        settings.iconRes = R.mipmap.ic_launcher;
        settings.brand = context.getString(R.string.textSelf);
        settings.callback = new GuideManager.DownloadCallback() {
            @Override
            public void onDownloaded() {
                // A finished download logs the same event as an error, just with an empty package
                // name appended.
                onError("");
            }

            @Override
            public void onError(String packageName) {
                final Context context = appContext.get();

                // The context may already be collected, in which case the event is dropped.
                if (null != context) {
                    EventLogger.log(context,
                            StringDecoder.decode("", ""),
                            "item_id",
                            StringConcat.concat(new StringBuilder(), versionTag, packageName));
                }
            }
        };
        settings.debugEnabled = true;

        guideConfig = BatteryGuide.getInstance();

        if (!TextUtils.isEmpty(null)) {
            guideConfig.pendingTitle = new File((String) null, "").getAbsolutePath();
        } else {
            // Guide files go under the context's cache directory.
            guideConfig.pendingTitle = new File(context.getCacheDir(), "").getAbsolutePath();
        }

        guideConfig.settings = settings;

        if (!TextUtils.isEmpty(null)) {
            GuideManager.downloadUrl = null;
        }

        // versionTag is read only after initGuide, because the guide objects it comes from are
        // taken from guideConfig after this call.
        guideConfig.initGuide(context);

        // Battery guide tag wins. The vendor tag is used only when versionTag is still empty; for
        // example, a null battery guide and a vendor tag "x" give versionTag "x".
        final GuideInfo batteryGuide = guideConfig.batteryGuide;

        if (batteryGuide != null) {
            final String tag = batteryGuide.tag;

            if (tag != null) {
                versionTag = tag;
            }
        }

        {
            final GuideInfo vendorGuide = guideConfig.vendorGuide;

            if (TextUtils.isEmpty(versionTag) && vendorGuide != null) {
                final String tag = vendorGuide.tag;

                if (tag != null) {
                    versionTag = tag;
                }
            }
        }
    }

    /**
     * Later calls return the cached instance and ignore their context.
     */
    public static GuidanceManager getInstance(Context context) {
        if (null == instance) {
            instance = new GuidanceManager(context);
        }

        return instance;
    }

    /** shouldShowGuide and showGuide under the other version's daily tab's names (its PermissionGuideUtils). */
    public boolean isGuideCompleted(Context context, boolean retry) {
        return shouldShowGuide(context, retry);
    }

    public void showGuideIfNeeded(Context context, boolean retry) {
        showGuide(context, retry);
    }

    /**
     * Without retry this returns resetMode, which is true only when a guide exists, there is no
     * tag or the tagged guide file is on disk, and the battery special case below does not hold.
     * With retry the result is resetMode || (!status && hasGuideFile()). For example, no guide
     * plus an existing guidance.zip gives true, which matches the retry branch of showGuide.
     */
    public boolean shouldShowGuide(Context context, boolean retry) {
        boolean status = checkStatus(context);
        boolean resetMode = false;

        if (status) {
            resetMode = !hasVersionTag()
                    || new File(guideConfig.pendingTitle,
                    GuideManager.getInstance().getGuideFileName(guideConfig.title)
            ).exists();

            // A battery-only guide whose tag matches a fixed value, that uses the system dialog,
            // and where battery optimization is already ignored has nothing left to ask for, so
            // resetMode is cleared.
            if (!resetMode || (guideConfig.batteryGuide != null && StringDecoder.decode("", "").equals(guideConfig.batteryGuide.tag) && guideConfig.batteryGuide.useSystemDialog && BatteryOptimizationUtil.isBatteryOptimizationIgnored(context) && guideConfig.vendorGuide == null)) {
                resetMode = false;
            } else {
                resetMode = true;
            }
        }

        if (!retry) {
            return resetMode;
        }
        return !(!resetMode && (status || !hasGuideFile()));
    }

    /** shouldShowGuide under the name the step screen asks: whether its trouble-shooting guide is offered. */
    public boolean showTroubleShooting(Context context, boolean retry) {
        return shouldShowGuide(context, retry);
    }

    /**
     * All work runs only while ready is null. Later calls return the cached answer without
     * downloading or logging again.
     */
    public boolean checkStatus(Context context) {
        if (ready == null) {
            final BatteryGuide guide = guideConfig;

            guide.initGuide(context);

            int status = 0;

            // Assignment inside the condition: ready records whether either guide exists, and only
            // then is a tagged download tried.
            if (ready = guide.vendorGuide != null || guide.batteryGuide != null) {
                if (hasVersionTag()) {
                    final GuideManager manager = GuideManager.getInstance();
                    final BatteryGuide gc = guideConfig;
                    final String path = gc.pendingTitle;
                    final String fileName = manager.getGuideFileName(gc.title);
                    final GuideSettings settings = gc.settings;
                    final GuideManager.DownloadCallback callback = settings.callback;
                    // Downloads the tagged guide archive into pendingTitle with the settings
                    // callback. Return codes -3 and 1 each log an event, other codes log nothing,
                    // and status becomes 2 in every case.
                    final int ret = manager.downloadGuideZip(context, path,
                                                     fileName, gc.title,
                                                     callback);
                    if (ret == -3) {
                        EventLogger.log(context,
                                StringDecoder.decode("", ""),
                                "item_id",
                                null);
                    } else if (ret == 1) {
                        EventLogger.log(context,
                                StringDecoder.decode("", ""),
                                "item_id",
                                null);
                    }
                    status = 2;
                } else {
                    // A guide exists but has no tag, so status 1 is recorded and nothing is
                    // downloaded.
                    status = 1;
                }
            } else if (!hasGuideFile() && !hasGuideFile()) {
                // With no guide at all and no guidance.zip yet, the fallback archive is downloaded
                // without a callback; status stays 0.
                final GuideManager manager = GuideManager.getInstance();
                final String path = guideConfig.pendingTitle;
                Objects.requireNonNull(GuideManager.getInstance());
                manager.downloadGuideZip(context, path, "guidance.zip", StringDecoder.decode("", ""), null);
            }

            // Fingerprint is a fixed prefix plus manufacturer, device and model. A stored value
            // that starts with it means this device was already reported, so the event below fires
            // once per fingerprint.
            final SharedPreferences preferences = StepUtils.getCounterPrefs(context);

            StringBuilder fingerprintBuilder = new StringBuilder();

            fingerprintBuilder.append(StringDecoder.decode("", ""));

            ResourceUtils.appendTranslated(fingerprintBuilder, Build.MANUFACTURER, "", "");
            ResourceUtils.appendTranslated(fingerprintBuilder, Build.DEVICE, "", "");

            fingerprintBuilder.append(Build.MODEL);

            final String fingerprint = fingerprintBuilder.toString();
            final String prefName = StringDecoder.decode("", "");

            if (!preferences.getString(prefName, "").startsWith(fingerprint)) {
                final PackageManager packageManager = context.getPackageManager();
                final Intent intent = new Intent(StringDecoder.decode("", ""));
                intent.addCategory(StringDecoder.decode("", ""));

                // If an activity resolves for the intent, its package name is appended to the
                // stored and logged value.
                final ResolveInfo resolveInfo = packageManager.resolveActivity(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                String zoneOut = fingerprint;

                if (resolveInfo != null && resolveInfo.activityInfo != null) {
                    zoneOut = StringBuilderUtils.newBuilder(fingerprint)
                            .append(StringDecoder.decode("", ""))
                            .append(resolveInfo.activityInfo.packageName)
                            .toString();
                }

                final SharedPreferences.Editor editor = preferences.edit();
                editor.putString(prefName, zoneOut);
                editor.apply();

                String prefix = StringDecoder.decode("", "");

                // The suffix tells the logged event which path ran: 0 (no guide), 1 (untagged
                // guide) or 2 (tagged download).
                switch (status) {
                    case 1:
                        prefix = StringDecoder.decode("", "");
                        break;
                    case 2:
                        prefix = StringDecoder.decode("", "");
                        break;
                }

                EventLogger.log(context, StringDecoder.decode("", ""), "item_id", zoneOut + prefix);
            }
        }

        // Unboxes the cached Boolean, which is non-null once the block above has run.
        return ready;
    }

    /**
     * True only for a non-null, non-empty versionTag.
     */
    public boolean hasVersionTag() {
        return !TextUtils.isEmpty(versionTag);
    }

    /**
     * Checks for the fallback archive that checkStatus downloads when no guide exists and that
     * showGuide unzips on retry.
     */
    public final boolean hasGuideFile() {
        final String path = guideConfig.pendingTitle;
        Objects.requireNonNull(GuideManager.getInstance());
        return new File(path, "guidance.zip").exists();
    }

    /**
     * When checkStatus reports a guide, one dialog is shown; otherwise the retry path opens the
     * fallback page only if its archive exists.
     */
    public void showGuide(Context context, boolean retry) {
        if (checkStatus(context)) {
            final GuideDialog settingModel = new PermissionGuideDialog(context, false);
            final GuideInfo vendorGuide;
            final GuideInfo batteryGuide;
            {
                final BatteryGuide gc = guideConfig;
                vendorGuide = gc.vendorGuide;
                batteryGuide = gc.batteryGuide;

                final GuideSettings settings = gc.settings;

                if (null != settings) {
                    // Brand is read again from the given context's resources before any dialog
                    // text uses it.
                    settings.brand = context.getString(R.string.textSelf);
                }
            }

            // The custom battery dialog is used only for an enabled battery guide, a locale
            // outside the listed languages (one of them counted only for two countries), and no
            // system-dialog mode; every other case falls through to the permission dialog.
            if (batteryGuide != null && batteryGuide.enabled) {
                Locale cur = FeatureFlags.getLocale();
                String lang = cur.getLanguage().toLowerCase();
                String country = cur.getCountry().toLowerCase();
                boolean langCountryFlag = StringDecoder.decode("", "").equals(lang)
                        || StringDecoder.decode("", "").equals(lang)
                        || StringDecoder.decode("", "").equals(lang)
                        || StringDecoder.decode("", "").equals(lang)
                        || StringDecoder.decode("", "").equals(lang)
                        || StringDecoder.decode("", "").equals(lang)
                        || StringDecoder.decode("", "").equals(lang)
                        || StringDecoder.decode("", "").equals(lang)
                        || StringDecoder.decode("", "").equals(lang)
                        || StringDecoder.decode("", "").equals(lang)
                        || (StringDecoder.decode("", "").equals(lang)
                        && (StringDecoder.decode("", "").equals(country)
                        || StringDecoder.decode("", "").equals(country)));

                if (!langCountryFlag
                        && !batteryGuide.useSystemDialog) {
                    final BatteryDialogHelper dialogHelper = new BatteryDialogHelper();
                    try {
                        // The configuration locale's language chooses between the common layout
                        // and its right-to-left variant.
                        String language = "" + context.getResources().getConfiguration().locale.getLanguage();
                        View view;
                        if (!language.equals("") && !language.equals("") && !language.equals("") && !language.equals("")) {
                            view = LayoutInflater.from(context).inflate(R.layout.pg_dialog_pm_battery_common, null);
                        } else {
                            view = LayoutInflater.from(context).inflate(R.layout.pg_dialog_pm_battery_common_rtl, null);
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setView(view);
                        Dialog dialog = builder.create();
                        TextView tip1 = (TextView) view.findViewById(R.id.pg_battery_opt_tip_1);
                        TextView tip2 = (TextView) view.findViewById(R.id.pg_battery_opt_tip_2);
                        TextView tip3 = (TextView) view.findViewById(R.id.pg_battery_opt_tip_3);
                        // Each tip string wraps its placeholder in bold colored font tags, and the
                        // second also gets the brand. They are parsed as HTML, with the flags
                        // overload on API 24 and above.
                        String tipText1 = context.getResources()
                                .getString(2131821132, "<font color = \"#151515\"><b>", "</b></font>");
                        String tipText2 = context.getResources()
                                .getString(2131821133, "<font color = \"#151515\"><b>", "</b></font>",
                                        BatteryGuide.getInstance().settings.brand);
                        String tipText3 = context.getResources()
                                .getString(2131821134, "<font color = \"#151515\"><b>", "</b></font>");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            tip1.setText(Html.fromHtml(tipText1, 0));
                            tip2.setText(Html.fromHtml(tipText2, 0));
                            tip3.setText(Html.fromHtml(tipText3, 0));
                        } else {
                            tip1.setText(Html.fromHtml(tipText1));
                            tip2.setText(Html.fromHtml(tipText2));
                            tip3.setText(Html.fromHtml(tipText3));
                        }
                        ((ImageButton) view.findViewById(R.id.btn_close))
                                .setOnClickListener(new BatteryCloseListener(dialogHelper, batteryGuide, context, dialog));
                        ((Button) view.findViewById(R.id.btn_setup))
                                .setOnClickListener(new BatterySetupListener(dialogHelper, context, batteryGuide));
                        // Returning here keeps the permission dialog below from also being shown.
                        dialog.show();
                        Objects.requireNonNull(AdSourceFactory.getInstance());
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }

            // The controller gets both guides; the protect row below is driven by the battery
            // guide and the auto-start row by the vendor guide.
            final PermissionGuideController model = new PermissionGuideController(context,
                                                            settingModel,
                                                            vendorGuide,
                                                            batteryGuide,
                                                            false);

            model.setupItem(context,
                    settingModel,
                    settingModel.protectRow,
                    settingModel.protectIcon,
                    settingModel.protectState,
                    R.drawable.pg_ic_permission_protect_on,
                    batteryGuide,
                    StringDecoder.decode("", ""));

            model.setupItem(model.context,
                    model.dialog,
                    settingModel.autoStartRow,
                    settingModel.autoStartIcon,
                    settingModel.autoStartState,
                    R.drawable.pg_ic_permission_auto_on,
                    model.vendorGuide,
                    StringDecoder.decode("", ""));

            // The dismiss listener receives the controller, so the controller is available when
            // the dialog closes.
            model.dialog.setOnDismissListener(new GuideDismissListener(model));

            try {
                // Shown only if not already visible; failures while showing are printed, not
                // thrown.
                if (!model.dialog.isShowing()) {
                    model.dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (retry && hasGuideFile()) {
            final String FILE_NAME = StringDecoder.decode("", "");
            final String path = guideConfig.pendingTitle;
            final File dir = new File(path);
            // URI of the file expected inside the directory once guidance.zip is unzipped there;
            // it is computed before unzipping.
            final String fileUri = Uri.fromFile(new File(dir, FILE_NAME)).toString();

            try {
                final GuideManager manager = GuideManager.getInstance();
                Objects.requireNonNull(GuideManager.getInstance());
                manager.unzip(new File(dir, "guidance.zip"), dir, false);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), fileUri);
                // NEW_TASK is needed because the context passed in may not be an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                StepUtils.startActivitySafely(context, intent);
            } catch (Exception e) {
                // Unzip or launch failures are printed, and nothing else is shown.
                e.printStackTrace();
            }
        }
    }

}
