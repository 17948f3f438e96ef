// Stands for Lottie's keyframe parsing (minified; in Lottie it is package-private, so no public member holds it).
package display;

public final class ScaleUtils {
    public static float dpScale() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().density;
    }
}
