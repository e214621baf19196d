/*
 * Issues one GET with an optional appVersionType parameter through the shared rest client; results
 * reach the caller only through the okhttp3 callback, since the method returns null.
 */
package GalsaVik.UseCase;

import GalsaVik.RestClientInterface;

import java.util.HashMap;
import java.util.Map;

public final class AppVersion {
    private RestClientInterface restClient;

    AppVersion(RestClientInterface restClient) { this.restClient = restClient; }

    public Void GetAppVersionByType(String appVersionType, okhttp3.Callback cb) {
        Map<String,String> qsMap = new HashMap<>();
        if (appVersionType != null) qsMap.put("appVersionType", appVersionType);
        this.restClient.get("/v2/AppVersion/UseCase/GetAppVersionByType", qsMap, null, cb);
        return null;
    }
}
