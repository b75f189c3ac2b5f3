/*
 * Fieldless event; its arrival is the only information.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.poster;

public class TurnResultStatisticsPageEvent {

}
