/*
 * Holds the fully qualified class names of the adapter classes as constants, plus a shared static
 * flag. Each adapter's loadAd in this package calls markInitialized once its argument checks pass.
 */
package app.ads.vk;

/**
 * VkAdNames
 */
public class VkAdNames {
    public static final String bannerAdapterName = VkBannerAdapter.class.getName();
    public static final String videoAdapterName = VKVideo.class.getName();
    public static final String nativeBannerAdapterName = VkNativeBannerAdapter.class.getName();
    public static final String rewardedAdapterName = VKRewarded.class.getName();
    public static final String interstitialAdapterName = VkInterstitialAdapter.class.getName();
    public static final String nativeCardAdapterName = VKNativeCard.class.getName();

    public static boolean initialized = false;

    /**
     * Repeated calls leave the flag true, and nothing shown here resets it.
     */
    public static void markInitialized() {
        if (!initialized) {
            initialized = true;
        }
    }
}
