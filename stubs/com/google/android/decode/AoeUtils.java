package com.google.android.decode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stands for the hidden-frame reader (a native library, not served). It decodes nothing: the bytes come back as
 * they are stored, as app.stream.DecodingInputStream passes them while the native decoder is off, so a hidden
 * frame stays unreadable (the caller's bitmap is null) and a plain frame, such as the shipped ones, shows.
 */
public final class AoeUtils {
    public static byte[] getDecodedBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
