package com.jalradex.onetrivia.app.android.network.api.models.responses.match;

import java.io.Serializable;

/**
 * One reward a player earned in a match.
 */
public class EventHistoryRecord implements Serializable {

    private EventReward eventReward;

    public EventReward getEventReward() {
        return eventReward;
    }

    public void setEventReward(EventReward eventReward) {
        this.eventReward = eventReward;
    }

    @Override
    public String toString() {
        return "EventHistoryRecord{" +
                "eventReward=" + eventReward +
                '}';
    }
}
