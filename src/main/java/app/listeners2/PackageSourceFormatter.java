/*
 * Provides two string helpers. a passes picker text and a double-quote character to
 * StringBuilderUtils.appendChar. b looks up the installer package of the running app through a
 * Context. The two static instances hold no state.
 */
package app.listeners2;

import android.content.Context;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.listeners.StringBuilderUtils;
import com.google.firebase.FirebaseCommonRegistrar;

public final class PackageSourceFormatter implements NumberPickerView.c_2, wh.f_2.a_2 {
    public static final PackageSourceFormatter INSTANCE = new PackageSourceFormatter();
    public static final PackageSourceFormatter installerInstance = new PackageSourceFormatter();

    @Override
    public String a(String text) {
        int defaultValue = HeightPickerDialog.DEFAULT_VALUE;
        return StringBuilderUtils.appendChar(text, '\"');
    }

    @Override
    public String b(Object contextObject) {
        Context context = (Context) contextObject;
        // b casts its argument to Context, so any other type throws ClassCastException. When the
        // package manager reports no installer, b returns an empty string instead of passing null
        // on.
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }
}
