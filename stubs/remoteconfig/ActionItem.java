package remoteconfig;

import java.util.concurrent.Callable;

/** Stands for Firebase Remote Config's settings command (see RemoteConfigClient): gives the client its settings. */
public class ActionItem implements Callable<Void> {
    private final RemoteConfigClient client;
    private final RemoteConfigSettings settings;

    public ActionItem(RemoteConfigClient client, RemoteConfigSettings settings) {
        this.client = client;
        this.settings = settings;
    }

    @Override
    public Void call() {
        client.settings = settings;
        return null;
    }
}
