/*
 * Runnable that startConsuming posts with a 50 ms delay to the calling thread's Looper; when run
 * it calls startConsumer, which spawns the consumer thread bound to the given Handler.
 */
package com.jalradex.onetrivia.app.android.network.rabbitmq;

import android.os.Handler;

final class ConsumerStarter implements Runnable {
    private final GameQueueClient owner;
    private final Handler handler;

    private ConsumerStarter(final GameQueueClient owner, final Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    public static Runnable create(final GameQueueClient owner, final Handler handler) {
        return new ConsumerStarter(owner, handler);
    }

    @Override
    public void run() {
        owner.startConsumer(handler);
    }
}
