/*
 * A checked exception that carries a numeric billing code next to its message, so the listener can
 * branch on the code rather than on the text.
 */
package com.jalradex.onetrivia.app.android.billing.models;

/**
 * A failed billing operation. code is the store's response code, except ITEM_ALREADY_OWNED.
 */
public class BillingException extends Exception {

    /**
     * The store answered that the user already owns the product.
     */
    public static final int ITEM_ALREADY_OWNED = 603;

    /**
     * BillingFlow turns the store's "already owned" response 7 into ITEM_ALREADY_OWNED here; any
     * other response code is kept as it is.
     */
    public final int code;

    public BillingException(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        return "BillingException{code=" + code + ", message='" + getMessage() + "'}";
    }
}
