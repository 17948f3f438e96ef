package steps;

import java.util.List;

/** Where the calories report reads steps from. */
public interface StepSource {
    /** Time of the first recorded step, or 0 or less when there are none. */
    long getFirstStepTime();

    /** Steps of each day from startTime to endTime. */
    List<Float> getDaySteps(long startTime, long endTime);
}
