/*
 * Counts repetitions from accelerometer readings with a two-state detector. A total force above
 * gravity plus THRESHOLD arms it. The next reading below gravity disarms it and runs onRep, unless
 * the last counted repetition was under MIN_INTERVAL_MS ago. Building an instance stores the
 * sensor manager in a shared companion field, but this class never registers itself with it.
 */
package app.sound

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * The squat challenge's counter: the accelerometer's total acceleration rising clearly above gravity and falling back
 * under it is one repetition, which runs [onRep]; repetitions closer than [MIN_INTERVAL_MS] are one.
 */
class StepSensorListener(context: Context?, private val onRep: Runnable) : SensorEventListener {
    private var raised = false
    private var lastRepTime = 0L

    init {
        // Throws when context is null, and each new instance overwrites the shared sensorManager.
        sensorManager = context!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = event.values
        val force = sqrt(x * x + y * y + z * z)
        // With gravity at about 9.81, a force of 13 passes 12.81 and arms the detector, and a
        // later 9.5 disarms it and counts. Forces between 9.81 and 12.81 change nothing in either
        // state, which ignores small shakes.
        if (!raised && force > SensorManager.GRAVITY_EARTH + THRESHOLD) {
            raised = true
        } else if (raised && force < SensorManager.GRAVITY_EARTH) {
            raised = false
            val now = System.currentTimeMillis()
            // lastRepTime starts at 0, so the first repetition always counts. A repetition under
            // 500 ms after the last one still disarms the detector, but it is dropped.
            if (now - lastRepTime >= MIN_INTERVAL_MS) {
                lastRepTime = now
                onRep.run()
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    companion object {
        /** Acceleration above gravity, in m/s², that starts a repetition. */
        const val THRESHOLD = 3f
        const val MIN_INTERVAL_MS = 500L

        lateinit var sensorManager: SensorManager
    }
}
