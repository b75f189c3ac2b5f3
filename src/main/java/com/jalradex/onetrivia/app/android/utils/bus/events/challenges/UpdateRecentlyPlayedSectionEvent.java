package com.jalradex.onetrivia.app.android.utils.bus.events.challenges;

/**
 * Event, that implies what recently played section (in challenges) can be updated.
 */
public class UpdateRecentlyPlayedSectionEvent {}
