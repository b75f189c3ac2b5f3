/*
 * Binds one category item model to a row view that is held through a weak reference. Favorite
 * toggles go through a category action listener. When the listener calls back, the completion
 * callback flips the model's favorite flag and reports the new value to the view if the view still
 * exists. So the model and the view change only after the listener calls back.
 */
package com.jalradex.onetrivia.app.android.mvp.category;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;
import com.jalradex.onetrivia.app.android.ui.listeners.CategoryActionListener;

import java.lang.ref.WeakReference;

public class CategoryItemPresenter {

    private CategoryItemModel model ;

    private WeakReference<CategoryItemView> view  ;

    private CategoryActionListener favoriteManager ;

    private CategoryActionListener.CompletionCallback favoriteListener ;


    public CategoryItemPresenter(CategoryItemView view , CategoryItemModel model ,  CategoryActionListener favoriteManager  ){
        this.view = new WeakReference<>(view) ;
        this.model =  model ;

        this.favoriteManager = favoriteManager ;

        // Built once and reused for every toggle. It inverts the current flag instead of reading a
        // result, so two completions in a row flip the flag back.
        this.favoriteListener  = new CategoryActionListener.CompletionCallback() {
            @Override
            public void onComplete() {

                boolean isFavorite = !model.isFavorite() ;

                model.setFavorite(isFavorite);
                if( getView() != null){
                    getView().onFavoriteChanged(isFavorite);
                }
            }
        } ;


    }

    public void bindView() {
        CategoryItemView view   = this.view.get() ;
        view.setCategoryItemName( model.getName());
        view.setFavorite( model.isFavorite());
        view.setNewCategoryLogoState(model.isNew());

        Integer userPosition = model.getUserPosition();
        Long lastPlayed = model.getLastPlayed();
        // A position is shown only when it is above zero and a last-played time exists. For
        // example, position 3 with no last-played time is hidden.
        if ((userPosition != null && userPosition > 0) && lastPlayed != null) {
            view.setUserPosition(String.valueOf(userPosition));
        } else {
            view.hideUserPosition();
        }

        String image = null ;
        if(model.getImage() != null ){
            image = model.getImage().getImage() ;
        }

        if (image != null && !image.isEmpty()) {
            view.setImageUrl(image);
        } else {
            view.hideImage();
        }
    }
    public void toggleFavorite(){

        Integer id = model.getId() ;
        BaseCategoryItem.CategoryType categoryType = model.getCategoryType() ;

        // With no listener the toggle does nothing and the flag stays as it is. A favorite item
        // goes to saveCategory, and any other item goes to loadCategory.
        if( favoriteManager != null  ){
            if( model.isFavorite()){
                favoriteManager.saveCategory( id ,categoryType ,favoriteListener ) ;
            }else {
                favoriteManager.loadCategory( id, categoryType, favoriteListener  );
            }

        }
    }

    private CategoryItemView getView() {
        return  view != null ? view.get() : null ;
    }


}
