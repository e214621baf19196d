/*
 * Posts a bug report through the shared rest client, putting each of six optional string fields
 * into the parameter map only when non-null; the outcome arrives through the callback.
 */
package GalsaVik.UseCase;

import GalsaVik.RestClientInterface;

import java.util.HashMap;
import java.util.Map;

public final class BugReport {
    private RestClientInterface restClient;

    /**
     * Package-private, so only code in this package, such as UseCaseFactory, can create one.
     */
    BugReport(RestClientInterface restClient) { this.restClient = restClient; }

    public Void CreateBugReport(String userId, String action, String message, String request, String response, String bugReportId, okhttp3.Callback cb) {
        Map<String,String> qsMap = new HashMap<>();
        if (userId != null) qsMap.put("userId", userId);
        if (action != null) qsMap.put("action", action);
        if (message != null) qsMap.put("message", message);
        if (request != null) qsMap.put("request", request);
        if (response != null) qsMap.put("response", response);
        if (bugReportId != null) qsMap.put("bugReportId", bugReportId);
        this.restClient.post("/v2/BugReport/UseCase/CreateBugReport", qsMap, null, cb);
        return null;
    }
}
