/*
 * A Runnable that hands a loaded WorkoutVo to the loader's listener, if one is still set, and then
 * calls the loader's finish() in every case.
 */
package workout.download;

import androidx.lifecycle.data.vo.WorkoutVo;

public class DeliverResult implements Runnable {
    public final WorkoutVo result;
    public final WorkoutLoader loader;

    public DeliverResult(WorkoutLoader loader, WorkoutVo result) {
        this.loader = loader;
        this.result = result;
    }

    @Override
    public void run() {
        if (loader.listener != null) {
            loader.listener.onSuccess(result);
        }
        loader.finish();
    }
}
