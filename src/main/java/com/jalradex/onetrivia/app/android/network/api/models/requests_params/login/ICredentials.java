/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.login;

public interface ICredentials {
}
