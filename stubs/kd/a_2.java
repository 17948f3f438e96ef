package kd;

/** Stands for the Google Mobile Ads SDK's ad click listener (no served package). */
public interface a_2 {
    void onAdClicked();
}
