package encoding;

/** Stands for Play services' flag supplier configuration (no served package). */
public class EncoderConfig {
}
