/*
 * An implementation maps the ActionListVo list the data gives for a day to the list that day uses.
 */
package x3;

import androidx.lifecycle.data.vo.ActionListVo;

import java.util.List;

/** How a plan day's exercise list is laid out from the list the data gives. */
public interface DayRule {
    List<ActionListVo> apply(List<ActionListVo> actions);
}
