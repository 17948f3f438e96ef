/*
 * Builds and shows the concrete rating dialog. It inflates a mirrored or regular layout based on
 * the config, binds the views into the inherited fields, sets the zero-star starting look and
 * wires one StarClickListener to all five stars. It then shows an AppCompatDialog whose window
 * fills the screen with a transparent background. About 1.2 s later it starts the RateFlow across
 * all its items, if nothing has positioned the flow yet.
 */
package rating;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.StarCheckView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import rateconfig.RateConfig;
import dradavia.femalefitness.womenworkout.loseweight.R;
import ratecallback.RateCallback;
import rateflow.RateFlow;

public class RateDialogBuilder extends RateDialogBase {
    /**
     * Returns the dialog only after show() has already run on it.
     */
    public Dialog createDialog(Context context, RateConfig config, RateFlow flow, RateCallback callback) {
        AppCompatDialog dialog = new AppCompatDialog(context, 0);
        View view;
        // The mirrored layout is used only when rtl is set and forceLtr is not. With both set, the
        // regular layout is used and the hand and shining views are flipped horizontally instead.
        if (config.rtl && !config.forceLtr) {
            view = LayoutInflater.from(context).inflate(R.layout.lib_rate_dialog_rtl, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.lib_rate_dialog, null);
            if (config.rtl) {
                ((ImageView)view.findViewById(R.id.rate_hand)).setScaleX(-1.0F);
                view.findViewById(R.id.lib_rate_shining_view).setScaleX(-1.0F);
            }
        }

        RelativeLayout mainLayout = (RelativeLayout)view.findViewById(R.id.main_layout);
        // With outside-touch cancelling on, a tap on the root view dismisses the dialog.
        // main_layout is made clickable so taps on the card itself are consumed there and never
        // reach the root's listener.
        if (config.cancelOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                }
            });
            mainLayout.setClickable(true);
        }

        this.emojiView = (ImageView)view.findViewById(R.id.rate_emoji);
        this.hintText = (TextView)view.findViewById(R.id.rate_tip);
        this.buttonBackground = (LinearLayout)view.findViewById(R.id.lib_rate_button_bg);
        this.actionButton = (TextView)view.findViewById(R.id.lib_rate_button);
        this.resultTitle = (TextView)view.findViewById(R.id.rate_result_title);
        this.resultTip = (TextView)view.findViewById(R.id.rate_result_tip);
        // Dark theme swaps only the card background and the three text colours.
        if (config.darkTheme) {
            mainLayout.setBackgroundResource(R.drawable.lib_rate_dialog_bg_dark);
            this.hintText.setTextColor(ContextCompat.getColor(context, R.color.lib_rate_dialog_message_text_color_dark));
            this.resultTitle.setTextColor(ContextCompat.getColor(context, R.color.lib_rate_dialog_message_text_color_dark));
            this.resultTip.setTextColor(ContextCompat.getColor(context, R.color.lib_rate_dialog_message_text_color_dark));
        }

        // Same starting state as applyRating's rating-0 branch, plus the config message in the
        // hint. The button text uses applyRating's default resource id, upper-cased here.
        this.emojiView.setImageResource(R.drawable.lib_rate_emoji_star_0);
        this.hintText.setText(config.message);
        this.hintText.setVisibility(View.VISIBLE);
        this.resultTitle.setVisibility(View.INVISIBLE);
        this.resultTip.setVisibility(View.INVISIBLE);
        this.actionButton.setEnabled(false);
        this.actionButton.setAlpha(0.5F);
        this.buttonBackground.setAlpha(0.5F);
        this.actionButton.setText(context.getString(2131821013).toUpperCase());
        this.star1 = (StarCheckView)view.findViewById(R.id.rate_star_1);
        this.star2 = (StarCheckView)view.findViewById(R.id.rate_star_2);
        this.star3 = (StarCheckView)view.findViewById(R.id.rate_star_3);
        this.star4 = (StarCheckView)view.findViewById(R.id.rate_star_4);
        this.star5 = (StarCheckView)view.findViewById(R.id.rate_star_5);
        StarClickListener starClickListener = new StarClickListener(config, callback);
        this.star1.setOnClickListener(starClickListener);
        this.star2.setOnClickListener(starClickListener);
        this.star3.setOnClickListener(starClickListener);
        this.star4.setOnClickListener(starClickListener);
        this.star5.setOnClickListener(starClickListener);
        dialog.supportRequestWindowFeature(1);
        dialog.getWindow().requestFeature(1);
        dialog.getDelegate().setContentView(view);
        dialog.show();
        // These window changes come after show(). Colour 0 is fully transparent, so only the
        // card's own background shows, and -1 by -1 is MATCH_PARENT in both directions, so the
        // root view covers the window and can catch outside taps.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(-1, -1);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Acts only when the flow has items and currentIndex is still negative after the
                // 1200 ms delay. It then disables autoAdvance, resets the flow and calls moveTo
                // from 0 to the last index; five items give moveTo(0, 4, true).
                if (flow.items != null && flow.currentIndex < 0) {
                    flow.autoAdvance = false;
                    flow.reset();
                    flow.moveTo(0, flow.items.size() - 1, true);
                }

            }
        }, 1200L);
        return dialog;
    }
}
