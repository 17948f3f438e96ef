/*
 * Fragment shown when step one is done: it fills the step label, wires the next button to
 * Step1CompleteButtonListener and reports "show". Views are found through findViewCached, a
 * per-fragment map from id to view. onDestroyView clears this map, so a recreated view is not
 * served stale entries.
 */
package tts.notfound

import android.view.View
import android.widget.TextView
import app.tts.TtsSpeaker
import dradavia.femalefitness.womenworkout.loseweight.R
import java.util.HashMap

class TtsNotFoundStep1CompleteFragment : BaseTtsNotFoundFragment() {
    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_tts_not_found_step1_complete
    }

    override fun initViews() {
        // 步骤
        (findViewCached(R.id.tv_step) as TextView).text = getString(2131821303, "1/2")
        // 下一步
        (findViewCached(R.id.tv_btn_next) as TextView)
            .setOnClickListener(Step1CompleteButtonListener(this@TtsNotFoundStep1CompleteFragment))
        TtsSpeaker.Holder.INSTANCE.callback?.onResult("TTSNotFoundStep1CompleteFragment", "show")
    }

    fun findViewCached(id: Int): View? {
        // The map is created on first use. A null entry is treated as missing and looked up again
        // on the next call.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var cached = cache[id]
        if (cached == null) {
            // Before onCreateView or after the view is destroyed there is no view, so null is
            // returned and nothing is cached.
            val root = view ?: return null
            cached = root.findViewById(id)
            cache[id] = cached
        }
        return cached
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
