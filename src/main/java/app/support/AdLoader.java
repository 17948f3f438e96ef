/*
 * Builds lists of ad sources for four placements (splash interstitials, a native card and two
 * native banners) and appends them to a request the caller supplies. Each add method hands
 * AdSourceFactory a layout or ad type label, one unit per network slot and a JSON config string,
 * then returns the same request so calls can be chained. The config JSON fields are static and
 * mutable, and the literal "[]" is treated as no config and sent as an empty string. The splash
 * method also picks its set of units from the device's country code.
 */
package app.support;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Objects;

import adtype.AdType;
import adunits.AdManagerNativeUnit;
import adunits.AdManagerUnit;
import adunits.AdMobNativeUnit;
import adunits.AdMobUnit;
import adunits.BannerPlacementId;
import adunits.CardPlacementId;
import adunits.CardStyle;
import adunits.PlacementId;
import ads.AdRequest;
import app.rom.AdSourceFactory;
import common.CountryUtils;
import dradavia.femalefitness.womenworkout.loseweight.R;

public class AdLoader {
    /**
     * Shared mutable card config that other code may overwrite; the value "[]" counts as unset.
     */
    public static String cardConfigJson = "[]";
    /**
     * The card arrays line up by index with four entries each: configs, flags and networks at the
     * same index describe one network, e.g. index 1 pairs "f-n-h" with Fan.
     */
    public static final String[] cardConfigs = {"\"a-n-h\",\"a-n-m\",\"a-n-r\"", "\"f-n-h\"", "\"s\"", "\"am-n-r\""};
    public static boolean[] cardFlags = {false, false, false, false};
    public static final String[] cardNetworks = {"Admob Advance", "Fan", "Self", "AdManager"};
    public static String splashConfigJson = "[]";
    /**
     * The splash arrays hold three entries each and have no Self entry, unlike the card and banner
     * arrays.
     */
    public static final String[] splashConfigs = {"\"a-i-h\",\"a-i-r\"", "\"f-i-h\"", "\"am-i-r\""};
    public static boolean[] splashFlags = {false, false, false};
    public static final String[] splashNetworks = {"Admob", "Fan", "AdManager"};
    public static String bannerConfigJson = "[]";
    /**
     * A single slot can list several codes inside one string, as the AdManager entry does here
     * with two.
     */
    public static final String[] bannerConfigs = {"\"a-n-h\",\"a-n-m\",\"a-n-r\"", "\"f-n-h\"", "\"s\"", "\"am-n-r\", \"am-b-r\""};
    public static boolean[] bannerFlags = {false, false, false, false};
    public static final String[] bannerNetworks = {"Admob Advance", "Fan", "Self", "AdManager"};

    /**
     * Turns the default "[]" into an empty string. For example, "[]" gives "", while any other
     * value, even "[ ]", is returned unchanged.
     */
    public static String getSplashConfigJson() {
        return TextUtils.equals(splashConfigJson, "[]") ? "" : splashConfigJson;
    }

    public static AdRequest addSplashAds(Context context, AdRequest adRequest) {
        ArrayList list;
        String splashConfigJson2 = getSplashConfigJson();
        String countryCode = CountryUtils.getCountryCode(context);
        // Fails fast with NullPointerException on a null country code, before the String switch is
        // reached.
        Objects.requireNonNull(countryCode);
        switch (countryCode) {
            case "CA":
            case "JP":
            case "KR":
            case "US":
                // US, CA, JP and KR share one set of three AdMob units and one AdManager unit,
                // with no placement id.
                list = AdSourceFactory.createInterstitialAds(context, splashConfigJson2, new AdType("I_Splash_US_CA_JP_KR"), new AdMobUnit(context, "YOUR_ADMOB_UNIT_ID_7"), new AdMobUnit(context, "YOUR_ADMOB_UNIT_ID_8"), new AdMobUnit(context, "YOUR_ADMOB_UNIT_ID_9"), new AdManagerUnit(context, "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_PATH_3"), null);
                break;
            case "IN":
                // For IN the first two AdMob slots are null, so only the third AdMob unit and the
                // AdManager unit are supplied.
                list = AdSourceFactory.createInterstitialAds(context, splashConfigJson2, new AdType("I_Splash_IN"), null, null, new AdMobUnit(context, "YOUR_ADMOB_UNIT_ID_10"), new AdManagerUnit(context, "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_PATH_4"), null);
                break;
            default:
                // Every other country, including an empty code, gets all AdMob and AdManager slots
                // plus a placement id, under the I_StartWorkout type.
                list = AdSourceFactory.createInterstitialAds(context, splashConfigJson2, new AdType("I_StartWorkout"), new AdMobUnit(context, "YOUR_ADMOB_UNIT_ID_11"), new AdMobUnit(context, "YOUR_ADMOB_UNIT_ID_12"), new AdMobUnit(context, "YOUR_ADMOB_UNIT_ID_13"), new AdManagerUnit(context, "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_PATH_5"), new PlacementId(context, "YOUR_PLACEMENT_ID_3"));
                break;
        }
        // Appends rather than replaces, so any sources already in the request are kept.
        adRequest.addAll(list);
        return adRequest;
    }

    public static AdRequest addCardAds(Context context, AdRequest adRequest) {
        // Unlike the banner methods, no network slot is left null here: every slot, including the
        // card placement id, gets a unit.
        adRequest.addAll(AdSourceFactory.createNativeCardAds(context, R.layout.ad_native_card, TextUtils.equals(cardConfigJson, "[]") ? "" : cardConfigJson, new AdType("AD_R_N"), new com.bumptech.glide.f_2(-1.0f), new CardStyle(0.0f), new AdMobNativeUnit(context, "YOUR_ADMOB_UNIT_ID_14"), new AdMobNativeUnit(context, "YOUR_ADMOB_UNIT_ID_15"), new AdMobNativeUnit(context, "YOUR_ADMOB_UNIT_ID_16"), new AdManagerNativeUnit(context, "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_PATH_6"), new CardPlacementId(context, "YOUR_PLACEMENT_ID_4")));
        return adRequest;
    }

    public static AdRequest addRestBannerAds(Context context, AdRequest adRequest) {
        // The rest and instruction banners both read bannerConfigJson, so changing it affects
        // both. They differ only in layout, ad type and unit ids.
        adRequest.addAll(AdSourceFactory.createNativeBannerAds(context, R.layout.ad_native_banner_rest, TextUtils.equals(bannerConfigJson, "[]") ? "" : bannerConfigJson, new AdType("AD_B"), new com.bumptech.glide.f_2(-1.0f), new AdMobNativeUnit(context, "YOUR_ADMOB_UNIT_ID_4"), new AdMobNativeUnit(context, "YOUR_ADMOB_UNIT_ID_5"), new AdMobNativeUnit(context, "YOUR_ADMOB_UNIT_ID_6"), new AdManagerNativeUnit(context, "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_PATH_2"), null, new BannerPlacementId(context, "YOUR_PLACEMENT_ID_2")));
        return adRequest;
    }

    public static AdRequest addInstructionBannerAds(Context context, AdRequest adRequest) {
        // As in addRestBannerAds, the slot just before the banner placement id is passed as null.
        adRequest.addAll(AdSourceFactory.createNativeBannerAds(context, R.layout.ad_native_banner_instruction, TextUtils.equals(bannerConfigJson, "[]") ? "" : bannerConfigJson, new AdType("B_N_Details"), new com.bumptech.glide.f_2(-1.0f), new AdMobNativeUnit(context, "YOUR_ADMOB_UNIT_ID_1"), new AdMobNativeUnit(context, "YOUR_ADMOB_UNIT_ID_2"), new AdMobNativeUnit(context, "YOUR_ADMOB_UNIT_ID_3"), new AdManagerNativeUnit(context, "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_PATH_1"), null, new BannerPlacementId(context, "YOUR_PLACEMENT_ID_1")));
        return adRequest;
    }
}
