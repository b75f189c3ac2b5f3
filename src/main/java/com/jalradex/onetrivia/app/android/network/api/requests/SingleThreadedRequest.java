package com.jalradex.onetrivia.app.android.network.api.requests;

/**
 * Интерфейс-маркер.
 */
public interface SingleThreadedRequest {
}
