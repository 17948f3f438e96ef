package com.google.firebase.storage;

import java.io.File;

/**
 * Stands for Firebase Storage (no served package), the backup store of the account sync: a small working
 * replacement that keeps each object as a file on this machine, under the folder the system property
 * "backup.store.dir" names (default: "backup-store" in the temporary folder). Every install on the machine
 * sees the same store, as devices signed in to one account see one bucket.
 */
public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    /**
     * Needs no FirebaseApp; Firebase Storage's getInstance throws when the default app is not set
     * up.
     */
    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    File root() {
        String dir = System.getProperty("backup.store.dir");
        return new File(dir != null ? dir : System.getProperty("java.io.tmpdir") + "/backup-store");
    }
}
