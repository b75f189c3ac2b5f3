/*
 * Serves as a process-wide registry. A lazily created singleton holds the application Context, a
 * profile UI flag and the categories managers, and passes other singletons through by delegation.
 * getCategoriesManager builds one CategoriesManager on its first call, from the in-memory store, a
 * lazily created network manager and the manipulation helper, and returns that same object on
 * later calls. The in-memory store, the manipulation helper and the QA manager are all the one
 * CategoriesManagerInMemory instance, seen through different interfaces.
 */
package com.jalradex.onetrivia.app.android.managers;

import android.content.Context;

import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.managers.category.CategoriesManager;
import com.jalradex.onetrivia.app.android.managers.category.CategoriesManagerInMemory;
import com.jalradex.onetrivia.app.android.managers.category.CategoriesManagerNetwork;
import com.jalradex.onetrivia.app.android.managers.category.ICategoriesManager;
import com.jalradex.onetrivia.app.android.managers.category.IQACategoriesManager;
import com.jalradex.onetrivia.app.android.managers.category.helper.ICategoriesManipulationHelper;
import com.jalradex.onetrivia.app.android.network.api.core.abs.VoidRequest;

public class Container {
    private static Container instance;
    /**
     * Holds whatever setContext stored last, and stays null until some caller sets it.
     */
    private Context context;
    private boolean subcategoriesListInProfileOpened = false;

    private Container() {
    }

    public static Container getInstance() {
        if (instance == null) {
            instance = new Container();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public LoginManager getLoginManager() {
        return LoginManager.getInstance();
    }

    public boolean isSubcategoriesListInProfileOpened() {
        return subcategoriesListInProfileOpened;
    }

    public void setSubcategoriesListInProfileOpened(boolean subcategoriesListInProfileOpened) {
        this.subcategoriesListInProfileOpened = subcategoriesListInProfileOpened;
    }

    public VoidRequest getRequestManager() {
        return VoidRequest.getInstance();
    }

    public ICategoriesManager getCategoriesManager() {
        if (categoriesManager == null) {
            // The second argument comes from getCategoriesManagerNetwork, so this composite wraps
            // the same network instance that method caches; the first and third arguments are the
            // one in-memory singleton.
            categoriesManager = new CategoriesManager(getCategoriesManagerInMemory(), getCategoriesManagerNetwork(), getCategoriesManipulationHelper());
        }
        return categoriesManager;
    }

    private ICategoriesManager getCategoriesManagerInMemory() {
        return CategoriesManagerInMemory.getInstance();
    }

    private ICategoriesManager categoriesManager;

    private ICategoriesManager getCategoriesManagerNetwork() {
        if (categoriesManagerNetwork == null) {
            categoriesManagerNetwork = new CategoriesManagerNetwork();
        }
        return categoriesManagerNetwork;
    }

    private ICategoriesManager categoriesManagerNetwork;

    /**
     * Returns the in-memory singleton, so edits made through this helper are visible to the
     * in-memory part of getCategoriesManager and to getQACategoriesManager.
     */
    public ICategoriesManipulationHelper getCategoriesManipulationHelper() {
        return CategoriesManagerInMemory.getInstance();
    }

    public IQACategoriesManager getQACategoriesManager() {
        return CategoriesManagerInMemory.getInstance();
    }
}
