/*
 * Carries a push message's kind and text, with string form, equality and hash built from both
 * fields; it is Serializable so it can travel in Java serialization.
 */
package com.jalradex.onetrivia.app.android.gcm;

import java.io.Serializable;

public class BasicPushMessage implements Serializable {
    protected PushMessageType type;
    protected String message;

    public PushMessageType getType() {
        return type;
    }

    public void setType(PushMessageType type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "BasicPushMessage{" +
                "type=" + type +
                ", message='" + message + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BasicPushMessage that = (BasicPushMessage) o;

        // The type is compared with == because it is an enum constant, while the text is compared
        // by content, so two messages with the same kind and text are equal.
        return type == that.type && message.equals(that.message);
    }

    @Override
    public int hashCode() {
        int result = type.hashCode();
        result = 31 * result + message.hashCode();
        return result;
    }
}
