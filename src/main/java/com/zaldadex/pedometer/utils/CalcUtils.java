/*
 * Computes distance, speed and calories from a step count and elapsed seconds, using stride, step
 * duration, weight and gender read from the step counter preferences. These values live in static
 * fields shared by every instance, and getInstance rebuilds the cached instance from preferences
 * whenever one of them is unset, so a stored stride or weight of 0 causes a rebuild on every call.
 */
package com.zaldadex.pedometer.utils;

import android.content.Context;

import app.steps.StepUtils;

public class CalcUtils
{
  public static CalcUtils instance = null;
  public static int gender = -1;
  public static float stepLength = 0.0F;
  public static float stepDuration = 0.0F;
  public static float weight = 0.0F;
  
  public CalcUtils(Context context)
  {
    float f1 = StepUtils.getCounterPrefs(context).getFloat("key_step_duration", 1.0F);
    float f2 = StepUtils.getStride(context);
    float f3 = StepUtils.getWeight(context);
    // Non-zero unit type: values are stored in inches and pounds
    if (StepUtils.getUnitType(context) != 0) {
      // Converts to centimetres and kilograms, the units calculate expects when it divides stride
      // by 100000 to get kilometres.
      f2 /= 0.3937F;
    }
    if (StepUtils.getUnitType(context) != 0) {
      f3 /= 2.2046F;
    }
    setParameters(f2, f1, f3);
    gender = StepUtils.getCounterPrefs(context).getInt("key_gender", 0);
    // Any non-zero stored gender is normalised to 1.
    if (gender != 0) {
      gender = 1;
    } else {
      gender = 0;
    }
  }
  
  public static CalcUtils getInstance(Context context)
  {
    if ((instance == null) || (stepLength == 0.0F) || (stepDuration == 0.0F) || (weight == 0.0F) || (gender < 0)) {
      instance = new CalcUtils(context);
    }
    return instance;
  }
  
  public void setParameters(float sl, float sd, float w)
  {
    stepLength = sl;
    stepDuration = sd;
    weight = w;
  }
  
  public Result calculate(int stepCount, int seconds)
  {
    Result result = new Result();
    // A zero or negative count returns a Result with every field at 0.
    if (stepCount <= 0) {
      return result;
    }
    // For 1000 steps at 70 cm this gives 0.7 km; 600 seconds is 0.1667 h, so speed is 4.2 km/h.
    // Zero seconds leaves speed and duration at 0, and so calories at 0.
    float distance = stepCount * stepLength / 100000.0F;
    float duration = seconds / 3600.0F;
    float speed = 0.0F;
    if (seconds > 0) {
      speed = distance / duration;
    }
    double speedValue = speed;
    // A cubic in speed, scaled by weight and hours: at 4.2 km/h the bracket is about 3.595, so 60
    // kg over 0.1667 h gives about 36.
    double calories = (speedValue * 0.871D + (Math.pow(speedValue, 3.0D) * 0.0215D - Math.pow(speedValue, 2.0D) * 0.1765D) + 1.4577D) * weight * duration;
    result.distance = distance;
    result.duration = duration;
    result.speed = speed;
    if ((!Double.isInfinite(calories)) && (!Double.isNaN(calories))) {
      result.calories = calories;
    } else {
      result.calories = 0.0D;
    }
    return result;
  }
  
  public float getDistance(int steps)
  {
    return stepLength * steps / 100000.0F;
  }
  
  public static float cmToInch(float cm)
  {
    return cm * 0.3937F;
  }
  
  public static float inchToCm(float inch)
  {
    return inch / 0.3937F;
  }
  
  public static float lbToKg(float lb)
  {
    return lb / 2.2046F;
  }
  
  public class Result
  {
    public float distance;
    public float duration;
    public float speed;
    public double calories;
    
    public Result() {}
    
  }
}
