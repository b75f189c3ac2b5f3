/*
 * Empty marker class; the event type is the only information.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.hub;

public class ChallengeHubLoadedEvent {

}
