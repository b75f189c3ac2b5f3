package com.jalradex.onetrivia.app.android.utils.bus.events.challenges;

/** Event, that implies what challenge sender's timer is finished.
 */
public class ChallengeSenderTimerFinishedEvent {}
