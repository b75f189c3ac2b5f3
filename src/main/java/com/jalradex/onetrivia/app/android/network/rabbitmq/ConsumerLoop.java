/*
 * Body of the consumer thread: spawnConsumerThread runs it on a new Thread, and it stays inside
 * receiveMessages, passing each received command to the given Handler until the thread is
 * interrupted.
 */
package com.jalradex.onetrivia.app.android.network.rabbitmq;

import android.os.Handler;

final class ConsumerLoop implements Runnable {
    private final GameQueueClient owner;
    private final Handler handler;

    private ConsumerLoop(final GameQueueClient owner, final Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    public static Runnable create(final GameQueueClient owner, final Handler handler) {
        return new ConsumerLoop(owner, handler);
    }

    @Override
    public void run() {
        owner.receiveMessages(handler);
    }
}
