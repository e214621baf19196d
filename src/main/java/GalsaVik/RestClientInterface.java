package GalsaVik;

import com.galsavik.android.green_plum.Models.Basic.EFUser;
import com.galsavik.android.green_plum.Models.JsonQrCheckRequestBody;
import com.galsavik.android.green_plum.Models.QRCheckRequestBody;
import com.galsavik.android.green_plum.Models.qr.QRCheckDataResponseBody;

import java.util.Map;

import okhttp3.Callback;

/**
 * Contract shared by GalsaVikRestClient and OkHttpRestClient, and GalsaVikRestClient wraps
 * another implementation of it. Results arrive asynchronously, through ObjectCallback or a raw
 * OkHttp Callback.
 */
public interface RestClientInterface {
    // MARK: - Auth
    boolean isCurrentlyAuthorized();
    void getUser(String userId, ObjectCallback<EFUser> callback);
    boolean logout();
    void loginGhostCredentials(String username, String password, String email, ObjectCallback<String> callback);

    // MARK: - Request
    void checkInvitationByQrCode(QRCheckRequestBody body, ObjectCallback<QRCheckDataResponseBody> callback);
    void checkInvitationByJsonQrCode(JsonQrCheckRequestBody body, ObjectCallback<QRCheckDataResponseBody> callback);
    void activateInvitation(String invitationId, String tag, Callback callback);
    // MARK: - Request (Generics)
    void get(String path, Map<String, String> params, Map<String, String> headers, Callback callback);
    void post(String path, Map<String, String> params, Map<String, String> headers, Callback callback);
}
