// Stand-in for Play Services' Google sign-in screen, where a person picks the account: here the one
// local account, a single button with its name. Picking it signs it in to this app and answers
// RESULT_OK with the account's ID token; leaving the screen (back) answers RESULT_CANCELED and signs
// nobody in.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class SignInHubActivity extends Activity {

    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.idToken";

    private static final String LOCAL_ACCOUNT_NAME = "local.user@localhost";
    private static final String LOCAL_USER_ID_TOKEN = "google-local-user";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button account = new Button(this);
        account.setText(LOCAL_ACCOUNT_NAME);
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Storage.getInstance(SignInHubActivity.this).saveAccountName(LOCAL_ACCOUNT_NAME);
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_ID_TOKEN, LOCAL_USER_ID_TOKEN));
                finish();
            }
        });
        setContentView(account);
    }
}
