package com.jalradex.onetrivia.app.android.utils.bus.events.billing;

/**
 * Event dispatched when billing setup finishes.
 */
public class BillingSetupFinishedEvent {
}
