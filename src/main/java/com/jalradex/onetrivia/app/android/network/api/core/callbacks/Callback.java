package com.jalradex.onetrivia.app.android.network.api.core.callbacks;

import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.network.api.models.error.IError;

/**
 * General purpose interface for retrieving responses from server
 */
public interface Callback<T> {

    /**
     * Request calls this only with a non-null result; a null result reaches neither method.
     */
    void onSuccess (@NonNull T response);

    void onError(IError error);
}
