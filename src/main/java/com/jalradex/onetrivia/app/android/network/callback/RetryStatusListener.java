package com.jalradex.onetrivia.app.android.network.callback;

public interface RetryStatusListener extends StatusListener {
    void onSuccess();
    void onFailure();
    void onRetry();
}
