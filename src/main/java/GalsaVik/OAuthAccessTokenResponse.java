/*
 * Gson target for the token endpoint's JSON: Gson maps keys by field name, so these names must
 * match the JSON keys exactly.
 */
package GalsaVik;

final public class OAuthAccessTokenResponse {
    String token_type;
    int expires_in;
    int expires_at;
    String access_token;
    String refresh_token;
    String user_id;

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
