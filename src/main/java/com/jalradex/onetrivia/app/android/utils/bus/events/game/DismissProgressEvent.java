/*
 * Empty event; posting an instance is the whole signal.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.game;

public class DismissProgressEvent {

}
