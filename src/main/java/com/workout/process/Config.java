/*
 * A static flag read by the workout pages; changing it at runtime affects only reads made after
 * it.
 */
package com.workout.process;

/** The workout pages' debug switch (debug buttons, tips and the spoken-text line); off in the app. */
public class Config {
    public static boolean debug = false;
}
