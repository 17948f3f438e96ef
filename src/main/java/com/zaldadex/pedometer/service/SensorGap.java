/*
 * A plain holder: gapMillis is in milliseconds and starts at 0.
 */
package com.zaldadex.pedometer.service;

/** The last gap between step sensor events, on devices whose sensor stops reporting and is registered again. */
public class SensorGap {
    public long gapMillis;
}
