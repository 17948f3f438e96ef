/*
 * Abstract base for loaders that hold an Android Context and a parameter object identified by a
 * numeric id; subclasses begin their work in start().
 */
package workout.download;

import android.content.Context;

public abstract class BaseLoader {
    public Context context;
    public BaseParams params;

    public BaseLoader(Context context, BaseParams params) {
        this.context = context;
        this.params = params;
    }

    public BaseParams getParams() {
        return params;
    }

    public abstract void start();

    public interface Callback {
    }


    public static abstract class BaseParams {
        public abstract long getId();
    }
}
