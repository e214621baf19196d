package GalsaVik;

/**
 * Storage for the token. GalsaVikRestClient calls only saveToken, after a successful ghost login.
 */
public interface OAuthTokenSaver {
    void saveToken(OAuthAccessToken oAuthAccessToken);
    OAuthAccessToken retrieveToken();
    void deleteToken();
}
