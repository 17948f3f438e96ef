package jr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the Konfetti library's view (not served; minified as jr/mr/nr): draws the particles its emitters
 * (c_2) stream, each moving along its direction at its speed, falling a little, and fading at its end when asked.
 */
public final class b_2 extends View {
    private static final class Particle {
        float x, y, dx, dy, size;
        int color;
        boolean circle, fade;
        long bornAt, life;
    }

    private final List<c_2> emitters = new ArrayList<>();
    private final List<Particle> particles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();

    public b_2(Context context) {
        super(context);
    }

    void start(c_2 emitter) {
        emitters.add(emitter);
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        float density = getResources().getDisplayMetrics().density;
        for (Iterator<c_2> it = emitters.iterator(); it.hasNext(); ) {
            c_2 e = it.next();
            if (e.startedAt < 0) e.startedAt = now;
            long elapsed = Math.min(now - e.startedAt, e.emitMillis);
            for (long due = e.perSecond * elapsed / 1000; e.emitted < due; e.emitted++) particles.add(emit(e, now, density));
            if (elapsed >= e.emitMillis) it.remove();
        }
        for (Iterator<Particle> it = particles.iterator(); it.hasNext(); ) {
            Particle p = it.next();
            long age = now - p.bornAt;
            p.x += p.dx;
            p.y += p.dy;
            p.dy += 0.1f * density;
            if (p.y > getHeight() + p.size || age > p.life) {
                it.remove();
                continue;
            }
            paint.setColor(p.color);
            if (p.fade) paint.setAlpha((int) (255 * Math.max(0f, 1f - age / (float) p.life)));
            if (p.circle) canvas.drawCircle(p.x, p.y, p.size / 2, paint);
            else canvas.drawRect(p.x, p.y, p.x + p.size, p.y + p.size / 2, paint);
        }
        if (!emitters.isEmpty() || !particles.isEmpty()) postInvalidateOnAnimation();
    }

    private Particle emit(c_2 e, long now, float density) {
        Particle p = new Particle();
        p.x = e.a.a + random.nextFloat() * (e.a.b - e.a.a);
        p.y = e.a.c + random.nextFloat() * (e.a.d - e.a.c);
        double angle = Math.toRadians(e.minDegrees + random.nextDouble() * (e.maxDegrees - e.minDegrees));
        float speed = (e.minSpeed + random.nextFloat() * (e.maxSpeed - e.minSpeed)) * density;
        p.dx = (float) Math.cos(angle) * speed;
        p.dy = (float) Math.sin(angle) * speed;
        p.size = e.sizes.get(random.nextInt(e.sizes.size())).a * density;
        p.color = e.c[random.nextInt(e.c.length)];
        p.circle = e.shapes.get(random.nextInt(e.shapes.size())) == mr.b_2.CIRCLE;
        p.fade = e.f.a;
        p.life = e.f.b_4;
        p.bornAt = now;
        return p;
    }
}
