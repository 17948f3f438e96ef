// Stands for AndroidX Activity's photo-picker contract, ActivityResultContracts.PickVisualMedia (androidx.activity
// 1.7; the activity 1.2.4 that appcompat 1.3.1 links has none): asks the system for one picture, answers its Uri.
package r;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.g_2;

public class b_2 extends ActivityResultContract<g_2, Uri> {
    /** Pictures only. */
    public static final class b_3 {
        public static final b_3 a = new b_3();
    }

    @Override
    public Intent createIntent(Context context, g_2 input) {
        // Ignores input; the library opens the system photo picker when the device has one.
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    @Override
    public Uri parseResult(int resultCode, Intent intent) {
        return resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
    }
}
