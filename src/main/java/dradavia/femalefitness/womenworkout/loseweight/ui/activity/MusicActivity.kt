/*
 * Shows a sheet whose switch is bound to BgMusicManager.muted. The switch is on when music is not
 * muted, and toggling it writes the inverse back at once. initViews creates the binding, so
 * getBinding and setPlayerVisible must not be called before it. The sheet's reveal is posted as a
 * MusicRevealRunnable on the container's queue, so it runs only after initViews has returned.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.view.View
import app.databinding.MusicBinding
import app.listeners3.MusicRevealRunnable
import audio.BgMusicManager
import base.ActivityHolder
import dradavia.femalefitness.womenworkout.loseweight.R
import kotlin.reflect.KProperty

/**
 * The workout's music (absent from the first commit; the sound settings open it): a sheet over the screen that
 * turns the background music on or off (BgMusicManager.muted). It slides up as it opens; the mask or Done closes it.
 */
class MusicActivity : ActivityHolder() {

    private lateinit var musicBinding: MusicBinding

    fun getBinding(): MusicBinding = musicBinding

    override fun getLayoutId() = R.layout.activity_music

    override fun initViews() {
        musicBinding = MusicBinding(findViewById(android.R.id.content))
        // The state is set before the listener is attached, so filling the switch does not write
        // back to BgMusicManager.
        musicBinding.switchMusic.isChecked = !BgMusicManager.muted
        musicBinding.switchMusic.setOnCheckedChangeListener { _, isChecked -> BgMusicManager.muted = !isChecked }
        // The mask and Done both just finish the screen. The music setting is already saved by the
        // switch.
        musicBinding.maskView.setOnClickListener { finish() }
        musicBinding.tvBtn.setOnClickListener { finish() }
        musicBinding.containerView.post(MusicRevealRunnable(this))
    }

    /** Shows (or hides) the sheet with the music switch. */
    fun setPlayerVisible(visible: Boolean) {
        // GONE takes the container out of layout entirely rather than leaving an empty space.
        musicBinding.containerView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        /** The properties the listeners read through the screen (none: its views are found once). */
        @JvmField
        val PROPERTIES: Array<KProperty<Any>> = emptyArray()

        @JvmField
        val propertyDelegates: Array<KProperty<Any>> = PROPERTIES
    }
}
