/*
 * One shared instance returns CounterService's fully qualified class name, taken from the class on
 * each call.
 */
package lib.keeper.core.process;

import com.zaldadex.pedometer.service.CounterService;

/** The service the keeper watches and brings back: the step counter service. */
public final class ServiceName {
    private static final ServiceName INSTANCE = new ServiceName();

    public static ServiceName getInstance() {
        return INSTANCE;
    }

    public String getName() {
        return CounterService.class.getName();
    }
}
