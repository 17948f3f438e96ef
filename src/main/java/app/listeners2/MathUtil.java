package app.listeners2;

public final class MathUtil {
    // Linear map: offset from origin, multiplied by factor, shifted by offset.
    public static float scale(float value, float origin, float factor, float offset) {
        return (value - origin) * factor + offset;
    }
}
