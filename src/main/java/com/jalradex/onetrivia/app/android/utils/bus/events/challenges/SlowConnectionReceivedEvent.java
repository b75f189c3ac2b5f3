package com.jalradex.onetrivia.app.android.utils.bus.events.challenges;

/**
 * Event dispatched when a message about slow connection is received.
 */
public class SlowConnectionReceivedEvent {}
