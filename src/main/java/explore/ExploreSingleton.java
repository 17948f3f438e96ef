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
}
