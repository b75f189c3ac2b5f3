/*
 * Holds one string that only the constructor sets and the getter returns. Nothing else changes it.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.game.texttospeech;

/**
 * Posted when text to speech has finished reading a text; carries the text that was read.
 */
public class QuestionNarratedEvent {
    private String questionText;

    public QuestionNarratedEvent(String questionText) {
        this.questionText = questionText;
    }

    public String getQuestionText() {
        return questionText;
    }
}
