/*
 * Carries nothing; subscribers key off the class type alone.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.hub;

public class AchievementsHubLoadedEvent {

}
