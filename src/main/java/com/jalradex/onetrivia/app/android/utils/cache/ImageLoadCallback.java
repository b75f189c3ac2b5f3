/*
 * Receives the outcome of an image load: success, or failure with its cause.
 */
package com.jalradex.onetrivia.app.android.utils.cache;

public interface ImageLoadCallback {

    void onSuccess();

    void onError(Exception e);

}
