/*
 * Plain mutable settings; fields left unset stay false or null, as RateDialog leaves forceLtr,
 * darkTheme and openStoreOnFive.
 */
package rateconfig;

/** How the rate dialog looks and acts (read by rating.RateDialogBuilder and its listeners). */
public class RateConfig {
    public boolean rtl;
    public boolean forceLtr;
    public boolean cancelOnTouchOutside;
    public boolean darkTheme;
    public boolean openStoreOnFive;
    public String message;
}
