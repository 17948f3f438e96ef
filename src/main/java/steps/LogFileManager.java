/*
 * Appends timestamped lines to step.log in a "logs" folder under the app's private files. writeLog
 * resolves the file through getLogFile on every call, creating the folder when needed. It stamps
 * each line with getDateString.
 */
package steps;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The step counter's log files, under the app's files folder "logs". */
public final class LogFileManager {
    /**
     * Created eagerly when the class loads, and shared by every caller.
     */
    private static final LogFileManager INSTANCE = new LogFileManager();

    public static LogFileManager getInstance() {
        return INSTANCE;
    }

    public String getTimeString() {
        // Builds a new formatter on each call, because SimpleDateFormat is not thread-safe; the
        // English locale keeps digits ASCII.
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
    }

    public String getDateString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    public File getLogFile(Context context, String name) {
        File dir = new File(context.getFilesDir(), "logs");
        // The result of mkdirs is not checked; if the folder is missing, the write below throws
        // and its catch handles it.
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, name);
    }

    /**
     * Synchronized on the singleton, so lines written from different threads of this process don't
     * interleave.
     */
    public synchronized void writeLog(Context context, String text) {
        try (FileOutputStream out = new FileOutputStream(getLogFile(context, "step.log"), true)) {
            // Each entry starts with CRLF, so the file begins with an empty line. Appending is on,
            // so earlier entries stay.
            out.write(("\r\n" + getDateString() + "-->" + text).getBytes());
        } catch (Exception e) {
            // Failures are only printed; the caller never sees them.
            e.printStackTrace();
        }
    }
}
