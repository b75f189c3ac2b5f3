/*
 * Reads email addresses from the device contacts provider and returns each one once, ignoring
 * case. getContactEmails returns an empty list when the context is null, when the query gives no
 * cursor, or when it gives no rows. isEmptyOrGravatar only inspects an avatar URL string.
 */
package com.jalradex.onetrivia.app.android.utils.helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Contains useful methods for retrieving emails from device
 */
public class ContactsHelper {

    /**
     * Returns a list of contact emails, with duplicates removed.
     *
     * @param context : context used to query the contacts
     * @return a list of non-duplicate contact emails
     */
    public static ArrayList<String> getContactEmails(Context context) {
        ArrayList<String> contactEmails = new ArrayList<>();
        Cursor cursor;
        HashSet<String> emailsHashSet = new HashSet<>();

        if (context != null) {
            ContentResolver cr = context.getContentResolver();
            String[] PROJECTION = new String[]{ContactsContract.RawContacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.PHOTO_ID,
                    ContactsContract.CommonDataKinds.Email.DATA,
                    ContactsContract.CommonDataKinds.Photo.CONTACT_ID};
            // Display names without '@' sort before those with one, then rows sort by name, then
            // by email with NOCASE collation. So a contact named Ann comes before one whose name
            // is itself an email address.
            String order = "CASE WHEN " + ContactsContract.Contacts.DISPLAY_NAME + " NOT LIKE '%@%' THEN 1 ELSE 2 END, " + ContactsContract.Contacts.DISPLAY_NAME + ", " + ContactsContract.CommonDataKinds.Email.DATA + " COLLATE NOCASE";
            // Drops rows with an empty email; under SQL null rules a NULL email also fails this
            // test.
            String filter = ContactsContract.CommonDataKinds.Email.DATA + " NOT LIKE ''";
            cursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, PROJECTION, filter, null, order);


            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Index 3 is Email.DATA in PROJECTION, so reordering that array changes which
                    // column is read here.
                    String emailId = cursor.getString(3);

                    // The lowercased address is the dedup key, but the first spelling in sort
                    // order is what gets kept. Two addresses that differ only in case yield just
                    // the earlier one.
                    if (emailsHashSet.add(emailId.toLowerCase())) {
                        contactEmails.add(emailId);
                    }
                } while (cursor.moveToNext());
            }
            // Closes the cursor on every path that obtained one, including a query with no rows.
            if (cursor != null) cursor.close();
            Logger.info(ContactsHelper.class, "Emails from contacts: " + contactEmails);
        }
        return contactEmails;
    }

    public static boolean isEmptyOrGravatar(String avatar) {
        // Returns true for a null avatar or any URL containing the Gravatar host; any other
        // non-null string returns false.
        return avatar == null || avatar.contains("www.gravatar.com");
    }
}
