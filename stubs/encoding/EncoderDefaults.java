package encoding;

/** Stands for Play services' default flag supplier configuration (no served package). */
public final class EncoderDefaults {
    public static final EncoderConfig defaultConfig = new EncoderConfig();
    public static final EncoderConfig DEFAULT_CONFIG = defaultConfig;
}
