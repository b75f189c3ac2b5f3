/*
 * Keeps the permission map it is given without copying it, so later changes to that map show
 * through getPermissions.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.models;

import java.util.HashMap;

/**
 * Wraps the map of requested permissions (permission name to denial count) for storing as JSON.
 */
public class RequestedPermissionsHolder {

    private HashMap<String, Integer> permissions;

    public RequestedPermissionsHolder(HashMap<String, Integer> permissions) {
        this.permissions = permissions;
    }

    public HashMap<String, Integer> getPermissions() {
        return permissions;
    }
}
