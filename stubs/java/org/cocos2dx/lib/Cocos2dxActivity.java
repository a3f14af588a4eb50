/**
 * Plain stand-in for the Cocos2d-x engine activity (org.cocos2dx.lib): no GL surface or
 * renderer; only the "GL thread" task queue, one background thread running tasks in order.
 */
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Cocos2dxActivity extends Activity {

    private static final ExecutorService glThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "GLThread");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Cocos2d-x queues these tasks on its GL view's render thread; here every instance shares one
     * daemon thread.
     */
    public void runOnGLThread(Runnable task) {
        glThread.execute(task);
    }
}
