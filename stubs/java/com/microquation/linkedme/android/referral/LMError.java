/* Stand-in for the LinkedME SDK (com.microquation.linkedme, not served on Maven Central): why a link could not be made. */
package com.microquation.linkedme.android.referral;

public class LMError {
    private final String message;

    public LMError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
