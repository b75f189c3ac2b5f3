/*
 * Tells store-bought products apart from coins given for free.
 */
package com.jalradex.onetrivia.app.android.billing.models;

/**
 * PAID products are bought in the store; FREE rows are coins for an ad or a market answer.
 */
public enum ProductType {
    FREE,
    PAID
}
