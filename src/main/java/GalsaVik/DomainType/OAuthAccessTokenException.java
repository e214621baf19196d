/*
 * Checked exception for token failures, built only through three static factories that each fix
 * one message.
 */
package GalsaVik.DomainType;

final class OAuthAccessTokenException extends Exception {
	/**
	 * Private, so the factory methods below are the only way to create one.
	 */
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
