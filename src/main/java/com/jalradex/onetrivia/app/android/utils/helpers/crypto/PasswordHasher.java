/*
 * Hashes a password with SHA-256 and writes the digest as hexadecimal, in one static method with
 * no state.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.crypto;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The client-side hash of an e-mail sign-in password: what the login sends and what is stored
 * with the e-mail, so the typed password itself is never kept.
 */
public class PasswordHasher {

    private PasswordHasher() {
    }

    /**
     * Lower-case hex SHA-256 of the password's UTF-8 bytes, 64 characters.
     */
    public static String hash(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Fixing UTF-8 makes the hash independent of the device's default charset; a null
            // password fails here with a NullPointerException.
            byte[] bytes = digest.digest(password.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking after the shift keeps negative bytes in range: byte -1 (0xFF) shifts to
                // -1, masks to 15, and gives "ff"; forDigit yields lower-case letters.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // every Java platform has SHA-256
            throw new IllegalStateException(e);
        }
    }
}
