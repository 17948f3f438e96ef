/*
 * Shows the bundled privacy policy page in a web view, under a toolbar with its title and a back
 * arrow.
 */
package com.zaldadex.workout.framework.feature.me

import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import app.listeners2.ClickDispatcher2
import base.ActivityHolder
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * The privacy policy (absent from the first commit; the general settings' policy row opens it): the policy the app
 * ships (assets/privacy_policy.html) in a web view; the toolbar's back arrow goes back (ClickDispatcher2 case 1).
 */
class MyPolicyActivity : ActivityHolder() {

    override fun getLayoutId() = R.layout.activity_my_policy

    override fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.privacy_policy)
        // The AppCompat library's own back-arrow drawable.
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener(ClickDispatcher2(this, 1))
        findViewById<WebView>(R.id.policy_web_view).loadUrl(POLICY_URL)
    }

    companion object {
        const val POLICY_URL = "file:///android_asset/privacy_policy.html"
    }
}
