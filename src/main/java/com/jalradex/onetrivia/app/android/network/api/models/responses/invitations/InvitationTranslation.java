/*
 * Mutable set of four strings for one invitation screen in one language: the title, the
 * description, and the texts of the accept and reject choices, each with a getter and setter.
 * Unlike the other translation types here, it has no Language field and is not Serializable, so
 * nothing in it says which language it is in.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.invitations;

/**
 * The texts of an invitation screen in one language.
 */
public class InvitationTranslation {

    private String title;
    private String description;
    private String acceptText;
    private String rejectText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAcceptText() {
        return acceptText;
    }

    public void setAcceptText(String acceptText) {
        this.acceptText = acceptText;
    }

    public String getRejectText() {
        return rejectText;
    }

    public void setRejectText(String rejectText) {
        this.rejectText = rejectText;
    }

    @Override
    public String toString() {
        // Quotes every field, so a null shows as 'null' inside the quotes.
        return "InvitationTranslation{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", acceptText='" + acceptText + '\'' +
                ", rejectText='" + rejectText + '\'' +
                '}';
    }
}
