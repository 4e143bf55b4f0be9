package com.minovex;

import androidx.annotation.NonNull;

import com.minovex.anchortask.AnchorTask;
import com.minovex.data.repository.SudokuRepository;

/**
 * Blocking startup task: run has the application graph inject the game repository, which builds
 * the database and the repository before the tasks that depend on this one start.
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
        // Needs App.getInstance to be set before the task runs.
        App.getInstance().getAppComponent().inject(this);
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

}
