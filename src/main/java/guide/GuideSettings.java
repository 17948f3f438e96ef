/*
 * Mutable display settings for the guides. All the fields are public and keep Java's defaults, 0,
 * null or false, until they are set.
 */
package guide;

import app.rom.GuideManager;

/** How the permission guides are shown: the app's icon and name, and who hears of guide downloads. */
public class GuideSettings {
    public int iconRes;
    public String brand;
    public GuideManager.DownloadCallback callback;
    public boolean debugEnabled;
    /** The settings row the battery guide belongs to. */
    public int batteryItem;
}
