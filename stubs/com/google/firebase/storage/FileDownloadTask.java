package com.google.firebase.storage;

import java.io.File;

/** Stands for Firebase Storage's download into a file (see FirebaseStorage). */
public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    private final File destination;

    FileDownloadTask(StorageReference reference, File destination) {
        super(reference);
        this.destination = destination;
    }

    @Override
    TaskSnapshot transfer() throws Exception {
        reference.metadata();
        copy(reference.file(), destination);
        return getSnapshot();
    }

    @Override
    public TaskSnapshot getSnapshot() {
        return new TaskSnapshot();
    }

    public class TaskSnapshot extends SnapshotBase {
    }
}
