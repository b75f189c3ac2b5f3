package com.jalradex.onetrivia.app.android.utils.bus.events.challenges;

/**
 * Event dispatched when next message received
 */
public class ReceivedNextEvent {}
