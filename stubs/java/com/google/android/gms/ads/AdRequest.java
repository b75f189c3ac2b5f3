// Stand-in for Google Mobile Ads' AdRequest: keeps what the app puts in; no request is ever sent.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdRequest {

    /** No ad network answers here, so every request ends with "no fill". */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final List<String> keywords;

    private AdRequest(List<String> keywords) {
        this.keywords = Collections.unmodifiableList(keywords);
    }

    @Override
    public String toString() {
        return "AdRequest{keywords=" + keywords + "}";
    }

    public static final class Builder {

        private final List<String> keywords = new ArrayList<>();

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            // The device ID is dropped here; the library's builder records it so that the device
            // receives test ads.
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<>(keywords));
        }
    }
}
