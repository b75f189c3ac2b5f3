/*
 * Request parameters selecting received challenges by status, together with offset and count
 * fields; all three are set through setters after construction.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge;

/**
 * Model for received challenges with status request parameters.
 */
public class ChallengeReceivedWithStatusParams {

    /**
     * offset and count default to 0, and status stays null until its setter runs.
     */
    private int offset;
    private int count;
    /**
     * Holds one ChallengeStatus value, printed by toString through the enum's default text.
     */
    private ChallengeStatus status;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ChallengeStatus getStatus() {
        return status;
    }

    public void setStatus(ChallengeStatus status) {
        this.status = status;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public String toString() {
        return "ChallengeReceivedWithStatusParams{" +
                "offset=" + offset +
                ", count=" + count +
                ", status=" + status +
                '}';
    }
}
