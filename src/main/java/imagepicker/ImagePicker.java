/*
 * A static, mutable launcher slot that stays null until something stores a launcher in it.
 */
package imagepicker;

import androidx.activity.result.ActivityResultLauncher;

/** The picture picker of the feedback form, registered by FeedbackActivity while it is on screen. */
public final class ImagePicker {
    public static ActivityResultLauncher<androidx.activity.result.g_2> launcher;
}
