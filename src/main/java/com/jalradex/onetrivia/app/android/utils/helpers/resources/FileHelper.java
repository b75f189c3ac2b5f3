/*
 * Gives the app's cache files a fixed place and a route out to other apps. getFile turns a name
 * into a file under the application's cache directory and creates it if needed. Its result can go
 * straight to getContentUri to be lent out as a content Uri.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.resources;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;

import java.io.File;
import java.io.IOException;

/**
 * The app's own files that other apps read or write: photos taken for the userpic and images to
 * share. They live in the cache directory and reach other apps through the app's FileProvider.
 */
public class FileHelper {

    /**
     * Only static methods; no instance is ever made.
     */
    private FileHelper() {
    }

    /**
     * The file of this name in the app's cache directory; the same name always gives the same
     * file. It is created empty when missing.
     */
    public static File getFile(String fileName) throws IOException {
        File file = new File(GroupQuizApplication.getContext().getCacheDir(), fileName);
        // An existing file is returned as it is, with its content kept. Only a missing file that
        // createNewFile cannot make turns into an IOException, so the caller never gets back a
        // file that is not there.
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("Could not create " + file);
        }
        return file;
    }

    /**
     * A content Uri of one of the app's cache files, which the app's FileProvider
     * (authority package + ".fileprovider") lends to other apps.
     */
    public static Uri getContentUri(Context context, File file) {
        // Reads the package name from the Context passed in. The file has to lie under a root that
        // this provider's configuration shares, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
