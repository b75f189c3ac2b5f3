/*
 * Records one answer: its own id, creation time, question, match and user ids, and whether it was
 * correct. All values are fixed in the constructor, and only the id has a getter.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.question;

import java.io.Serializable;

/**
 * Answer a player gave to a question of a match.
 */
public class Answer implements Serializable {

    private Integer id;
    /**
     * created is a primitive long, so it can never be null, unlike the boxed ids beside it.
     */
    private long created;
    private Integer questionId;
    /**
     * correct is a primitive boolean, so it is always true or false, never absent.
     */
    private boolean correct;
    private Integer matchId;
    private Integer userId;

    public Answer(Integer id, long created, Integer questionId, boolean correct, Integer matchId, Integer userId) {
        this.id = id;
        this.created = created;
        this.questionId = questionId;
        this.correct = correct;
        this.matchId = matchId;
        this.userId = userId;
    }

    public Integer getId() {
        return id;
    }
}
