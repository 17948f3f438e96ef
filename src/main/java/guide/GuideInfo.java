/*
 * A plain record. type and name are fixed at construction, the other public fields are filled in
 * afterwards, and every guide starts enabled.
 */
package guide;

import android.content.Intent;

/** One permission guide (a vendor's auto-start or battery screen): where it leads and how it is shown. */
public class GuideInfo {
    public final int type;
    public final String name;
    public String tag;
    public int layoutRes;
    public boolean skippable;
    public Intent intent;
    public int settingsItem;
    public boolean useSystemDialog;
    public boolean enabled = true;

    public GuideInfo(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
