/*
 * Loads one native card ad ahead of time and shows it inside a bottom-anchored quit dialog. load
 * checks the remote config and the per-day record in shared preferences, then starts a
 * NativeCardAd whose listener stores the ad view and its load time. isReady tells whether that
 * view is still fresh. The dialog either attaches the view at once through attachView, which also
 * counts a show, or shows a loading animation and registers itself as callback so onAdLoaded can
 * swap the ad in later. The shared getInstance object carries this state between loading, the
 * dialog and back-key handling.
 */
package app.alridor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import config.AdUtils;

import org.json.JSONException;
import org.json.JSONObject;

import go.NativeCardAd;
import app.adformat.AdPresenter;
import adrequest.AdRequest;
import app.adcallback.AdListener;
import app.admodel.AdError;
import app.admodel.AdInfo;

import dradavia.femalefitness.womenworkout.loseweight.R;

public class AlriDorManager {
    /**
     * Lazily created shared object returned by getInstance; the dialog attaches ads through it.
     */
    public static AlriDorManager instance;
    /**
     * Holds the dialog that opened before the ad arrived; onAdLoaded reads it, and onDismiss
     * clears it only while it still points to the dismissing dialog.
     */
    public AlriDorCallback callback;
    public View adView;
    /**
     * Loader of the current or last request; release destroys its presenter and drops it.
     */
    public NativeCardAd adLoader;
    /**
     * True from the start of a load until the listener reports loaded, error or closed; while it
     * is set the dialog does not start another load.
     */
    public boolean loading = false;
    /**
     * Minutes a loaded view stays ready in isReady; replaced by the config's expire_time, default
     * 30.
     */
    public int expireMinutes = 30;
    /**
     * The load arguments are kept so the dialog can restart load with the same settings.
     */
    public String placementKey;
    public AdRequest adRequest;
    public boolean ignoreConfig;
    public boolean fullScreen;
    public AlriDorDialog dialog;
    /**
     * Time the ad finished loading, set in onAdLoaded; -1 means no usable ad.
     */
    public long shownTime = -1;
    /**
     * lastClickTime and backKeyState are driven by BackKeyListener: -1 idle, 0 after a press, 1
     * after a release that had no press.
     */
    public long lastClickTime = -1;
    public int backKeyState = -1;

    public AlriDorManager(boolean fullScreen2) {
        this.fullScreen = fullScreen2;
    }

    public static synchronized AlriDorManager getInstance() {
        if (instance == null) {
            instance = new AlriDorManager(false);
        }
        return instance;
    }

    /**
     * The load time is reset first so isReady fails from here on; the loader's activity and
     * request list are cleared so it no longer references them.
     */
    public void release(Activity activity) {
        this.shownTime = -1;
        NativeCardAd nativeCardAd = this.adLoader;
        if (nativeCardAd != null) {
            AdPresenter presenter = nativeCardAd.adInstance;
            if (presenter != null) {
                presenter.destroy(activity);
            }
            nativeCardAd.activity = null;
            nativeCardAd.requestList = null;
            this.adLoader = null;
        }
        this.adView = null;
    }

    /**
     * Reads last_show_time from the JSON stored under exit_card_config; returns 0 when the record
     * is empty, lacks the key or fails to parse, which lets any interval check pass.
     */
    public final long getLastShowTime(Context context) {
        String configStr = AdUtils.getPrefs(context).getString("exit_card_config", "");
        long lastShow = 0;
        if (!TextUtils.isEmpty(configStr)) {
            try {
                JSONObject jsonObj = new JSONObject(configStr);
                if (jsonObj.has("last_show_time")) {
                    lastShow = jsonObj.optLong("last_show_time", 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return lastShow;
    }

    /**
     * Returns show_times only when the stored date equals today's date in yyyy-MM-dd form; a
     * record from another day is erased, so the count restarts at 0.
     */
    public final int getTodayShowCount(Context context) {
        String configStr = AdUtils.getPrefs(context).getString("exit_card_config", "");
        int todayCount = 0;
        if (!TextUtils.isEmpty(configStr)) {
            try {
                JSONObject jsonObj = new JSONObject(configStr);
                String date = jsonObj.optString("date", "");
                long currentTime = System.currentTimeMillis();
                // A fixed locale keeps this string comparable with the one recordShow writes.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date showDate = new Date();
                showDate.setTime(currentTime);
                if (dateFormat.format(showDate).equals(date)) {
                    todayCount = jsonObj.optInt("show_times", 0);
                } else {
                    AdUtils.getPrefs(context).edit().putString("exit_card_config", "").apply();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return todayCount;
    }

    /**
     * Ready needs a view, a load time and less than expireMinutes since loading; with 30 minutes
     * the limit is 30 * 60 * 1000 = 1,800,000 ms. A stale ad is released so the next load starts
     * fresh.
     */
    public boolean isReady(Activity activity) {
        if (this.adView == null || this.shownTime == -1) {
            return false;
        }
        if (System.currentTimeMillis() - this.shownTime < this.expireMinutes * 60 * 1000L) {
            return true;
        }
        release(activity);
        return false;
    }

    /**
     * Returns without loading when activity is null, when the interval since the last show has not
     * passed, or when today's count has reached total_times. Both checks are skipped when
     * ignoreConfig is true or no config string exists. The arguments are stored before the checks,
     * so they are kept even when it returns early.
     */
    public synchronized void load(Activity activity, String placementKey2, AdRequest request, boolean ignoreConfig2, boolean fullScreen2) {
        if (activity == null) {
            return;
        }
        this.placementKey = placementKey2;
        this.adRequest = request;
        this.ignoreConfig = ignoreConfig2;
        this.fullScreen = fullScreen2;
        try {
            // The config key is placementKey when it is non-empty, otherwise exit_card_ad_config.
            String whichConfig = "exit_card_ad_config";
            if (!TextUtils.isEmpty(placementKey2)) {
                whichConfig = placementKey2;
            }
            String jsonStr = AdUtils.getString(whichConfig, "");
            if (!TextUtils.isEmpty(jsonStr)) {
                if (!ignoreConfig2) {
                    JSONObject configObj = new JSONObject(jsonStr);
                    this.expireMinutes = configObj.optInt("expire_time", 30);
                    // interval is compared directly with elapsed milliseconds: with interval 60000
                    // and a last show 20,000 ms ago, the load is skipped.
                    if (System.currentTimeMillis() - getLastShowTime(activity) < configObj.optInt("interval", 0)) {
                        return;
                    }
                    // A missing or negative total_times means no daily cap, and 0 blocks every
                    // load; with total_times 3 and a count of 3 the load is skipped.
                    int totalLimit = configObj.optInt("total_times", -1);
                    if (totalLimit >= 0 && getTodayShowCount(activity) >= totalLimit) {
                        return;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also reached after a JSON error, so a malformed config does not block loading; any
        // earlier ad is released before the new request starts.
        release(activity);
        this.loading = true;
        // The wrapping listener updates the manager's state first, then forwards errors and closes
        // to the caller's listener; a successful load is not forwarded.
        AdRequest navRequest = new AdRequest(new AdListener() {
            @Override
            public void onAdLoaded(Context context, View view, AdInfo info) {
                // The load time starts the expiry window that isReady checks.
                AlriDorManager.this.shownTime = System.currentTimeMillis();
                AlriDorManager.this.loading = false;
                // A null view leaves adView as it is, which after release is null.
                if (view != null) {
                    AlriDorManager.this.adView = view;
                }
                // The dialog was opened before the ad was ready: swap the loading view for the ad
                if (AlriDorManager.this.callback != null) {
                    // The dialog constructor is where this callback is stored as an
                    // AlriDorDialogCallback, which this cast relies on.
                    AlriDorDialogCallback dialogCallback = (AlriDorDialogCallback) AlriDorManager.this.callback;
                    try {
                        AlriDorDialog exitDialog = dialogCallback.dialog;
                        // Custom layouts may lack these ids, so the swap happens only when all
                        // three views exist.
                        if (exitDialog.contentView != null && exitDialog.loadingLayout != null && exitDialog.cardView != null) {
                            exitDialog.contentView.setVisibility(View.VISIBLE);
                            exitDialog.loadingLayout.setVisibility(View.GONE);
                            getInstance().attachView(dialogCallback.activity, exitDialog.cardView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAdError(AdError error) {
                // State is reset so isReady returns false and a later dialog may start a new load.
                AlriDorManager.this.shownTime = -1;
                AlriDorManager.this.loading = false;
                if (!(request == null || request.callback == null)) {
                    request.callback.onAdError(error);
                }
                AlriDorManager.this.adView = null;
            }

            @Override
            public void onAdClosed(Context context, AdInfo info) {
                AlriDorManager.this.loading = false;
                if (!(request == null || request.callback == null)) {
                    request.callback.onAdClosed(context, info);
                }
            }
        });
        navRequest.addAll(request);
        this.adLoader = new NativeCardAd();
        this.adLoader.load(activity, navRequest, fullScreen2);
    }

    /**
     * Rewrites the whole record with the current time, today's date and today's count plus one;
     * because getTodayShowCount erases a record from another day, the first show of a day writes
     * show_times 1. If building the JSON fails, an empty string is stored.
     */
    public final void recordShow(Context context) {
        int showCount = getTodayShowCount(context);
        String config = "";
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("last_show_time", System.currentTimeMillis());
            long currentTime = System.currentTimeMillis();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date currentDate = new Date();
            currentDate.setTime(currentTime);
            jsonObj.put("date", dateFormat.format(currentDate));
            jsonObj.put("show_times", showCount + 1);
            config = jsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdUtils.getPrefs(context).edit().putString("exit_card_config", config).apply();
    }

    /**
     * Moves the single ad view into cardContainer. A View can have only one parent and addView
     * throws otherwise, so the old parent is emptied first, which also removes its other children.
     * Each successful attach counts as a show through recordShow. Returns false when no ad view
     * exists or any step throws.
     */
    public boolean attachView(Context context, ViewGroup cardContainer) {
        try {
            if (this.adView != null) {
                cardContainer.removeAllViews();
                ViewGroup parentVg = (ViewGroup) this.adView.getParent();
                if (parentVg != null) {
                    parentVg.removeAllViews();
                }
                cardContainer.addView(this.adView);
                recordShow(context);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** The quit dialog under the main screen's name. */
    public AlriDorDialog QuitDialog(Activity activity, int layoutId, boolean adReady, CloseListener closeListener) {
        // The dialog is only built, not shown; layoutId -1 selects the default layout.
        return new AlriDorDialog(activity, layoutId, adReady, closeListener);
    }

    /**
     * Called when the user leaves the dialog by tapping the title or by the back key.
     */
    public interface CloseListener {
        void close();
    }

    /**
     * Marker type; AlriDorDialogCallback implements it and carries the dialog and its activity.
     */
    public interface AlriDorCallback {
    }

    /**
     * Inner class, so it reads and writes the enclosing manager's loading flag, callback and
     * stored load arguments.
     */
    public class AlriDorDialog extends AlertDialog implements View.OnClickListener, DialogInterface.OnDismissListener {
        public ViewGroup cardView;
        public LottieAnimationView closeButton;
        public CardView contentView;
        public ViewGroup loadingLayout;
        public CloseListener closeListener;
        public TextView titleView;

        public AlriDorDialog(Activity activity, int layoutId, boolean adReady, CloseListener closeListener2) {
            // Theme 0 makes AlertDialog resolve its default theme from the activity.
            super(activity, 0);
            View view;
            int layoutToUse;
            this.closeListener = closeListener2;
            LayoutInflater layoutInflater = LayoutInflater.from(activity);

            if (layoutId != -1) {
                layoutToUse = layoutId;
                view = layoutInflater.inflate(layoutToUse, null);
            } else {
                layoutToUse = R.layout.ad_exit_card_dialog;
                view = layoutInflater.inflate(layoutToUse, null);
            }
            // Any layout passed in must provide these ids; the title, content, loading and
            // animation views are used below without null checks.
            this.titleView = view.findViewById(R.id.ad_exit_tv);
            this.contentView = view.findViewById(R.id.ad_exit_card_view);
            this.cardView = view.findViewById(R.id.ad_exit_card_ly);
            this.loadingLayout = view.findViewById(R.id.ad_loading_layout);
            this.closeButton = view.findViewById(R.id.ad_loading_view);
            // Tapping the title closes the dialog through onClick.
            this.titleView.setOnClickListener(this);
            if (adReady) {
                this.contentView.setVisibility(View.VISIBLE);
                this.loadingLayout.setVisibility(View.GONE);
                getInstance().attachView(activity, this.cardView);
            } else {
                // A new load starts only when none is running and an earlier load stored a
                // request; the loading view and the registered callback let onAdLoaded fill
                // cardView later.
                if (!(loading || adRequest == null)) {
                    load(activity, placementKey, adRequest, ignoreConfig, fullScreen);
                }
                this.contentView.setVisibility(View.GONE);
                this.loadingLayout.setVisibility(View.VISIBLE);
                this.closeButton.setAnimation("ad_exit_card_loading.json");
                callback = new AlriDorDialogCallback(this, activity);
            }

            setView(view);

            // Dismissal resets back-key state and releases the callback registration.
            setOnDismissListener(this);
        }

        @Override
        public void onClick(View view) {
            // The dialog is dismissed before the listener runs, so onDismiss cleanup happens
            // first.
            dismiss();
            if (closeListener != null) {
                closeListener.close();
            }
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // Detaching the listener keeps this cleanup to one run per dialog.
            setOnDismissListener(null);
            backKeyState = -1;
            // The callback is cleared only if it belongs to this dialog, so a newer dialog's
            // registration survives.
            if (callback instanceof AlriDorDialogCallback && ((AlriDorDialogCallback) callback).dialog == this) {
                callback = null;
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            Window window = getWindow();

            if (window != null) {
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the dialog sits at the
                // bottom on a transparent background so only the layout's own shape shows.
                window.setLayout(-1, -2);
                window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), android.R.color.transparent));
            }
        }
    }
}
