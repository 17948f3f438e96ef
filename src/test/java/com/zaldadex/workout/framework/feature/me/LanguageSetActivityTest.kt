/*
 * Checks that picking a language sets the app's locale in three places: FeatureFlags, the
 * application's resources and any context that LocaleUtils wraps. It also checks that the screen
 * then finishes with RESULT_OK. The teardown puts English back and applies it, since both outlive
 * a test.
 */
package com.zaldadex.workout.framework.feature.me

import android.app.Activity
import android.widget.ListView
import app.plan.LocaleUtils
import config.FeatureFlags
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.LocaleResolver
import java.util.Locale

/** The language: a choice becomes the app's locale, which the app's screens apply. */
@RunWith(RobolectricTestRunner::class)
class LanguageSetActivityTest {

    /** FeatureFlags outlives a test: back to English. */
    @After
    fun restore() {
        FeatureFlags.locale = Locale.ENGLISH
        LocaleResolver.applyLocale(RuntimeEnvironment.getApplication())
    }

    @Test
    fun theChosenLanguageBecomesTheAppsLocale() {
        FeatureFlags.locale = Locale.ENGLISH
        val screen = Robolectric.buildActivity(LanguageSetActivity::class.java).setup().get()
        val list = screen.findViewById<ListView>(R.id.language_list)
        assertEquals(FeatureFlags.languages.size, list.count)
        // The list starts with English checked at position 0, which is why the locale is forced to
        // English first.
        assertEquals(0, list.checkedItemPosition)

        // The position is looked up in FeatureFlags.languages, so the test does not depend on the
        // list's order.
        shadowOf(list).performItemClick(FeatureFlags.languages.indexOf(FeatureFlags.japaneseFlag))

        assertEquals(Locale.JAPANESE, FeatureFlags.currentLocale)
        assertEquals(Locale.JAPANESE, RuntimeEnvironment.getApplication().resources.configuration.locales[0])
        assertEquals(Locale.JAPANESE, LocaleUtils.applyLocale(RuntimeEnvironment.getApplication()).resources.configuration.locales[0])
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }
}
