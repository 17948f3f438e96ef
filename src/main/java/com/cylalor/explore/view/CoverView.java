/*
 * The setters store corner settings that setImage and setGradient read when called, so radius and
 * maxRadius must be set before the picture or gradient.
 */
package com.cylalor.explore.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import explore.ExploreLayoutUtils;

/** An explore card's cover: a picture (by its address) or a gradient, with rounded corners. */
public class CoverView extends AppCompatImageView {
    public boolean maxRadius;
    private int radius;

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowShadow(boolean showShadow) {
        // Sets 4 dp of elevation converted to pixels, for example 8 px on a density-2 screen.
        setElevation(showShadow ? 4 * getResources().getDisplayMetrics().density : 0);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /** Corners of half the shorter side. */
    public void setMaxRadius(boolean maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setImage(String url) {
        // A null or empty address leaves the current image in place.
        if (url != null && !url.isEmpty()) {
            ExploreLayoutUtils.loadImage(this, url, radius);
        }
    }

    public void setGradient(int[] colors) {
        if (colors == null) {
            return;
        }
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                colors.length == 1 ? new int[]{colors[0], colors[0]} : colors);
        // Width and height are read at this moment, for example a 100 by 60 view gets a radius of
        // 30.
        gradient.setCornerRadius(maxRadius ? Math.min(getWidth(), getHeight()) / 2f : radius);
        setBackground(gradient);
    }
}
