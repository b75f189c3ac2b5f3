/*
 * Exchanges short text commands between the two players of a match over two RabbitMQ queues: the
 * client consumes from its own queue and publishes into the opponent's. The match constructor or
 * setupMatch sets the queue names. startConsuming then configures the shared ConnectionFactory,
 * starts the publisher thread at once and, 50 ms later, the consumer thread through
 * ConsumerStarter. Outgoing text goes from sendMessage through the outgoingQueue deque to
 * publishLoop. Incoming text goes from receiveMessages through an Android Handler to
 * handleMessage, which routes each command to whichever listeners are set. Both loops reconnect
 * after errors and end when disconnect has ChannelInterrupter interrupt their threads.
 */
package com.jalradex.onetrivia.app.android.network.rabbitmq;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rabbitmq.client.QueueingConsumer;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.ConnectionFactory;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.managers.game.GameMode;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserLoginResponse;
import com.jalradex.onetrivia.app.android.network.callback.FullStatusListener;
import com.jalradex.onetrivia.app.android.network.callback.PartialStatusListener;
import com.jalradex.onetrivia.app.android.network.callback.RetryStatusListener;
import com.jalradex.onetrivia.app.android.utils.helpers.crypto.Md5Utils;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.io.IOException;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;

public class GameQueueClient {
    /**
     * GameQueueClient logger
     */
    private static final Logger log = Logger.getLogger(GameQueueClient.class);

    /**
     * Both names start empty with the no-arg constructor, so hasQueues stays false until
     * setupMatch fills them.
     */
    private String myQueueName;
    private String opponentQueueName;
    private String opponentName;
    /**
     * Shared by both loop threads; initFactory builds it and configureConnection gives it its URI,
     * which has to happen before either thread calls newConnection.
     */
    private ConnectionFactory factory;
    /**
     * Kept so interruptThreads can stop the loops; each startConsuming call stores a newly created
     * thread here.
     */
    private Thread consumerThread;
    private Thread publisherThread;
    /**
     * Any of the three listeners may be null; handleMessage skips a null one, so a command with no
     * matching listener set is only logged.
     */
    private RetryStatusListener senderCallback;
    private PartialStatusListener receiverCallback;
    private FullStatusListener challengeCallback;
    /**
     * Follows the calls to startConsuming and disconnect, not the real state of the broker
     * connection.
     */
    private boolean connected = false;
    /**
     * Unbounded FIFO: sendMessage adds at the tail and publishLoop takes from the head. A message
     * whose publish fails goes back to the head, so order is kept across reconnects.
     */
    private BlockingDeque<String> outgoingQueue;
    private int matchId;
    private int opponentId;
    private long matchTime;
    /**
     * Source of the broker credentials and address; when it is null, configureConnection leaves
     * the factory without a URI.
     */
    private UserLoginResponse profile;

    /**
     * Leaves the match fields at zero or null and both queue names empty; setupMatch is needed
     * before startConsuming can use real queues.
     */
    public GameQueueClient() {
        profile = PreferencesController.get().loadProfile();
        initFactory();
        this.outgoingQueue = new LinkedBlockingDeque<>();
        this.myQueueName = "";
        this.opponentQueueName = "";
    }

    public GameQueueClient(int matchId, int currentPlayerId, int opponentPlayerId, long matchTime, String opponentName) {
        this.opponentName = opponentName;
        this.matchId = matchId;
        this.opponentId = opponentPlayerId;
        this.matchTime = matchTime;

        profile = PreferencesController.get().loadProfile();
        initFactory();
        this.outgoingQueue = new LinkedBlockingDeque<>();
        // Each name is Md5Utils.md5 of "playerId_matchId". For example, player 7 in match 42
        // consumes from md5("7_42"). Opponent 9 builds the same string as its opponentQueueName,
        // so each side's publish queue is the other side's consume queue.
        this.myQueueName = Md5Utils.md5(currentPlayerId + "_" + matchId);
        this.opponentQueueName = Md5Utils.md5(opponentPlayerId + "_" + matchId);
        log.debug("My queue: " + myQueueName);
        log.debug("MD5 key for my queue: " + Md5Utils.md5Key(currentPlayerId + "_" + matchId));
        log.debug("Opponent's queue: " + opponentQueueName);
        log.debug("MD5 key for opponent queue: " + Md5Utils.md5Key(opponentPlayerId + "_" + matchId));
    }


    /**
     * Does the same as the match constructor on an existing instance. It reloads the profile and
     * builds a new factory and an empty outgoing deque, so text passed to sendMessage before this
     * call is not seen by a publisher started afterwards.
     */
    public void setupMatch(int matchId, int currentPlayerId, int opponentPlayerId, long matchTime, String opponentName) {
        log.warn("RabbitMQ params: matchID - " + "{" + matchId + "}, currentID - {" + currentPlayerId + "}, opponentID - {" + opponentPlayerId + "}, opponentName - {" + opponentName + "}");
        this.opponentName = opponentName;
        this.matchId = matchId;
        this.opponentId = opponentPlayerId;
        this.matchTime = matchTime;

        profile = PreferencesController.get().loadProfile();
        initFactory();
        this.outgoingQueue = new LinkedBlockingDeque<>();
        this.opponentQueueName = Md5Utils.md5(opponentPlayerId + "_" + matchId);
        this.myQueueName = Md5Utils.md5(currentPlayerId + "_" + matchId);
        log.debug("My queue: " + myQueueName);
        log.debug("MD5 key for my queue: " + Md5Utils.md5Key(currentPlayerId + "_" + matchId));
        log.debug("Opponent's queue: " + opponentQueueName);
        log.debug("MD5 key for opponent queue: " + Md5Utils.md5Key(opponentPlayerId + "_" + matchId));
    }


    /**
     * Threads that the RabbitMQ client creates through this factory go into one named ThreadGroup
     * per factory instance.
     */
    private void initFactory() {
        factory = new ConnectionFactory();
        ThreadFactory tf = new ThreadFactory() {
            private ThreadGroup group = new ThreadGroup("muchTriviaRabbitMQ");

            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(group, r);
            }
        };

        factory.setThreadFactory(tf);
    }

    /**
     * Subscribe method for my queue
     */
    public void startConsuming() {
        log.warn("connectToGame -> RabbitMQ consumer subscribed");

        // Set before any thread starts, so isConnected is already true while they are still
        // connecting.
        connected = true;

        // The URI must be on the factory before the publisher thread, started on the next line,
        // calls newConnection.
        configureConnection();
        startPublisher();

        // new Handler() binds to the calling thread's Looper, so startConsuming must run on a
        // thread that has one, and every listener below is called on that thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message message) {
                Bundle bundle = message.getData();
                // The key "msg" matches the one receiveMessages uses when it fills the Bundle.
                String msg = bundle.getString("msg");

                log.info("message received: " + msg);

                if (msg == null) {
                    log.warn("Received null-message");
                    return;
                }
                // Commands are matched as whole, case-sensitive strings. Because null listeners
                // are skipped, START_GAME can reach up to two listeners and
                // DISCONNECT_OPPONENT_GAME up to three.
                switch (msg) {

                    case "ACCEPT":
                        if (getSenderCallback() != null) {
                            log.warn("message '" + msg + "' execute");
                            getSenderCallback().onAcceptReceived();
                        }
                        break;
                    case "REJECT":
                        if (getSenderCallback() != null) {
                            log.warn("message '" + msg + "' execute");
                            getSenderCallback().onRejectReceived();
                        }
                        break;
                    case "EXTRA_WAIT":
                        // notice for the RECEIVER context
                        if (getReceiverCallback() != null) {
                            log.warn("message '" + msg + "' execute from RECEIVER");
                            getReceiverCallback().onWaitReceived();
                        }
                        break;
                    case "START_GAME":
                        if (getSenderCallback() != null) {
                            log.warn("message '" + msg + "' execute from SENDER");
                            getSenderCallback().onStartReceived();
                        }

                        // notice for the RECEIVER context
                        if (getReceiverCallback() != null) {
                            log.warn("message '" + msg + "' execute from RECEIVER");
                            getReceiverCallback().onStartCommandReceived();
                        }
                        break;


                    case "DISCONNECT_OPPONENT_GAME":
                        // also - SENDER context
                        if (getSenderCallback() != null) {
                            log.warn("message '" + msg + "' execute from SENDER");
                            getSenderCallback().onOpponentDisconnected();
                        }
                        // RECEIVER context
                        if (getReceiverCallback() != null) {
                            getReceiverCallback().onOpponentDisconnected();
                            log.warn("message '" + msg + "' execute from RECEIVER");
                        }
                        // for synchronous challenge
                        if (getChallengeCallback() != null) {
                            getChallengeCallback().onOpponentDisconnected();
                            log.warn("message '" + msg + "' execute during synchronous challenge");
                        }
                        break;

                    case "ANSWER":
                        if (getChallengeCallback() != null) {
                            log.warn("message '" + msg + "' execute");
                            getChallengeCallback().onAnswerReceived();
                        }
                        break;

                    case "NEXT":
                        if (getChallengeCallback() != null) {
                            log.warn("message '" + msg + "' execute");
                            getChallengeCallback().onNextReceived();
                        }
                        break;
                    case "DISCONNECT_GAME":
                        if (getChallengeCallback() != null) {
                            log.warn("message '" + msg + "' execute");
                            // The mode is switched before the listener runs, and only when a
                            // challenge listener is set, so that listener already sees
                            // CHALLENGE_ASYNC.
                            GameManager.get().setGameMode(GameMode.CHALLENGE_ASYNC);
                            getChallengeCallback().onGameDisconnected();

                        }
                        break;
                    default:
                        log.debug("Unrecognized socket message: " + msg);
                        break;
                }

            }
        };

        // Posted to the same Looper as handler, so the consumer thread is spawned at least 50 ms
        // after the publisher thread has started.
        new Handler().postDelayed(ConsumerStarter.create(this, handler), 50);


    }

    final void startConsumer(Handler handler) {
        spawnConsumerThread(handler);
    }


    private void configureConnection() {
        if (profile != null) {
            String login = profile.getSettings().getUserName();
            String password = profile.getSettings().getPassword();
            String port = profile.getSettings().getPort();
            String url = "amqp://" + login + ":" + password + "@" + profile.getSettings().getHost() + ":" + port + profile.getSettings().getVirtualHost();

            try {
                // With automatic recovery off, reconnecting is left to receiveMessages and
                // publishLoop, which reopen their connections every 2 seconds after a failure.
                factory.setAutomaticRecoveryEnabled(false);
                factory.setUri(url);
                // Runs after setUri, so the factory uses "/" whatever virtual host the URI named.
                factory.setVirtualHost("/");
            } catch (KeyManagementException | NoSuchAlgorithmException | URISyntaxException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Returns once the text is queued; publishLoop sends it later, in call order, whenever its
     * channel is up. Text queued before startConsuming waits in the deque until the publisher
     * starts.
     */
    public void sendMessage(final String msg) {
        try {
            Logger.debug(GameQueueClient.class, "[q] " + msg);
            outgoingQueue.putLast(msg);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
    }

    /**
     * A plain Thread, not one from the factory's ThreadGroup; the field lets interruptThreads
     * reach it.
     */
    private void spawnConsumerThread(final Handler handler) {
        consumerThread = new Thread(ConsumerLoop.create(this, handler));
        consumerThread.start();
    }

    /**
     * Each pass of the outer loop closes the previous connection, opens a new one and consumes
     * until something fails. An interrupt ends the loop; any other exception waits 2 seconds and
     * reconnects. The connection is closed on exit.
     */
    final void receiveMessages(Handler handler) {
        com.rabbitmq.client.Connection connection = null;
        while (true) {
            try {
                closeQuietly(connection);
                connection = factory.newConnection();
                QueueingConsumer consumer = declareConsumer(connection);
                while (true) {
                    // Breaking out returns control to the outer loop, which reconnects at once
                    // without the 2-second wait.
                    if (consumer == null) {
                        log.warn("subscribe() > consumer == null!");
                        break;
                    }
                    // Blocks until a delivery arrives; interrupting the thread makes it throw
                    // InterruptedException, which is how disconnect ends this loop.
                    QueueingConsumer.Delivery delivery = consumer.nextDelivery();
                    if (delivery == null) {
                        log.warn("subscribe() > delivery == null!");
                        continue;
                    }
                    // Decoded with the platform default charset, the same one getBytes uses in
                    // publishLoop.
                    String message = new String(delivery.getBody());
                    Logger.debug(GameQueueClient.class, "[received] " + message);

                    // The command is queued to the Handler's Looper thread, so handleMessage never
                    // runs on this consumer thread.
                    android.os.Message msg = handler.obtainMessage();

                    if (msg != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", message);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } else {
                        log.warn("subscribe() > msg == null!");
                    }
                }
            } catch (InterruptedException ie) {
                ie.printStackTrace();
                break;
            } catch (Exception e1) {
                Logger.debug(GameQueueClient.class,
                        "connection broken: " + e1.getClass().getName());
                e1.printStackTrace();

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                    break;
                }
            }
        }
        closeQuietly(connection);
    }

    /**
     * Declares this client's queue as non-durable, non-exclusive and not auto-deleted. With the
     * same arguments used in publishLoop, either side may declare it first, and it remains after a
     * connection closes. Consuming with autoAck true acknowledges each message as it is delivered.
     */
    private QueueingConsumer declareConsumer(com.rabbitmq.client.Connection connection)
            throws IOException {
        Channel channel = connection.createChannel();
        channel.basicQos(1);

        com.rabbitmq.client.AMQP.Queue.DeclareOk response = channel.queueDeclare(myQueueName, false, false,
                false, null);

        QueueingConsumer consumer = new QueueingConsumer(channel);

        channel.basicConsume(response.getQueue(), true, consumer);
        return consumer;
    }

    /**
     * Confirm mode is required for the waitForConfirmsOrDie call in publishLoop.
     */
    private com.rabbitmq.client.Channel createPublishChannel(com.rabbitmq.client.Connection connection) throws IOException {
        Channel channel = connection.createChannel();
        channel.confirmSelect();
        return channel;
    }

    /**
     * Accepts null for the first pass of each loop; close errors, such as those from an already
     * broken connection, are printed and ignored so reconnecting can go on.
     */
    private static void closeQuietly(com.rabbitmq.client.Connection connection) {
        if (connection != null) {
            try {
                connection.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Starts publishLoop on its own thread and keeps it in publisherThread for interruptThreads.
     */
    public void startPublisher() {
        publisherThread = new Thread(PublisherStarter.create(this));
        publisherThread.start();
    }

    /**
     * Reconnects the same way as receiveMessages. It declares the opponent's queue with the same
     * arguments as declareConsumer, because AMQP rejects redeclaring an existing queue with
     * different arguments.
     */
    final void publishLoop() {
        com.rabbitmq.client.Connection connection = null;
        while (true) {
            try {
                closeQuietly(connection);
                connection = factory.newConnection();
                Channel channel = createPublishChannel(connection);
                com.rabbitmq.client.AMQP.Queue.DeclareOk response = channel.queueDeclare(opponentQueueName, false, false,
                        false, null);
                while (true) {
                    // Blocks until a message is queued; an interrupt here ends the loop through
                    // the InterruptedException catch.
                    String msg = outgoingQueue.takeFirst();
                    Logger.debug(GameQueueClient.class, "take first: " + msg);
                    try {
                        // The default exchange "" routes by queue name, so the message goes
                        // straight into the opponent's queue.
                        channel.basicPublish("", response.getQueue(), null, msg.getBytes());
                        Logger.debug(GameQueueClient.class, "[sent] " + msg);
                        // Waits for the broker to confirm this one message before the next is
                        // taken; a nack or a timeout throws and closes the channel.
                        channel.waitForConfirmsOrDie();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.debug(GameQueueClient.class, "[fail] " + msg);
                        // put the message back so it is sent again after reconnecting
                        outgoingQueue.putFirst(msg);
                        // Rethrowing passes control to the outer catches: an interrupt ends the
                        // loop with the message left at the head, and anything else waits 2
                        // seconds and reconnects.
                        throw e;
                    }
                }
            } catch (InterruptedException ie) {
                Logger.debug(GameQueueClient.class, "troubles" + ie.getClass().getName());
                ie.printStackTrace();
                break;
            } catch (Exception e) {
                Logger.debug(GameQueueClient.class,
                        "connection broken: " + e.getClass().getName());
                e.printStackTrace();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                    break;
                }
            }
        }
        closeQuietly(connection);
    }


    /**
     * Sets the handler for received commands
     *
     * @param callback handler of the receiving side
     */
    public void setReceiverCallback(PartialStatusListener callback) {
        receiverCallback = callback;
    }

    public PartialStatusListener getReceiverCallback() {
        return receiverCallback;
    }

    /**
     * Handler for the sending side
     *
     * @return - handler of the sending side
     */
    public RetryStatusListener getSenderCallback() {
        return senderCallback;
    }

    /**
     * handleMessage reads the listeners when each command is dispatched, so a listener set or
     * cleared here applies from the next command on.
     */
    public void setSenderCallback(RetryStatusListener sendListener) {
        this.senderCallback = sendListener;
    }

    /**
     * Handler for the synchronous game
     *
     * @return - handler used during a synchronous challenge
     */
    public FullStatusListener getChallengeCallback() {
        return challengeCallback;
    }

    public void setChallengeCallback(FullStatusListener challengeCallback) {
        this.challengeCallback = challengeCallback;
    }

    /**
     * Clears the flag at once and, 100 ms later on the main thread, interrupts both loop threads
     * through ChannelInterrupter. Text still in outgoingQueue when the publisher stops stays
     * unsent.
     */
    public void disconnect() {
        connected = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(ChannelInterrupter.create(this), 100);
    }

    /**
     * The null checks cover a client on which startConsuming never ran. Each loop ends when the
     * interrupt reaches its blocking take, nextDelivery or 2-second sleep.
     */
    final void interruptThreads() {
        if (publisherThread != null)
            publisherThread.interrupt();
        if (consumerThread != null)
            consumerThread.interrupt();
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so this is true after the match constructor or
     * setupMatch and false after the no-arg constructor alone.
     */
    public boolean hasQueues() {
        return !TextUtils.isEmpty(myQueueName) && !TextUtils.isEmpty(opponentQueueName);
    }

    public int getOpponentId() {
        return opponentId;
    }

    public String getOpponentName() {
        return opponentName;
    }
}
