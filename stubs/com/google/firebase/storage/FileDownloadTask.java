/* Stand-in for Firebase Storage's FileDownloadTask (see StorageTask). */
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    FileDownloadTask(Exception failure) {
        super(failure);
    }

    public class TaskSnapshot {
    }
}
