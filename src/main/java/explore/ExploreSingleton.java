package explore;

public class ExploreSingleton {
    public static ExploreSingleton instance;
    /**
     * Created lazily on the first call, then reused.
     */
    public static ExploreSingleton getInstance() {
        if (instance==null){
            instance = new ExploreSingleton();
        }
        return instance;
    }

    /** The title of an explore plan: the explore module here holds no plans, so there is none. */
    public String getExploreText(android.content.Context context, long id) {
        return "";
    }
}
