/*
 * Sends the app's API requests through a wrapped RestClientInterface and turns replies into typed
 * results for ObjectCallback listeners. Generic get and post only swap a null header map for an
 * empty one before delegating, and the invitation calls build form parameters and go through post.
 * Ghost login posts credentials through the separate accessTokenRestClient, builds an
 * OAuthAccessToken from the reply, and keeps it in a field that isCurrentlyAuthorized reads and
 * the optional saver persists. Logout clears stored tokens and all Realm data, then starts
 * LoginActivity.
 */
package GalsaVik;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galsavik.android.green_plum.Activities.LoginActivity;
import com.galsavik.android.green_plum.Models.Basic.EFUser;
import com.galsavik.android.green_plum.Models.JsonQrCheckRequestBody;
import com.galsavik.android.green_plum.Models.QRCheckRequestBody;
import com.galsavik.android.green_plum.Models.SavedSharedPreferences;
import com.galsavik.android.green_plum.Models.qr.QRCheckDataResponse;
import com.galsavik.android.green_plum.Models.qr.QRCheckDataResponseBody;
import com.google.gson.Gson;

import io.realm.Realm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class GalsaVikRestClient implements RestClientInterface {
    /**
     * Path of the current-user endpoint, passed unchanged to the wrapped client's get.
     */
    private static final String V2_ME = "/v2/me";

    /**
     * Carries every request except the token request: getUser calls it directly, and get and post
     * delegate to it.
     */
    private final RestClientInterface restClient;
    /**
     * Used only for the ghost-credentials token request.
     */
    private final RestClientInterface accessTokenRestClient;

    private final String clientId;
    private final String clientSecret;
    private String accessToken;
    /**
     * Set by the constructor and replaced on each successful ghost login; non-null makes
     * isCurrentlyAuthorized true.
     */
    private OAuthAccessToken oAuthAccessToken;
    /**
     * May be null, in which case a new token lives only in the field above.
     */
    private final OAuthTokenSaver oAuthTokenSaver;

    private final SavedSharedPreferences credentialsManager;

    private final Context context;

    public GalsaVikRestClient(RestClientInterface restClient,
                               RestClientInterface accessTokenRestClient,
                               String clientId,
                               String clientSecret,
                               OAuthAccessToken oAuthAccessToken,
                               OAuthTokenSaver oAuthTokenSaver,
                               SavedSharedPreferences credentialsManager,
                               Context context) {
        this.restClient = restClient;
        this.accessTokenRestClient = accessTokenRestClient;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.oAuthAccessToken = oAuthAccessToken;
        this.oAuthTokenSaver = oAuthTokenSaver;
        this.credentialsManager = credentialsManager;
        this.context = context;
    }

    // MARK: - Auth

    @Override
    public boolean isCurrentlyAuthorized() {
        // Only the presence of a token is checked; isExpired is not consulted.
        return oAuthAccessToken != null;
    }

    @Override
    public void getUser(String userId, final ObjectCallback<EFUser> loginCallback) {
        // Sent empty, with no Authorization header added here; restClient.get is called directly,
        // not this class's get.
        HashMap<String, String> headers = new HashMap<>();

        restClient.get(V2_ME, null, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("Error", "Failure");
                loginCallback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    // string() reads the whole body and closes it, so it can be read only once;
                    // the HTTP status is not checked, so any reply with a body reaches the parser.
                    String responseString = responseBody.string();
                    Log.d("Success", responseString);
                    Gson gson = new Gson();
                    try {
                        // Gson maps JSON keys onto EFUser fields; an empty string parses to null,
                        // which is passed to onSuccess as is.
                        EFUser loginResponse = gson.fromJson(responseString, EFUser.class);
                        loginCallback.onSuccess(loginResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A body that does not parse into the user, such as an error page, is a
                        // failure of the request.
                        loginCallback.onFailure(e);
                    }
                }
            }
        });
    }

    @Override
    public boolean logout() {
        // Stored tokens are cleared before the local database is wiped.
        credentialsManager.clearTokens();
        // getDefaultInstance opens a reference that the close call below balances.
        Realm realm = Realm.getDefaultInstance();
        realm.removeAllChangeListeners();
        // deleteAll removes every object of every model in the default Realm within one write
        // transaction.
        realm.executeTransaction((inRealm) -> inRealm.deleteAll());
        realm.close();
        Intent restartIntent = new Intent(context, LoginActivity.class);
        // Android requires NEW_TASK when an activity is started from a context that is not an
        // Activity, which this one may be.
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(restartIntent);
        return true;
    }

    @Override
    public void loginGhostCredentials(String username, String password, String email, final ObjectCallback<String> loginCallback) {
        getGhostCredentialsAccessToken(username, password, email, new ObjectCallback<OAuthAccessToken>() {
            @Override
            public void onSuccess(OAuthAccessToken oAuthAccessToken) {
                // Set before loginCallback.onSuccess, so a caller checking isCurrentlyAuthorized
                // from that callback already sees true.
                GalsaVikRestClient.this.oAuthAccessToken = oAuthAccessToken;
                // The token cannot be null here, since the OAuthAccessToken constructor throws
                // instead; the saver is optional.
                if (oAuthAccessToken != null && GalsaVikRestClient.this.oAuthTokenSaver != null) {
                    GalsaVikRestClient.this.oAuthTokenSaver.saveToken(oAuthAccessToken);
                }
                // Passes the reply's user_id, which is null if the JSON had none.
                loginCallback.onSuccess(oAuthAccessToken.getUserId());
            }

            @Override
            public void onFailure(Exception loginException) {
                loginCallback.onFailure(loginException);
            }
        });
    }

    // MARK: - Request

    @Override
    public void checkInvitationByQrCode(final QRCheckRequestBody body, final ObjectCallback<QRCheckDataResponseBody> callback) {
        // The request body's asMap() entries are sent as form fields; post turns the null headers
        // into an empty map.
        final String path = "/v2/Invitation/UseCase/CheckIfInvitationExistsForEventFromClearQRCode";

        post(path, body.asMap(), null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody bodyObject = response.body();
                if (bodyObject != null) {
                    // OkHttp calls onResponse for any HTTP status, so error replies also reach the
                    // parsing below.
                    String bodyString = bodyObject.string();
                    Gson gson = new Gson();
                    try {
                        // Only the data member of the envelope reaches the caller.
                        QRCheckDataResponse data = gson.fromJson(bodyString, QRCheckDataResponse.class);
                        callback.onSuccess(data.getData());
                    } catch (Exception e) {
                        // A body that does not parse, or an empty one (null data), is a failure.
                        callback.onFailure(e);
                    }
                } else {
                    // A reply without a body still ends in onFailure.
                    callback.onFailure(new UnsupportedOperationException("empty response body"));
                }
            }
        });
    }

    @Override
    public void checkInvitationByJsonQrCode(final JsonQrCheckRequestBody body, final ObjectCallback<QRCheckDataResponseBody> callback) {
        // Differs from checkInvitationByQrCode only in this path and the request body type; reply
        // handling is the same.
        final String path = "/v2/Invitation/UseCase/CheckIfInvitationExistsForEventFromClearJSON";

        post(path, body.asMap(), null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody bodyObject = response.body();
                if (bodyObject != null) {
                    String bodyString = bodyObject.string();
                    Gson gson = new Gson();
                    try {
                        QRCheckDataResponse data = gson.fromJson(bodyString, QRCheckDataResponse.class);
                        callback.onSuccess(data.getData());
                    } catch (Exception e) {
                        // A body that does not parse, or an empty one (null data), is a failure.
                        callback.onFailure(e);
                    }
                } else {
                    callback.onFailure(new UnsupportedOperationException("empty response body"));
                }
            }
        });
    }

    @Override
    public void activateInvitation(String invitationId, String tag, Callback callback) {
        final String path = "/v2/EFx/UseCase/ActivateInvitation";

        Map<String, String> params = new HashMap<>();
        params.put("invitationId", invitationId);
        // The tag argument is sent under the form key tagId.
        params.put("tagId", tag);

        // The raw OkHttp callback gets the reply unparsed; checking status and body is left to the
        // caller.
        post(path, params, null, callback);
    }

    @Override
    public void get(String path, Map<String, String> params, Map<String, String> headers, Callback callback) {
        headers = checkHeaders(headers);
        restClient.get(path, params, headers, callback);
    }

    @Override
    public void post(String path, Map<String, String> params, Map<String, String> headers, Callback callback) {
        // Both get and post replace a null header map with an empty one, so the wrapped client
        // always receives a map.
        headers = checkHeaders(headers);
        restClient.post(path, params, headers, callback);
    }

    Map<String, String> checkHeaders(Map<String, String> headers) {
        // Returns the caller's own map when one is given, not a copy.
        return headers == null ? new HashMap<>() : headers;
    }

    private void getGhostCredentialsAccessToken(String username,
                                                String password,
                                                String email,
                                                final ObjectCallback<OAuthAccessToken> callback) {
        String path = "/oauth/token.json";
        Map<String, String> params = new HashMap<>();
        // Custom grant type; it travels with the client credentials and the user's username,
        // password and email as plain form fields.
        params.put("grant_type", "urn:GalsaVik:params:oauth:grant-type:ghost");
        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);
        params.put("username", username);
        params.put("password", password);
        params.put("email", email);

        // Headers stay null here, since this bypasses this class's post and its checkHeaders step.
        accessTokenRestClient.post(path, params, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Success is decided from the body alone, whatever the status: a JSON error
                    // object without access_token becomes OAuthAccessTokenException.
                    OAuthAccessToken oAuthAccessToken = new OAuthAccessToken(response);
                    callback.onSuccess(oAuthAccessToken);
                } catch (OAuthAccessTokenException e) {
                    callback.onFailure(e);
                }
            }
        });
    }
}
