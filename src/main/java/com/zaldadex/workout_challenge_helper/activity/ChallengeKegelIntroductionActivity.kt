/*
 * Builds the list of ways to find the pelvic floor muscles from two resource arrays. The i-th text
 * is paired with the i-th picture and its index, and the items are shown in a vertical
 * RecyclerView through ChallengeKegelIntroductionAdapter.
 */
package com.zaldadex.workout_challenge_helper.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldadex.workout_challenge_helper.adapter.ChallengeKegelIntroductionAdapter
import dradavia.femalefitness.womenworkout.loseweight.R
import y8.ViewInflater

/**
 * How to find the pelvic floor muscles (not in the first commit; the kegel challenge's run page links to it,
 * DialogClickListener case 2): the methods, each with its text and picture (ChallengeKegelIntroductionAdapter).
 */
class ChallengeKegelIntroductionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge_kegel_introduction)
        val texts = resources.getStringArray(R.array.kegel_methods)
        val images = resources.obtainTypedArray(R.array.kegel_method_images)
        // There is one item per text. A picture that is missing at that index, or is not a
        // resource, gives 0. mapIndexed on an array runs at once, so every id is read before the
        // typed array is recycled below.
        val items = texts.mapIndexed { i, text -> ViewInflater(text, images.getResourceId(i, 0), i) }.toMutableList()
        // A TypedArray must be recycled after use and cannot be read afterwards, so this must stay
        // after the mapping.
        images.recycle()
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@ChallengeKegelIntroductionActivity)
            adapter = ChallengeKegelIntroductionAdapter(items)
        }
    }

    companion object
}
