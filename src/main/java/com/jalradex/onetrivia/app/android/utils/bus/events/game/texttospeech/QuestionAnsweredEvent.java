/*
 * No payload; receiving an instance is the entire message.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.game.texttospeech;

public class QuestionAnsweredEvent {
}
