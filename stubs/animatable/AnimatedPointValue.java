// Stands for Lottie's keyframe parsing (minified; in Lottie it is package-private, so no public member holds it).
package animatable;

import java.util.List;

public class AnimatedPointValue {
    public final List keyframes;

    public AnimatedPointValue(List keyframes) {
        this.keyframes = keyframes;
    }
}
