package com.jalradex.onetrivia.app.android.utils.bus.events.challenges;

/**
 * Event dispatched when an answer message is received
 */
public class AnswerMessageReceivedEvent {}
