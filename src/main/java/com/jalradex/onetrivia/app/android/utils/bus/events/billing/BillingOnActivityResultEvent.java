/*
 * Wraps the three arguments of an activity result, so a subscriber can handle them away from the
 * activity. All fields are set only in the constructor.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.billing;

import android.content.Intent;

/**
 * Event dispatched with an activity result of the billing flow, as the activity received it.
 */
public class BillingOnActivityResultEvent {
    private int requestCode;
    private int resultCode;
    /**
     * May be null, as an activity result's data can be. It is passed on as received, not copied.
     */
    private Intent data;

    public BillingOnActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
