package com.jalradex.onetrivia.app.android.network.api.models.responses.terms;

/**
 * The HTML content of a terms or policy page.
 */
public class TermsResponseObject {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "TermsResponseObject{" +
                "content='" + content + '\'' +
                '}';
    }
}
