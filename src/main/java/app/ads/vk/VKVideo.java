/*
 * Video ad loader whose only own behaviour is its key, built from "VKVideo@" and describe(null).
 */
package app.ads.vk;

import io.VideoAdLoader;
import app.listeners.StringBuilderUtils;

public class VKVideo extends VideoAdLoader {

    @Override
    public String getKey() {
        return StringBuilderUtils.newBuilder("VKVideo@").append(describe(null)).toString();
    }

}
