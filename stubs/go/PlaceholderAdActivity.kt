package go

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Stands for the ad library's own full-screen ad screen (not served): what a shown placeholder interstitial
 * ([InterstitialAd]) opens. A solid colour, the word "Ad" and a Close button, which, like the device's back, closes it.
 */
class PlaceholderAdActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val word = TextView(this).apply {
            text = "Ad"
            textSize = 48f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
        }
        val close = Button(this).apply {
            text = "Close"
            setOnClickListener { finish() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F))
            addView(word)
            addView(close)
        })
    }
}
