/*
 * Holds the three values of an onActivityResult call (request code, result code and the data
 * Intent) so they can be handled later. Callers fill it through the setters and read it back
 * through the getters; nothing here checks or clears it in between.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.results;

import android.content.Intent;

/**
 * Keeps an activity result until the activity is ready to handle it.
 */
public class ActivityResultHolder {

    /**
     * Until they are set, both codes are 0 and data is null, so an empty holder reads as request 0
     * with result 0 (Activity.RESULT_CANCELED).
     */
    private int requestCode;
    private int resultCode;
    private Intent data;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Intent getData() {
        return data;
    }

    public void setData(Intent data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ActivityResultHolder{" +
                "requestCode=" + requestCode +
                ", resultCode=" + resultCode +
                ", data=" + data +
                '}';
    }
}
