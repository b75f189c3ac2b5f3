package com.jalradex.onetrivia.app.android.utils.bus.events.profile;

/**
 * Marker event holding nothing beyond its class identity.
 */
public class ChallengesCountUpdatedEvent {

}
