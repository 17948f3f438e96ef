/*
 * Maps a string resource id to its text through the context.
 */
package app.feedback

import android.content.Context

class ResourceStringMapper(private val context: Context) : (Int) -> String {
    override fun invoke(id: Int): String {
        return context.getString(id)
    }
}
