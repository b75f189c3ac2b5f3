/*
 * Subcategory item tied to a parent through categoryId; getCategoryType reports it as SUBCATEGORY.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem;

/**
 * SubCategory model object.
 */
public class SubCategory extends BaseCategoryItem {

    //region Private fields
    private Integer categoryId;
    //endregion

    //region Getters/Setters
    public Integer getCategoryId() {
        return categoryId;
    }
    //endregion

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubCategory that = (SubCategory) o;
        // Requires id, categoryId and name all to match, and all three must be non-null on this
        // object; hashCode stays inherited from id, which still agrees because equal objects share
        // an id.
        return getId().equals(that.getId())
                && categoryId.equals(that.categoryId)
                && getName().equals(that.getName());
    }

    @Override
    public String toString() {
        return "SubCategory{" +
                super.toString() +
                ", categoryId=" + categoryId +
                '}';
    }
}
