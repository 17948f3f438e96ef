package remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stands for Firebase Remote Config's client (no served package, no config server): a fetch reaches no
 * server, so it succeeds with no remote values and the app keeps its defaults; activating changes nothing
 * (false). Its settings are applied on its executor.
 */
public class RemoteConfigClient {
    private static final RemoteConfigClient INSTANCE = new RemoteConfigClient();
    public final Executor executor = Executors.newSingleThreadExecutor();
    volatile RemoteConfigSettings settings = new RemoteConfigSettings.Builder().build();

    public static RemoteConfigClient getInstance() {
        return INSTANCE;
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, () -> false);
    }
}
