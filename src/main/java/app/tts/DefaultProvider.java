/*
 * Holds two static helpers: a thread factory whose defaultsMask fills in omitted arguments, and a
 * lookup from numeric error codes to decoded messages. The singleton INSTANCE also serves as an
 * Encodable.
 */
package app.tts;

import app.strings.StringDecoder;

import com.google.android.gms.internal.measurement.zzos;

import encoding.Encodable;
import encoding.EncoderConfig;
import encoding.EncoderDefaults;
import kotlin.jvm.functions.Function0;

public class DefaultProvider implements Encodable {
    public static final DefaultProvider INSTANCE = new DefaultProvider();

    // Bits of defaultsMask select the default values for start, daemon and priority.
    public static Thread createThread(boolean start, boolean daemon, ClassLoader contextClassLoader, String name, int priority, Function0 block, int defaultsMask) {
        // Example: mask 0x13 sets start true, daemon false and priority -1, so the thread is
        // started as a non-daemon and keeps its inherited priority.
        if ((defaultsMask & 1) != 0) {
            start = true;
        }
        if ((defaultsMask & 2) != 0) {
            daemon = false;
        }
        if ((defaultsMask & 0x10) != 0) {
            priority = -1;
        }
        // The Function0 is wrapped as the thread's Runnable, so its return value is discarded.
        Thread thread = new Thread(block::invoke);
        if (daemon) {
            thread.setDaemon(true);
        }
        // Only positive priorities are applied, so -1 keeps the priority inherited from the
        // creating thread. Thread.setPriority throws IllegalArgumentException for values above
        // Thread.MAX_PRIORITY.
        if (priority > 0) {
            thread.setPriority(priority);
        }
        if (start) {
            thread.start();
        }
        return thread;
    }

    public static final String getErrorMessage(long code) {
        // Codes 100001 to 100017 each map to their own decoded message, and any code below -10
        // shares one more. Every other code, including 0 and -1 to -10, returns an empty string.
        return code == 100001 ? StringDecoder.decode("","") : code == 100002 ? StringDecoder.decode("", "") : code == 100003 ? StringDecoder.decode("", "") : code == 100004 ? StringDecoder.decode("", "") : code == 100005 ? StringDecoder.decode("", "") : code == 100006 ? StringDecoder.decode("", "") : code == 100007 ? StringDecoder.decode("", "") : code == 100008 ? StringDecoder.decode("", "") : code == 100009 ? StringDecoder.decode("", "") : code == 100010 ? StringDecoder.decode("", "") : code == 100011 ? StringDecoder.decode("", "") : code == 100012 ? StringDecoder.decode("", "") : code == 100013 ? StringDecoder.decode("", "") : code == 100016 ? StringDecoder.decode("", "") : code == 100017 ? StringDecoder.decode("", "") : code == 100014 ? StringDecoder.decode("", "") : code == 100015 ? StringDecoder.decode("", "") : code < -10 ? StringDecoder.decode("", "") : "";
    }

    @Override
    public Object zza() {
        EncoderConfig invWrapper = EncoderDefaults.defaultConfig;
        return zzos.zzd();
    }
}
