package com.jalradex.onetrivia.app.android.network.api.models.requests_params.match;

/**
 * Has no fields, so instances carry no data.
 */
public class NextQuestionParams {
}
