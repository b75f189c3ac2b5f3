/*
 * Wraps a list of Challenge objects under the field name list. Unlike the response classes here,
 * it does not extend BaseResponse, so it has no envelope fields.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.challenge;

import java.util.List;

/**
 * One page of the user's recently played challenges.
 */
public class ChallengeMyRecently {

    /**
     * Stays null until setList is called, and the setter keeps the caller's list reference.
     */
    private List<Challenge> list;

    public List<Challenge> getList() {
        return list;
    }

    public void setList(List<Challenge> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ChallengeMyRecently{" +
                "list=" + list +
                '}';
    }
}
