/*
 * Small helpers: getLastTime unboxes a recent workout's last time and throws a Kotlin null-check
 * exception carrying str1 when that value is null, and concat joins two strings.
 */
package app.listeners;

import androidx.room.data.model.RecentWorkout;

import kotlin.jvm.internal.Intrinsics;

public final class RecentWorkoutUtils {

  public static long getLastTime(RecentWorkout recentWorkout, String str1) {
    Number lastTime = recentWorkout.getLastTime();
    Intrinsics.checkNotNullExpressionValue(lastTime, str1);
    return lastTime.longValue();
  }

  public static String concat(String str, String str2) {
    return str + str2;
  }

}
