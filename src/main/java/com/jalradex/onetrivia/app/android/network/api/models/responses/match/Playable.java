/*
 * Declares an empty interface with no methods, which types can implement to share one type.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.match;

public interface Playable {
}
