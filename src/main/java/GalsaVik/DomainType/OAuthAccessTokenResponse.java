/*
 * Gson target for a token endpoint's JSON: field names match the JSON keys exactly, and absent
 * keys leave the ints at 0 and the strings null.
 */
package GalsaVik.DomainType;

public final class OAuthAccessTokenResponse {

	int expires_in;
	int expires_at;
	String token_type, access_token, refresh_token, user_id;
	
	@Override
	public String toString() {
	    return "OAuthAccessTokenResponse [" +
	            			"token_type: " + token_type +
	            			", expires_in: " + expires_in +
	            			", expires_at: " + expires_at +
	            			", access_token: " + access_token + 
	            			", refresh_token: " + refresh_token +
	            			", user_id: " + user_id +
	            			"]";
	}
}
