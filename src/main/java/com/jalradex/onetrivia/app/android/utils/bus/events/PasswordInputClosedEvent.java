package com.jalradex.onetrivia.app.android.utils.bus.events;

/**
 * Event dispatched when dialog with password input closes.
 */
public class PasswordInputClosedEvent {
}
