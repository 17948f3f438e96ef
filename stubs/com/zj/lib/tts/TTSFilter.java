// Stands for the TTS library's engine filter (com.zj.lib.tts.TTSFilter, minified; the library is not served):
// a(context, enginePackage) tells whether an engine is on the library's list of engines that do not work; the list is empty.
package com.zj.lib.tts;

import android.content.Context;

public final class TTSFilter {
    private TTSFilter() {
    }

    public static boolean a(Context context, String enginePackage) {
        return false;
    }
}
