/*
 * Implemented by screens that host a settings list; they hand over the list view and turn a
 * loading indicator on and off.
 */
package com.zj.lib.setting.base;

import androidx.appcompat.widget.setting.view.ContainerView;

/** A screen that shows a settings list: its list (containerView), and a wait while a row's work runs. */
public interface ContainerProvider {
    ContainerView getContainerView();

    void showLoading(boolean show);
}
