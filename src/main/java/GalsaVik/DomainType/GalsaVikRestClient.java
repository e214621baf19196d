/*
 * Wraps a REST client so each GET and POST carries an Authorization header taken from an OAuth
 * access token, which is obtained and refreshed through a second client. The login methods fetch a
 * token from the token endpoint and store it in the shared oAuthAccessToken field. get and post
 * then go through getAuthorizationHeader and getOAuthAccessToken, which hand back the stored
 * token, refresh it when expired, or fail. Every step is asynchronous and reports through a
 * callback, and the real request reaches restClient only on success.
 */
package GalsaVik.DomainType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import okio.Timeout;

public final class GalsaVikRestClient implements RestClientInterface {

  private RestClientInterface restClient;
  /**
   * Used only for the token endpoint; token requests bypass this class's own post, which would
   * itself need a token first.
   */
  private RestClientInterface accessTokenRestClient;
  /**
   * Sent with clientSecret as form parameters in every grant request: password, client credentials
   * and refresh.
   */
  private String clientId;
  private String clientSecret;
  /**
   * The one piece of mutable state: set by either login method, replaced after a refresh, cleared
   * by logout and read before every request.
   */
  private OAuthAccessToken oAuthAccessToken;


  /**
   * The initial token may be null, in which case get and post fail until one of the login methods
   * succeeds.
   */
  public GalsaVikRestClient(
          RestClientInterface restClient,
          RestClientInterface accessTokenRestClient,
          String clientId,
          String clientSecret,
          OAuthAccessToken oAuthAccessToken) {
    this.restClient = restClient;
    this.accessTokenRestClient = accessTokenRestClient;
    this.clientId = clientId;
    this.clientSecret = clientSecret;
    this.oAuthAccessToken = oAuthAccessToken;

  }

  /**
   * Posts a password grant; the new token is stored before the callback gets its user id, so
   * requests made from inside onSuccess already carry it.
   */
  public void login(String username, String password, final ObjectCallback<String> loginCallback) {
    getPasswordCredentialsAccessToken(username, password, new ObjectCallback<OAuthAccessToken>() {
      public void onSuccess(OAuthAccessToken oAuthAccessToken) {
        GalsaVikRestClient.this.oAuthAccessToken = oAuthAccessToken;
        loginCallback.onSuccess(oAuthAccessToken.getUserId());
      }
      public void onFailure(Exception e) {
        loginCallback.onFailure(e);
      }
    });
  }

  /**
   * Only drops the local token; nothing is sent to the server, and later get or post calls fail
   * with the no-valid-token error.
   */
  public void logout() {
    this.oAuthAccessToken = null;
  }

  /**
   * Same flow as login but with a client credentials grant, so no username or password is sent.
   */
  public void loginClientCredentials(final ObjectCallback<String> loginCallback) {
    getClientCredentialsAccessToken(new ObjectCallback<OAuthAccessToken>() {
      public void onSuccess(OAuthAccessToken oAuthAccessToken) {
        GalsaVikRestClient.this.oAuthAccessToken = oAuthAccessToken;
        loginCallback.onSuccess(oAuthAccessToken.getUserId());
      }
      public void onFailure(Exception e) {
        loginCallback.onFailure(e);
      }
    });
  }


  /**
   * The caller's headers map is not modified; the request goes out with a copy plus Authorization,
   * only after any needed token refresh has completed.
   */
  public void get(final String url,
              final Map<String, String> queryParameters,
              Map<String, String> headers,
              final Callback requestCallback){
    getAuthorizationHeader(headers, new ObjectCallback<Map<String, String>>() {
      public void onSuccess(Map<String, String> headers) {
        restClient.get(url, queryParameters, headers, requestCallback);
      }
      // Reached when there is no token, an expired token has no refresh token, or the refresh
      // request failed; restClient is not called.
      public void onFailure(Exception e) {
        // Placeholder call handed to the request callback, as no real request was made
        Call call = new Call() {
          @Override
          public Request request() {
            return null;
          }

          @Override
          public Response execute() throws IOException {
            return null;
          }

          @Override
          public void enqueue(Callback callback) {

          }

          @Override
          public void cancel() {

          }

          @Override
          public boolean isExecuted() {
            return false;
          }

          @Override
          public boolean isCanceled() {
            return false;
          }

          @Override
          public Timeout timeout() {
            return null;
          }

          @Override
          public Call clone() {
            return null;
          }
        };
        // Only an exception whose class is exactly IOException passes through; any other,
        // including IOException subclasses, becomes a new IOException carrying just the message,
        // so its type and cause are lost.
        IOException ioException;
        if (e.getClass() == IOException.class) {
          ioException = (IOException) e;
        } else {
          ioException = new IOException(e.getMessage());
        }
        // The callback receives the placeholder Call, whose request() returns null, so failure
        // handlers cannot use it to inspect the request.
        requestCallback.onFailure(call, ioException);
      }
    });
  }

  /**
   * Mirrors get, sending formParameters through restClient.post once the Authorization header is
   * ready, and wrapping failures the same way.
   */
  public void post(final String url,
              final Map<String, String> formParameters,
              Map<String, String> headers,
              final Callback requestCallback) {
    getAuthorizationHeader(headers, new ObjectCallback<Map<String, String>>() {
      public void onSuccess(Map<String, String> headers) {
        restClient.post(url, formParameters, headers, requestCallback);
      }
      public void onFailure(Exception e) {
        // Placeholder call handed to the request callback, as no real request was made
        Call call = new Call() {
          @Override
          public Request request() {
            return null;
          }

          @Override
          public Response execute() throws IOException {
            return null;
          }

          @Override
          public void enqueue(Callback callback) {

          }

          @Override
          public void cancel() {

          }

          @Override
          public boolean isExecuted() {
            return false;
          }

          @Override
          public boolean isCanceled() {
            return false;
          }

          @Override
          public Timeout timeout() {
            return null;
          }

          @Override
          public Call clone() {
            return null;
          }
        };
        IOException ioException;
        if (e.getClass() == IOException.class) {
          ioException = (IOException) e;
        } else {
          ioException = new IOException(e.getMessage());
        }
        requestCallback.onFailure(call, ioException);
      }
    });
  }

  /**
   * Builds the header map for one request: caller headers first, then Authorization, so a
   * caller-supplied entry under the same key is overwritten; null or empty headers yield only
   * Authorization.
   */
  private void getAuthorizationHeader(Map<String, String> headers, final ObjectCallback<Map<String, String>> headersCallback) {
    final Map<String, String> newHeaders = new HashMap<String, String>();
    if(headers != null && headers.size()>0 ) {
      for (Map.Entry<String, String> entry : headers.entrySet())
      {
        newHeaders.put(entry.getKey(), entry.getValue());
      }
    }
    getOAuthAccessToken(new ObjectCallback<OAuthAccessToken>() {
      public void onSuccess(OAuthAccessToken oAuthAccessToken) {
        newHeaders.put("Authorization", oAuthAccessToken.getHeaderString());
        headersCallback.onSuccess(newHeaders);
      }
      public void onFailure(Exception e) {
        headersCallback.onFailure(e);
      }
    });

  }

  /**
   * Chooses among three outcomes: no token fails with noValidToken, an expired token is refreshed
   * or fails, and a live token is returned at once with no network call.
   */
  private void getOAuthAccessToken(final ObjectCallback<OAuthAccessToken> tokenCallback) {
    if(oAuthAccessToken == null){
      OAuthAccessTokenException e = OAuthAccessTokenException.noValidToken();
      tokenCallback.onFailure(e);
      return;
    }
    if(oAuthAccessToken.isExpired()) {
      // An expired token with no or an empty refresh token fails at once instead of posting a refresh.
      if (oAuthAccessToken.getRefreshToken() == null || oAuthAccessToken.getRefreshToken().equals("" )) {
        OAuthAccessTokenException e = OAuthAccessTokenException.noValidToken();
        tokenCallback.onFailure(e);
      }
      else {
        // If the refresh fails, the expired token stays stored, so the next request tries to
        // refresh again.
        getRefreshToken(oAuthAccessToken.getRefreshToken(), new ObjectCallback<OAuthAccessToken>() {
          public void onSuccess(OAuthAccessToken oAuthAccessToken) {
            // The refreshed token is kept, so later requests use it instead of refreshing again.
            GalsaVikRestClient.this.oAuthAccessToken = oAuthAccessToken;
            tokenCallback.onSuccess(oAuthAccessToken);
          }
          public void onFailure(Exception e) {
            tokenCallback.onFailure(e);
          }
        });
      }
      // Without this return the expired token would also be handed on, invoking the callback a
      // second time.
      return;
    }
    tokenCallback.onSuccess(oAuthAccessToken);
  }

  /**
   * Client credentials grant: posts grant_type, client_id and client_secret as form fields to
   * /oauth/token.json, with no headers.
   */
  private void getClientCredentialsAccessToken(final ObjectCallback<OAuthAccessToken> tokenCallback) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("grant_type", "client_credentials");
    params.put("client_id", clientId);
    params.put("client_secret", clientSecret);

    accessTokenRestClient.post("/oauth/token.json",
            params,
            null,
            new Callback() {
              public void onFailure(Call call, IOException e) {
                tokenCallback.onFailure(e);
              }
              // A response the OAuthAccessToken constructor rejects arrives as an
              // OAuthAccessTokenException and goes to onFailure instead of escaping the callback.
              public void onResponse(Call call, Response response) throws IOException {
                try {
                  OAuthAccessToken oAuthAccessToken = new OAuthAccessToken( response );
                  tokenCallback.onSuccess( oAuthAccessToken );
                } catch (OAuthAccessTokenException e) {
                  tokenCallback.onFailure(e);
                }
              }
            });


  }

  /**
   * Password grant: adds username and password to the same client fields; the token is returned
   * unsaved, and login stores it.
   */
  private void getPasswordCredentialsAccessToken(String username,
                                                 String password,
                                                 final ObjectCallback<OAuthAccessToken> tokenCallback) {

    Map<String, String> params = new HashMap<String, String>();
    params.put("grant_type", "password");
    params.put("client_id", clientId);
    params.put("client_secret", clientSecret);
    params.put("username", username);
    params.put("password", password);

    accessTokenRestClient.post("/oauth/token.json",
            params,
            null,
            new Callback() {
              public void onFailure(Call call, IOException e) {
                tokenCallback.onFailure(e);
              }
              public void onResponse(Call call, Response response) throws IOException {
                try {
                  OAuthAccessToken oAuthAccessToken = new OAuthAccessToken( response );
                  tokenCallback.onSuccess( oAuthAccessToken );
                } catch (OAuthAccessTokenException e) {
                  tokenCallback.onFailure(e);
                }
              }
            });
  }

  /**
   * Refresh grant: sends the refresh token with the client credentials; getOAuthAccessToken, its
   * only caller here, stores the new token.
   */
  private void getRefreshToken(String refreshToken,
                                                 final ObjectCallback<OAuthAccessToken> tokenCallback) {

    Map<String, String> params = new HashMap<String, String>();
    params.put("grant_type", "refresh_token");
    params.put("refresh_token", refreshToken);
    params.put("client_id", clientId);
    params.put("client_secret", clientSecret);

    accessTokenRestClient.post("/oauth/token.json",
              params,
              null,
              new Callback() {
                public void onFailure(Call call, IOException e) {
                  tokenCallback.onFailure(e);
                }
                public void onResponse(Call call, Response response) throws IOException {
                  try {
                    OAuthAccessToken oAuthAccessToken = new OAuthAccessToken( response );
                    tokenCallback.onSuccess( oAuthAccessToken );
                  } catch (OAuthAccessTokenException e) {
                    tokenCallback.onFailure(e);
                  }
                }
              });
  }

}
