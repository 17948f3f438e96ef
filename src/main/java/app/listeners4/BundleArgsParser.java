/*
 * Serves three unrelated callback roles from one stateless class: a settings item-view factory, a
 * database-open error mapper and a factory that rebuilds dialog parameters from a Bundle. The
 * Bundle path reads each known key into a DialogArgs.Builder and calls build once at the end.
 * INSTANCE and ALT_INSTANCE are two separate objects, but since no fields exist they behave the
 * same.
 */
package app.listeners4;

import android.net.Uri;
import android.os.Bundle;

import com.zaldadex.workout.framework.feature.me.ProfileActivity;

import bundles.BundleCreator;
import dberrors.DatabaseTimeoutException;
import dbstore.DatabaseOpener;
import dialogs.ButtonOption;
import dialogs.DialogArgs;
import dialogs.DialogParams;
import logging.Logger;
import reflect.KProperty;
import settings.SettingItem;
import settings.SettingItemView;

public final class BundleArgsParser implements com.zj.lib.setting.view.SettingListView.ItemViewFactory, DatabaseOpener.ErrorMapper, DialogParams.Factory {
    public static final BundleArgsParser INSTANCE = new BundleArgsParser();
    public static final BundleArgsParser ALT_INSTANCE = new BundleArgsParser();

    public BundleArgsParser() {
    }

    /**
     * Supplies no view for any SettingItem: it reads ProfileActivity.PROPERTIES and then returns
     * null regardless of the input.
     */
    @Override
    public SettingItemView createItemView(SettingItem settingItem) {
        KProperty<Object>[] properties = ProfileActivity.PROPERTIES;
        return null;
    }

    /**
     * Never returns normally. The argument is cast to Throwable, so a non-Throwable input fails
     * with ClassCastException. Otherwise it is rethrown wrapped as the cause of a
     * DatabaseTimeoutException.
     */
    @Override
    public Object apply(Object mapError) {
        Throwable t = (Throwable) mapError;
        Logger logger = DatabaseOpener.LOGGER;
        throw new DatabaseTimeoutException("Timed out while trying to open db.", t);
    }

    /**
     * Builds dialog parameters from a Bundle. Every key is optional, and each absent key leaves
     * the builder field as it was.
     */
    @Override
    public DialogParams fromBundle(Bundle value) {
        DialogArgs.Builder builder = new DialogArgs.Builder();
        // getCharSequence yields null for a missing key, so an absent text field becomes null on
        // the builder rather than an empty string.
        builder.title = value.getCharSequence(DialogArgs.KEY_TITLE);
        builder.message = value.getCharSequence(DialogArgs.KEY_MESSAGE);
        builder.positiveText = value.getCharSequence(DialogArgs.KEY_POSITIVE);
        builder.negativeText = value.getCharSequence(DialogArgs.KEY_NEGATIVE);
        builder.neutralText = value.getCharSequence(DialogArgs.KEY_NEUTRAL);
        builder.checkBoxText = value.getCharSequence(DialogArgs.KEY_CHECKBOX);
        builder.hint = value.getCharSequence(DialogArgs.KEY_HINT);
        byte[] image = value.getByteArray(DialogArgs.KEY_IMAGE);
        // containsKey is checked first because getInt returns 0 for a missing key. Without it, a
        // missing icon would be indistinguishable from a stored 0; here a missing icon becomes
        // null instead.
        Integer iconRes = value.containsKey(DialogArgs.KEY_ICON_RES) ? Integer.valueOf(value.getInt(DialogArgs.KEY_ICON_RES)) : null;
        // The image array is cloned, so later edits to the builder's copy do not reach the array
        // held in the Bundle, and the reverse.
        builder.image = image != null ? (byte[]) image.clone() : null;
        builder.iconRes = iconRes;
        builder.uri = (Uri) value.getParcelable(DialogArgs.KEY_URI);
        builder.titleSub = value.getCharSequence(DialogArgs.KEY_TITLE_SUB);
        builder.subtitle = value.getCharSequence(DialogArgs.KEY_SUBTITLE);
        builder.footer = value.getCharSequence(DialogArgs.KEY_FOOTER);
        builder.label1 = value.getCharSequence(DialogArgs.KEY_LABEL_1);
        builder.label2 = value.getCharSequence(DialogArgs.KEY_LABEL_2);
        builder.label3 = value.getCharSequence(DialogArgs.KEY_LABEL_3);
        builder.extras = value.getBundle(DialogArgs.KEY_EXTRAS);
        // Button options are stored as nested Bundles and decoded through ButtonOption.CREATOR. A
        // key that is present but maps to a null Bundle leaves the option unset.
        if (value.containsKey(DialogArgs.KEY_LEFT_OPTION)) {
            Bundle bundle = value.getBundle(DialogArgs.KEY_LEFT_OPTION);
            if (bundle != null) {
                builder.leftOption = (ButtonOption) ((BundleCreator) ButtonOption.CREATOR).fromBundle(bundle);
            }
        }
        if (value.containsKey(DialogArgs.KEY_RIGHT_OPTION)) {
            Bundle bundle = value.getBundle(DialogArgs.KEY_RIGHT_OPTION);
            if (bundle != null) {
                builder.rightOption = (ButtonOption) ((BundleCreator) ButtonOption.CREATOR).fromBundle(bundle);
            }
        }
        // Int and boolean fields are only written when their key exists, so the builder's own
        // defaults survive. Reading unconditionally would overwrite them with 0 or false.
        if (value.containsKey(DialogArgs.KEY_ANIM_IN)) {
            builder.animIn = value.getInt(DialogArgs.KEY_ANIM_IN);
        }
        if (value.containsKey(DialogArgs.KEY_ANIM_OUT)) {
            builder.animOut = value.getInt(DialogArgs.KEY_ANIM_OUT);
        }
        if (value.containsKey(DialogArgs.KEY_THEME)) {
            builder.theme = value.getInt(DialogArgs.KEY_THEME);
        }
        if (value.containsKey(DialogArgs.KEY_CANCELABLE)) {
            builder.cancelable = value.getBoolean(DialogArgs.KEY_CANCELABLE);
        }
        if (value.containsKey(DialogArgs.KEY_SHOW_CHECK)) {
            builder.showCheck = value.getBoolean(DialogArgs.KEY_SHOW_CHECK);
        }
        if (value.containsKey(DialogArgs.KEY_WIDTH)) {
            builder.width = value.getInt(DialogArgs.KEY_WIDTH);
        }
        if (value.containsKey(DialogArgs.KEY_HEIGHT)) {
            builder.height = value.getInt(DialogArgs.KEY_HEIGHT);
        }
        if (value.containsKey(DialogArgs.KEY_GRAVITY)) {
            builder.gravity = value.getInt(DialogArgs.KEY_GRAVITY);
        }
        if (value.containsKey(DialogArgs.KEY_PADDING_LEFT)) {
            builder.paddingLeft = value.getInt(DialogArgs.KEY_PADDING_LEFT);
        }
        if (value.containsKey(DialogArgs.KEY_PADDING_TOP)) {
            builder.paddingTop = value.getInt(DialogArgs.KEY_PADDING_TOP);
        }
        if (value.containsKey(DialogArgs.KEY_PADDING_RIGHT)) {
            builder.paddingRight = value.getInt(DialogArgs.KEY_PADDING_RIGHT);
        }
        if (value.containsKey(DialogArgs.KEY_ID1)) {
            builder.id1 = value.getInt(DialogArgs.KEY_ID1);
        }
        if (value.containsKey(DialogArgs.KEY_ID2)) {
            builder.id2 = value.getInt(DialogArgs.KEY_ID2);
        }
        if (value.containsKey(DialogArgs.KEY_ID3)) {
            builder.id3 = value.getInt(DialogArgs.KEY_ID3);
        }
        // build runs only after every key has been applied, so the result reflects all fields read
        // above.
        return builder.build();
    }
}
