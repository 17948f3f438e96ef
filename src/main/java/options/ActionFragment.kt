/*
 * One shared Glide option set that scales pictures down to fit, with no cropping.
 */
package options

import com.bumptech.glide.request.RequestOptions

/** How an exercise's picture is drawn in the exercise screens: fitted inside its view. */
object ActionFragment {
    @JvmField
    val imageOption: RequestOptions = RequestOptions().centerInside()
}
