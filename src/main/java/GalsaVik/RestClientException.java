/*
 * Checked exception whose factories prefix a category to a message, e.g. an IOException saying
 * timeout becomes "IO exception: timeout".
 */
package GalsaVik;

import java.io.IOException;

public class RestClientException extends Exception {
    private RestClientException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Only the inner message is copied; the inner exception is not kept as the cause.
     */
    static RestClientException oAuthAccessTokenException(OAuthAccessTokenException innerException) {
        return new RestClientException("OAuth exception: " + innerException.getMessage());
    }

    static RestClientException iOException(IOException innerException) {
        return new RestClientException("IO exception: " + innerException.getMessage());
    }

    public static RestClientException emptyBody() {
        return new RestClientException("Empty body");
    }

    static RestClientException invalidUrlString(String string) {
        return new RestClientException("Invalid URL String: " + string);
    }
}
