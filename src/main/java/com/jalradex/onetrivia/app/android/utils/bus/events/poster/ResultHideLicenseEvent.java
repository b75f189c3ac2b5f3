/*
 * Marker without data; posting it is the full signal.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.poster;

public class ResultHideLicenseEvent {

}
