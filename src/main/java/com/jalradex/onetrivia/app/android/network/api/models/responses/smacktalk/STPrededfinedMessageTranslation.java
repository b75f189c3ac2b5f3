/*
 * A Translation subtype for one predefined smack-talk message. It adds creation and update
 * timestamps and the id of the predefined message it belongs to. Equality and hashing rest on that
 * id alone, so any two translations of the same message count as the same object.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.smacktalk;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.Translation;

import java.io.Serializable;

public class STPrededfinedMessageTranslation  extends Translation implements Serializable{

    private long created;
    private long updated;
    private int predefinedId;

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public int getPredefinedId() {
        return predefinedId;
    }

    public void setPredefinedId(int predefinedId) {
        this.predefinedId = predefinedId;
    }

    /**
     * Begins with super.toString() so the inherited Translation fields print before the three
     * fields added here.
     */
    @Override
    public String toString() {
        return "STPrededfinedMessageTranslation{" +
                super.toString() +
                ", created=" + created +
                ", updated=" + updated +
                ", predefinedId=" + predefinedId +
                '}';
    }

    /**
     * Two objects with the same predefinedId are equal even when their text or timestamps differ.
     * Because getClass is compared, an instance of a subclass never equals an instance of this
     * class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        STPrededfinedMessageTranslation that = (STPrededfinedMessageTranslation) o;

        return predefinedId == that.predefinedId;

    }

    /**
     * Returns the id itself, which agrees with equals because only predefinedId is compared there.
     */
    @Override
    public int hashCode() {
        return predefinedId;
    }
}
