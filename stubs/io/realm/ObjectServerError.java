/* Stand-in for Realm's runtime (not served here): why a sync login failed. */
package io.realm;

public class ObjectServerError extends RuntimeException {
    public enum ErrorCode {
        EXISTING_ACCOUNT,
        INVALID_CREDENTIALS,
        UNKNOWN_ACCOUNT
    }

    private final ErrorCode errorCode;

    ObjectServerError(ErrorCode errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return errorCode + ": " + getMessage();
    }
}
