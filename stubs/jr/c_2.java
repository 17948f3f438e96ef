package jr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nr.a_2;

/**
 * Stand-in for the Konfetti library's particle emitter (not served; minified as jr/mr/nr): colours (c), a direction
 * range in degrees, a speed range, shapes and sizes, the area particles start in (a) and how long they live and whether
 * they fade (f); e streams so many particles a second for so long into its view.
 */
public final class c_2 {
    /** Whether particles fade as they end (a), and how long each lives, in ms (b_4). */
    public static final class Life {
        public boolean a;
        public long b_4 = 2000L;
    }

    public final b_2 view;
    public final a_2 a = new a_2();
    public int[] c = {0xFFFF0000};
    public final Life f = new Life();
    double minDegrees, maxDegrees = 359.0;
    float minSpeed = 1f, maxSpeed = 1f;
    final List<mr.b_2> shapes = new ArrayList<>(Arrays.asList(mr.b_2.RECT));
    final List<mr.c_2> sizes = new ArrayList<>(Arrays.asList(new mr.c_2(8, 5f)));
    int perSecond;
    long emitMillis, startedAt, emitted;

    public c_2(b_2 view) {
        this.view = view;
    }

    public void c(double minDegrees, double maxDegrees) {
        this.minDegrees = minDegrees;
        this.maxDegrees = maxDegrees;
    }

    public void d(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
    }

    public void a(mr.b_2... shapes) {
        this.shapes.clear();
        this.shapes.addAll(Arrays.asList(shapes));
    }

    public void b(mr.c_2... sizes) {
        this.sizes.clear();
        this.sizes.addAll(Arrays.asList(sizes));
    }

    /** Streams [perSecond] particles a second for [millis] ms. */
    public void e(int perSecond, long millis) {
        this.perSecond = perSecond;
        this.emitMillis = millis;
        this.startedAt = -1;
        view.start(this);
    }
}
