// Stand-in for Crashlytics: no crash-report service here; the kit records nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    @Override
    public String toString() {
        return "Crashlytics";
    }
}
