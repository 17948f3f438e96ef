// Stands for Lottie's keyframe parsing (minified; in Lottie it is package-private, so no public member holds it).
package jsonread;

public class JsonReadException extends java.io.IOException {
    public JsonReadException(String message) {
        super(message);
    }
}
