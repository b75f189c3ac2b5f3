/*
 * No fields; its posting alone tells listeners something happened.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.hub;

public class FriendsHubLoadedEvent {

}
