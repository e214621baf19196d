/*
 * Builds parameter maps for two GET calls and passes each map with the callback to the rest
 * client. Scalars are added only when non-null, Integers as their decimal text, and each list is
 * flattened into indexed keys. Neither method returns a response; the callback is the only channel
 * for results.
 */
package GalsaVik.UseCase;

import GalsaVik.RestClientInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Event {
    private RestClientInterface restClient;

    Event(RestClientInterface restClient) { this.restClient = restClient; }

    public Void GetEvent(String eventId, List<String> withData, okhttp3.Callback cb) {
        Map<String,String> qsMap = new HashMap<>();
        if (eventId != null) qsMap.put("eventId", eventId);
        // Each element goes under withData[i], with i counting from 0 in list order, so ["a","b"]
        // becomes withData[0]=a and withData[1]=b. An empty list adds nothing, the same as null.
        if (withData != null) {
            Integer cnt = 0;
            for(String value : withData) {
                qsMap.put("withData[" + cnt + "]", value);
                cnt++;
            }
        }
        this.restClient.get("/v2/Event/UseCase/GetEvent", qsMap, null, cb);
        return null;
    }

    /**
     * Returns void, unlike the other calls here, and sends up to ten scalar parameters plus four
     * indexed lists; each list keeps its own counter, so each one starts again at index 0.
     */
    public void ListEventsForUser(String userId, String query, List<String> attributesFilter, List<String> attributesExcludeFilter, List<String> withData, Integer lastModifiedTimestamp, Integer page, Integer itemsPerPage, String sortBy, String sortDirection, String eventDateFilterType, String poolId, List<String> tags, Integer earliestStartTimestamp, okhttp3.Callback cb) {
        Map<String,String> qsMap = new HashMap<>();
        if (userId != null) qsMap.put("userId", userId);
        if (query != null) qsMap.put("query", query);
        if (attributesFilter != null) {
            Integer cnt = 0;
            for(String value : attributesFilter) {
                qsMap.put("attributesFilter[" + cnt + "]", value);
                cnt++;
            }
        }
        if (attributesExcludeFilter != null) {
            Integer cnt = 0;
            for(String value : attributesExcludeFilter) {
                qsMap.put("attributesExcludeFilter[" + cnt + "]", value);
                cnt++;
            }
        }
        if (withData != null) {
            Integer cnt = 0;
            for(String value : withData) {
                qsMap.put("withData[" + cnt + "]", value);
                cnt++;
            }
        }
        // Integer.toString gives plain decimal text, so page 3 becomes "3"; no range check is done
        // here, so zero or negative values pass through unchanged.
        if (lastModifiedTimestamp != null) qsMap.put("lastModifiedTimestamp", lastModifiedTimestamp.toString());
        if (page != null) qsMap.put("page", page.toString());
        if (itemsPerPage != null) qsMap.put("itemsPerPage", itemsPerPage.toString());
        if (sortBy != null) qsMap.put("sortBy", sortBy);
        if (sortDirection != null) qsMap.put("sortDirection", sortDirection);
        if (eventDateFilterType != null) qsMap.put("eventDateFilterType", eventDateFilterType);
        if (poolId != null) qsMap.put("poolId", poolId);
        if (tags != null) {
            Integer cnt = 0;
            for(String value : tags) {
                qsMap.put("tags[" + cnt + "]", value);
                cnt++;
            }
        }
        if (earliestStartTimestamp != null) qsMap.put("earliestStartTimestamp", earliestStartTimestamp.toString());
        this.restClient.get("/v2/Event/UseCase/ListEventsForUser", qsMap, null, cb);
    }
}
