/*
 * Answers connectivity questions from the active NetworkInfo, which one private method fetches
 * from the ConnectivityManager. A missing manager or no active network gives null, and every check
 * then answers false. isDeviceConnected also counts a network that is still connecting.
 * isNetworkAvailable and shouldShowErrorScreen need a finished connection.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's connectivity, as the ConnectivityManager reports it.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * True when a network is connected and data can pass.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when a network is connected or about to be.
     */
    public static boolean isDeviceConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * A request that failed while the network is up failed at the server, which gets its error
     * screen; without network the no-connection handling takes over.
     */
    public static boolean shouldShowErrorScreen(Context context) {
        return isNetworkAvailable(context);
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
    }
}
