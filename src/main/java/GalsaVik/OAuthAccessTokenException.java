/*
 * Checked exception for token failures; the private constructor leaves the three factories, each
 * with a fixed message, as the only way to create one.
 */
package GalsaVik;

final class OAuthAccessTokenException extends Exception {
    private OAuthAccessTokenException(String detailMessage) {
        super(detailMessage);
    }

    static OAuthAccessTokenException invalidAccessTokenResponse() {
        return new OAuthAccessTokenException("Invalid access token response");
    }

    static OAuthAccessTokenException noValidToken() {
        return new OAuthAccessTokenException("No valid token stored");
    }

    static OAuthAccessTokenException refreshingTokenFailed() {
        return new OAuthAccessTokenException("Refreshing token failed");
    }
}
