package androidx.core.backup.sync

import android.net.Uri
import android.util.Log
import androidx.lifecycle.r0_2
import ci.c_2
import ci.d_2
import ci.f_2
import ci.h
import ci.i_2
import ci.j_2
import ci.x_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listeners.WorkoutDataHelper
import login.LoginPrefs
import org.json.JSONException
import syncworker.BaseSyncWorker
import syncworker.SyncConflictException
import syncworker.SyncException
import syncworker.SyncResult
import app.timeutil.DateUtils

private const val LOG_TAG = "--sync-log--"

open class FileSyncUserDataWorker : BaseSyncWorker() {

    private var curFileUploadTask: x_2? = null
    private var curFileDownloadTask: c_2? = null

    open suspend fun syncData(isForce: Boolean): SyncResult {
        val remoteGeneration = getFirebaseGeneration()
        setWorkProgress(10)
        val remoteData = try {
            // The local cache is only valid when it belongs to the current remote generation
            if (remoteGeneration.isNotEmpty() &&
                LoginPrefs.getPrefs().getString("sync_remote_generation", "").orEmpty() == remoteGeneration
            ) {
                getRemoteDataFromLocalCache()
            } else if (remoteGeneration.isEmpty() || isForce) {
                getFirebaseBackup(remoteGeneration)
            } else {
                throw SyncConflictException("data version conflict")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (r0_2.a) Log.e(LOG_TAG, "get remote data exception")
            if (e !is SyncConflictException) LoginPrefs.saveSyncStatus(SyncStatus(3))
            return SyncResult(2, e.message)
        }
        setWorkProgress(60)
        val mergedData = withContext(Dispatchers.IO) {
            try {
                mergeUserData(remoteData)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: run {
            LoginPrefs.saveSyncStatus(SyncStatus(3))
            return SyncResult(2, "merge data error")
        }
        setWorkProgress(65)
        if (mergedData.isEmpty()) {
            if (r0_2.a) Log.i(LOG_TAG, "merged data is empty")
            val status = SyncStatus(2)
            LoginPrefs.saveSyncStatus(status)
            LoginPrefs.setLastSyncCompletedTime(status.time)
            return SyncResult(1)
        }
        return if (mergedData != remoteData) {
            pushBackupToFirebase(mergedData)
        } else {
            if (r0_2.a) Log.i(LOG_TAG, "merged data == remote data")
            setWorkProgress(100)
            val status = SyncStatus(2)
            LoginPrefs.saveSyncStatus(status)
            LoginPrefs.setLastSyncCompletedTime(status.time)
            SyncResult(1)
        }
    }

    override suspend fun doWork(isForce: Boolean): SyncResult = syncData(isForce)

    @Throws(JSONException::class)
    open fun mergeUserData(remoteData: String): String {
        return remoteData
    }

    private suspend fun setWorkProgress(progress: Int) {

    }

    private suspend fun getFirebaseBackup(generation: String): String {
        return suspendCoroutine { continuation ->
            try {
                val reference = d_2.c().e().b(WorkoutDataHelper.getRemoteBackupPath())
                val file = WorkoutDataHelper.getRemoteBackupFile(context)
                curFileDownloadTask = reference
                    .d(file)
                    .also {
                        it.b(object : h<c_2.a_2> {
                            override fun a(value: c_2.a_2) {
                                val progress = value.c / (value.`this$0$`.p * 1f)
                                GlobalScope.launch {
                                    setWorkProgress((10 + progress * 50).toInt())
                                }
                                if (r0_2.a) Log.i(LOG_TAG, "getFirebaseBackup progress: $progress")
                            }
                        })
                        it.c(object : OnSuccessListener<c_2.a_2> {
                            override fun onSuccess(`object`: c_2.a_2) {
                                val mergeDataString = file.readText()
                                LoginPrefs.setSyncRemoteGeneration(generation)
                                if (r0_2.a) Log.i(LOG_TAG, "getFirebaseBackup success")
                                continuation.resume(mergeDataString)
                            }
                        })
                        it.a(object : OnFailureListener {
                            override fun onFailure(exception: Exception) {
                                if (r0_2.a) Log.e(LOG_TAG, "getFirebaseBackup error: ${exception.message}")
                                // A missing remote object means there is no backup yet
                                if (exception is i_2 && exception.a == -13010) {
                                    continuation.resume("")
                                } else {
                                    continuation.resumeWithException(SyncException("getFirebaseBackup error"))
                                }
                            }
                        })
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resumeWithException(SyncException("getFirebaseBackup error"))
            }

        }
    }

    private suspend fun getFirebaseGeneration(): String {
        return suspendCoroutine { continuation ->
            val reference = d_2.c().e().b(WorkoutDataHelper.getRemoteBackupPath())
            val source = TaskCompletionSource<j_2>()
            DateUtils.backgroundExecutor.execute(f_2(reference, source))
            source.task.addOnCompleteListener(
                object : OnCompleteListener<j_2> {
                    override fun onComplete(task: Task<j_2>) {
                        val generation = if (task.isSuccessful) task.result?.e ?: "" else ""
                        if (r0_2.a) Log.i(LOG_TAG, "getFirebaseGeneration: $generation")
                        continuation.resume(generation)
                    }
                }
            )
        }
    }

    private suspend fun getRemoteDataFromLocalCache(): String {
        return suspendCoroutine { continuation ->
            try {
                val mergeDataString =
                    WorkoutDataHelper.getRemoteBackupFile(context).readText()
                if (r0_2.a) Log.i(LOG_TAG, "getRemoteDataFromLocalCache")
                continuation.resume(mergeDataString)
            } catch (e: Exception) {
                e.printStackTrace()
                if (r0_2.a) Log.e(LOG_TAG, "getRemoteDataFromLocalCache error")
                continuation.resumeWithException(SyncException("getRemoteDataFromLocalCache error"))
            }
        }
    }

    private suspend fun pushBackupToFirebase(backupData: String): SyncResult {
        return suspendCoroutine { continuation ->
            try {
                val backupFile = WorkoutDataHelper.getUserDataFile(context, "merged_backup.json")
                backupFile.writeText(backupData)
                d_2.c().e()
                    .b(WorkoutDataHelper.getRemoteBackupPath())
                    .k(Uri.fromFile(backupFile))
                    .also {
                        curFileUploadTask = it
                        it.b(object : h<x_2.b_2> {
                            override fun a(uploadTask: x_2.b_2) {
                                val progress = uploadTask.c / (uploadTask.`this$0$`.n * 1f)
                                GlobalScope.launch {
                                    setWorkProgress((65 + progress * 35).toInt())
                                }
                                if (r0_2.a) Log.i(LOG_TAG, "pushBackupToFirebase progress: $progress")
                            }
                        })
                        it.c(object : OnSuccessListener<x_2.b_2> {
                            override fun onSuccess(result: x_2.b_2) {
                                GlobalScope.launch {
                                    setWorkProgress(100)
                                }
                                try {
                                    val remoteBackupFile = WorkoutDataHelper.getRemoteBackupFile(context)
                                    backupFile.copyTo(remoteBackupFile, true)
                                    val newGeneration = result.d?.e.orEmpty()
                                    LoginPrefs.setSyncRemoteGeneration(newGeneration)
                                    if (r0_2.a) Log.i(LOG_TAG,
                                        "pushBackupToFirebase success: newGeneration is $newGeneration"
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    if (r0_2.a) Log.i(LOG_TAG,
                                        "pushBackupToFirebase success but copy error"
                                    )
                                }
                                val status = SyncStatus(2)
                                LoginPrefs.saveSyncStatus(status)
                                LoginPrefs.setLastSyncCompletedTime(status.time)
                                continuation.resume(SyncResult(1))
                            }
                        })

                        it.a(object : OnFailureListener {
                            override fun onFailure(exception: Exception) {
                                if (r0_2.a) Log.e(LOG_TAG,
                                    "pushBackupToFirebase error: ${exception.message}"
                                )
                                LoginPrefs.saveSyncStatus(SyncStatus(3))
                                continuation.resume(SyncResult(2, exception.message))
                            }
                        })
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                LoginPrefs.saveSyncStatus(SyncStatus(3))
                continuation.resume(SyncResult(2, e.message))
            }
        }
    }

}
