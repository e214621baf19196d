/*
 * Holds an OAuth token, given either as explicit values or parsed from an OkHttp token reply, and
 * derives the Authorization header text and an expiry check from it. Parsing reads the body as a
 * string, maps it with Gson onto OAuthAccessTokenResponse, and accepts it only if access_token is
 * present.
 */
package GalsaVik;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OAuthAccessToken {
    private String tokenType;
    private String accessToken;
    /**
     * Expiry in seconds since the Unix epoch, compared with the current time in isExpired.
     */
    private long expiresAt;
    private String refreshToken;
    private String userId;

    public OAuthAccessToken(String tokenType,
                            String accessToken,
                            long expiresAt,
                            String refreshToken,
                            String userId) {
        this.tokenType = tokenType;
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
        this.refreshToken = refreshToken;
        this.userId = userId;
    }

    /**
     * Throws OAuthAccessTokenException when the body is missing, the body cannot be read or is not
     * JSON, or the JSON has no access_token.
     */
    OAuthAccessToken(Response response) throws OAuthAccessTokenException {
        ResponseBody body = response.body();
        if (body == null) {
            throw OAuthAccessTokenException.invalidAccessTokenResponse();
        }

        String jsonString;
        try {
            // Consumes the body; the response body cannot be read again after this.
            jsonString = body.string();
        } catch (IOException e) {
            throw OAuthAccessTokenException.invalidAccessTokenResponse();
        }

        Gson gson = new Gson();
        // A body that is not JSON, such as an error page, is converted into
        // OAuthAccessTokenException like one without a token.
        OAuthAccessTokenResponse tokenSuccessfulResponse;
        try {
            tokenSuccessfulResponse = gson.fromJson(jsonString, OAuthAccessTokenResponse.class);
        } catch (JsonSyntaxException e) {
            throw OAuthAccessTokenException.invalidAccessTokenResponse();
        }
        // Gson yields null for an empty body.
        if (tokenSuccessfulResponse != null && tokenSuccessfulResponse.access_token != null) {
            this.tokenType = tokenSuccessfulResponse.token_type;
            // The int expires_at widens to long; expires_in is not carried over.
            this.expiresAt = tokenSuccessfulResponse.expires_at;
            this.userId = tokenSuccessfulResponse.user_id;
            this.accessToken = tokenSuccessfulResponse.access_token;
            this.refreshToken = tokenSuccessfulResponse.refresh_token;
        } else {
            throw OAuthAccessTokenException.invalidAccessTokenResponse();
        }
    }

    String getHeaderString() {
        // Gives e.g. "Bearer abc" for token type Bearer and token abc; a null type prints as "null
        // abc".
        return tokenType + " " + accessToken;
    }

    public String getTokenType() { return tokenType; }
    public String getAccessToken() { return accessToken; }
    public long getExpiresAt() { return expiresAt; }
    public String getRefreshToken() { return refreshToken; }
    public String getUserId() { return userId; }

    boolean isExpired() {
        // Milliseconds are truncated to whole seconds to match expiresAt; the comparison is
        // strict, so with expiresAt 1000 the token is still valid at second 1000 and expired at
        // 1001.
        long nowTimestamp = System.currentTimeMillis() / 1000;
        return nowTimestamp > expiresAt;
    }
}
