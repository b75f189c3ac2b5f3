/*
 * Mutable notice model with getter and setter pairs for subject, text, language id and publish
 * date.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.app_notice.entities;

/**
 * An in-app notice: its subject and text (HTML), the language it is written in and its publish
 * date, which tells notices apart.
 */
public class AppNotice {

    private String subject;
    private String text;
    /**
     * The language is a boxed numeric id here, not the Language type used by the translation
     * models, so it may be null.
     */
    private Integer languageId;
    /**
     * A primitive long that reads as 0 when never set. This class does not fix its unit.
     */
    private long publishDate;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getLanguageId() {
        return languageId;
    }

    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    @Override
    public String toString() {
        // Includes the full text, markup and all, so the string can be long.
        return "AppNotice{" +
                "subject='" + subject + '\'' +
                ", text='" + text + '\'' +
                ", languageId=" + languageId +
                ", publishDate=" + publishDate +
                '}';
    }
}
