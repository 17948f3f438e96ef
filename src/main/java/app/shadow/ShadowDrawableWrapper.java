package app.shadow;

import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapper;

public class ShadowDrawableWrapper extends DrawableWrapper {

  /**
   * About 0.7071; (1 - COS_45_DEGREES) is the share of a corner radius that lies outside the 45
   * degree diagonal.
   */
  public final static double COS_45_DEGREES = Math.cos(Math.toRadians(45.0));

  public static final int NO_FLAGS = 0;

  public float offsetX = 0;
  public float offsetY = 0;

  public ShadowDrawableWrapper(Drawable drawable) {
    super(drawable);
  }

  // Unsupported: always throws.
  public final void setCornerRadius(float cornerRadius) {
    throw null;
  }

  // Unsupported: always throws.
  public void setTranslation(float offsetX, float offsetY) {
    throw null;
  }

  /**
   * With padding for corners, the part of the corner radius outside the 45 degree diagonal is added.
   */
  public static float getShadowSize(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
    if (addPaddingForCorners) {
      // Example: maxShadowSize 10 and cornerRadius 10 give 15 + 0.293 * 10, about 17.93. Without
      // corner padding the result is 15.
      return (float) (maxShadowSize * 1.5f + (1 - COS_45_DEGREES) * cornerRadius);
    } else {
      return maxShadowSize * 1.5f;
    }
  }
}
