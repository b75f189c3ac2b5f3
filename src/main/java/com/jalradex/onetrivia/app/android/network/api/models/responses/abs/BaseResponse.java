/*
 * Holds the envelope fields that all replies share, each with a getter and setter, so subclasses
 * add only their payload.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.abs;

/**
 * The envelope every server reply comes in: success, message, errorMessageCode and status. Each
 * subclass declares its own payload field, named response.
 */
public class BaseResponse extends Response {

    /**
     * Boxed, so a reply without the flag reads as null.
     */
    private Boolean success;
    /**
     * This message is what ApiResponse returns from getErrorMessage.
     */
    private String message;
    private String errorMessageCode;
    /**
     * status is a primitive int, so a reply that leaves it out reads as 0 rather than null.
     */
    private int status;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorMessageCode() {
        return errorMessageCode;
    }

    public void setErrorMessageCode(String errorMessageCode) {
        this.errorMessageCode = errorMessageCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints only the envelope fields. Subclasses such as CategoriesResponse override toString
        // with their payload alone, so the envelope fields are missing from their output.
        return "BaseResponse{" +
                "success=" + success +
                ", message='" + message + '\'' +
                ", errorMessageCode='" + errorMessageCode + '\'' +
                ", status=" + status +
                '}';
    }
}
