/*
 * Holds the shared state and logic of a five-star rating dialog: the inflated views, the current
 * star count and a RateFlow whose index follows that count. Star taps go through
 * StarClickListener, which updates rating and the check state of the five star views, then calls
 * applyRating to swap the emoji, texts and button state. With openStoreOnFive, a five-star pick
 * launches the review at once and closes the dialog. The view fields and feedbackFlow must be
 * assigned before the first star tap, because applyRating dereferences them without null checks.
 * The locale helpers stand apart and are not used by the star or emoji logic.
 */
package rating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.StarCheckView;

import java.util.Locale;

import rateconfig.RateConfig;
import dradavia.femalefitness.womenworkout.loseweight.R;
import ratecallback.RateCallback;
import rateflow.RateFlow;

/**
 * Abstract but declares no abstract methods; all fields are public so the listeners in this
 * package read and write them directly.
 */
public abstract class RateDialogBase {
    /**
     * Dismissed by the action button and by applyRating on a five-star store launch; nothing in
     * this class assigns it.
     */
    public Dialog dialog;
    /**
     * Target of the shrink, swap and grow animation in setEmoji; when null, setEmoji does nothing.
     */
    public ImageView emojiView;
    /**
     * Enabled at full alpha only while rating is 1 to 5; at 0 it is disabled and drawn at half
     * alpha together with buttonBackground.
     */
    public TextView actionButton;
    /**
     * Visible only while rating is 0; resultTitle and resultTip replace it for ratings 1 to 5.
     */
    public TextView hintText;
    public TextView resultTitle;
    public TextView resultTip;
    public LinearLayout buttonBackground;
    /**
     * Star count, where 0 means nothing is chosen. Only StarClickListener changes it: one step
     * down when the current top star is tapped again, otherwise straight to the tapped star's
     * value.
     */
    public int rating = 0;
    /**
     * Star views in layout order; in the mirrored layout the checked stars fill from star5 toward
     * star1, so star5 is checked whenever rating is at least 1.
     */
    public StarCheckView star1;
    public StarCheckView star2;
    public StarCheckView star3;
    public StarCheckView star4;
    public StarCheckView star5;
    /**
     * Gets index rating − 1 (0 to 4) from applyRating and is left untouched when rating drops back
     * to 0.
     */
    public RateFlow feedbackFlow;

    /**
     * True when the country code is ID in any case, or when the lower-cased language code starts
     * with "in". For example, en-ID matches by country. A null locale, or an exception while
     * reading it, yields false.
     */
    public final boolean isIndonesianLocale(Locale locale) {
        if (locale != null) {
            try {
                String country = locale.getCountry();
                String language = locale.getLanguage();
                if (!TextUtils.isEmpty(country) && country.equalsIgnoreCase("ID")) {
                    return true;
                }
                if (!TextUtils.isEmpty(language) && language.toLowerCase().startsWith("in")) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns false for right-to-left setups without looking at any locale. Otherwise it tries the
     * JVM default locale first and falls back to the locale in the context's resource
     * configuration, so a match in either one is enough. context may be null only when rtl is true
     * or the default locale already matches.
     */
    public boolean isIndonesianContext(Context context, boolean rtl) {
        if (rtl) {
            return false;
        }
        Locale defaultLocale = Locale.getDefault();
        if (isIndonesianLocale(defaultLocale)) {
            return true;
        }
        Configuration config = context.getResources().getConfiguration();
        return config != null && isIndonesianLocale(config.locale);
    }

    // Updates emoji, texts, button and flow index for the current star count (0 = nothing chosen yet).
    public static void applyRating(RateDialogBase rateDialogBase, Context context, RateConfig rateConfig, boolean starEvent, RateCallback rateCallback) {
        int rating = rateDialogBase.rating;
        // Starts as the empty-star emoji, which is kept for rating 0.
        int resId = R.drawable.lib_rate_emoji_star_0;
        // Rating 0 restores the starting look that RateDialogBuilder sets up: hint visible, result
        // texts hidden, button disabled at half alpha. feedbackFlow and the callback are not
        // touched and nothing is launched.
        if (rating == 0) {
            rateDialogBase.setEmoji(resId);
            rateDialogBase.hintText.setVisibility(View.VISIBLE);
            rateDialogBase.resultTitle.setVisibility(View.INVISIBLE);
            rateDialogBase.resultTip.setVisibility(View.INVISIBLE);
            rateDialogBase.actionButton.setEnabled(false);
            rateDialogBase.actionButton.setAlpha(0.5f);
            rateDialogBase.buttonBackground.setAlpha(0.5f);
            return;
        }
        // Default resource ids passed to setText for title, tip and button. Ratings 1 to 3 keep
        // all three, 4 and 5 replace the title and tip, and only 5 replaces the button text.
        int str_title = 2131821027;
        int str_content = 2131821024;
        int str_button = 2131821013;
        int starCount = rateDialogBase.rating;
        // Maps each rating to flow index rating − 1 and its emoji. For example, rating 3 fails the
        // first two tests, passes starCount == 3, sets index 2 and the three-star emoji, and skips
        // the title and tip reassignment below.
        if (starCount != 1) {
            if (starCount != 2) {
                if (starCount != 3) {
                    if (starCount != 4) {
                        if (starCount == 5) {
                            rateDialogBase.feedbackFlow.setIndex(4);
                            resId = R.drawable.lib_rate_emoji_star_5;
                            str_button = 2131821012;
                        }
                    } else {
                        rateDialogBase.feedbackFlow.setIndex(3);
                        resId = R.drawable.lib_rate_emoji_star_4;
                    }
                    // Reached by both 4 and 5; a value outside 1 to 5 would also land here with
                    // the empty emoji and no flow change.
                    str_title = 2131821025;
                    str_content = 2131821030;
                } else {
                    rateDialogBase.feedbackFlow.setIndex(2);
                    resId = R.drawable.lib_rate_emoji_star_3;
                }
            } else {
                rateDialogBase.feedbackFlow.setIndex(1);
                resId = R.drawable.lib_rate_emoji_star_2;
            }
        } else {
            rateDialogBase.feedbackFlow.setIndex(0);
            resId = R.drawable.lib_rate_emoji_star_1;
        }
        // The emoji change is animated, so the new image appears after setEmoji's 120 ms shrink,
        // while the texts below change at once.
        rateDialogBase.setEmoji(resId);
        rateDialogBase.hintText.setVisibility(View.INVISIBLE);
        rateDialogBase.resultTitle.setVisibility(View.VISIBLE);
        rateDialogBase.resultTip.setVisibility(View.VISIBLE);
        rateDialogBase.resultTitle.setText(str_title);
        rateDialogBase.resultTip.setText(str_content);
        rateDialogBase.actionButton.setText(str_button);
        rateDialogBase.actionButton.setEnabled(true);
        rateDialogBase.actionButton.setAlpha(1.0f);
        rateDialogBase.buttonBackground.setAlpha(1.0f);
        // The store launch follows the same steps as RateButtonClickListener: ReviewLauncher, then
        // onRated with the Like/Review event, then dismissal if the dialog is showing. With
        // openStoreOnFive off, five stars only update the view and the user still has to press the
        // button.
        if (rateConfig.openStoreOnFive && rateDialogBase.rating == 5) {
            ReviewLauncher.launch(context, rateConfig);
            if (rateCallback != null) {
                rateCallback.onRated();
                rateCallback.trackEvent("AppRate_new", "Like", "Review");
            }
            Dialog dialog = rateDialogBase.dialog;
            if (dialog != null && dialog.isShowing()) {
                rateDialogBase.dialog.dismiss();
            }
        }
    }

    /**
     * Shrinks the emoji to 20% scale and alpha over 120 ms, sets the new image when that animation
     * ends, then grows it back to full size over another 120 ms. resId is final so the end
     * callback can capture it.
     */
    public final void setEmoji(final int resId) {
        ImageView emojiView = this.emojiView;
        if (emojiView != null) {
            emojiView.animate().scaleX(0.2f).scaleY(0.2f).alpha(0.2f).setDuration(120L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    try {
                        RateDialogBase.this.emojiView.setImageResource(resId);
                        RateDialogBase.this.emojiView.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(120L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    /**
     * Inner, non-static class, so it can change the enclosing dialog's rating and star views. One
     * instance serves all five stars and tells them apart by view id. Each tap either lowers
     * rating by one when the tapped star is the current top star, or sets rating to that star's
     * value and rewrites all five check states. In both cases it then calls applyRating.
     */
    public class StarClickListener implements View.OnClickListener {
        public RateCallback callback;
        public RateConfig config;

        public StarClickListener(RateConfig rateConfig, RateCallback rateCallback) {
            this.config = rateConfig;
            this.callback = rateCallback;
        }

        @Override
        public void onClick(View v) {
            // Ids other than the five star ids match no branch and change nothing.
            int i = v.getId();
            RateConfig config = this.config;
            // Becomes true only when a tap moves rating up from 0, and is passed on to applyRating
            // as its starEvent argument.
            boolean firstRating = false;
            int previousRating;
            // In the mirrored layout star 1 stands for five stars and star 5 for one.
            if (config.rtl && !this.config.forceLtr) {
                // At 5, a tap drops the rating to 4 and unchecks only this star, since star2 to
                // star5 are already checked. Any other rating jumps to 5 with every star checked.
                if (i == R.id.rate_star_1) {
                    label114:
                    {
                        if (rating == 5) {
                            rating = 4;
                            RateDialogBase.this.star1.setCheck(false);
                            break label114;
                        }

                        previousRating = rating;
                        if (previousRating == 0) {
                            firstRating = true;
                        }

                        rating = 5;
                        RateDialogBase.this.star1.setCheck(true);
                        RateDialogBase.this.star2.setCheck(true);
                        RateDialogBase.this.star3.setCheck(true);
                        RateDialogBase.this.star4.setCheck(true);
                        RateDialogBase.this.star5.setCheck(true);
                    }

                    applyRating(RateDialogBase.this, v.getContext(), this.config, firstRating, this.callback);
                } else {
                    // Worth 4 here. At 4, a tap drops the rating to 3. Otherwise rating becomes 4
                    // with star1 unchecked and star2 to star5 checked, for example from 5 down to
                    // 4 or from 1 up to 4.
                    if (i == R.id.rate_star_2) {
                        label99:
                        {
                            if (rating == 4) {
                                rating = 3;
                                RateDialogBase.this.star2.setCheck(false);
                                break label99;
                            }

                            previousRating = rating;
                            firstRating = false;
                            if (previousRating == 0) {
                                firstRating = true;
                            }

                            rating = 4;
                            RateDialogBase.this.star1.setCheck(false);
                            RateDialogBase.this.star2.setCheck(true);
                            RateDialogBase.this.star3.setCheck(true);
                            RateDialogBase.this.star4.setCheck(true);
                            RateDialogBase.this.star5.setCheck(true);
                        }

                        applyRating(RateDialogBase.this, v.getContext(), this.config, firstRating, this.callback);
                    } else {
                        // Worth 3; the checked stars end as star3 to star5.
                        if (i == R.id.rate_star_3) {
                            label88:
                            {
                                if (rating == 3) {
                                    rating = 2;
                                    RateDialogBase.this.star3.setCheck(false);
                                    break label88;
                                }

                                firstRating = false;
                                previousRating = rating;
                                if (previousRating == 0) {
                                    firstRating = true;
                                }

                                rating = 3;
                                RateDialogBase.this.star1.setCheck(false);
                                RateDialogBase.this.star2.setCheck(false);
                                RateDialogBase.this.star3.setCheck(true);
                                RateDialogBase.this.star4.setCheck(true);
                                RateDialogBase.this.star5.setCheck(true);
                            }

                            applyRating(RateDialogBase.this, v.getContext(), this.config, firstRating, this.callback);
                        } else {
                            // Worth 2; a tap at 2 drops the rating to 1, leaving only star5
                            // checked.
                            if (i == R.id.rate_star_4) {
                                label77:
                                {
                                    if (rating == 2) {
                                        rating = 1;
                                        RateDialogBase.this.star4.setCheck(false);
                                        break label77;
                                    }

                                    firstRating = false;
                                    previousRating = rating;
                                    if (previousRating == 0) {
                                        firstRating = true;
                                    }

                                    rating = 2;
                                    RateDialogBase.this.star1.setCheck(false);
                                    RateDialogBase.this.star2.setCheck(false);
                                    RateDialogBase.this.star3.setCheck(false);
                                    RateDialogBase.this.star4.setCheck(true);
                                    RateDialogBase.this.star5.setCheck(true);
                                }

                                applyRating(RateDialogBase.this, v.getContext(), this.config, firstRating, this.callback);
                            } else if (i == R.id.rate_star_5) {
                                label66:
                                {
                                    if (rating == 1) {
                                        rating = 0;
                                        RateDialogBase.this.star5.setCheck(false);
                                        break label66;
                                    }

                                    firstRating = false;
                                    previousRating = rating;
                                    if (previousRating == 0) {
                                        firstRating = true;
                                    }

                                    rating = 1;
                                    RateDialogBase.this.star1.setCheck(false);
                                    RateDialogBase.this.star2.setCheck(false);
                                    RateDialogBase.this.star3.setCheck(false);
                                    RateDialogBase.this.star4.setCheck(false);
                                    RateDialogBase.this.star5.setCheck(true);
                                }

                                applyRating(RateDialogBase.this, v.getContext(), this.config, firstRating, this.callback);
                            }
                        }
                    }
                }
            } else {
                // In left-to-right order star1 is worth 1 and the checked stars fill upward from
                // star1. Tapping star1 at rating 1 returns to 0; any other rating becomes 1, so
                // going from 4 to 1 unchecks star2 to star4.
                if (i == R.id.rate_star_1) {
                    label126:
                    {
                        firstRating = false;
                        previousRating = rating;
                        if (previousRating == 1) {
                            rating = 0;
                            RateDialogBase.this.star1.setCheck(false);
                            break label126;
                        }

                        previousRating = rating;
                        if (previousRating == 0) {
                            firstRating = true;
                        }

                        rating = 1;
                        RateDialogBase.this.star1.setCheck(true);
                        RateDialogBase.this.star2.setCheck(false);
                        RateDialogBase.this.star3.setCheck(false);
                        RateDialogBase.this.star4.setCheck(false);
                        RateDialogBase.this.star5.setCheck(false);
                    }

                    applyRating(RateDialogBase.this, v.getContext(), this.config, firstRating, this.callback);
                } else {
                    // Worth 2. At 2, a tap drops the rating to 1 by unchecking star2 alone;
                    // otherwise star1 and star2 end up checked.
                    if (i == R.id.rate_star_2) {
                        label111:
                        {
                            if (rating == 2) {
                                rating = 1;
                                RateDialogBase.this.star2.setCheck(false);
                                break label111;
                            }

                            firstRating = false;
                            previousRating = rating;
                            if (previousRating == 0) {
                                firstRating = true;
                            }

                            rating = 2;
                            RateDialogBase.this.star1.setCheck(true);
                            RateDialogBase.this.star2.setCheck(true);
                            RateDialogBase.this.star3.setCheck(false);
                            RateDialogBase.this.star4.setCheck(false);
                            RateDialogBase.this.star5.setCheck(false);
                        }

                        applyRating(RateDialogBase.this, v.getContext(), this.config, firstRating, this.callback);
                    } else {
                        // Worth 3. Tapping it at 5 sets 3 and unchecks star4 and star5; tapping it
                        // again drops the rating to 2.
                        if (i == R.id.rate_star_3) {
                            label96:
                            {
                                if (rating == 3) {
                                    rating = 2;
                                    RateDialogBase.this.star3.setCheck(false);
                                    break label96;
                                }

                                firstRating = false;
                                previousRating = rating;
                                if (previousRating == 0) {
                                    firstRating = true;
                                }

                                rating = 3;
                                RateDialogBase.this.star1.setCheck(true);
                                RateDialogBase.this.star2.setCheck(true);
                                RateDialogBase.this.star3.setCheck(true);
                                RateDialogBase.this.star4.setCheck(false);
                                RateDialogBase.this.star5.setCheck(false);
                            }

                            applyRating(RateDialogBase.this, v.getContext(), this.config, firstRating, this.callback);
                        } else {
                            // Worth 4; at 4, a tap drops the rating to 3.
                            if (i == R.id.rate_star_4) {
                                label81:
                                {
                                    if (rating == 4) {
                                        rating = 3;
                                        RateDialogBase.this.star4.setCheck(false);
                                        break label81;
                                    }

                                    firstRating = false;
                                    previousRating = rating;
                                    if (previousRating == 0) {
                                        firstRating = true;
                                    }

                                    rating = 4;
                                    RateDialogBase.this.star1.setCheck(true);
                                    RateDialogBase.this.star2.setCheck(true);
                                    RateDialogBase.this.star3.setCheck(true);
                                    RateDialogBase.this.star4.setCheck(true);
                                    RateDialogBase.this.star5.setCheck(false);
                                }

                                applyRating(RateDialogBase.this, v.getContext(), this.config, firstRating, this.callback);
                            } else if (i == R.id.rate_star_5) {
                                label70:
                                {
                                    if (rating == 5) {
                                        rating = 4;
                                        RateDialogBase.this.star5.setCheck(false);
                                        break label70;
                                    }

                                    firstRating = false;
                                    previousRating = rating;
                                    if (previousRating == 0) {
                                        firstRating = true;
                                    }

                                    rating = 5;
                                    RateDialogBase.this.star1.setCheck(true);
                                    RateDialogBase.this.star2.setCheck(true);
                                    RateDialogBase.this.star3.setCheck(true);
                                    RateDialogBase.this.star4.setCheck(true);
                                    RateDialogBase.this.star5.setCheck(true);
                                }

                                applyRating(RateDialogBase.this, v.getContext(), this.config, firstRating, this.callback);
                            }
                        }
                    }
                }
            }

        }
    }
}
