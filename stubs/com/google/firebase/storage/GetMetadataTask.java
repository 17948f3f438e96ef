package com.google.firebase.storage;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Stands for Firebase Storage's metadata command (see FirebaseStorage): sets the source's result or error. */
public class GetMetadataTask implements Runnable {
    private final StorageReference reference;
    private final TaskCompletionSource<StorageMetadata> source;

    public GetMetadataTask(StorageReference reference, TaskCompletionSource<StorageMetadata> source) {
        this.reference = reference;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            source.setResult(reference.metadata());
        } catch (StorageException e) {
            source.setException(e);
        }
    }
}
