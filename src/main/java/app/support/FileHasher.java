/*
 * Computes a hex digest of a file's contents with MessageDigest, reading the file in 8 KB chunks.
 * It returns null when the algorithm is unavailable or the file cannot be opened. A read that
 * fails partway throws a RuntimeException instead. Once the stream is open, the finally block
 * closes it on every path.
 */
package app.support;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.strings.StringDecoder;

public class FileHasher {
    public static final String TAG = StringDecoder.decode("", "");

    public static String hashFile(File file) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(StringDecoder.decode("", ""));
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, StringDecoder.decode("", ""), e);
            return null;
        }
        InputStream inputStream;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            Log.e(TAG, StringDecoder.decode("", ""), e);
            return null;
        }
        byte[] bArr = new byte[8192];
        String str;
        try {
            while (true) {
                int read = inputStream.read(bArr);
                if (read <= 0) {
                    break;
                }
                messageDigest.update(bArr, 0, read);
            }
            // BigInteger with signum 1 treats the digest as positive, and toString(16) drops
            // leading zeros: bytes 0x0a 0xbc give "abc". replace(' ', '0') turns any space padding
            // from the format into leading zeros.
            str = String.format(StringDecoder.decode("", ""), new BigInteger(1, messageDigest.digest()).toString(16)).replace(' ', '0');
        } catch (IOException e) {
            throw new RuntimeException(StringDecoder.decode("", ""), e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.e(TAG, StringDecoder.decode("", ""), e);
            }
        }
        return str;
    }
}
