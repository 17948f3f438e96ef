/*
 * One shared instance asks the system SensorManager for its heart-rate sensors. With no context or
 * no sensor service it returns a new empty list, so callers get an empty list rather than null in
 * those cases.
 */
package com.workout.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/** The heart-rate sensors the phone has, which the pages' speakers are told about. */
public class SensorUtils {
    private static final SensorUtils INSTANCE = new SensorUtils();

    public static SensorUtils getInstance() {
        return INSTANCE;
    }

    public List<Sensor> getDevices(Context context) {
        SensorManager manager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return manager == null ? new ArrayList<>() : manager.getSensorList(Sensor.TYPE_HEART_RATE);
    }
}
