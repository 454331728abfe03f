package com.activeandroid.app;

import com.activeandroid.Model;

/**
 * Stand-in for ActiveAndroid's Application (no registry serves ActiveAndroid): the manifest names
 * it, and it opens the SQLite database that the models are saved in.
 */
public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Model.openDatabase(this);
    }
}
