/*
 * Runnable that disconnect posts to the main Looper with a delay; when it runs it calls
 * interruptThreads, stopping both loop threads of the client.
 */
package com.jalradex.onetrivia.app.android.network.rabbitmq;

final class ChannelInterrupter implements Runnable {
    private final GameQueueClient owner;

    private ChannelInterrupter(final GameQueueClient owner) {
        this.owner = owner;
    }

    public static Runnable create(final GameQueueClient owner) {
        return new ChannelInterrupter(owner);
    }

    @Override
    public void run() {
        owner.interruptThreads();
    }
}
