package od;

/** Stand-in for a minified listener type of the Mobile Ads SDK, which a constructor of AdMediationAdapter takes. */
public interface s_2 {
}
