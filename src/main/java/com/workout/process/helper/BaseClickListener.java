package com.workout.process.helper;

import android.view.View;

/** The click handler type of the workout pages' controls. */
public abstract class BaseClickListener implements View.OnClickListener {
}
