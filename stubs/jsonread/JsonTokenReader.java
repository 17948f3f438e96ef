// Stands for Lottie's keyframe parsing (minified; in Lottie it is package-private, so no public member holds it).
package jsonread;

public abstract class JsonTokenReader {
}
