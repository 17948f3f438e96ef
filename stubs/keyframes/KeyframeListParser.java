// Stands for Lottie's KeyframesParser.parse (com.airbnb.lottie.parser; package-private in Lottie 3.7.0, as are its
// ValueParser and AnimatableValueParser's parseInteger/parsePoint/parseScale, so no public member holds it).
// Nothing in the app calls the parsers that use it; a call fails with an IOException.
package keyframes;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;
import java.util.List;

public final class KeyframeListParser {
    public static List parse(JsonReader reader, LottieComposition composition, float scale, Object valueParser)
            throws IOException {
        throw new IOException("Lottie's keyframe parser is not public");
    }
}
