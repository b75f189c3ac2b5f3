package com.jalradex.onetrivia.app.android.utils.bus.events.profile;

/**
 * No data; the event type itself is the signal.
 */
public class ProfileInfoLoadedEvent {

}
