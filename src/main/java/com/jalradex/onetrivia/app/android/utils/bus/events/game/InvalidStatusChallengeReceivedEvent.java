/*
 * Fieldless event type; subscribers react only to its arrival.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.game;

public class InvalidStatusChallengeReceivedEvent {

}
