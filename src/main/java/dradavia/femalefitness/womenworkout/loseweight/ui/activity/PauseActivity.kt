/*
 * A pause screen with two buttons, each of which sets a result code and finishes: RESULT_OK to
 * continue and QUIT (1000) to leave. Callers start it from a fragment through start or
 * startForResult and receive the code in onActivityResult under their request code.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * The workout's pause (not in the first commit; the other versions' exercise pages open it for a result): "continue"
 * answers RESULT_OK and the page goes on; "quit" answers 1000 (QUIT), on which the page quits the workout.
 */
open class PauseActivity : AppCompatActivity() {
    /**
     * Leaving with back sets no result, so the caller gets RESULT_CANCELED and neither branch
     * applies.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pause)
        findViewById<TextView>(R.id.btn_pause_continue).setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
        findViewById<TextView>(R.id.btn_pause_quit).setOnClickListener {
            setResult(QUIT)
            finish()
        }
    }

    companion object {
        const val QUIT = 1000

        @JvmStatic
        fun start(fragment: Fragment, requestCode: Int) {
            // requireActivity throws for a fragment that is not attached, so the launch is skipped
            // when isAdded is false.
            if (fragment.isAdded) fragment.startActivityForResult(Intent(fragment.requireActivity(), PauseActivity::class.java), requestCode)
        }

        @JvmStatic
        fun startForResult(fragment: Fragment, requestCode: Int) = start(fragment, requestCode)
    }
}
