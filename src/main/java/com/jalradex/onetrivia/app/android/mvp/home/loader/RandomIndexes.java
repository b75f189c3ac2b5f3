/*
 * Holds the two indexes picked for a random challenge, one into the category list and one into the
 * users list.
 */
package com.jalradex.onetrivia.app.android.mvp.home.loader;

/**
 * Where the random challenge lands: the index of the category in its list and the index of the
 * opponent in the users list.
 */
class RandomIndexes {

    /**
     * Both indexes are boxed, so either may be null; callers must check before unboxing.
     */
    private final Integer categoryIndex;
    private final Integer userIndex;

    RandomIndexes(Integer categoryIndex, Integer userIndex) {
        this.categoryIndex = categoryIndex;
        this.userIndex = userIndex;
    }

    Integer getCategoryIndex() {
        return categoryIndex;
    }

    Integer getUserIndex() {
        return userIndex;
    }
}
