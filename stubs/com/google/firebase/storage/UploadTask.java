package com.google.firebase.storage;

import java.io.File;

/** Stands for Firebase Storage's upload of a file (see FirebaseStorage): the object takes a new generation. */
public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private final File source;
    private volatile StorageMetadata metadata;

    UploadTask(StorageReference reference, File source) {
        super(reference);
        this.source = source;
    }

    @Override
    TaskSnapshot transfer() throws Exception {
        File object = reference.file();
        File partial = new File(object.getPath() + ".part");
        copy(source, partial);
        if (!partial.renameTo(object)) throw new StorageException(StorageException.ERROR_UNKNOWN, "upload not stored");
        metadata = new StorageMetadata(reference, StorageMetadata.nextGeneration(object));
        return getSnapshot();
    }

    @Override
    public TaskSnapshot getSnapshot() {
        return new TaskSnapshot();
    }

    public class TaskSnapshot extends SnapshotBase {
        final StorageMetadata taskMetadata = metadata;

        /** The uploaded object's metadata, once the upload is done. */
        public StorageMetadata getMetadata() {
            return taskMetadata;
        }
    }
}
