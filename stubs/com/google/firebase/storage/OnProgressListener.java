package com.google.firebase.storage;

/** Stands for Firebase Storage's transfer progress listener (see FirebaseStorage). */
public interface OnProgressListener<T> {
    void onProgress(T snapshot);
}
