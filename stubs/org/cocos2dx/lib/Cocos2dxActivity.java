/*
 * Stand-in for the Cocos2d-x engine's activity (the engine can't run here). It starts the
 * engine's thread, on which runOnGLThread runs what the app hands it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
    private ExecutorService glThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the engine's onCreate, no GL view or native library is set up here.
        glThread = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "GLThread");
            t.setDaemon(true);
            return t;
        });
    }

    public void runOnGLThread(Runnable runnable) {
        glThread.execute(runnable);
    }
}
