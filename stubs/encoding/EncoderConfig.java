// Stands for an internal config class of Google Play services (obfuscated as encoding.EncoderConfig), not served.
package encoding;

public final class EncoderConfig {
}
