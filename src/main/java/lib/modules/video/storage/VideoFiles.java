/*
 * Maps a video name to a file under the app's files directory. getFile and isDownloaded use the
 * exercise_video folder only, while fileFor chooses between the two folders.
 */
package lib.modules.video.storage;

import android.content.Context;

import java.io.File;

/** Where an exercise's downloaded video is kept: files/exercise_video/NAME.mp4 in the app's storage. */
public class VideoFiles {

    public static File getFile(Context context, String name) {
        return new File(new File(context.getFilesDir(), "exercise_video"), name + ".mp4");
    }

    /** The man's video is kept as getFile keeps it, the woman's in files/exercise_video_woman. */
    public static File fileFor(Context context, String name, boolean isMale) {
        return isMale ? getFile(context, name) : new File(new File(context.getFilesDir(), "exercise_video_woman"), name + ".mp4");
    }

    public static boolean isDownloaded(Context context, String name) {
        // A missing file has length 0, so missing and empty files both count as not downloaded.
        return getFile(context, name).length() > 0;
    }
}
