/*
 * Wraps eight invitation calls on the shared rest client: one GET that lists invitations for an
 * event and seven POSTs that create, update, check in and otherwise change invitations. Each
 * method turns its non-null arguments into string entries of a fresh map, flattening lists into
 * indexed keys and Booleans and Integers into their text. It then passes the map and the callback
 * on and returns null. No state apart from the rest client is kept between calls.
 */
package GalsaVik.UseCase;

import GalsaVik.RestClientInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Invitation {
    private RestClientInterface restClient;

    Invitation(RestClientInterface restClient) { this.restClient = restClient; }

    /**
     * Sends up to eight scalar parameters and three lists; the lists go out as withData[i],
     * withUserAttributes[i] and statusFilter[i], each counter starting at 0.
     */
    public Void ListInvitationsForEvent(String eventId, List<String> withData, List<String> withUserAttributes, String query, List<String> statusFilter, Integer lastModifiedTimestamp, Boolean isCheckedIn, String sortBy, String sortDirection, Integer page, Integer itemsPerPage, okhttp3.Callback cb) {
        // A new HashMap per call keeps parameters from one request out of the next; its iteration
        // order is unspecified, so key order cannot be relied on.
        Map<String,String> qsMap = new HashMap<>();
        if (eventId != null) qsMap.put("eventId", eventId);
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
        if (query != null) qsMap.put("query", query);
        if (statusFilter != null) {
            Integer cnt = 0;
            for(String value : statusFilter) {
                qsMap.put("statusFilter[" + cnt + "]", value);
                cnt++;
            }
        }
        if (lastModifiedTimestamp != null) qsMap.put("lastModifiedTimestamp", lastModifiedTimestamp.toString());
        // isCheckedIn has three states: null leaves the key out, while true or false sends the
        // text "true" or "false", so a false filter differs from no filter.
        if (isCheckedIn != null) qsMap.put("isCheckedIn", isCheckedIn.toString());
        if (sortBy != null) qsMap.put("sortBy", sortBy);
        if (sortDirection != null) qsMap.put("sortDirection", sortDirection);
        if (page != null) qsMap.put("page", page.toString());
        if (itemsPerPage != null) qsMap.put("itemsPerPage", itemsPerPage.toString());
        this.restClient.get("/v2/Invitation/UseCase/ListInvitationsForEvent", qsMap, null, cb);
        return null;
    }

    /**
     * inviteCount is sent as decimal text, so 4 becomes "4"; a null count omits the key, leaving
     * only invitationId in the map.
     */
    public Void ChangeInviteCount(String invitationId, Integer inviteCount, okhttp3.Callback cb) {
        Map<String,String> qsMap = new HashMap<>();
        if (invitationId != null) qsMap.put("invitationId", invitationId);
        if (inviteCount != null) qsMap.put("inviteCount", inviteCount.toString());
        this.restClient.post("/v2/Invitation/UseCase/ChangeInviteCount", qsMap, null, cb);
        return null;
    }

    /**
     * checkInAt, when given, is sent as the Integer's decimal text; leaving it null sends only
     * invitationId.
     */
    public Void CheckIn(String invitationId, Integer checkInAt, okhttp3.Callback cb) {
        Map<String,String> qsMap = new HashMap<>();
        if (invitationId != null) qsMap.put("invitationId", invitationId);
        if (checkInAt != null) qsMap.put("checkInAt", checkInAt.toString());
        this.restClient.post("/v2/Invitation/UseCase/CheckIn", qsMap, null, cb);
        return null;
    }

    /**
     * Takes nineteen optional fields; each non-null one becomes its own key, Booleans as "true" or
     * "false" and inviteCount as decimal text, so passing null for every field posts an empty map.
     */
    public Void CreateInvitation(String eventId, String stackId, String invitationStatus, String inviteSource, Boolean isCheckedIn, Integer inviteCount, String email, String firstName, String lastName, String company, String position, String checkInNotes, String invitationId, Boolean shouldSendInvitation, String invitationNotes, String title, String telephone, String other, Boolean forceDuplicateInvitations, okhttp3.Callback cb) {
        Map<String,String> qsMap = new HashMap<>();
        if (eventId != null) qsMap.put("eventId", eventId);
        if (stackId != null) qsMap.put("stackId", stackId);
        if (invitationStatus != null) qsMap.put("invitationStatus", invitationStatus);
        if (inviteSource != null) qsMap.put("inviteSource", inviteSource);
        if (isCheckedIn != null) qsMap.put("isCheckedIn", isCheckedIn.toString());
        if (inviteCount != null) qsMap.put("inviteCount", inviteCount.toString());
        if (email != null) qsMap.put("email", email);
        if (firstName != null) qsMap.put("firstName", firstName);
        if (lastName != null) qsMap.put("lastName", lastName);
        if (company != null) qsMap.put("company", company);
        if (position != null) qsMap.put("position", position);
        if (checkInNotes != null) qsMap.put("checkInNotes", checkInNotes);
        if (invitationId != null) qsMap.put("invitationId", invitationId);
        if (shouldSendInvitation != null) qsMap.put("shouldSendInvitation", shouldSendInvitation.toString());
        if (invitationNotes != null) qsMap.put("invitationNotes", invitationNotes);
        if (title != null) qsMap.put("title", title);
        if (telephone != null) qsMap.put("telephone", telephone);
        if (other != null) qsMap.put("other", other);
        // Leaving this null omits the key rather than sending false.
        if (forceDuplicateInvitations != null) qsMap.put("forceDuplicateInvitations", forceDuplicateInvitations.toString());
        this.restClient.post("/v2/Invitation/UseCase/CreateInvitation", qsMap, null, cb);
        return null;
    }

    /**
     * The ids are flattened in list order to invitationIds[0], invitationIds[1] and so on, so
     * three ids give three keys; an empty or null list sends no id key.
     */
    public Void promoteInvitationsFromWaitlist(List<String> invitationIds, String newInvitationStatus, Boolean shouldSendEmail, Boolean isConfirmed, okhttp3.Callback cb) {
        Map<String,String> qsMap = new HashMap<>();
        if (invitationIds != null) {
            Integer cnt = 0;
            for(String value : invitationIds) {
                qsMap.put("invitationIds[" + cnt + "]", value);
                cnt++;
            }
        }
        if (newInvitationStatus != null) qsMap.put("newInvitationStatus", newInvitationStatus);
        // Both flags are independent and optional; null omits the key, otherwise "true" or "false"
        // is sent.
        if (shouldSendEmail != null) qsMap.put("shouldSendEmail", shouldSendEmail.toString());
        if (isConfirmed != null) qsMap.put("isConfirmed", isConfirmed.toString());
        this.restClient.post("/v2/Invitation/UseCase/promoteInvitationsFromWaitlist", qsMap, null, cb);
        return null;
    }

    /**
     * A null note omits checkInNotes entirely, while an empty string is still sent as a key.
     */
    public Void SetCheckInNotes(String invitationId, String checkInNotes, okhttp3.Callback cb) {
        Map<String,String> qsMap = new HashMap<>();
        if (invitationId != null) qsMap.put("invitationId", invitationId);
        if (checkInNotes != null) qsMap.put("checkInNotes", checkInNotes);
        this.restClient.post("/v2/Invitation/UseCase/SetCheckInNotes", qsMap, null, cb);
        return null;
    }

    /**
     * Posts only invitationId; with a null id the map is empty, but the request is still issued.
     */
    public Void UndoCheckIn(String invitationId, okhttp3.Callback cb) {
        Map<String,String> qsMap = new HashMap<>();
        if (invitationId != null) qsMap.put("invitationId", invitationId);
        this.restClient.post("/v2/Invitation/UseCase/UndoCheckIn", qsMap, null, cb);
        return null;
    }

    /**
     * Uses eleven of CreateInvitation's field names; each is sent only when non-null, so a null
     * field has no key in the posted map.
     */
    public Void UpdateInvitation(String invitationId, String stackId, String invitationStatus, String company, String position, String email, String firstName, String lastName, String other, String telephone, Boolean forceDuplicateInvitations, okhttp3.Callback cb) {
        Map<String,String> qsMap = new HashMap<>();
        if (invitationId != null) qsMap.put("invitationId", invitationId);
        if (stackId != null) qsMap.put("stackId", stackId);
        if (invitationStatus != null) qsMap.put("invitationStatus", invitationStatus);
        if (company != null) qsMap.put("company", company);
        if (position != null) qsMap.put("position", position);
        if (email != null) qsMap.put("email", email);
        if (firstName != null) qsMap.put("firstName", firstName);
        if (lastName != null) qsMap.put("lastName", lastName);
        if (other != null) qsMap.put("other", other);
        if (telephone != null) qsMap.put("telephone", telephone);
        if (forceDuplicateInvitations != null) qsMap.put("forceDuplicateInvitations", forceDuplicateInvitations.toString());
        this.restClient.post("/v2/Invitation/UseCase/UpdateInvitation", qsMap, null, cb);
        return null;
    }
}
