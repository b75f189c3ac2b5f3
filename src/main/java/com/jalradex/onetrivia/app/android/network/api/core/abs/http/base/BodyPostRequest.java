/*
 * Attaches a subclass-built body to an outgoing request that can carry an entity. prepare asks
 * buildEntity for the body and sets it only when it is not null.
 */
package com.jalradex.onetrivia.app.android.network.api.core.abs.http.base;

import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;

/**
 * Abstract HTTP request that sends a body entity
 */
public abstract class BodyPostRequest<T> extends RestRequest<T> {

    //region ==================== Constructors =======================

    public BodyPostRequest(Callback<T> callback) {
        super(callback);
    }

    //endregion

    //region ==================== Code =======================
    protected void prepare(HttpEntityEnclosingRequest request) {

        // Any failure in buildEntity or setEntity is logged and swallowed. The request then goes
        // out without a body instead of failing here.
        try{

            final HttpEntity entity = buildEntity();
            if (entity != null)
                request.setEntity(entity);

        } catch (final Exception e){

            e.printStackTrace();
            Logger.error(this.getClass(), "Error setting up post body", e);

        }
    }

    //endregion
}
