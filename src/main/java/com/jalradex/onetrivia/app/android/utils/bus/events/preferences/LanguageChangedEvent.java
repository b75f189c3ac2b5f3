package com.jalradex.onetrivia.app.android.utils.bus.events.preferences;

/**
 * No payload; listeners respond just to this type.
 */
public class LanguageChangedEvent {
}
