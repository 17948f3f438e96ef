// Stands for Lottie's keyframe parsing (minified; in Lottie it is package-private, so no public member holds it).
// Nothing in the app calls the parsers that use it; a call fails with JsonReadException.
package keyframes;

import composition.AnimationComposition;
import jsonread.JsonReadException;
import jsonread.JsonTokenReader;
import java.util.List;

public final class KeyframeListParser {
    public static List parse(JsonTokenReader reader, AnimationComposition composition, float scale, ValueReader valueReader)
            throws JsonReadException {
        throw new JsonReadException("Lottie's keyframe parser is not public");
    }
}
