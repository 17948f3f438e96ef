/*
 * Reads and writes display and guide settings, mostly as thin pass-throughs to AppSp, and adds a
 * Config holder of two modes. config and INSTANCE name the same object, so either reference sees
 * the same state.
 */
package app.config;

/** The app's display settings. */
public final class ConfigHelper {
    public static final Config config = new Config();
    public static final Config INSTANCE = config;

    private ConfigHelper() {}

    /** The settings screen's name of the home mode (AppSp.home_mode): 1 gives its toolbar a navigation icon. */
    public static int accountType() {
        // Read from AppSp on every call rather than cached, so callers see a changed mode at once.
        return dradavia.femalefitness.womenworkout.loseweight.data.AppSp.INSTANCE.getHome_mode();
    }

    /** The body parts the other version's focus page (Guide2Fragment) has chosen, in the order tapped. */
    public static void setPreSelectIds(dradavia.femalefitness.womenworkout.loseweight.model.IndexOrderData ids) {
        // Stores the passed order object as it is, replacing any earlier choice.
        dradavia.femalefitness.womenworkout.loseweight.data.AppSp.INSTANCE.setUserGuideMutiZone(ids);
    }

    /** Whether any body part is chosen there. */
    public static void setHasSelectedPart(boolean selected) {
        // Kept apart from the ids, so callers must set both for the two to stay consistent.
        dradavia.femalefitness.womenworkout.loseweight.data.AppSp.INSTANCE.setHasSelectZone(selected);
    }

    /** The level the new-user guide stores (0 beginner, 1 intermediate, 2 advanced). */
    /** The other version's daily tab's names: the step permission guide shown once, water tracking on. */
    public static boolean isStepGuideShown() {
        return dradavia.femalefitness.womenworkout.loseweight.data.AppSp.INSTANCE.getHasShowPermissionGuide();
    }

    public static void setStepGuideShown(boolean shown) {
        // Saving true makes isStepGuideShown return true from then on, until false is saved.
        dradavia.femalefitness.womenworkout.loseweight.data.AppSp.INSTANCE.setHasShowPermissionGuide(shown);
    }

    public static boolean isDrinkEnabled() {
        return dradavia.femalefitness.womenworkout.loseweight.data.AppSp.INSTANCE.getHasOpenDrink();
    }

    /**
     * Read straight from AppSp on each call, so a level saved elsewhere shows at once.
     */
    public static int getLevel() {
        return dradavia.femalefitness.womenworkout.loseweight.data.AppSp.INSTANCE.getUserGuideLevel();
    }

    public static final class Config {
        private int displayMode;
        private int discoverMode;

        /** 1 refreshes a page's content each time it is entered; nothing sets another mode than 0. */
        public int getDisplayMode() {
            return displayMode;
        }

        /** The goal the new-user guide's goal page stores (0 lose weight, 1 get toned, 2 keep fit). */
        public void setGoal(int goal) {
            // Writes through to AppSp; the goal is not kept in this Config object.
            dradavia.femalefitness.womenworkout.loseweight.data.AppSp.INSTANCE.setUserGuideGoal(goal);
        }

        /** 1 refreshes the discover page each time it is selected; nothing sets another mode than 0. */
        public int getDiscoverMode() {
            return discoverMode;
        }
    }
}
