/*
 * Decides whether a device-specific permission guide (auto-start and protection settings) is
 * available, and shows it. The constructor configures the shared PermissionGuideManager and takes
 * a target package name from its pm info, falling back to its guide info. refreshGuideState works
 * out availability once per instance, starts guide downloads and sends an analytics event once per
 * device model. showGuideIfNeeded and isGuideCompleted build on that cached result.
 * showPermissionDialog shows either a battery dialog for languages outside the supported list or
 * the dialog passed in, filled with the manager's info. openWebGuide unzips the downloaded common
 * guide and opens it in a web view.
 */
package dradavia.femalefitness.womenworkout.loseweight.utils;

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
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import shared.core.common.prefs.PreferenceStore;
import shared.core.lang.locale.util.LanguageUtils;
import shared.module.permission.GuideIds;
import shared.module.permission.GuideLayouts;
import shared.module.permission.GuideStrings;
import shared.module.permission.PermissionGuideManager;
import shared.module.permission.download.GuideDownloader;
import shared.module.permission.download.GuideLogger;
import shared.module.permission.model.GuideConfig;
import shared.module.permission.model.PermissionInfo;
import shared.module.permission.ui.dialog.BatteryCloseClickListener;
import shared.module.permission.ui.dialog.BatteryGuideDialog;
import shared.module.permission.ui.dialog.BatterySetupClickListener;
import shared.text.build.helper.StringUtils;
import shared.tools.analytics.Analytics;
import shared.tools.base.util.LazyFactory;

import com.cylalor.permissionguide.widget.dialog.BasePermissionDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

import app.fitness.workout.base.guide.GuideDismissListener;
import app.fitness.workout.base.guide.PermissionDialogHelper;
import app.fitness.workout.base.helper.DeviceInfo;
import app.fitness.workout.base.helper.GuideDownloadCallback;

import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.WebViewActivity;
import dradavia.femalefitness.womenworkout.loseweight.view.FirstWebGuideDialog;

public class PermissionGuideUtils {
    /**
     * Created lazily by getInstance without locking.
     */
    public static PermissionGuideUtils instance;
    public final PermissionGuideManager guideManager;
    /**
     * Taken from the manager's pm info, or else its guide info. If it is empty or null, no
     * device-specific guide file is downloaded or checked.
     */
    public String targetPackage;
    /**
     * Null until refreshGuideState first runs. After that it is cached, so later calls skip the
     * refresh, the downloads and the model event.
     */
    public Boolean guideAvailable;
    /**
     * Replaced each time showPermissionDialog takes the generic dialog path.
     */
    public PermissionDialogHelper guideHelper;

    public PermissionGuideUtils(Context context) {
        guideAvailable = null;
        targetPackage = null;
        // The download callback gets only the application context, held weakly, so an activity
        // passed in is not kept alive by it.
        WeakReference contextReference = new WeakReference(context.getApplicationContext());
        GuideConfig guideConfig = new GuideConfig();
        guideConfig.iconRes = R.mipmap.ic_launcher;
        guideConfig.appName = context.getString(R.string.app_name);
        guideConfig.callback = new GuideDownloadCallback(this, contextReference);
        guideConfig.enabled = true;
        // The manager is a shared singleton. The pm and guide info read below are those it holds
        // after init with this config.
        this.guideManager = PermissionGuideManager.getInstance();
        this.guideManager.init(context, guideConfig);
        PermissionInfo pmInfo = this.guideManager.pmInfo;

        if (pmInfo != null && pmInfo.name != null) {
            this.targetPackage = pmInfo.name;
        }

        PermissionInfo guideInfo = this.guideManager.guideInfo;

        // Guide info supplies the name only when pm info gave none.
        if (TextUtils.isEmpty(this.targetPackage) && guideInfo != null && guideInfo.name != null) {
            this.targetPackage = guideInfo.name;
        }
    }

    public static PermissionGuideUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionGuideUtils(context);
        }
        return instance;
    }

    /**
     * Returns true for de, en, fr, hi, ja, ko, pt, ru, th and vi. For zh it returns true only with
     * country cn or tw, because && binds tighter than ||: zh_TW gives true, zh_HK gives false. The
     * context argument is not read.
     */
    public boolean isSupportedLanguage(Context context) {
        Locale locale = LanguageUtils.currentLocale;
        String lang = locale.getLanguage().toLowerCase();
        String country = locale.getCountry().toLowerCase();
        return "de".equals(lang) || "en".equals(lang) || "fr".equals(lang) || "hi".equals(lang) || "ja".equals(
                lang) || "ko".equals(lang) || "pt".equals(lang) || "ru".equals(lang) || "th".equals(lang) || "vi".equals(lang) ||
                "zh".equals(lang) && ("cn".equals(country) || "tw".equals(country));
    }

    /**
     * Returns true only when pm info is named battery_common with its guide enabled, LazyFactory
     * accepts the device, and there is no guide info. Every other case returns false.
     */
    public boolean isBatteryCommonGuideNeeded(Context context) {
        PermissionInfo pmInfo = this.guideManager.pmInfo;

        if (pmInfo != null && "battery_common".equals(pmInfo.name) && this.guideManager.pmInfo.guideEnabled) {
            if (LazyFactory.isSupportedDevice(context)) {
                return this.guideManager.guideInfo == null;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean refreshGuideState(Context context) {
        if (guideAvailable == null) {
            PermissionGuideManager manager = this.guideManager;
            manager.refresh(context);

            // Guide info takes priority. Pm info counts only when guide info is absent, so
            // availability means at least one of them exists.
            PermissionInfo info = manager.guideInfo;
            boolean hasGuideInfo = info != null;

            if (!hasGuideInfo) {
                info = manager.pmInfo;
            }

            guideAvailable = info != null;
            // Set to 0 for no guide, 1 for a guide without a target package, and 2 for a guide
            // with a target package whose file download was started. It is used only to label the
            // model event.
            int supportState = 0;
            if (guideAvailable) {
                if (hasTargetPackage()) {
                    GuideDownloader.Callback callback = this.guideManager.config.callback;
                    int res = GuideDownloader.getInstance().download(context, this.guideManager.guideDir,
                            GuideDownloader.getInstance().getFileName(this.guideManager.guideName), this.guideManager.guideName, callback);
                    // The download result is used only to choose between two analytics events, for
                    // the results -3 and 1. Other results are not reported.
                    if (res == -3) {
                        Analytics.sendEvent(context, "权限引导请求-无网络", null);
                    } else if (res == 1) {
                        Analytics.sendEvent(context, "权限引导请求-去下载", null);
                    }

                    supportState = 2;
                } else {
                    supportState = 1;
                }
            } else if (!isGuideDownloaded(context) && !isGuideDownloaded(context)) {
                GuideDownloader.getInstance().download(context, this.guideManager.guideDir, GuideDownloader.getInstance().getCommonFileName(),
                        "common", null);
            }

            SharedPreferences sp = PreferenceStore.getPreferences(context);
            // Quotes the manufacturer, device and model one after another. The text left open
            // after the model is closed only if a launcher package is appended below.
            StringBuilder sb = StringUtils.startBuilder("\"").append(Build.MANUFACTURER)
                    .append("\" \"").append(Build.DEVICE).append("\" \"").append(Build.MODEL);

            String modelInfo = sb.toString();
            String prevInfo = sp.getString("pg_model_info", "");

            // The stored value may carry a launcher suffix, so a prefix test is used. The event is
            // sent once per model and again only if the model part changes.
            if (!prevInfo.startsWith(modelInfo)) {
                PackageManager pm = context.getPackageManager();
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.HOME");
                // 65536 is PackageManager.MATCH_DEFAULT_ONLY. Resolving the HOME intent finds the
                // default launcher, whose package name is appended to the stored text.
                ResolveInfo resolveInfo = pm.resolveActivity(intent, 65536);
                if (resolveInfo != null && resolveInfo.activityInfo != null) {
                    sb = StringUtils.appendBuilder(modelInfo, "\" ");
                    sb.append(resolveInfo.activityInfo.packageName);
                    modelInfo = sb.toString();
                }

                sp.edit().putString("pg_model_info", modelInfo).apply();

                String result;
                // Maps supportState to the label that ends the event value: 1, 2, or anything else
                // such as 0.
                if (supportState == 1) {
                    result = "支持";
                } else if (supportState == 2) {
                    result = "支持在线";
                } else {
                    result = "不支持";
                }
                Analytics.sendEvent(context, "权限引导机型信息", modelInfo + result);
            }
        }

        return guideAvailable;
    }

    /**
     * Checks only that the common archive file is in the guide directory. The context argument is
     * not read.
     */
    public final boolean isGuideDownloaded(Context context) {
        File guideFile = new File(this.guideManager.guideDir, GuideDownloader.getInstance().getCommonFileName());
        return guideFile.exists();
    }

    public void openWebGuide(Context context) {
        // Nothing happens if the common archive has not been downloaded.
        if (isGuideDownloaded(context)) {
            File guideFolder = new File(this.guideManager.guideDir);
            File guideIndex = new File(guideFolder, "guidance.html");
            // The URL names guidance.html in the guide folder, which must be among the files the
            // archive extracts. If unzip throws, the exception is printed and the web view is not
            // opened.
            String webviewUrl = Uri.fromFile(guideIndex).toString();

            try {
                File guideZipFie = new File(guideFolder, GuideDownloader.getInstance().getCommonFileName());
                GuideDownloader.getInstance().unzip(guideZipFie, guideFolder, false); // extract guide html archive
                WebViewActivity.a(context, webviewUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void showGuideIfNeeded(Context context, boolean showWebGuide) {
        DeviceInfo.refresh();

        // If a guide is available, the first-run web guide dialog is shown with both info sources
        // and required false. Otherwise the web guide opens only when showWebGuide is true.
        if (refreshGuideState(context)) showPermissionDialog(context, new FirstWebGuideDialog(context,false),true,true,false);
        else if (showWebGuide) openWebGuide(context);
    }

    public boolean hasTargetPackage() {
        return !TextUtils.isEmpty(this.targetPackage);
    }

    /**
     * Static access to the target package, the same value getTargetPackage returns.
     */
    public static String accessTargetPackage(PermissionGuideUtils utils) {
        return utils.targetPackage;
    }

    /**
     * Example: when a guide is available with a target package, the result is true only if the
     * online guide file exists; without a target package, that step gives true. Either way, a
     * still-needed battery common guide turns the result to false. With includeDownloaded, it is
     * also true when no guide is available but the common archive is on disk.
     */
    public boolean isGuideCompleted(Context context, boolean includeDownloaded) {
        boolean globalGuideAvailable = refreshGuideState(context);
        boolean pgCompleted = false;

        if (globalGuideAvailable) {
            if (hasTargetPackage()) {
                File secondGuideFile = new File(this.guideManager.guideDir, GuideDownloader.getInstance().getFileName(
                        this.guideManager.getOnlineGuideName()));
                pgCompleted = secondGuideFile.exists();
            } else {
                pgCompleted = true;
            }
        }

        boolean commonGuideCompleted = pgCompleted && !isBatteryCommonGuideNeeded(context);

        if (!includeDownloaded) {
            return commonGuideCompleted;
        } else {
            return commonGuideCompleted || !globalGuideAvailable && isGuideDownloaded(context);
        }
    }

    public void showPermissionDialog(Context context, BasePermissionDialog dialog, boolean useE, boolean useF,
            boolean required) {
        // guideAvailable is a Boolean. When required is true it must already be set by
        // refreshGuideState, because unboxing a null throws. When required is false, the dialog is
        // shown even with both info sources null.
        if (!required || guideAvailable) {
            PermissionInfo eInfo = null;
            if (useE) {
                eInfo = guideManager.guideInfo;
            }
            PermissionInfo fInfo = null;
            if (useF) {
                fInfo = guideManager.pmInfo;
            }

            if (!required || eInfo != null || fInfo != null) {
                GuideConfig pgInfo = guideManager.config;
                if (pgInfo != null) {
                    // The app name is reloaded from the current resources before any dialog text
                    // uses it. The step 2 tip below reads it back through the manager singleton.
                    pgInfo.appName = context.getString(R.string.app_name);
                }
                // The battery dialog is used only when pm info has its dialog enabled and its
                // guide disabled, and the language is outside isSupportedLanguage. Every other
                // case falls through to the dialog passed in.
                if (fInfo != null && fInfo.dialogEnabled && !isSupportedLanguage(context) && !fInfo.guideEnabled) {
                    BatteryGuideDialog batteryCommonGuideDialog = new BatteryGuideDialog();

                    try {
                        String lang = "" + context.getResources().getConfiguration().locale.getLanguage();
                        View batteryGuideView;
                        // The languages ar, iw, fa and ur get the right-to-left layout. The
                        // empty-string prefix turns a null language into the text null rather than
                        // throwing.
                        if (!lang.equals("ar") && !lang.equals("iw") && !lang.equals("fa") && !lang.equals("ur")) {
                            batteryGuideView = LayoutInflater.from(context).inflate(GuideLayouts.pg_dialog_pm_battery_common,
                                    null);
                        } else {
                            batteryGuideView = LayoutInflater.from(context).inflate(
                                    GuideLayouts.pg_dialog_pm_battery_common_rtl, null);
                        }
                        AlertDialog alertDialog = new AlertDialog.Builder(context).setView(batteryGuideView).create();
                        TextView batteryOptTip1 = (TextView) batteryGuideView.findViewById(
                                GuideIds.pg_battery_opt_tip_1);
                        TextView bt2 = (TextView) batteryGuideView.findViewById(
                                GuideIds.pg_battery_opt_tip_2);
                        TextView bt3 = (TextView) batteryGuideView.findViewById(
                                GuideIds.pg_battery_opt_tip_3);
                        // Each step string takes an opening and a closing tag that mark one part
                        // in dark bold. Step 2 also takes the app name.
                        String tipText1 = context.getResources().getString(GuideStrings.pg_battery_common_guide_step_1,
                                "<font color = \"#151515\"><b>", "</b></font>");
                        String tipText2 = context.getResources().getString(GuideStrings.pg_battery_common_guide_step_2,
                                "<font color = \"#151515\"><b>", "</b></font>",
                                PermissionGuideManager.getInstance().config.appName);
                        String tipText3 = context.getResources().getString(GuideStrings.pg_battery_common_guide_step_3,
                                "<font color = \"#151515\"><b>", "</b></font>");

                        // The overload with a flags argument exists from API 24. Flag 0 is
                        // Html.FROM_HTML_MODE_LEGACY.
                        if (Build.VERSION.SDK_INT >= 24) {
                            batteryOptTip1.setText(Html.fromHtml(tipText1, 0));
                            bt2.setText(Html.fromHtml(tipText2, 0));
                            bt3.setText(Html.fromHtml(tipText3, 0));
                        } else {
                            batteryOptTip1.setText(Html.fromHtml(tipText1));
                            bt2.setText(Html.fromHtml(tipText2));
                            bt3.setText(Html.fromHtml(tipText3));
                        }

                        ImageButton closeBtn = (ImageButton) batteryGuideView.findViewById(
                                GuideIds.btn_close);
                        closeBtn.setOnClickListener(new BatteryCloseClickListener(batteryCommonGuideDialog, fInfo, context, alertDialog));
                        Button confirmBtn = (Button) batteryGuideView.findViewById(GuideIds.btn_setup);
                        confirmBtn.setOnClickListener(new BatterySetupClickListener(batteryCommonGuideDialog, context, fInfo));
                        alertDialog.show();
                        GuideLogger.getInstance().log(context, "PGuide", "show dialog", "not common", null);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else {
                    this.guideHelper = new PermissionDialogHelper(context, dialog, eInfo, fInfo, required);
                    PermissionDialogHelper helper = this.guideHelper;
                    // Applies the same required rule as above, but to the helper's own fields.
                    if (!helper.required || helper.autoStartInfo != null || helper.powerInfo != null) {
                        BasePermissionDialog helperDialog = helper.dialog;
                        TableRow autoStartRow = helperDialog.autoStartRow;
                        ImageView autoStartIcon = helperDialog.autoStartIcon;
                        ImageView autoStartIndicator = helperDialog.autoStartIndicator;
                        TableRow protectRow = helperDialog.protectRow;
                        ImageView protectIcon = helperDialog.protectIcon;
                        ImageView protectIndicator = helperDialog.protectIndicator;
                        // The protect row is bound before the auto-start row. Each row gets its
                        // own on-icon, info and click event name.
                        helper.bindRow(helper.context, helperDialog, protectRow, protectIcon, protectIndicator,
                                R.drawable.pg_ic_permission_protect_on, helper.protectInfo, "PM_GUIDE_PROTECT_CLICK");
                        helper.bindRow(helper.context, helper.dialog, autoStartRow, autoStartIcon, autoStartIndicator,
                                R.drawable.pg_ic_permission_auto_on, helper.autoStartInfo, "PM_GUIDE_AUTO_START_CLICK");
                        helper.dialog.setOnDismissListener(new GuideDismissListener(helper));
                        try {
                            // If the dialog is already showing, show is not called again. Any
                            // exception from show is printed.
                            if (!helper.dialog.isShowing()) {
                                helper.dialog.show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public String getTargetPackage() {
        return targetPackage;
    }
}
