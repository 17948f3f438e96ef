// Stands for Lottie's keyframe parsing (minified; in Lottie it is package-private, so no public member holds it).
package readers;

public final class IntegerValueReader implements keyframes.ValueReader<Object> {
    public static final IntegerValueReader INSTANCE = new IntegerValueReader();
}
