// The views of layout fragment_workout_recent, as the (gone) Kotlin synthetic-views plugin gave them to a view.
package kotlinx.android.synthetic.main.fragment_workout_recent.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zaldadex.daily.R

/**
 * Looks the id up in this view's subtree on every access, and gives null instead of throwing when
 * it is absent.
 */
val View.recyclerView: RecyclerView?
    get() = findViewById(R.id.recyclerView)
