package ef;

/** Stands for a Play services measurement interface (obfuscated as ef.Encodable, no served package): the analytics version. */
public interface Encodable {
    int getAnalyticsVersion();
}
