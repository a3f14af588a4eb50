/*
 * Records each channel's init outcome in one of two lists on a lazily built singleton. Readers get
 * a snapshot by passing in their own list to be filled. Duplicates are kept, so adding a channel
 * twice lists it twice.
 */
package com.ads.tuyooads.queue;

import com.ads.tuyooads.channel.TuYooChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The channels whose init succeeded or failed, in the order they answered. Written from the init
 * thread and read from the load threads, so the lists are thread-safe.
 */
public class InitQueue {

    private static final class CREATOR {
        private static final InitQueue ins = new InitQueue();
    }

    private final List<TuYooChannel> successQueue = new CopyOnWriteArrayList<>();
    private final List<TuYooChannel> failedQueue = new CopyOnWriteArrayList<>();

    private InitQueue() {
    }

    public static InitQueue getInstance() {
        return CREATOR.ins;
    }

    public void addInitSuccessChannel(TuYooChannel channel) {
        successQueue.add(channel);
    }

    public void addInitFailedChannel(TuYooChannel channel) {
        failedQueue.add(channel);
    }

    /**
     * Adds the successful channels to the caller's list.
     */
    public void getSuccessQueue(ArrayList<TuYooChannel> queue) {
        // addAll appends without clearing, so pass an empty list. The copy-on-write list gives a
        // stable snapshot even while init is still adding channels.
        queue.addAll(successQueue);
    }

    /**
     * Adds the failed channels to the caller's list.
     */
    public void getFailedQueue(ArrayList<TuYooChannel> queue) {
        queue.addAll(failedQueue);
    }
}
