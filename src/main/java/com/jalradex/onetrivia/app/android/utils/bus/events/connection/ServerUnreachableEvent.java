/*
 * Marker event with no data; its type alone signals the condition.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.connection;

public class ServerUnreachableEvent {
}
