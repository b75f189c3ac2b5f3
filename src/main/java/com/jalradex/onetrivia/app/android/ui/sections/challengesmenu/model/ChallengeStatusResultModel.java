/*
 * Holds a status label and the color to draw it in, read by the challenge menu when it styles
 * result text.
 */
package com.jalradex.onetrivia.app.android.ui.sections.challengesmenu.model;

import android.content.Context;

import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;

public class ChallengeStatusResultModel {
    /**
     * Field initializers run before either constructor body, so the context is ready when the
     * one-argument constructor resolves platform white from its resources.
     */
    private Context context = GroupQuizApplication.getContext();
    private String text;
    private int color;

    public ChallengeStatusResultModel(String text) {
        this.text = text;
        this.color = context.getResources().getColor(android.R.color.white);
    }

    public ChallengeStatusResultModel(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    @Override
    public String toString() {
        return "ChallengeStatusResultModel{" +
                "text='" + text + '\'' +
                ", color=" + color +
                '}';
    }
}
