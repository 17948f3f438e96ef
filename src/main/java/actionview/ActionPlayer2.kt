/*
 * Defines the contract for a player that plays ActionFrames into a bound ActionPlayView;
 * subclasses supply preparation, start, release, readiness and binding.
 */
package actionview

import android.content.Context
import androidx.appcompat.widget.actionplayview.ActionPlayView
import androidx.lifecycle.data.vo.ActionFrames
import java.io.IOException

abstract class ActionPlayer2(val context: Context) {
    var enabled: Boolean? = null

    abstract fun prepare()

    abstract fun start()

    abstract fun release()

    /**
     * Returns 0 unless overridden; getDuration and setSpeed likewise default to 0 and a no-op.
     */
    open fun getState(): Int {
        return 0
    }

    @Throws(IOException::class)
    open fun getDuration(): Long {
        return 0L
    }

    abstract fun setFrames(frames: ActionFrames?)

    open fun setSpeed(speed: Float) {
    }

    abstract fun isReady(): Boolean

    abstract fun bindView(actionPlayView: ActionPlayView)
}
