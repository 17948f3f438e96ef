package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands for Firebase Storage's transfer task (see FirebaseStorage): copies between a file and the store on a
 * background thread; its listeners are told on the main thread, as the library tells them, progress after
 * each chunk, then success or failure. A listener added after the end hears the end at once.
 */
public abstract class StorageTask<S> {
    /**
     * Not a Task here, unlike Firebase Storage's StorageTask, so completion is heard only through
     * the listeners below.
     */
    private static final ExecutorService TRANSFERS = Executors.newCachedThreadPool();
    private static final int CHUNK = 8192;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnProgressListener<? super S>> progressListeners = Collections.synchronizedList(new ArrayList<>());
    private final List<OnSuccessListener<? super S>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    final StorageReference reference;
    volatile long bytesTransferred;
    volatile long totalByteCount = -1;
    private volatile boolean canceled;
    private boolean done;
    private S result;
    private Exception error;

    StorageTask(StorageReference reference) {
        this.reference = reference;
    }

    /** Does the transfer, reporting each chunk through copy(); answers the final snapshot. */
    abstract S transfer() throws Exception;

    public abstract S getSnapshot();

    void start() {
        synchronized (StorageReference.ACTIVE) {
            StorageReference.ACTIVE.add(this);
        }
        TRANSFERS.execute(() -> {
            S value = null;
            Exception failure = null;
            try {
                value = transfer();
            } catch (Exception e) {
                failure = e instanceof StorageException ? e : new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage());
            }
            synchronized (StorageReference.ACTIVE) {
                StorageReference.ACTIVE.remove(this);
            }
            S finalValue = value;
            Exception finalFailure = failure;
            main.post(() -> finish(finalValue, finalFailure));
        });
    }

    void copy(File from, File to) throws IOException, StorageException {
        totalByteCount = from.length();
        File parent = to.getParentFile();
        if (parent != null) parent.mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[CHUNK];
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (canceled) throw new StorageException(StorageException.ERROR_CANCELED, "The operation was cancelled.");
                out.write(buffer, 0, n);
                bytesTransferred += n;
                S snapshot = getSnapshot();
                main.post(() -> {
                    for (OnProgressListener<? super S> listener : new ArrayList<>(progressListeners)) listener.onProgress(snapshot);
                });
            }
        }
    }

    private synchronized void finish(S value, Exception failure) {
        done = true;
        result = value;
        error = failure;
        if (failure == null) {
            for (OnSuccessListener<? super S> listener : successListeners) listener.onSuccess(value);
        } else {
            for (OnFailureListener listener : failureListeners) listener.onFailure(failure);
        }
    }

    public StorageTask<S> addOnProgressListener(OnProgressListener<? super S> listener) {
        progressListeners.add(listener);
        return this;
    }

    public synchronized StorageTask<S> addOnSuccessListener(OnSuccessListener<? super S> listener) {
        successListeners.add(listener);
        if (done && error == null) main.post(() -> listener.onSuccess(result));
        return this;
    }

    public synchronized StorageTask<S> addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        if (done && error != null) main.post(() -> listener.onFailure(error));
        return this;
    }

    /** Stops the transfer at its next chunk; it then fails with ERROR_CANCELED. */
    public boolean cancel() {
        canceled = true;
        return !done;
    }

    /** The state shared by both kinds of snapshot: the task's reference and bytes so far. */
    public class SnapshotBase {
        final long transferred = bytesTransferred;

        public long getBytesTransferred() {
            return transferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }

        public StorageReference getStorage() {
            return reference;
        }
    }
}
