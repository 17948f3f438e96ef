/*
 * Runs a challenge as a chain of pages in one container, each step driven by a LiveData this
 * screen watches. All three view models are scoped to this activity, so pages that ask the
 * activity for them share these instances and their status. showPage swaps the shown page and
 * always hands it the challenge id. When a saved run's finish value arrives, the result screen
 * opens and this screen ends.
 */
package com.zaldadex.workout_challenge_helper.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.challenge.ready.ChallengeFragment
import app.challenge.ready.ChallengeReadyFragment
import app.challenge.ready.CountDownFragment
import challenge.viewmodel.ChallengeIdFactory
import challenge.viewmodel.ChallengeViewModel
import challenge.viewmodel.ChallengeViewModelFactory
import challenge.viewmodel.ChallengeViewModel2
import challenge.viewmodel.ChallengeViewModelFactoryWithInfo
import challenge.viewmodel.EmptyChallengeViewModel
import challengeaction.ChallengeAction
import com.google.gson.internal.c_2
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * A challenge's run (ARG_CHALLENGE_ID): its pages share the screen's view models. It asks for the challenge's records
 * at once (ChallengeViewModel2) and shows the ready page (ChallengeReadyFragment); the ready page's start (EmptyChallengeViewModel's status) brings the count-down
 * (CountDownFragment), whose end sets ChallengeViewModel's status: the challenge page (ChallengeFragment) runs. Once
 * its run is saved (ChallengeViewModel2's finish), the result screen shows it and the run closes.
 */
class ChallengeActivity : AppCompatActivity() {

    /**
     * Read from the intent once, on first use; a missing extra gives 0.
     */
    val challengeId by lazy { intent.getLongExtra("ARG_CHALLENGE_ID", 0L) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge)
        val records = ViewModelProvider(this, ChallengeViewModelFactoryWithInfo(this, c_2.a(this, challengeId)))
            .get(ChallengeViewModel2::class.java)
        // This runs on every create, recreation included, so the records are asked for again after
        // a rotation.
        records.handleAction(ChallengeAction.GetRecord)
        // Only a true status moves on; null or false leaves the current page. A LiveData hands its
        // latest value to each new observer, so a status that was true before recreation shows its
        // page again. The observers run in the order they are added, so if both statuses are true
        // the challenge page comes last and stays.
        ViewModelProvider(this, ChallengeIdFactory(challengeId)).get(EmptyChallengeViewModel::class.java)
            .statusLiveData.observe(this) { started ->
                if (started == true) showPage(CountDownFragment())
            }
        ViewModelProvider(this, ChallengeViewModelFactory()).get(ChallengeViewModel::class.java)
            .statusLiveData.observe(this) { counted ->
                if (counted == true) showPage(ChallengeFragment())
            }
        // The result screen gets this run's record and the best record from the finish value. This
        // screen then closes, so it is not left behind the result.
        records.finishLiveData.observe(this) { finish ->
            ChallengeResultActivity.start(this, challengeId, finish.currentRecord, finish.bestRecord)
            finish()
        }
        // Only a fresh start shows the ready page. On recreation, the restored fragment and the
        // replayed statuses decide which page shows.
        if (savedInstanceState == null) showPage(ChallengeReadyFragment())
    }

    private fun showPage(page: androidx.fragment.app.Fragment) {
        page.arguments = Bundle().apply { putLong("ARG_CHALLENGE_ID", challengeId) }
        // commitAllowingStateLoss lets a page change that arrives after the state is saved go
        // through instead of throwing; that change may then not be restored.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, page).commitAllowingStateLoss()
    }

    companion object
}
