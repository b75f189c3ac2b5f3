/*
 * Body of the publisher thread created by startPublisher; it runs publishLoop, which publishes
 * queued outgoing messages until the thread is interrupted.
 */
package com.jalradex.onetrivia.app.android.network.rabbitmq;

final class PublisherStarter implements Runnable {
    private final GameQueueClient owner;

    private PublisherStarter(final GameQueueClient owner) {
        this.owner = owner;
    }

    public static Runnable create(final GameQueueClient owner) {
        return new PublisherStarter(owner);
    }

    @Override
    public void run() {
        owner.publishLoop();
    }
}
