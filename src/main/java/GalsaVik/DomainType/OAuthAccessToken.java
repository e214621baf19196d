/*
 * Builds a read-only token from an OkHttp response: the constructor reads the body, parses it with
 * Gson, checks it and copies its fields, and any failure becomes OAuthAccessTokenException.
 */
package GalsaVik.DomainType;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OAuthAccessToken {
	  private String tokenType;
	  private String accessToken;
	  private String refreshToken;
	  private String userId;
	  /**
	   * Unix time in seconds, as isExpired compares it with the current milliseconds divided by
	   * 1000; it is 0 when the JSON omits expires_at.
	   */
	  private long expiresAt;
	  
		OAuthAccessToken(Response response) throws OAuthAccessTokenException {
	    ResponseBody body = response.body();
	    
		    if (body == null) {
		      throw OAuthAccessTokenException.invalidAccessTokenResponse();
		    }
	
		    String accessTokenJson;
			try {
				accessTokenJson = body.string();
			} catch (IOException e) {
				throw OAuthAccessTokenException.invalidAccessTokenResponse();
			}
		    
		    OAuthAccessTokenResponse accessToken;
		    try {
		      accessToken = new Gson().fromJson(accessTokenJson, OAuthAccessTokenResponse.class);
		    } catch (JsonSyntaxException e) {
		      // A body that is not JSON, such as an error page, is no token response either.
		      throw OAuthAccessTokenException.invalidAccessTokenResponse();
		    }
		    
		    // Only access_token is required; a missing token_type, refresh_token or user_id is
		    // stored as null.
		    if (accessToken == null || accessToken.access_token == null) {
		      throw OAuthAccessTokenException.invalidAccessTokenResponse();
		    }
		    
		    this.tokenType = accessToken.token_type;
		    this.expiresAt = accessToken.expires_at;
		    this.userId = accessToken.user_id;
		    this.accessToken = accessToken.access_token;
		    this.refreshToken = accessToken.refresh_token;
	  }
	
		String getHeaderString() {
			// A token type "Bearer" with token "abc" yields "Bearer abc".
			return tokenType + " " + accessToken;
		}
	
		public String getTokenType() {
			return tokenType;
		}
	
		public String getAccessToken() {
			return accessToken;
		}
	    
		public long getExpiresAt() {
			return expiresAt;
		}
	
		String getRefreshToken() {
			return refreshToken;
		}
	
		public String getUserId() {
			return userId;
		}
	
		boolean isExpired() {
			long now = System.currentTimeMillis() / 1000;
			// The comparison is strictly greater, so a token with expiresAt 1000 still counts as
			// valid at second 1000 and as expired from 1001.
			return now > expiresAt;
		}
}
