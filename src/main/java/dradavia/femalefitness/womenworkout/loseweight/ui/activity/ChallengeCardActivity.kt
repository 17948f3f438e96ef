/*
 * Takes the challenge id from the launching Intent, hosts one card fragment for it and forwards
 * the start button to that fragment. The fragment is created only on first launch; after a
 * recreation the restored one is reused. The button looks the fragment up at click time, so it
 * reaches whichever instance is current.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.guide.ChallengeCardFragment
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * A challenge's card (the challenges tab and the workout data screen open it): its records
 * (ChallengeCardFragment) and the start button, which opens the challenge ([challengeId] is the one last opened).
 */
class ChallengeCardActivity : AppCompatActivity() {

    /**
     * Stays 0 when the Intent carries no id.
     */
    var challengeId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge_card)
        challengeId = intent.getLongExtra(ARG_CHALLENGE_ID, 0L)
        // On a recreation the fragment manager brings back the card, so it is created only once.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ChallengeCardFragment.newInstance(challengeId)).commitNow()
        }
        // as? turns the click into a no-op when the container holds no card fragment.
        findViewById<TextView>(R.id.tv_start_challenge).setOnClickListener {
            (supportFragmentManager.findFragmentById(R.id.fragment_container) as? ChallengeCardFragment)?.openChallenge()
        }
    }

    companion object {
        private const val ARG_CHALLENGE_ID = "ARG_CHALLENGE_ID"

        /**
         * start is the way to open this screen, because the id key is private to it.
         */
        fun start(context: Context, id: Long) {
            context.startActivity(Intent(context, ChallengeCardActivity::class.java).putExtra(ARG_CHALLENGE_ID, id))
        }
    }
}
