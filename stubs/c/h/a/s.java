// Stand-in for Firebase JobDispatcher's JobParameters (com.firebase.jobdispatcher, minified as c.h.a.s), which no
// registry here serves: the job's tag.
package c.h.a;

public class s {
    private final String tag;

    public s(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
