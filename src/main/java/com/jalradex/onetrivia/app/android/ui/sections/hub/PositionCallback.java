/*
 * Callback that receives the index of a selected position.
 */
package com.jalradex.onetrivia.app.android.ui.sections.hub;

public interface PositionCallback {
    void onPositionSelected(int position);
}
