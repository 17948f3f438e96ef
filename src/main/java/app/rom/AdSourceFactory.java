package app.rom;

/** Makes the ad sources the app's ads load from. */
public class AdSourceFactory {
    private static AdSourceFactory instance;

    public static synchronized AdSourceFactory getInstance() {
        if (instance == null) {
            instance = new AdSourceFactory();
        }
        return instance;
    }
}
