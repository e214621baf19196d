/*
 * Sends requests with OkHttp against a base URI: get puts parameters in the query string, post
 * sends them as a form body, and both add the given headers and a fixed User-Agent before
 * enqueueing. Each request builds a new OkHttpClient with 30-second connect and read timeouts and
 * a RefreshTokenInterceptor, which gets a token provider from FusionModule and this class's
 * logout. Calls return at once; results arrive later on the Callback.
 */
package GalsaVik;

import android.content.Context;
import android.content.Intent;

import com.galsavik.android.green_plum.Activities.LoginActivity;
import com.galsavik.android.green_plum.Models.Basic.EFUser;
import com.galsavik.android.green_plum.Models.JsonQrCheckRequestBody;
import com.galsavik.android.green_plum.Models.QRCheckRequestBody;
import com.galsavik.android.green_plum.Models.qr.QRCheckDataResponseBody;
import com.galsavik.android.green_plum.fusion.FusionModule;
import com.galsavik.android.green_plum.fusion.RefreshTokenInterceptor;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class OkHttpRestClient implements RestClientInterface {
    /**
     * Joined to each path by plain concatenation, so the slash between them must come from one
     * side, e.g. a base without a trailing slash and a path such as /v2/me.
     */
    private String baseUri;
    /**
     * Used for both the connect and read timeouts of each client built.
     */
    private int timeoutSeconds = 30;
    /**
     * Used to start LoginActivity on logout and to obtain the interceptor's token provider.
     */
    private Context context;

    public OkHttpRestClient(String baseUri, Context context) {
        this.baseUri = baseUri;
        this.context = context;
    }

    // MARK: - Auth

    @Override
    public boolean isCurrentlyAuthorized() {
        return false;
    }

    @Override
    public void getUser(String userId, ObjectCallback<EFUser> callback) {

    }

    @Override
    public boolean logout() {
        // Unlike GalsaVikRestClient.logout, no stored tokens are cleared here. This method is
        // also handed to RefreshTokenInterceptor.
        Realm realm = Realm.getDefaultInstance();
        realm.removeAllChangeListeners();
        realm.executeTransaction((inRealm) -> inRealm.deleteAll());
        realm.close();
        Intent restartIntent = new Intent(context, LoginActivity.class);
        // NEW_TASK is needed because the context may not be an Activity.
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(restartIntent);
        return true;
    }

    @Override
    public void loginGhostCredentials(String username, String password, String email, ObjectCallback<String> callback) {

    }

    // MARK: - Request

    @Override
    public void checkInvitationByQrCode(QRCheckRequestBody body, final ObjectCallback<QRCheckDataResponseBody> callback) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public void checkInvitationByJsonQrCode(JsonQrCheckRequestBody body, ObjectCallback<QRCheckDataResponseBody> callback) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public void activateInvitation(String invitationId, String tag, Callback callback) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    /**
     * Calls the given path with a GET request and the given query parameters.
     *
     * @param path The request path
     * @param params An optional Map of query parameters; may be null.
     * @param requestHeaders An optional Map of request headers; may be null.
     * @param callback The OkHttp response callback
     */
    public void get(String path,
                    Map<String, String> params,
                    Map<String, String> requestHeaders,
                    Callback callback) {

        // HttpUrl.parse expects a full http or https URL; the builder then adds query parameters
        // in encoded form.
        HttpUrl httpUrl = HttpUrl.parse(baseUri + path);
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        // Null or empty params leave the URL unchanged.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }

        Headers headers = getHeaders(requestHeaders);
        // headers() replaces all headers with the caller's, then header() overrides any User-Agent
        // among them; swapping the two calls would drop the User-Agent.
        Request request = new Request.Builder()
                .get()
                .headers(headers)
                .header("User-Agent", "Core/GalsaVik/java/6.x")
                .url(urlBuilder.build())
                .build();
        getOkHttpClient()
                .newCall(request)
                .enqueue(callback);
    }

    /**
     * Posts the given params as a form body to the given path.
     *
     * @param path The request path
     * @param params An optional Map of form parameters; may be null.
     * @param requestHeaders An optional Map of request headers; may be null.
     * @param callback The OkHttp response callback
     */
    public void post(String path,
                     Map<String, String> params,
                     Map<String, String> requestHeaders,
                     Callback callback) {

        String jointPath = baseUri + path;
        // FormBody form-encodes each name and value; empty params still send a POST with an empty
        // form body.
        FormBody.Builder formBodyBuilder = new FormBody.Builder();

        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                formBodyBuilder.add(param.getKey(), param.getValue());
            }
        }

        RequestBody body = formBodyBuilder.build();

        Request request = new Request.Builder()
                .post(body)
                .headers(getHeaders(requestHeaders))
                .header("User-Agent", "Core/GalsaVik/java/6.x")
                .url(jointPath)
                .build();
        getOkHttpClient()
                .newCall(request)
                .enqueue(callback);
    }

    private Headers getHeaders(Map<String, String> requestHeaders) {
        // Map keys are unique, so each header name gets one value; add rejects names or values
        // OkHttp considers invalid.
        Headers.Builder headerBuilder = new Headers.Builder();
        if (requestHeaders != null && requestHeaders.size() > 0) {
            for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                headerBuilder.add(header.getKey(), header.getValue());
            }
        }
        return headerBuilder.build();
    }

    private OkHttpClient getOkHttpClient() {
        // A new client per request means connection pools and dispatchers are not shared between
        // requests.
        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS);

        FusionModule fusionModule = new FusionModule();

        ArrayList<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(
                new RefreshTokenInterceptor(
                        fusionModule.provideAuthTokenProvider(context),
                        this::logout
                )
        );

        // Added as application interceptors, so each runs once per call, outside redirects and
        // retries.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }
}
