/*
 * Reads icon settings from JSON and applies them to an IconView, optionally sizing a fully rounded
 * corner from known view dimensions; the apply methods report whether an image value or gradient
 * exists.
 */
package app.explore;

import android.text.TextUtils;

import androidx.fragment.app.a0_2;

import com.cylalor.explore.view.IconView;

import org.json.JSONObject;

import common.display.dimen.ext.android.utils.DimenUtils;

public class IconConfig extends a0_2 {

    public boolean showShadow = false;
    public float radius = 0;
    public boolean maxRadius = false;
    public String dataValue;
    public int[] gradientColors;

    /**
     * json must not be null: it is read directly, with no early return.
     */
    public IconConfig(JSONObject json) {
        //解析document
        dataValue = json.optString("datavalue");
        showShadow = d(json, showShadow);
        maxRadius = c(json, maxRadius);
        radius = (float) json.optDouble("radius", radius);
        String gradientValue = json.optString("bggradientcolor");
        gradientColors = a0_2.b(gradientValue);
    }

    public boolean apply(IconView iconView) {
        // Passing -1 for both sizes sends a max-radius icon through setMaxRadius.
        return applyWithSize(iconView, -1, -1);
    }

    public boolean applyWithSize(IconView iconView, int specWidth, int specHeight) {
        if (iconView == null)
            return false;
        iconView.setShowShadow(showShadow);
        iconView.setImage(dataValue);
        if (maxRadius) {
            // With both sizes known, the corner radius is half the shorter side in integer
            // division, so 48 by 41 gives 20.
            if (specWidth > 0 && specHeight > 0) {
                iconView.maxRadius = maxRadius;
                if (maxRadius && specWidth > 0 && specHeight > 0) {
                    iconView.setRadius(Math.min(specWidth, specHeight) / 2);
                }
            } else {
                iconView.setMaxRadius(maxRadius);
            }
        } else {
            // Without max radius, the configured dp radius is converted through DimenUtils.dp2px
            // regardless of the given sizes.
            iconView.setRadius(DimenUtils.dp2px(iconView.getContext(), radius));
        }
        iconView.setGradient(gradientColors);
        return !TextUtils.isEmpty(dataValue) || gradientColors != null;
    }

}
