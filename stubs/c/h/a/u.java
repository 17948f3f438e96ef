// Stand-in for Firebase JobDispatcher's JobService (com.firebase.jobdispatcher, minified as c.h.a.u), which no
// registry here serves: started with a job's tag, it runs the job (a, onStartJob) and stops when that answers
// there is no more work; b (onStopJob) is the job's stop.
package c.h.a;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class u extends Service {
    public abstract boolean a(s params);

    public abstract boolean b(s params);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!a(new s(intent == null ? null : intent.getStringExtra("tag")))) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
