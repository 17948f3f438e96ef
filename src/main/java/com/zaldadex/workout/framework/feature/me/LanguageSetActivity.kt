/*
 * Lists the offered languages, each named in its own locale, as a single-choice list with the
 * current locale checked. Choosing one stores it in FeatureFlags.locale, applies it to the
 * application and to this activity, reports RESULT_OK and closes the screen.
 */
package com.zaldadex.workout.framework.feature.me

import android.widget.ArrayAdapter
import android.widget.ListView
import base.ActivityHolder
import config.FeatureFlags
import dradavia.femalefitness.womenworkout.loseweight.R
import support.LocaleResolver

/**
 * The app's language (absent from the first commit; the Me tab's language row opens it): the languages the app offers
 * (FeatureFlags.languages), the current one checked. A choice becomes the app's locale (FeatureFlags.locale), which the
 * screens apply as they open (LocaleUtils.applyLocale, LocaleResolver.applyLocale); the app's texts take it at once,
 * and the screen closes.
 */
class LanguageSetActivity : ActivityHolder() {

    override fun getLayoutId() = R.layout.activity_language_set

    override fun initViews() {
        setupSettingsToolbar(R.string.language)
        val languages = FeatureFlags.languages
        val list = findViewById<ListView>(R.id.language_list)
        list.choiceMode = ListView.CHOICE_MODE_SINGLE
        // getDisplayName(locale) names each language in that same language, so German shows as
        // "Deutsch".
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice,
            languages.map { it.locale.getDisplayName(it.locale) })
        // Checks the row whose locale equals the current one.
        list.setItemChecked(languages.indexOfFirst { it.locale == FeatureFlags.currentLocale }, true)
        list.setOnItemClickListener { _, _, position, _ ->
            FeatureFlags.locale = languages[position].locale
            LocaleResolver.applyLocale(applicationContext)
            LocaleResolver.applyLocale(this)
            // RESULT_OK tells a caller that is waiting for a result that a language was chosen.
            setResult(RESULT_OK)
            finish()
        }
    }
}
