package mr;

/** Stand-in for the Konfetti library's particle shape (not served; the library is minified as jr/mr/nr). */
public enum b_2 {
    RECT, CIRCLE
}
