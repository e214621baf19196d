/*
 * Wraps three user calls on the shared rest client: two GETs that read a user or a user's roles
 * for an event, and one POST that creates an account. Non-null arguments become string entries of
 * a fresh map, with lists flattened into indexed keys. Each method returns null and leaves results
 * to the callback.
 */
package GalsaVik.UseCase;

import GalsaVik.RestClientInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class User {
    private RestClientInterface restClient;

    User(RestClientInterface restClient) { this.restClient = restClient; }

    /**
     * withData and withUserAttributes each restart their index at 0, so ["x"] and ["y","z"] give
     * withData[0]=x, withUserAttributes[0]=y and withUserAttributes[1]=z.
     */
    public Void GetUser(String userId, List<String> withData, List<String> withUserAttributes, String poolId, okhttp3.Callback cb) {
        Map<String,String> qsMap = new HashMap<>();
        if (userId != null) qsMap.put("userId", userId);
        if (withData != null) {
            Integer cnt = 0;
            for(String value : withData) {
                qsMap.put("withData[" + cnt + "]", value);
                cnt++;
            }
        }
        if (withUserAttributes != null) {
            Integer cnt = 0;
            for(String value : withUserAttributes) {
                qsMap.put("withUserAttributes[" + cnt + "]", value);
                cnt++;
            }
        }
        if (poolId != null) qsMap.put("poolId", poolId);
        this.restClient.get("/v2/User/UseCase/GetUser", qsMap, null, cb);
        return null;
    }

    /**
     * Sends only the two ids; a null one is left out, and the request is still issued.
     */
    public Void GetUserRolesForEvent(String userId, String eventId, okhttp3.Callback cb) {
        Map<String,String> qsMap = new HashMap<>();
        if (userId != null) qsMap.put("userId", userId);
        if (eventId != null) qsMap.put("eventId", eventId);
        this.restClient.get("/v2/User/UseCase/GetUserRolesForEvent", qsMap, null, cb);
        return null;
    }

    /**
     * All ten fields are optional strings sent under their own names, and none is checked here for
     * format or presence.
     */
    public Void CreateCIOAccount(String email, String firstName, String lastName, String company, String position, String phone, String title, String other, String userId, String poolId, okhttp3.Callback cb) {
        Map<String,String> qsMap = new HashMap<>();
        if (email != null) qsMap.put("email", email);
        if (firstName != null) qsMap.put("firstName", firstName);
        if (lastName != null) qsMap.put("lastName", lastName);
        if (company != null) qsMap.put("company", company);
        if (position != null) qsMap.put("position", position);
        if (phone != null) qsMap.put("phone", phone);
        if (title != null) qsMap.put("title", title);
        if (other != null) qsMap.put("other", other);
        if (userId != null) qsMap.put("userId", userId);
        if (poolId != null) qsMap.put("poolId", poolId);
        this.restClient.post("/v2/User/UseCase/CreateCIOAccount", qsMap, null, cb);
        return null;
    }
}
