/*
 * Runs one sync pass of user data against a single Firebase Storage object: it reads the object's
 * generation, gets the remote JSON text from a local cached copy or by download, passes it through
 * mergeUserData, and uploads the result if it changed. The metadata, download and upload callbacks
 * are wrapped in suspendCoroutine so syncData can run the steps in order. The cache file and the
 * generation saved in LoginPrefs are shared state: a download or upload updates them, and the
 * cache is trusted only while that generation matches the remote one. All outcomes except a
 * version conflict save a SyncStatus.
 */
package androidx.core.backup.sync

import android.net.Uri
import android.util.Log
import androidx.lifecycle.r0_2
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.GetMetadataTask
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.UploadTask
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

/**
 * The merge step is open for subclasses; the base mergeUserData returns the remote text unchanged,
 * so without an override a non-empty backup is never uploaded again.
 */
open class FileSyncUserDataWorker : BaseSyncWorker() {

    private var curFileUploadTask: UploadTask? = null
    private var curFileDownloadTask: FileDownloadTask? = null

    /**
     * Progress goes to 10 after the generation lookup, 10–60 while downloading, 60 after fetching,
     * 65 after merging and 65–100 while uploading. isForce only matters when a remote generation
     * exists but differs from the saved one; it then allows a fresh download instead of a
     * conflict.
     */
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
            // A conflict is the only fetch failure that leaves the stored SyncStatus unchanged.
            if (e !is SyncConflictException) LoginPrefs.saveSyncStatus(SyncStatus(3))
            return SyncResult(2, e.message)
        }
        setWorkProgress(60)
        // Merging runs on the IO dispatcher; any exception, including JSONException, becomes null
        // so the elvis branch below reports a merge error.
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
        // Empty merged text, e.g. no remote backup and nothing to merge, counts as success with
        // nothing uploaded.
        if (mergedData.isEmpty()) {
            if (r0_2.a) Log.i(LOG_TAG, "merged data is empty")
            val status = SyncStatus(2)
            LoginPrefs.saveSyncStatus(status)
            LoginPrefs.setLastSyncCompletedTime(status.time)
            return SyncResult(1)
        }
        // Compares string contents; only a changed result is uploaded, and pushBackupToFirebase
        // saves the status itself.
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

    /**
     * Subclasses combine local data with the remote JSON here; returning the input unchanged means
     * no upload, and returning an empty string ends the sync as a success.
     */
    @Throws(JSONException::class)
    open fun mergeUserData(remoteData: String): String {
        return remoteData
    }

    /**
     * Forwards progress to the base class listener if one is set; the Firebase callbacks reach it
     * through GlobalScope.launch because it is a suspend function.
     */
    internal suspend fun setWorkProgress(progress: Int) {
        progressListener?.invoke(progress)
    }

    /**
     * Downloads the remote backup into the local cache file and returns its text; on success the
     * given generation is saved, which lets the next sync read the cache instead of downloading.
     */
    private suspend fun getFirebaseBackup(generation: String): String {
        return suspendCoroutine { continuation ->
            try {
                val reference = FirebaseStorage.getInstance().reference.child(WorkoutDataHelper.getRemoteBackupPath())
                val file = WorkoutDataHelper.getRemoteBackupFile(context)
                curFileDownloadTask = reference
                    .getFile(file)
                    .also {
                        it.addOnProgressListener(object : OnProgressListener<FileDownloadTask.TaskSnapshot> {
                            override fun onProgress(value: FileDownloadTask.TaskSnapshot) {
                                // Fraction of bytes received, mapped into 10–60: half the file
                                // gives 10 + 0.5 * 50 = 35.
                                val progress = value.bytesTransferred / (value.totalByteCount * 1f)
                                GlobalScope.launch {
                                    setWorkProgress((10 + progress * 50).toInt())
                                }
                                if (r0_2.a) Log.i(LOG_TAG, "getFirebaseBackup progress: $progress")
                            }
                        })
                        it.addOnSuccessListener(object : OnSuccessListener<FileDownloadTask.TaskSnapshot> {
                            override fun onSuccess(`object`: FileDownloadTask.TaskSnapshot) {
                                val mergeDataString = file.readText()
                                LoginPrefs.setSyncRemoteGeneration(generation)
                                if (r0_2.a) Log.i(LOG_TAG, "getFirebaseBackup success")
                                continuation.resume(mergeDataString)
                            }
                        })
                        it.addOnFailureListener(object : OnFailureListener {
                            override fun onFailure(exception: Exception) {
                                if (r0_2.a) Log.e(LOG_TAG, "getFirebaseBackup error: ${exception.message}")
                                // A missing remote object means there is no backup yet
                                if (exception is StorageException && exception.errorCode == -13010) {
                                    continuation.resume("")
                                } else {
                                    continuation.resumeWithException(SyncException("getFirebaseBackup error"))
                                }
                            }
                        })
                    }
            } catch (e: Exception) {
                // Errors while setting up the download, such as resolving the path or file, are
                // reported as the same SyncException.
                e.printStackTrace()
                continuation.resumeWithException(SyncException("getFirebaseBackup error"))
            }

        }
    }

    /**
     * Reads the remote object's metadata on the shared background executor and returns its
     * generation; it never throws, since a failed lookup or a missing generation yields an empty
     * string.
     */
    private suspend fun getFirebaseGeneration(): String {
        return suspendCoroutine { continuation ->
            val reference = FirebaseStorage.getInstance().reference.child(WorkoutDataHelper.getRemoteBackupPath())
            val source = TaskCompletionSource<StorageMetadata>()
            DateUtils.backgroundExecutor.execute(GetMetadataTask(reference, source))
            source.task.addOnCompleteListener(
                object : OnCompleteListener<StorageMetadata> {
                    override fun onComplete(task: Task<StorageMetadata>) {
                        val generation = if (task.isSuccessful) task.result?.generation ?: "" else ""
                        if (r0_2.a) Log.i(LOG_TAG, "getFirebaseGeneration: $generation")
                        continuation.resume(generation)
                    }
                }
            )
        }
    }

    /**
     * Reads the cached copy synchronously inside suspendCoroutine; a read error becomes
     * SyncException, which syncData reports as a failed fetch.
     */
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

    /**
     * Writes the merged text to merged_backup.json, uploads it to the remote backup path, and
     * returns a result instead of throwing on failure.
     */
    private suspend fun pushBackupToFirebase(backupData: String): SyncResult {
        return suspendCoroutine { continuation ->
            try {
                val backupFile = WorkoutDataHelper.getUserDataFile(context, "merged_backup.json")
                backupFile.writeText(backupData)
                FirebaseStorage.getInstance().reference
                    .child(WorkoutDataHelper.getRemoteBackupPath())
                    .putFile(Uri.fromFile(backupFile))
                    .also {
                        curFileUploadTask = it
                        it.addOnProgressListener(object : OnProgressListener<UploadTask.TaskSnapshot> {
                            override fun onProgress(uploadTask: UploadTask.TaskSnapshot) {
                                // Maps upload progress into 65–100: half uploaded gives 65 + 0.5 *
                                // 35 = 82.5, stored as 82.
                                val progress = uploadTask.bytesTransferred / (uploadTask.totalByteCount * 1f)
                                GlobalScope.launch {
                                    setWorkProgress((65 + progress * 35).toInt())
                                }
                                if (r0_2.a) Log.i(LOG_TAG, "pushBackupToFirebase progress: $progress")
                            }
                        })
                        it.addOnSuccessListener(object : OnSuccessListener<UploadTask.TaskSnapshot> {
                            override fun onSuccess(result: UploadTask.TaskSnapshot) {
                                GlobalScope.launch {
                                    setWorkProgress(100)
                                }
                                try {
                                    // Copying the uploaded file over the cache and saving the new
                                    // generation keeps the cache valid for the next sync; if the
                                    // copy fails, the generation is not updated, yet the sync
                                    // still reports success.
                                    val remoteBackupFile = WorkoutDataHelper.getRemoteBackupFile(context)
                                    backupFile.copyTo(remoteBackupFile, true)
                                    val newGeneration = result.metadata?.generation.orEmpty()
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

                        it.addOnFailureListener(object : OnFailureListener {
                            override fun onFailure(exception: Exception) {
                                if (r0_2.a) Log.e(LOG_TAG,
                                    "pushBackupToFirebase error: ${exception.message}"
                                )
                                // An upload failure is returned as a result carrying the exception
                                // message rather than thrown.
                                LoginPrefs.saveSyncStatus(SyncStatus(3))
                                continuation.resume(SyncResult(2, exception.message))
                            }
                        })
                    }
            } catch (e: Exception) {
                // Covers failures before the upload starts, such as writing the local file.
                e.printStackTrace()
                LoginPrefs.saveSyncStatus(SyncStatus(3))
                continuation.resume(SyncResult(2, e.message))
            }
        }
    }

}
