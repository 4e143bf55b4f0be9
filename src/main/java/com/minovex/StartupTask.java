package com.minovex;

import androidx.annotation.NonNull;

import com.minovex.anchortask.AnchorTask;
import com.minovex.data.repository.SudokuRepository;

/**
 * Startup task that hands itself to the app's anchor manager when run.
 */
public class StartupTask extends AnchorTask {

    /**
     * Set from outside through StartupTaskInjector; null until then.
     */
    SudokuRepository store;


    public StartupTask(@NonNull String name) {
        super(name);
    }

    @Override
    public void run() {
        // Needs App.getApp to be set before the task runs.
        App.getApp().getAnchorManager().runTask(this);
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

}
