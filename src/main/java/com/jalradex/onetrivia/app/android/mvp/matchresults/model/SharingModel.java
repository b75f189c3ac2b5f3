/*
 * Bundles the category, match result and solo flag that the result-sharing code reads to pick and
 * fill its share text; the values are fixed at construction.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults.model;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResult;

public class SharingModel {
    private Category category;
    private MatchResult matchResult;
    /**
     * When true, the share text describes a solo game and ignores the match result; when false,
     * the result's status decides the wording.
     */
    private boolean soloGameEnabled;

    public SharingModel(Category category, MatchResult matchResult, boolean soloGameEnabled) {
        this.category = category;
        this.matchResult = matchResult;
        this.soloGameEnabled = soloGameEnabled;
    }

    public Category getCategory() {
        return category;
    }

    public MatchResult getMatchResult() {
        return matchResult;
    }

    public boolean isSoloGameEnabled() {
        return soloGameEnabled;
    }

    @Override
    public String toString() {
        return "SharingModel{" +
                "resultCategory=" + category +
                ", matchResult=" + matchResult +
                ", soloGameEnabled=" + soloGameEnabled + "}";
    }
}
