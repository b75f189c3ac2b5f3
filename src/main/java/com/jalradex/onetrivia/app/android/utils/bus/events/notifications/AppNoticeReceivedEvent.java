/*
 * Payload-free event; subscribers match on this type and nothing else.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.notifications;

public class AppNoticeReceivedEvent {
}
