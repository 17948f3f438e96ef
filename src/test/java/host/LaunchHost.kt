/*
 * Launches an app activity under Robolectric the way a device would, then reports what ends up on
 * screen. LaunchHost.launch reads the launch, seconds and shot system properties, asks
 * Screen.launch for the activity on top, prints its class and visible texts, and writes a PNG.
 * Screen.launch resolves the first intent, then builds and sets up each activity and runs the main
 * looper for the given seconds. It follows the next started activity, with at most six activities
 * in all. Screen then reads the texts and draws the window, with the latest showing dialog on top.
 */
package host

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The program's start under Robolectric, its host (see README):
 *   mvn -q test -Dtest=LaunchHost [-Dlaunch=.ui.SomeActivity] [-Dshot=target/screen.png] [-Dseconds=3]
 * Launches the manifest's launcher activity (or the activity named by -Dlaunch) as a device would, lets its
 * start-up run for the given seconds of the main looper's clock, follows the activities it starts, then
 * prints the activity on top and the texts on screen and writes a PNG of the window.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchHost {

    @Test
    fun launch() {
        // The seconds property defaults to 3, and a non-numeric value makes toLong throw. A
        // missing launch property is passed as null, which selects the launcher activity.
        val screen = Screen.launch(System.getProperty("launch"), (System.getProperty("seconds") ?: "3").toLong())
        println("Activity on top: " + screen.activity.javaClass.name)
        println("Texts on screen:")
        screen.texts().forEach { println("  $it") }
        // A relative shot path resolves against the working directory, and its absolute form is
        // what gets printed.
        val shot = File(System.getProperty("shot") ?: "target/screen.png")
        screen.screenshot(shot)
        println("Screenshot: " + shot.absolutePath)
    }
}

/** An activity launched as a device would, and what its window shows. */
class Screen private constructor(val activity: Activity) {

    /** The dialog shown over the activity, if any. */
    val dialog: Dialog? get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The texts of the visible text views: the activity's window, then the dialog's. */
    fun texts(): List<String> {
        // The activity's texts come first, then the dialog's, in the same order the screenshot
        // draws them.
        val out = ArrayList<String>()
        collect(activity.window.decorView, out)
        // Only a showing dialog contributes; the dialog property skips a latest dialog that has
        // been dismissed.
        dialog?.window?.decorView?.let { collect(it, out) }
        return out
    }

    /**
     * Draws the activity's decor view into a bitmap the size of the window, falling back to 1080
     * by 1920 when the window has not been laid out. It then dims the picture, draws any showing
     * dialog centred over it, and writes the result as a PNG.
     */
    fun screenshot(file: File) {
        val decor = activity.window.decorView
        val width = decor.width.takeIf { it > 0 } ?: 1080
        val height = decor.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        dialog?.window?.decorView?.let { d ->
            canvas.drawColor(Color.argb(0x99, 0, 0, 0))
            // A dialog window that has not been laid out is measured at up to 90 percent of the
            // width and up to the full height, for example at most 972 of 1080 pixels.
            if (d.width == 0) {
                d.measure(View.MeasureSpec.makeMeasureSpec(width * 9 / 10, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST))
                d.layout(0, 0, d.measuredWidth, d.measuredHeight)
            }
            // save and restore keep the translation from affecting anything drawn later on the
            // canvas.
            canvas.save()
            // This centres the dialog: on a screen 1080 pixels wide, a dialog 972 pixels wide is
            // shifted right by (1080 - 972) / 2 = 54 pixels.
            canvas.translate((width - d.width) / 2f, (height - d.height) / 2f)
            d.draw(canvas)
            canvas.restore()
        }
        // absoluteFile gives even a bare file name a parent, so the directory is created for
        // relative paths too.
        file.absoluteFile.parentFile?.mkdirs()
        // use closes the stream after compress. PNG is lossless and ignores the quality value of
        // 100.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun collect(view: View, out: MutableList<String>) {
        // A hidden view ends the walk for its whole subtree, and blank texts are dropped.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && !view.text.isNullOrBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    companion object {
        /**
         * Launches [name] (a class name, or one starting with "." under the app package), or the manifest's
         * launcher activity when null, and lets the main looper run [seconds]; follows the activities started
         * meanwhile (at most 5), as the activity manager would, and returns the one on top.
         */
        fun launch(name: String?, seconds: Long = 3): Screen {
            val app = RuntimeEnvironment.getApplication()
            // Without a name, an ACTION_MAIN intent with the launcher category, limited to the
            // app's package, is resolved through the manifest. With a name, a leading dot is
            // expanded, so ".ui.Main" becomes the package name followed by ".ui.Main".
            var intent = if (name.isNullOrBlank()) {
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            } else {
                Intent().setClassName(app, if (name.startsWith(".")) app.packageName + name else name)
            }
            var top: Activity? = null
            // There are six passes: the first activity plus at most five started from it.
            for (hop in 0 until 6) {
                // An explicit intent keeps its component, and an implicit one is resolved through
                // the package manager. An intent that nothing answers fails with an error naming
                // it.
                val component = intent.component
                    ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let {
                        android.content.ComponentName(it.packageName, it.name)
                    }
                    ?: error("no activity of the manifest answers $intent")
                // The resolved component is written back, so the activity's own intent is
                // explicit, as the system would deliver it.
                intent.component = component
                @Suppress("UNCHECKED_CAST")
                val cls = try {
                    Class.forName(component.className) as Class<out Activity>
                } catch (e: ClassNotFoundException) {
                    // A class missing from the classpath is fatal only for the first activity. On
                    // a later pass the walk stops and the previous activity stays on top.
                    if (top == null) throw e
                    println("Started " + component.className + ", which is not in the build")
                    break
                }
                // setup takes the activity through create, start, resume and visible, so its
                // window is attached before the looper runs.
                val controller = Robolectric.buildActivity(cls, intent).setup()
                top = controller.get()
                // Start-up work posted with delays of up to the given seconds runs now, on the
                // looper's simulated clock.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
                // Starts recorded on the application are checked first, then those on the
                // activity. The walk ends when neither holds one.
                intent = shadowOf(app).nextStartedActivity ?: shadowOf(top).nextStartedActivity ?: break
                // A started intent that names no component and matches no activity of the app ends
                // the walk with a message instead of failing.
                if (intent.component == null && app.packageManager.resolveActivity(intent, 0) == null) {
                    println("Started $intent, which no activity of the app answers")
                    break
                }
            }
            // top is set on the first pass, or an exception has already left the function, so it
            // is not null here.
            return Screen(top!!)
        }
    }
}
