/*
 * A static flag any code can read or write; it starts false.
 */
package com.workout.process;

/** Whether the workout screen is in front. */
public class ActivityState {
    public static boolean isResumed;
}
