package app.media;

import debuglog.Log2;
import app.keyed.KeyedValue;

import java.util.List;

/**
 * VideoData
 */
public final class VideoData extends KeyedValue<String> {
    public VideoData(String url, int w, int h) {
        super(url);
        // Width and height go into the inherited version and count fields. selectQuality compares
        // heights through count.
        version = w;
        count = h;
        // URLs ending in .m3u8 are HLS playlists; any other URL is treated as progressive.
        progressive = !url.endsWith(".m3u8");
    }

    /**
     * Picks the tallest entry at or below requiredHeight, or the shortest above it if none fit.
     * Heights 360, 720, 1080 with target 900 give 720; with target 240 they give 360. On ties the
     * first entry wins. An empty list returns null.
     */
    public static VideoData selectQuality(List<VideoData> l, int requiredHeight) {
        VideoData by = null;
        int byQuality = 0;

        for (VideoData v : l) {
            int quality = v.count;
            if (by == null // first option
                    // at or below the target, replacing a pick above it
                    || quality <= requiredHeight && byQuality > requiredHeight
                    // at or below the target and closer to it
                    || quality <= requiredHeight && quality > byQuality
                    // above the target but lower than the current pick
                    || quality > requiredHeight && quality < byQuality) {
                by = v;
                byQuality = quality;
            }
        }

        Log2.log(null, "VideoData: Accepted videoData quality = " + byQuality + "p");
        return by;
    }

    public final boolean progressive;
}
