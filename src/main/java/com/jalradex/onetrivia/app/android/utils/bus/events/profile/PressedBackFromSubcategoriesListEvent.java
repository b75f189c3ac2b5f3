package com.jalradex.onetrivia.app.android.utils.bus.events.profile;

/**
 * Carries no fields; subscribers match on the class alone.
 */
public class PressedBackFromSubcategoriesListEvent {

}
