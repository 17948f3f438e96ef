/*
 * Gives every exercise without a positive rest the rule's rest, changing the list's items in place
 * and returning that same list.
 */
package mn;

import androidx.lifecycle.data.vo.ActionListVo;

import java.util.List;

import x3.DayRule;

/** A rest of value seconds after each exercise that names none. */
public class IntervalRule implements DayRule {
    public final int value;

    public IntervalRule(int value) {
        this.value = value;
    }

    @Override
    public List<ActionListVo> apply(List<ActionListVo> actions) {
        for (ActionListVo action : actions) {
            // With value 10, rests of 0, 15 and -1 become 10, 15 and 10.
            if (action.rest <= 0) {
                action.rest = value;
            }
        }
        return actions;
    }
}
