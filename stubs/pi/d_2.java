package pi;

/**
 * Stands for ZXing's Data Matrix encoder context, which ZXing keeps package-private: the message
 * (a), the position in it (f), the codewords written (e), the next mode (g) and the symbol's data
 * capacity (h.b).
 */
public class d_2 {
    public final String a;
    public int f;
    public final StringBuilder e = new StringBuilder();
    public int g = -1;
    public Symbol h;

    public d_2(String message) {
        this.a = message;
    }

    /** The symbol size chosen for the codewords so far. */
    public static class Symbol {
        public int b;

        public Symbol(int dataCapacity) {
            this.b = dataCapacity;
        }
    }

    /**
     * Stands for ZXing's package-private look-ahead that picks the best mode for the rest of the
     * message: here the current mode always stays.
     */
    public static int lookAheadTest(CharSequence msg, int startpos, int currentMode) {
        return currentMode;
    }

    public boolean d() {
        return f < a.length();
    }

    public char b() {
        return a.charAt(f);
    }

    public int a() {
        return e.length();
    }

    public void f(int len) {
        if (h == null || len > h.b) {
            h = new Symbol(Math.max(len, 3));
        }
    }
}
