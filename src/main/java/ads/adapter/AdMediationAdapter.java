/*
 * Singleton facade that sends ad availability checks and show requests to one shared AdsProvider.
 * The static initializer sets that provider to a DefaultAdsProvider. show and showWithListener
 * check their arguments for null and then call showAd. showAd asks the provider canShow first and
 * calls show only when it agrees, so a refused request does nothing. The class also holds a
 * dp-to-pixel helper and an attribute id array for the ci_ indicator styling.
 */
package ads.adapter;

import adsource.AdsProvider;

import android.content.Context;

import app.callback2.ResultCallback;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

import od.s_2;

import pd.c_2;

import providers.DefaultAdsProvider;

import dradavia.femalefitness.womenworkout.loseweight.R;

public class AdMediationAdapter implements c_2 {
  public static Method reflectMethod;
  /**
   * Any code that reads styled attributes by position depends on this order, so inserting or
   * reordering ids shifts those indexes.
   */
  public static final int[] indicatorAttrs =
      new int[] {
        R.attr.ci_animator,
        R.attr.ci_animator_reverse,
        R.attr.ci_drawable,
        R.attr.ci_drawable_unselected,
        R.attr.ci_gravity,
        R.attr.ci_height,
        R.attr.ci_margin,
        R.attr.ci_orientation,
        R.attr.ci_width
      };
  public static final AdMediationAdapter INSTANCE;
  public static boolean initialized;
  /**
   * Static and shared by every instance, so reassigning it swaps the provider for all callers at
   * once.
   */
  public static AdsProvider adsProvider;

  public AdMediationAdapter() {
  }

  public AdMediationAdapter(CustomEventAdapter adapter, CustomEventAdapter otherAdapter, s_2 listener) {
  }

  /**
   * Rounds to the nearest pixel by adding 0.5 before the int cast: at density 2.75, 10dp gives
   * 27.5 + 0.5 = 28. The cast truncates toward zero, so negative values do not round the same way.
   */
  public static int dpToPx(Context context, float dp) {

    float density = context.getResources().getDisplayMetrics().density;

    return (int) (dp * density + 0.5f);
  }

  /**
   * showIfInstalled is given to both canShow and show, and forceShow is passed through unchanged.
   */
  public void showAd(Context context, String placementKey, boolean forceShow, ResultCallback callback, boolean showIfInstalled) {
        if (adsProvider.canShow(context, placementKey, showIfInstalled)) {
            adsProvider.show(context, placementKey, forceShow, callback, showIfInstalled);
        }
  }

  public boolean isAvailable(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    return adsProvider.isAvailable(context);
  }

  public void show(Context context, String placementKey, boolean showIfInstalled) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(placementKey, "text");

    showWithListener(context, placementKey, showIfInstalled, null);
  }

  public void showWithListener(Context context, String placementKey, boolean showIfInstalled, ResultCallback callback) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(placementKey, "text");

    // This method's showIfInstalled is passed in showAd's forceShow position, and showAd's own
    // showIfInstalled is fixed to false.
    showAd(context, placementKey, showIfInstalled, callback, false);
  }

  static {
    // INSTANCE is built before adsProvider is set; the constructor reads neither field, so this
    // order has no effect.
    INSTANCE = new AdMediationAdapter();
    adsProvider = new DefaultAdsProvider();
  }
}
