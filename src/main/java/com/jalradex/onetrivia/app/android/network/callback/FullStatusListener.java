package com.jalradex.onetrivia.app.android.network.callback;

public interface FullStatusListener extends StatusListener {
    void onSuccess();
    void onFailure();
    void onRetry();
}
