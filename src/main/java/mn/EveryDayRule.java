/*
 * A pass-through DayRule: apply returns the same list instance it was given, neither filtered nor
 * reordered.
 */
package mn;

import androidx.lifecycle.data.vo.ActionListVo;

import java.util.List;

import x3.DayRule;

/** The day's exercises as the data lists them. */
public class EveryDayRule implements DayRule {
    @Override
    public List<ActionListVo> apply(List<ActionListVo> actions) {
        return actions;
    }
}
