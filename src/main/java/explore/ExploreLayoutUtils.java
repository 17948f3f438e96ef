/*
 * Layout helpers for explore cards and module headers, driven by JSON style data and text configs.
 * getMarginBottom reads a bottom margin with two fallbacks. bindModuleViews shows or hides a
 * module's name and description and sets their start margins by layout direction. applyCardLayout
 * sizes a card container from dimension resources and dp values. createGradient turns a three-int
 * array into a two-colour gradient, which setCornerGradient rounds and sets as a view background,
 * and loadImage fetches pictures through Glide. Sizes given in dp pass through DensityUtils.dpToPx
 * before they reach layout params.
 */
package explore;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import locale.RtlHelper;

import display.DensityUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import org.json.JSONObject;

import app.explore.ExploreParamsFactory;
import app.explore.TextConfig;

import dradavia.femalefitness.womenworkout.loseweight.R;

public class ExploreLayoutUtils {

    public static int getMarginBottom(JSONObject data) {
        // -1 marks "not set", so any negative value read from the style counts as missing.
        int marginBottom = -1;

        // A missing "style" object, or null data, throws and is caught here, which leaves the -1
        // sentinel. For example, {"style":{"marginbottom":12}} gives 12, while {} falls through to
        // the factory height.
        try {
            marginBottom = data.getJSONObject("style").optInt("marginbottom", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (marginBottom < 0) {
            marginBottom = ExploreParamsFactory.getInstance().height;
        }

        // The factory height can itself be negative, so the result is clamped and is never below
        // 0.
        if (marginBottom < 0) {
            marginBottom = 0;
        }

        return marginBottom;
    }

    public static void bindModuleViews(View view, TextConfig nameCfg, TextConfig descCfg) {
        if (view != null) {
            TextView nameTv = (TextView)view.findViewById(R.id.explore_module_tv);
            TextView descTv = (TextView)view.findViewById(R.id.explore_module_description);
            if (nameTv != null) {
                // The name is visible only when apply returns true; a null config hides it.
                boolean isVisible = nameCfg != null && nameCfg.apply(nameTv);
                if (isVisible) {
                    // A negative marginLeft skips the margin change and keeps the view's current
                    // layout params.
                    if (view.getContext() != null && nameCfg.marginLeft >= 0) {
                        // This reuses the existing params, so the name view's parent must give it
                        // LinearLayout.LayoutParams or the cast fails.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)nameTv.getLayoutParams();
                        // In right-to-left layouts the configured left margin goes on the right
                        // side, so it stays at the start edge.
                        if (RtlHelper.getInstance().isRtl(view.getContext())) {
                            params.rightMargin = DensityUtils.dpToPx(view.getContext(), nameCfg.marginLeft);
                        } else {
                            params.leftMargin = DensityUtils.dpToPx(view.getContext(), nameCfg.marginLeft);
                        }

                        nameTv.setLayoutParams(params);
                    }

                    nameTv.setVisibility(View.VISIBLE);
                } else {
                    nameTv.setVisibility(View.GONE);
                }
            }

            if (descTv != null) {
                boolean isVisible = descCfg != null && descCfg.apply(descTv);
                if (isVisible) {
                    if (view.getContext() != null && descCfg.marginLeft >= 0) {
                        // Unlike the name, the description gets new wrap-content params. These
                        // drop any margins it had before and add the top margin from resources.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                        if (RtlHelper.getInstance().isRtl(view.getContext())) {
                            params.rightMargin = DensityUtils.dpToPx(view.getContext(), descCfg.marginLeft);
                        } else {
                            params.leftMargin = DensityUtils.dpToPx(view.getContext(), descCfg.marginLeft);
                        }

                        params.topMargin = (int)view.getContext().getResources().getDimension(R.dimen.explore_module_content_margin_top);
                        descTv.setLayoutParams(params);
                    }

                    descTv.setVisibility(View.VISIBLE);
                } else {
                    descTv.setVisibility(View.GONE);
                }
            }
        }
    }

    public static GradientDrawable createGradient(int[] ori) {
        // ori holds an orientation code followed by the start and end colours. Any other length
        // yields null, and setCornerGradient then leaves the background unchanged.
        if (ori.length != 3) {
            return null;
        } else {
            GradientDrawable.Orientation orientation;
            // Code 0 gives a vertical gradient; 1 and every other code give a left-to-right one.
            if (ori[0] == 0) {
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
            } else if (ori[0] == 1) {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            } else {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            }

            int[] r = new int[]{ori[1], ori[2]};
            return new GradientDrawable(orientation, r);
        }
    }

    public static void applyCardLayout(Context context, View containerView, int minHeight, boolean noMargin, int extraMarginBottom) {
        int containerHeight = (int)context.getResources().getDimension(R.dimen.explore_bigcard_heigth);
        int marginTop = (int)context.getResources().getDimension(R.dimen.explore_bigcard_margin_top);
        int marginLeft = (int)context.getResources().getDimension(R.dimen.explore_bigcard_margin_left);
        // A positive minHeight in dp overrides the default height from resources; 0 or below keeps
        // the default.
        if (minHeight > 0) {
            containerHeight = DensityUtils.dpToPx(context, minHeight);
        }

        int finalMarginH;
        if (noMargin) {
            finalMarginH = 0;
        } else {
            // The shared factory width is the horizontal margin in dp and is applied to both
            // sides.
            finalMarginH = DensityUtils.dpToPx(context, ExploreParamsFactory.getInstance().width);
        }

        int marginBottom = (int)context.getResources().getDimension(R.dimen.explore_bigcard_margin_bottom);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.rightMargin = finalMarginH;
        params.leftMargin = finalMarginH;
        params.topMargin = marginTop;
        // The extra margin is in dp and adds to the resource bottom margin in px; for example, 8
        // dp at density 2 adds 16 px.
        params.bottomMargin = DensityUtils.dpToPx(context, extraMarginBottom) + marginBottom;
        // The height is applied as a minimum, so content taller than it still grows the card.
        containerView.setMinimumHeight(containerHeight);
        containerView.setLayoutParams(params);
    }

    public static void setCornerGradient(View containerView, int[] ori, float cornerRadius) {
        if (ori != null) {
            GradientDrawable gradient = createGradient(ori);
            if (gradient != null) {
                // The eight values are the x and y radii of the four corners, so every corner gets
                // the same radius.
                gradient.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
                containerView.setBackground(gradient);
            }
        }
    }

    /**
     * Loads the picture at url into imageView with Glide; a radius above 0 (px) crops it to rounded
     * corners.
     */
    public static void loadImage(ImageView imageView, String url, float radius) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped picture.
        // The float radius is truncated to whole pixels.
        if (radius > 0) {
            Glide.with(imageView).load(url).transform(new CenterCrop(), new RoundedCorners((int) radius)).into(imageView);
        } else {
            Glide.with(imageView).load(url).into(imageView);
        }
    }
}
