/*
 * First help step: binds the download button to DownloadClickListener and the "no matter" area to
 * IgnoreNoTtsClickListener, then reports "show" to the TtsSpeaker callback. Its findViewCached
 * maps ids to found views until clearViewCache empties the map in onDestroyView.
 */
package tts.notfound

import android.view.View
import android.widget.TextView
import dradavia.femalefitness.womenworkout.loseweight.R
import java.util.HashMap
import app.tts.TtsSpeaker

class TtsNotFoundStep1Fragment : BaseTtsNotFoundFragment() {
    private var viewCache: HashMap<Int, View?>? = null

    override fun initViews() {
        // 下载
        (findViewCached(R.id.tv_btn_download) as TextView)
            .setOnClickListener(DownloadClickListener(this@TtsNotFoundStep1Fragment))
        // 不再关注
        findViewCached(R.id.view_click_no_matter)!!.setOnClickListener(IgnoreNoTtsClickListener(this))
        TtsSpeaker.Holder.INSTANCE.callback?.onResult("TTSNotFoundStep1Fragment", "show")
    }

    fun findViewCached(id: Int): View? {
        // For example, the first call for tv_btn_download searches the view tree and stores the
        // result; later calls return the stored view without searching.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var cached = cache[id]
        if (cached == null) {
            val root = view ?: return null
            cached = root.findViewById(id)
            cache[id] = cached
        }
        return cached
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tts_not_found_step1
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
