/*
 * Empty class; the type alone reports the button click.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.poster;

public class ExternalUrlButtonClickEvent {
}
