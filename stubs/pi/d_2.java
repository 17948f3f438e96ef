/*
 * Keeps the message, position, written codewords, next mode and symbol that ZXing's encoding modes
 * share; unlike ZXing's EncoderContext, it keeps no symbol shape, size limits or count of
 * characters to skip at the end.
 */
package pi;

import com.google.zxing.datamatrix.encoder.SymbolInfo;
import java.util.Arrays;

/**
 * Stands for ZXing's Data Matrix encoder context (com.google.zxing.datamatrix.encoder.EncoderContext), which
 * ZXing keeps package-private: the message (a), the position in it (f), the codewords written (e), the next
 * mode (g) and the symbol chosen so far (h, ZXing's public SymbolInfo). lookAheadTest does the work of
 * ZXing's package-private HighLevelEncoder.lookAheadTest: from the rest of the message it picks the mode
 * (0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base256) that encodes it in the fewest codewords.
 */
public class d_2 {
    public final String a;
    public int f;
    public final StringBuilder e = new StringBuilder();
    public int g = -1;
    public SymbolInfo h;

    /**
     * Takes the message as given; ZXing's EncoderContext instead throws IllegalArgumentException
     * for characters outside ISO-8859-1.
     */
    public d_2(String message) {
        this.a = message;
    }

    public static int lookAheadTest(CharSequence msg, int startpos, int currentMode) {
        int mode = lookAhead(msg, startpos, currentMode);
        int span = currentMode == 3 ? 3 : currentMode == 4 ? 4 : 0;
        if (mode == currentMode && span > 0) {
            for (int i = startpos; i < Math.min(startpos + span, msg.length()); i++) {
                char c = msg.charAt(i);
                if (span == 3 ? !isX12(c) : !(c >= ' ' && c <= '^')) {
                    return 0;
                }
            }
        }
        return mode;
    }

    private static int lookAhead(CharSequence msg, int startpos, int currentMode) {
        if (startpos >= msg.length()) {
            return currentMode;
        }
        float[] cost = currentMode == 0 ? new float[]{0, 1, 1, 1, 1, 1.25f} : new float[]{1, 2, 2, 2, 2, 2.25f};
        if (currentMode != 0) {
            cost[currentMode] = 0;
        }
        int[] n = new int[6];
        for (int done = 0; ; ) {
            if (startpos + done == msg.length()) {
                int min = Integer.MAX_VALUE;
                for (int i = 0; i < 6; i++) {
                    n[i] = (int) Math.ceil(cost[i]);
                    min = Math.min(min, n[i]);
                }
                if (n[0] == min) {
                    return 0;
                }
                int count = 0;
                for (int i = 0; i < 6; i++) {
                    if (n[i] == min) {
                        count++;
                    }
                }
                if (count == 1) {
                    for (int m : new int[]{5, 4, 2, 3}) {
                        if (n[m] == min) {
                            return m;
                        }
                    }
                }
                return 1;
            }
            char c = msg.charAt(startpos + done);
            done++;
            boolean ext = c >= 128 && c <= 255;
            if (c >= '0' && c <= '9') {
                cost[0] += 0.5f;
            } else {
                cost[0] = (float) Math.ceil(cost[0]) + (ext ? 2 : 1);
            }
            cost[1] += c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') ? 2f / 3 : ext ? 8f / 3 : 4f / 3;
            cost[2] += c == ' ' || (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') ? 2f / 3 : ext ? 8f / 3 : 4f / 3;
            cost[3] += isX12(c) ? 2f / 3 : ext ? 13f / 3 : 10f / 3;
            cost[4] += c >= ' ' && c <= '^' ? 3f / 4 : ext ? 17f / 4 : 13f / 4;
            cost[5] += 1;
            if (done >= 4) {
                for (int i = 0; i < 6; i++) {
                    n[i] = (int) Math.ceil(cost[i]);
                }
                if (n[0] < min(n[5], n[1], n[2], n[3], n[4])) {
                    return 0;
                }
                if (n[5] < n[0] || n[5] + 1 < min(n[1], n[2], n[3], n[4])) {
                    return 5;
                }
                if (n[4] + 1 < min(n[5], n[1], n[2], n[3], n[0])) {
                    return 4;
                }
                if (n[2] + 1 < min(n[5], n[1], n[4], n[3], n[0])) {
                    return 2;
                }
                if (n[3] + 1 < min(n[5], n[1], n[4], n[2], n[0])) {
                    return 3;
                }
                if (n[1] + 1 < min(n[0], n[5], n[4], n[2])) {
                    if (n[1] < n[3]) {
                        return 1;
                    }
                    if (n[1] == n[3]) {
                        for (int p = startpos + done + 1; p < msg.length(); p++) {
                            char t = msg.charAt(p);
                            if (t == '\r' || t == '*' || t == '>') {
                                return 3;
                            }
                            if (!isX12(t)) {
                                break;
                            }
                        }
                        return 1;
                    }
                }
            }
        }
    }

    private static boolean isX12(char c) {
        return c == '\r' || c == '*' || c == '>' || c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
    }

    private static int min(int first, int... rest) {
        return Math.min(first, Arrays.stream(rest).min().getAsInt());
    }

    public boolean d() {
        // Counts to the very end of the message; ZXing stops short of the characters it is told to
        // skip at the end.
        return f < a.length();
    }

    public char b() {
        return a.charAt(f);
    }

    public int a() {
        return e.length();
    }

    public void f(int len) {
        if (h == null || len > h.getDataCapacity()) {
            // Looks up by codeword count alone; ZXing's context also passes the requested shape
            // and minimum and maximum sizes.
            h = SymbolInfo.lookup(len);
        }
    }
}
