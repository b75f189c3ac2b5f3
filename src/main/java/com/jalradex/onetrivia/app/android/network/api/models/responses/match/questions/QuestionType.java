/*
 * Names two kinds of question, game and research, as enum constants.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions;

public enum QuestionType {
    GAME,
    RESEARCH,
}
