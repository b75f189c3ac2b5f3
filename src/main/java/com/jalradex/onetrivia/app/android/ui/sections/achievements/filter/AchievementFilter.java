/*
 * Splits a list of user achievements by status into received and not received, through one shared
 * instance returned by getInstance.
 */
package com.jalradex.onetrivia.app.android.ui.sections.achievements.filter;

import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.UserAchievementModel;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.UserAchievementStatus;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class AchievementFilter {

    private static Logger log = Logger.forClass(AchievementFilter.class);
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AchievementFilter instance;

    private AchievementFilter() {
    }

    public static AchievementFilter getInstance() {
        if (instance == null) {
            instance = new AchievementFilter();
        }

        return instance;
    }

    /**
     * Returns a new list in input order and leaves the input unchanged. received true keeps every
     * status except NOT_RECEIVED; false keeps only NOT_RECEIVED, so each achievement ends up in
     * exactly one of the two results. For statuses NOT_RECEIVED, any other, NOT_RECEIVED, true
     * returns one item and false returns two. An empty input gives an empty list.
     */
    public List<UserAchievementModel> filter(List<UserAchievementModel> achievements, boolean received) {
        List<UserAchievementModel> filteredAchievements = new ArrayList<>();
        for (UserAchievementModel achievement : achievements) {
            if ((received == true && achievement.getStatus() != UserAchievementStatus.NOT_RECEIVED) || (received == false && achievement.getStatus() == UserAchievementStatus.NOT_RECEIVED)) {
                filteredAchievements.add(achievement);
            }
        }

        return filteredAchievements;
    }
}
