/*
 * A plain serializable record of one exercise entry, with public fields and no checks.
 */
package androidx.lifecycle.data.vo;

import java.io.Serializable;

/**
 * One exercise of a workout day: which action, for how long (seconds, or reps when the unit is not
 * "s"), its unit and the rest after it. srcActionId keeps the id the plan named before any
 * replacement.
 */
public class ActionListVo implements Serializable {
    public int actionId;
    public int srcActionId;
    public int time;
    public String unit;
    public int rest;

    public ActionListVo() {
    }

    public ActionListVo(int actionId, int time, String unit) {
        this.actionId = actionId;
        // Both ids start equal; the no-argument constructor leaves every number 0 and unit null.
        this.srcActionId = actionId;
        this.time = time;
        this.unit = unit;
    }
}
