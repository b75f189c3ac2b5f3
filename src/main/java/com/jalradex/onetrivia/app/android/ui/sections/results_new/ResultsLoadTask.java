/*
 * Runnable that captures a BaseResultActivity and five values at creation and, when run, hands the
 * five to showStatistics in the order given to lambdaFactory$. It holds references only, so it can
 * be posted and run later with the values as captured, though changes made to the same List object
 * before run are still seen.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;

import java.util.List;

final class ResultsLoadTask implements Runnable {
    private final BaseResultActivity arg$1;
    private final Category arg$2;
    private final SubCategory arg$3;
    /**
     * Raw List; its element type is not checked here and passes straight through to
     * showStatistics.
     */
    private final List arg$4;
    private final Boolean arg$5;
    private final Integer arg$6;

    private ResultsLoadTask(BaseResultActivity baseResultActivity, Category category, SubCategory subCategory, List list, Boolean bool, Integer num) {
        this.arg$1 = baseResultActivity;
        this.arg$2 = category;
        this.arg$3 = subCategory;
        this.arg$4 = list;
        this.arg$5 = bool;
        this.arg$6 = num;
    }

    public static Runnable lambdaFactory$(BaseResultActivity baseResultActivity, Category category, SubCategory subCategory, List list, Boolean bool, Integer num) {
        return new ResultsLoadTask(baseResultActivity, category, subCategory, list, bool, num);
    }

    @Override
    public void run() {
        this.arg$1.showStatistics(this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6);
    }
}
