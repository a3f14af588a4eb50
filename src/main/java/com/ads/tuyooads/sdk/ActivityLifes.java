/*
 * Keeps one list per lifecycle event on an eagerly built singleton. regist sorts an object into
 * every list whose interface it implements, and the getters hand out the live lists for callers to
 * iterate. Copy-on-write lists let one thread iterate while another registers, with no
 * ConcurrentModificationException.
 */
package com.ads.tuyooads.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of lifecycle listeners: regist files an object under each ActivityLife interface it
 * implements.
 */
public class ActivityLifes {
    private static final ActivityLifes ins = new ActivityLifes();

    private final List<ActivityLife.onStart> start = new CopyOnWriteArrayList<>();
    private final List<ActivityLife.onResume> resume = new CopyOnWriteArrayList<>();
    private final List<ActivityLife.onPause> pause = new CopyOnWriteArrayList<>();
    private final List<ActivityLife.onStop> stop = new CopyOnWriteArrayList<>();
    private final List<ActivityLife.onDestory> destory = new CopyOnWriteArrayList<>();

    public static ActivityLifes get() {
        return ins;
    }

    /**
     * These are independent ifs, not else-ifs, so an adapter implementing both onResume and
     * onPause lands in both lists. An object implementing none of the interfaces is ignored.
     * Registering the same object twice adds it twice, so it would then be called twice per event.
     */
    public void regist(Object life) {
        if (life instanceof ActivityLife.onStart) {
            start.add((ActivityLife.onStart) life);
        }
        if (life instanceof ActivityLife.onResume) {
            resume.add((ActivityLife.onResume) life);
        }
        if (life instanceof ActivityLife.onPause) {
            pause.add((ActivityLife.onPause) life);
        }
        if (life instanceof ActivityLife.onStop) {
            stop.add((ActivityLife.onStop) life);
        }
        if (life instanceof ActivityLife.onDestory) {
            destory.add((ActivityLife.onDestory) life);
        }
    }

    /**
     * Returns the list itself, not a copy, so anything added through it changes the registry.
     */
    public List<ActivityLife.onStart> getStart() {
        return start;
    }

    public List<ActivityLife.onResume> getResume() {
        return resume;
    }

    public List<ActivityLife.onPause> getPause() {
        return pause;
    }

    public List<ActivityLife.onStop> getStop() {
        return stop;
    }

    public List<ActivityLife.onDestory> getDestory() {
        return destory;
    }
}
