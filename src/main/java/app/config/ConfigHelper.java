package app.config;

/** The app's display settings. */
public final class ConfigHelper {
    public static final Config config = new Config();
    public static final Config INSTANCE = config;

    private ConfigHelper() {}

    public static final class Config {
        private int displayMode;
        private int discoverMode;

        /** 1 refreshes a page's content each time it is entered; nothing sets another mode than 0. */
        public int getDisplayMode() {
            return displayMode;
        }

        /** 1 refreshes the discover page each time it is selected; nothing sets another mode than 0. */
        public int getDiscoverMode() {
            return discoverMode;
        }
    }
}
