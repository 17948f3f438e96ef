package com.google.firebase.storage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stands for Firebase Storage's object metadata (see FirebaseStorage). The generation, which changes with
 * each upload, is kept beside the object in "<name>.generation".
 */
public class StorageMetadata {
    private final StorageReference reference;
    private final String generation;

    StorageMetadata(StorageReference reference, String generation) {
        this.reference = reference;
        this.generation = generation;
    }

    public String getGeneration() {
        return generation;
    }

    public StorageReference getReference() {
        return reference;
    }

    static String readGeneration(File object) {
        try {
            return new String(Files.readAllBytes(generationFile(object).toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "0";
        }
    }

    /**
     * Counts up from 1 on this machine; Cloud Storage sets the generation itself, and it need not
     * grow by one.
     */
    static String nextGeneration(File object) throws IOException {
        String next = String.valueOf(Long.parseLong(readGeneration(object)) + 1);
        Files.write(generationFile(object).toPath(), next.getBytes(StandardCharsets.UTF_8));
        return next;
    }

    private static File generationFile(File object) {
        return new File(object.getPath() + ".generation");
    }
}
