/*
 * Marker interface with no methods, giving question models one shared Serializable type.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions;

import java.io.Serializable;

public interface IBaseQuestion extends Serializable {
}
