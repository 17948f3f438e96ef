/*
 * Shared helpers for the explore screens: a singleton instance, a lazily built default SizeConfig,
 * three arrays of resource attribute ids, a factory that turns JSON into TextConfig, and the
 * Encodable method zza, which returns zzoj.zzM().
 */
package app.explore;

import com.google.android.gms.internal.measurement.zzoj;

import encoding.Encodable;
import encoding.EncoderConfig;
import encoding.EncoderDefaults;

import org.json.JSONObject;

import dradavia.femalefitness.womenworkout.loseweight.R;

public class ExploreParamsFactory implements Encodable {
    public final static ExploreParamsFactory INSTANCE = new ExploreParamsFactory();
    /**
     * Built on the first getInstance call and shared afterwards; callers receive the same mutable
     * object, so changing its width or height changes it for every caller.
     */
    public static SizeConfig cachedConfig;

    public final static int[] SHADOW_ATTRS = new int[]{R.attr.autoFillData, R.attr.shadowColor,
            R.attr.showMarker, R.attr.showShadow};

    public final static int[] CHART_ATTRS = new int[]{R.attr.autoFillData, R.attr.averageLineColor,
            R.attr.bottomHighlightTextColor, R.attr.bottomTextColor, R.attr.dataColor, R.attr.emptyColor,
            R.attr.highLightColor, R.attr.highLightTodayOnly, R.attr.markerColor, R.attr.markerSupportDecimal,
            R.attr.shadowColor, R.attr.shadowHighLightColor, R.attr.showBottomIndicator, R.attr.showMarker,
            R.attr.showShadow, R.attr.supportDecimal, R.attr.triangleColor};

    public final static int[] INFLATE_ATTRS = new int[]{R.attr.autoInflate, R.attr.averageLineColor,
            R.attr.bottomHighlightTextColor, R.attr.bottomTextColor, R.attr.dataColor, R.attr.emptyColor,
            R.attr.highLightColor, R.attr.highLightTodayOnly, R.attr.markerColor, R.attr.markerSupportDecimal,
            R.attr.shadowColor, R.attr.shadowHighLightColor, R.attr.showBottomIndicator, R.attr.showMarker,
            R.attr.showMaxMarkerDefault, R.attr.showShadow, R.attr.triangleColor};


    /**
     * Synchronized on the class, so concurrent first calls still create only one instance; the
     * default size is 15 wide by 30 high.
     */
    public synchronized static SizeConfig getInstance() {
        if (cachedConfig == null) {
            cachedConfig = new SizeConfig();
            cachedConfig.width = 15;
            cachedConfig.height = 30;
        }
        return cachedConfig;
    }


    public static TextConfig create(JSONObject json) {
        // A null object yields a TextConfig with empty text rather than null, so callers can call
        // apply without a check; that apply then returns false.
        if (json != null)
            return new TextConfig(json);
        return new TextConfig("");
    }

    @Override
    public Object zza() {
        EncoderConfig flagDefaults = EncoderDefaults.defaultConfig;
        return zzoj.zzM();
    }

}
