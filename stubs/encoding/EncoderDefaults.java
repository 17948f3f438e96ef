// Stands for the internal config defaults of Google Play services (obfuscated as encoding.EncoderDefaults), not served.
package encoding;

public final class EncoderDefaults {
    private EncoderDefaults() {}

    public static final EncoderConfig defaultConfig = new EncoderConfig();
}
