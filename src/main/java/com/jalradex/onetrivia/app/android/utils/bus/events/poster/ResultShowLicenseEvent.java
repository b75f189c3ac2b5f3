/*
 * No state; subscribers act on the event type only.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.poster;

public class ResultShowLicenseEvent {

}
