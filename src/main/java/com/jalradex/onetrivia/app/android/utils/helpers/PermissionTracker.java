/*
 * Tracks how often each permission request was denied, in a map persisted through
 * PreferencesController. initRequestedPermissions seeds the map with GET_ACCOUNTS at 0 when none
 * is stored. incrementPermissionDenials and resetPermissionDenials each read the map, change one
 * count and save it back, and isPermissionPermanentlyDenied reads a count. Those methods use the
 * stored map without a null check, so they rely on a map already being stored, which
 * initRequestedPermissions ensures.
 */
package com.jalradex.onetrivia.app.android.utils.helpers;

import android.Manifest;

import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.HashMap;

public class PermissionTracker {
    private static Logger log = Logger.getLogger(PermissionTracker.class);
    private static PermissionTracker instance;

    private PermissionTracker() {

    }

    public static PermissionTracker getInstance() {
        if (instance == null) {
            instance = new PermissionTracker();
        }
        return instance;
    }

    public void initRequestedPermissions() {
        // Seeds only when nothing usable is stored, so existing counts are never reset here.
        if (PreferencesController.get().getRequestedPermissionsMap() == null || PreferencesController.get().getRequestedPermissionsMap().isEmpty()) {
            HashMap<String, Integer> requestedPermissionsMap = new HashMap<>();
            requestedPermissionsMap.put(Manifest.permission.GET_ACCOUNTS, 0);
            PreferencesController.get().saveRequestedPermissionsMap(requestedPermissionsMap);
        } else {
            log.warn("savePermissionsToRequest() is not required as there are all necessary permissions added");
        }
    }

    private int getDenialCount(String permission) {
        int denialCount = 0;
        Integer storedCount = PreferencesController.get().getRequestedPermissionsMap().get(permission);
        // A permission missing from the map counts as 0 denials.
        if (storedCount != null)
            denialCount = storedCount;

        return denialCount;
    }

    public boolean isPermissionPermanentlyDenied(String permission) {
        int permissionDenialCount = getDenialCount(permission);
        log.info("Contacts permission denials count: " + permissionDenialCount + ", " + permission);
        // Two denials are enough: after incrementPermissionDenials runs twice from 0, this returns
        // true until resetPermissionDenials sets the count back to 0.
        return  permissionDenialCount >= 2;
    }

    public void resetPermissionDenials(String permission) {
        HashMap<String, Integer> requestedPermissionsMap = PreferencesController.get().getRequestedPermissionsMap();
        requestedPermissionsMap.put(permission, 0);
        PreferencesController.get().saveRequestedPermissionsMap(requestedPermissionsMap);
    }

    public void incrementPermissionDenials(String permission) {
        HashMap<String, Integer> requestedPermissionsMap = PreferencesController.get().getRequestedPermissionsMap();
        int permissionDenialCount = 0;
        // Missing entries start from 0, so the first call stores 1 even for a permission that
        // initRequestedPermissions did not seed.
        if (requestedPermissionsMap.get(permission) != null)
            permissionDenialCount = requestedPermissionsMap.get(permission);

        permissionDenialCount++;
        requestedPermissionsMap.put(permission, permissionDenialCount);
        // Saves the whole map so the new count persists.
        PreferencesController.get().saveRequestedPermissionsMap(requestedPermissionsMap);
    }
}
