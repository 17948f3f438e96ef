/*
 * Builds a workout's folder paths under the app's files directory and unpacks workout zips into
 * them, from a given stream or from the copies shipped in assets. installShipped opens the asset
 * and unzips it into getWorkoutPath's folder. It then asks isWorkoutZipValid whether the day list
 * and an exercise list exist. Any IOException on the way makes it return false.
 */
package app.file;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Where a workout's files live: <files>/workout/<id>_<version>/ holds the day list ("workout"),
 * the exercise lists ("language/<code>") and the frames ("mimages/<actionId>/...",
 * "wimages/<actionId>/..."), unpacked from <id>_<version>.zip.
 */
public class FileUtil {
    /** Asset folder of the workout zips shipped with the app, named <id>_<version>.zip. */
    public static final String SHIPPED_DIR = "workout/files";

    public static File getWorkoutRoot(Context context) {
        return new File(context.getFilesDir(), "workout");
    }

    public static String getWorkoutPath(Context context, long workoutId, int version) {
        // The path ends with a separator so callers can append a file name directly; id 12 with
        // version 3 gives <files>/workout/12_3/.
        return new File(getWorkoutRoot(context), workoutId + "_" + version).getAbsolutePath() + File.separator;
    }

    public static File getWorkoutZipFile(Context context, long workoutId, int version) {
        File dir = new File(getWorkoutPath(context, workoutId, version));
        // The folder is made first, so the returned file (for example 12_3/12_3.zip) can be
        // written at once.
        dir.mkdirs();
        return new File(dir, workoutId + "_" + version + ".zip");
    }

    /** True when the unpacked workout has its day list and an exercise list. */
    public static boolean isWorkoutZipValid(Context context, long workoutId, int version) {
        String path = getWorkoutPath(context, workoutId, version);
        File workout = new File(path + "workout");
        // list() gives null when the language folder is missing or is not a directory, which
        // counts as invalid just like an empty folder.
        String[] languages = new File(path + "language").list();
        return workout.isFile() && workout.length() > 0 && languages != null && languages.length > 0;
    }

    /** Unpacks a workout zip from in into dir; entries may not leave dir. */
    public static void unzip(InputStream in, File dir) throws IOException {
        String root = dir.getCanonicalPath();
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                String path = out.getCanonicalPath();
                // Canonical paths resolve ".." and links, so an entry such as ../x lands outside
                // root and stops the unpack with an IOException; entries written before it stay on
                // disk.
                if (!path.equals(root) && !path.startsWith(root + File.separator)) {
                    throw new IOException("zip entry outside the workout folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made for every file, because a zip need not list a folder
                // entry before the files inside it.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // read returns -1 at the end of the current entry, so each file gets only its
                    // own bytes.
                    while ((n = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /**
     * Unpacks the workout zip shipped in assets for this id and version. Returns false when the
     * app ships none or it is broken.
     */
    public static boolean installShipped(Context context, long workoutId, int version) {
        AssetManager assets = context.getAssets();
        try (InputStream in = assets.open(SHIPPED_DIR + "/" + workoutId + "_" + version + ".zip")) {
            unzip(in, new File(getWorkoutPath(context, workoutId, version)));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return isWorkoutZipValid(context, workoutId, version);
    }
}
