package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Stands for Firebase Storage's reference (see FirebaseStorage): one object path in the store. */
public class StorageReference {
    static final List<StorageTask<?>> ACTIVE = new ArrayList<>();
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String childPath) {
        // Joins the paths as given; Firebase Storage also normalizes the slashes, which this does
        // not.
        return new StorageReference(storage, path.isEmpty() ? childPath : path + "/" + childPath);
    }

    /** The path in the store, from its root ("/" first). */
    public String getPath() {
        return "/" + path;
    }

    /** The store's bucket: its folder on this machine. */
    public String getBucket() {
        // Answers the folder's name, where Firebase Storage answers the bucket's name from the
        // app's config.
        return storage.root().getName();
    }

    /** The last part of the path. */
    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Copies the object into the file. */
    public FileDownloadTask getFile(File destination) {
        FileDownloadTask task = new FileDownloadTask(this, destination);
        task.start();
        return task;
    }

    /** Copies the file (a file: Uri) into the object, which takes a new generation. */
    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask(this, new File(uri.getPath()));
        task.start();
        return task;
    }

    /** The downloads running now under this reference. */
    public List<FileDownloadTask> getActiveDownloadTasks() {
        return active(FileDownloadTask.class);
    }

    /** The uploads running now under this reference. */
    public List<UploadTask> getActiveUploadTasks() {
        return active(UploadTask.class);
    }

    private <T extends StorageTask<?>> List<T> active(Class<T> kind) {
        List<T> found = new ArrayList<>();
        synchronized (ACTIVE) {
            for (StorageTask<?> task : ACTIVE) {
                if (kind.isInstance(task) && (path.isEmpty() || task.reference.path.startsWith(path))) found.add(kind.cast(task));
            }
        }
        return found;
    }

    File file() {
        return new File(storage.root(), path);
    }

    /** The object's metadata; throws StorageException when there is no such object. */
    StorageMetadata metadata() throws StorageException {
        File file = file();
        if (!file.isFile()) throw new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.");
        return new StorageMetadata(this, StorageMetadata.readGeneration(file));
    }
}
