// Stands for Lottie's keyframe parsing (minified; in Lottie it is package-private, so no public member holds it).
package keyframes;

public final class FloatValueReader implements keyframes.ValueReader<Object> {
    public static final FloatValueReader INSTANCE = new FloatValueReader();
}
