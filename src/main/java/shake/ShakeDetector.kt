/*
 * Turns accelerometer readings into shake events. Each update is scaled to multiples of g and its
 * magnitude is compared with a fixed threshold, and the listener is called when the threshold is
 * exceeded. With no listener set, updates are ignored, and any error is handed to ErrorReporter.
 */
package shake

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import errors.ErrorReporter
import kotlin.math.sqrt

class ShakeDetector : SensorEventListener {
    companion object {
        // acceleration, in multiples of g, above which a shake is reported
        private const val GFORCE_THRESHOLD = 2.3
    }

    var listener: OnShakeListener? = null

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // Both callbacks return at once while ErrorReporter reports this detector as disabled.
        if (ErrorReporter.isDisabled(this)) return
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (ErrorReporter.isDisabled(this)) return
        try {
            listener?.let {
                // The first three values are taken as x, y and z. A resting reading of (0, 0,
                // 9.81) gives about 1 g, below 2.3, while a combined magnitude of about 25 m/s²
                // gives about 2.55 g and triggers onShake.
                val (x, y, z) = event.values
                val gX = (x / SensorManager.GRAVITY_EARTH).toDouble()
                val gY = (y / SensorManager.GRAVITY_EARTH).toDouble()
                val gZ = (z / SensorManager.GRAVITY_EARTH).toDouble()
                val gForce = sqrt(gX * gX + gY * gY + gZ * gZ)
                if (gForce > GFORCE_THRESHOLD) {
                    it.onShake()
                }
            }
        } catch (it: Throwable) {
            ErrorReporter.report(it, this)
        }
    }

    interface OnShakeListener {
        fun onShake()
    }
}
