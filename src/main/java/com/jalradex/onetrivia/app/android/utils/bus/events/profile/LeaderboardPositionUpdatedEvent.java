package com.jalradex.onetrivia.app.android.utils.bus.events.profile;

/**
 * Empty type; posting an instance is the message.
 */
public class LeaderboardPositionUpdatedEvent {

}
