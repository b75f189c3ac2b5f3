package com.jalradex.onetrivia.app.android.network.api.models.responses.users;

/**
 * Whether an email belongs to an account, and whether that account is verified.
 */
public class CheckResponse {

    private boolean exist;
    private boolean verified;

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    @Override
    public String toString() {
        return "CheckResponse{" +
                "exist=" + exist +
                ", verified=" + verified +
                '}';
    }
}
