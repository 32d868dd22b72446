package com.ixtelin.androidsdk.core.ce.models;

/**
 * Outcome of a config check, with the reason logged when it fails.
 */
public class ValidationResult {
    private final boolean valid;
    private final String reason;

    public ValidationResult(boolean valid, String reason) {
        this.valid = valid;
        this.reason = reason;
    }

    public boolean isValid() {
        return valid;
    }

    public String getReason() {
        return reason;
    }
}
