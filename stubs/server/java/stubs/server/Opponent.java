package stubs.server;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import stubs.server.GameServer.User;

/**
 * The game server stand-in's player of a live challenge: one of the data's players, talking to the
 * app's network/rabbitmq/GameQueueClient on the match's queues (md5 of "userId_matchId", default
 * exchange, plain-text messages). As the challenged side it accepts (ACCEPT, START_GAME); as the
 * challenger it echoes the app's START_GAME. During the game it answers each question after the app
 * has (ANSWER, NEXT) and echoes a NEXT it owes. When the app leaves the live game, or none starts
 * in time, or there is no broker, it plays its remaining questions alone, as a ghost.
 */
final class Opponent {

    final User bot;
    private final GameServer s;
    private final Games games;
    private final Games.Challenge challenge;
    private final User human;
    private final boolean creator;
    private final String myQueue;
    private final String theirQueue;
    private Channel channel;
    boolean started;
    private boolean closed;
    private int nextSent;
    private int nextReceived;

    Opponent(GameServer server, Games games, Games.Challenge challenge, User bot, User human, boolean creator) {
        this.s = server;
        this.games = games;
        this.challenge = challenge;
        this.bot = bot;
        this.human = human;
        this.creator = creator;
        myQueue = md5(bot.id + "_" + challenge.match.id);
        theirQueue = md5(human.id + "_" + challenge.match.id);
    }

    void start() {
        Connection connection = s.rabbit();
        if (connection != null) {
            try {
                channel = connection.createChannel();
                channel.queueDeclare(myQueue, false, false, false, null);
                channel.queueDeclare(theirQueue, false, false, false, null);
                // match ids start again with each server, so what an earlier one left there goes
                channel.queuePurge(myQueue);
                channel.queuePurge(theirQueue);
                channel.basicConsume(myQueue, true, new DefaultConsumer(channel) {
                    @Override
                    public void handleDelivery(String tag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) {
                        synchronized (s) {
                            receive(new String(body, StandardCharsets.UTF_8));
                        }
                    }
                });
            } catch (IOException e) {
                channel = null;
            }
        }
        if (!creator) s.later(1000, this::accept);
        s.later(creator ? 40_000 : 30_000, () -> {
            if (!started) playAlone();
        });
    }

    /** The challenged side's answer: ACCEPT, then START_GAME (its images are always ready). */
    private void accept() {
        if (closed || !"SENT".equals(challenge.status)) return;
        games.setStatus(challenge, "ACCEPTED", null);
        if (channel == null) {
            playAlone();
            return;
        }
        send("ACCEPT");
        send("START_GAME");
    }

    private void receive(String message) {
        if (closed) return;
        switch (message) {
            case "START_GAME":
                if (creator && !started) send("START_GAME");
                started = true;
                break;
            case "ANSWER":
                s.later(500, this::answerAndNext);
                break;
            case "NEXT":
                nextReceived++;
                if (nextReceived > nextSent) {
                    answerCurrent();
                    send("NEXT");
                    nextSent++;
                }
                break;
            case "REJECT":
                close();
                break;
            case "DISCONNECT_OPPONENT_GAME":
            case "DISCONNECT_GAME":
                started = true;
                playAlone();
                break;
            default:
                // ACCEPT and EXTRA_WAIT: the START_GAME that follows is what counts
                break;
        }
    }

    private void answerAndNext() {
        if (closed || !answerCurrent()) return;
        send("ANSWER");
        send("NEXT");
        nextSent++;
    }

    /** Answers the first question the app has answered and the bot has not; false when there is none. */
    private boolean answerCurrent() {
        Games.Match m = challenge.match;
        for (GameData.Question q : m.questions) {
            if (m.answersOf(human.id).containsKey(q.id) && !m.answersOf(bot.id).containsKey(q.id)) {
                games.botAnswer(m, bot, q);
                return true;
            }
        }
        return false;
    }

    private void playAlone() {
        if (closed) return;
        games.botAnswerAll(challenge.match, bot);
        close();
    }

    private void send(String message) {
        if (channel == null || closed) return;
        try {
            channel.basicPublish("", theirQueue, null, message.getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Leaves the queues; the channel is closed off the server's lock. */
    void close() {
        if (closed) return;
        closed = true;
        games.opponents.remove(challenge.match.id, this);
        final Channel ch = channel;
        if (ch == null) return;
        Thread closer = new Thread(() -> {
            try {
                ch.queueDelete(myQueue);
                ch.close();
            } catch (IOException | RuntimeException ignored) {
                // the broker or the connection is already gone
            }
        }, "opponent-close");
        closer.setDaemon(true);
        closer.start();
    }

    /** Lower-case hex MD5, as the app names the queues. */
    static String md5(String value) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
