/* Stand-in for Firebase Storage's StorageReference: a path in the bucket; downloading it fails. */
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        // No slash clean-up here, unlike Firebase.
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(new Exception("Firebase Storage is not available here: " + path));
    }
}
