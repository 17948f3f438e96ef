package pd;

/** Stand-in for a minified interface of the Mobile Ads SDK that AdMediationAdapter declares; it holds no member. */
public interface c_2 {
}
