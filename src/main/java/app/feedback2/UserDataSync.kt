/*
 * Starts a user-data sync from the main thread after checking context, thread, network and login.
 * It then cancels the previous sync job and any active backup-file transfers, saves status 1 and
 * calls onStart. A worker is created by reflection from MySyncWorker's class name, and
 * ActionItem.doSync runs it in a coroutine on the main dispatcher. Every early exit except a null
 * context reports through the callback's onFinish, and the no-network and not-logged-in exits also
 * save status 3.
 */
package app.feedback2

import analytics.EventLogger
import android.content.Context
import android.os.Looper
import android.util.Log
import androidx.core.backup.sync.ActionItem
import androidx.core.backup.sync.ActionItem.Callback
import syncworker.BaseSyncWorker as BaseSyncUserDataWorker
import syncworker.SyncException
import androidx.core.backup.sync.SyncStatus
import androidx.lifecycle.r0_2
import app.listeners.WorkoutDataHelper
import audio2.AudioCacheUtils
import com.zaldadex.workout.framework.feature.me.MySyncWorker
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import login.LoginPrefs
import appcontext.AppContext as AppContextProvider
import syncworker.SyncResult

object UserDataSync {
  @Throws(SyncException::class)
  fun syncUserData(context: Context?, callback: Callback?) {
    // A null context returns at once without saving a status or calling the callback.
    if (context == null) {
      return
    }
    // This throws rather than returns, so callers off the main thread get a SyncException. Running
    // on one thread also keeps the cancel-and-replace of ActionItem.syncJob from interleaving.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw SyncException("please call syncUserData in main thread!!")
    }
    if (!AudioCacheUtils.isNetworkAvailable(context)) {
      LoginPrefs.saveSyncStatus(SyncStatus(3))
      callback?.onFinish(SyncResult())
      return
    }
    if (WorkoutDataHelper.isLoggedIn()) {
      EventLogger.log(AppContextProvider.getContext(), "account_sync_start", "item_id", "")
      // Cancels the job stored by the previous call before the new one is launched below.
      ActionItem.syncJob?.cancel(null)
      // Cancel pending transfers of the backup file before a new sync starts
      val downloadTasks = FirebaseStorage.getInstance().reference.activeDownloadTasks
      for (task in downloadTasks) {
        val fileName = task.snapshot.storage.name
        if (fileName.isNotEmpty() && fileName == "remote_backup.json") {
          task.cancel()
          if (r0_2.a) {
            Log.i("--sync-log--", ">>>>>cancel download task of $fileName <<<<<")
          }
        }
      }
      val uploadTasks = FirebaseStorage.getInstance().reference.activeUploadTasks
      for (task in uploadTasks) {
        val fileName2 = task.snapshot.storage.name
        if (fileName2.isNotEmpty() && fileName2 == "remote_backup.json") {
          task.cancel()
          if (r0_2.a) {
            Log.i("--sync-log--", ">>>>>cancel upload task of $fileName2 <<<<<")
          }
        }
      }
      if (r0_2.a) {
        Log.i("--sync-log--", "start sync...")
      }
      LoginPrefs.saveSyncStatus(SyncStatus(1))
      callback?.onStart()
      val workerClassName = MySyncWorker::class.java.name
      // asSubclass fails if the class is not a BaseSyncUserDataWorker, and newInstance needs a
      // no-argument constructor. Any throwable yields null, which leads to the "can't get worker
      // instance" path below.
      val worker: BaseSyncUserDataWorker? = try {
        val declaredConstructor = Class.forName(workerClassName)
          .asSubclass(BaseSyncUserDataWorker::class.java)
          .getDeclaredConstructor()
        declaredConstructor.newInstance()
      } catch (e: Throwable) {
        e.printStackTrace()
        null
      }
      if (worker != null) {
        // The job is stored so the next syncUserData call can cancel it.
        ActionItem.syncJob = GlobalScope.launch(Dispatchers.Main) {
          ActionItem.doSync(context, callback, worker, true)
        }
        return
      }
      callback?.onFinish(SyncException("can't get worker instance"))
      return
    }
    LoginPrefs.saveSyncStatus(SyncStatus(3))
    callback?.onFinish(SyncException("can't sync without a login user"))
  }
}
