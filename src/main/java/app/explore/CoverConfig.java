/*
 * Reads cover settings from a JSON object and pushes them onto a CoverView; apply reports whether
 * there is an image value or gradient to show.
 */
package app.explore;

import android.text.TextUtils;

import androidx.fragment.app.a0_2;

import com.cylalor.explore.view.CoverView;

import org.json.JSONObject;

import common.display.dimen.ext.android.utils.DimenUtils;

public class CoverConfig extends a0_2 {

    public boolean showShadow = false;
    public float radius = 0;
    public boolean maxRadius = false;
    public String dataValue;
    public int[] gradientColors;

    public CoverConfig(JSONObject json) {
        // A null object leaves every default: no shadow, radius 0, no max radius, and null image
        // and gradient, so hasContent is false.
        if (json == null)
            return;
        //解析document
        dataValue = json.optString("datavalue");
        showShadow = d(json, showShadow);
        maxRadius = c(json, maxRadius);
        radius = (float) json.optDouble("radius", radius);
        String gradientValue = json.optString("bggradientcolor");
        gradientColors = a0_2.b(gradientValue);
    }

    public boolean apply(CoverView coverView) {
        if (coverView == null)
            return false;
        coverView.setShowShadow(showShadow);
        coverView.setImage(dataValue);
        coverView.setMaxRadius(maxRadius);
        // The dp radius is converted by DimenUtils.dp2px and applied only when max radius is off.
        if (!maxRadius) {
            coverView.setRadius(DimenUtils.dp2px(coverView.getContext(), radius));
        }
        coverView.setGradient(gradientColors);
        return hasContent();
    }

    public boolean hasContent() {
        // True when the image value is non-empty or a gradient was parsed; a missing "datavalue"
        // key gives an empty string from optString, so by itself it counts as no content.
        return !TextUtils.isEmpty(dataValue) || gradientColors != null;
    }

}
