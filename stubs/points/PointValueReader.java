// Stands for Lottie's keyframe parsing (minified; in Lottie it is package-private, so no public member holds it).
package points;

public final class PointValueReader implements keyframes.ValueReader<Object> {
    public static final PointValueReader INSTANCE = new PointValueReader();
}
