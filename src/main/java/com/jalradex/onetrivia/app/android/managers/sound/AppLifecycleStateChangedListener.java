/*
 * Callbacks for the app coming to the foreground and going to the background.
 */
package com.jalradex.onetrivia.app.android.managers.sound;

public interface AppLifecycleStateChangedListener {

    void onAppResume();

    void onAppPause();
}
