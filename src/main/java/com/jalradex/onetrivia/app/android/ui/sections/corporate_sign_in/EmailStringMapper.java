/*
 * Shared, stateless Func1 that casts each item to String and returns whatever isNonEmpty gives
 * back. A non-String item throws ClassCastException, while null passes the cast.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import rx.functions.Func1;

final class EmailStringMapper implements Func1 {
    private static final EmailStringMapper INSTANCE = new EmailStringMapper();

    private EmailStringMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object str) {
        return CorporateInputEmailActivity.isNonEmpty((String) str);
    }
}
