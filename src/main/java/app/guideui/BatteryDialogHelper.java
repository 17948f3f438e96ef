/*
 * setupClicked starts false; BatterySetupListener sets it on every click.
 */
package app.guideui;

/** State of the battery guide dialog: whether the user went on to the settings screen. */
public class BatteryDialogHelper {
    public boolean setupClicked;
}
