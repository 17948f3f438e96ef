package com.zj.lib.setting.base

import androidx.appcompat.widget.setting.view.ContainerView

/** A screen that shows a settings list: its list, and a wait while a row's work runs. */
interface ContainerProvider {
    fun getContainerView(): ContainerView

    fun showLoading(show: Boolean)
}
