// Stands for AndroidX Activity's PickVisualMediaRequest (androidx.activity 1.7; the activity 1.2.4 that appcompat
// 1.3.1 links has no photo picker): what kind of media a pick asks for.
package androidx.activity.result;

public final class g_2 {
    public r.b_2.b_3 a;
}
