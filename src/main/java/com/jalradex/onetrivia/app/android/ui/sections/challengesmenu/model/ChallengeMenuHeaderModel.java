/*
 * Immutable pair of an int id and a header string with value equality over both fields.
 */
package com.jalradex.onetrivia.app.android.ui.sections.challengesmenu.model;

public class ChallengeMenuHeaderModel {
    private int id;
    private String header;

    public ChallengeMenuHeaderModel(int id, String header) {
        this.id = id;
        this.header = header;
    }

    public int getId() {
        return id;
    }

    public String getHeader() {
        return header;
    }

    @Override
    public String toString() {
        return "ChallengeMenuHeaderModel{" +
                "id=" + id +
                ", header='" + header + '\'' +
                '}';
    }

    /**
     * Equal only to another object of exactly this class with the same id and an equal header; two
     * null headers count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChallengeMenuHeaderModel headerModel = (ChallengeMenuHeaderModel) o;

        if (id != headerModel.id) return false;
        return !(header != null ? !header.equals(headerModel.header) : headerModel.header != null);

    }

    /**
     * Combines the same two fields as equals: id 2 with a null header gives 31 * 2 + 0 = 62.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (header != null ? header.hashCode() : 0);
        return result;
    }
}
