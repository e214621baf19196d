/*
 * Stand-in for the app's servers: the GalsaVik REST API (/v2/...), its OAuth token endpoint
 * (/oauth/token.json) and the auth server (/oauth2/token, /api/user/forgot-password), all served
 * on one port by the JDK's HttpServer. State is held in memory and loaded from a JSON seed file;
 * times in the seed are offsets from now, turned into unix seconds when the seed is loaded.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    private static final String[] ALL_ROLES = {"event-crud", "list-crud", "will-call", "payments"};
    private static final String[] EDIT_ROLES = {"event-crud", "list-crud"};
    private static final String[] CHECK_IN_ROLES = {"will-call"};
    private static final String[] NOTE_ROLES = {"will-call", "event-crud", "list-crud"};
    private static final String[] PERSON_FIELDS = {"firstName", "lastName", "email", "company", "position", "telephone"};

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService executor;
    private final Path seedFile;
    private volatile boolean verbose;

    // In-memory state, guarded by this object's lock.
    private JsonObject seed;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> events = new LinkedHashMap<>();
    private final Map<String, JsonObject> invitations = new LinkedHashMap<>();
    private final Map<String, JsonObject> qrCodes = new HashMap<>();
    private final Map<String, JsonObject> appVersions = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private final List<JsonObject> bugReports = new ArrayList<>();
    private final List<JsonObject> activations = new ArrayList<>();
    private final List<String> passwordResets = new ArrayList<>();
    private final Set<String> unavailable = new HashSet<>();
    private boolean refuseRefresh;

    private StubServer(int port, Path seedFile) throws IOException {
        this.seedFile = seedFile;
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stubserver");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    // ---------------------------------------------------------------- control and inspection

    /** Binds 127.0.0.1:port (0 = any free port), loads the seed and starts serving. */
    public static StubServer start(int port, Path seedFile) {
        try {
            return new StubServer(port, seedFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://localhost:PORT - the value for base_url and base_url_api. */
    public String baseUrl() {
        return "http://localhost:" + port();
    }

    /** Reloads all state from the seed file; issued tokens, reports and activations are dropped. */
    public synchronized void reset() {
        try (Reader in = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        long now = now();
        users.clear();
        events.clear();
        invitations.clear();
        qrCodes.clear();
        appVersions.clear();
        accessTokens.clear();
        refreshTokens.clear();
        bugReports.clear();
        activations.clear();
        passwordResets.clear();
        unavailable.clear();
        refuseRefresh = false;
        for (JsonObject user : objects(seed, "users")) {
            users.put(str(user, "id"), user);
        }
        for (JsonObject event : objects(seed, "events")) {
            event.addProperty("start", now + seconds(event, "startOffsetHours"));
            event.addProperty("end", now + seconds(event, "endOffsetHours"));
            events.put(str(event, "id"), event);
        }
        for (JsonObject invitation : objects(seed, "invitations")) {
            addSeedInvitation(invitation, now);
        }
        for (JsonObject event : events.values()) {
            // "extraGuests": N adds N plain guests, enough to make the guest list run over several pages.
            for (int i = 1; i <= num(event, "extraGuests", 0); i++) {
                String number = String.format("%03d", i);
                addSeedInvitation(obj("id", str(event, "id") + "-guest-" + number, "eventId", str(event, "id"),
                        "stackId", str(objects(event, "stacks").get(0), "id"), "status", "confirmed-by-rsvp",
                        "firstName", "Guest", "lastName", "Number " + number,
                        "email", "guest" + number + "@" + str(event, "id") + ".example"), now);
            }
        }
        for (JsonObject code : objects(seed, "qrCodes")) {
            if (code.has("expiresOffsetHours")) {
                code.addProperty("expiresAt", now + seconds(code, "expiresOffsetHours"));
            }
            qrCodes.put(str(code, "clearId"), code);
        }
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("appVersions").entrySet()) {
            appVersions.put(entry.getKey(), entry.getValue().getAsJsonObject());
        }
    }

    /** Makes every issued access token invalid: the next /v2 call answers 401. */
    public synchronized void expireAccessTokens() {
        accessTokens.clear();
    }

    /** While true, every refresh_token grant is refused with 400 invalid_grant. */
    public synchronized void refuseRefresh(boolean refuse) {
        refuseRefresh = refuse;
    }

    /**
     * While down, requests to the path (e.g. "/v2/Event/UseCase/GetEvent") get what the gateway in
     * front of a real server answers while the server behind it is down: 503 and an HTML page.
     */
    public synchronized void setUnavailable(String path, boolean down) {
        if (down) {
            unavailable.add(path);
        } else {
            unavailable.remove(path);
        }
    }

    /** Sets the versions GetAppVersionByType answers for the given type (e.g. "check-in-android"). */
    public synchronized void setAppVersion(String appVersionType, String softVersion, String hardVersion) {
        appVersions.put(appVersionType, obj("softVersion", softVersion, "hardVersion", hardVersion));
    }

    /** Renames an event, as an organiser would on the web; the next event list sync reads the new name. */
    public synchronized void renameEvent(String eventId, String name) {
        eventById(eventId).addProperty("name", name);
    }

    /** Issues tokens for a known user without a request: access_token, refresh_token, user_id, ... */
    public synchronized JsonObject tokensFor(String email) {
        JsonObject user = userByEmail(email);
        if (user == null) {
            throw new IllegalArgumentException("No user " + email);
        }
        return issueTokens(str(user, "id"));
    }

    /** A copy of the stored invitation (seed field names, plus checkInAt and modifiedAt in unix seconds), or null. */
    public synchronized JsonObject invitation(String id) {
        JsonObject invitation = invitations.get(id);
        return invitation == null ? null : invitation.deepCopy();
    }

    /** Copies of the stored invitations of an event, in list order (recycled ones included). */
    public synchronized List<JsonObject> invitations(String eventId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject invitation : invitations.values()) {
            if (eventId.equals(str(invitation, "eventId"))) {
                result.add(invitation.deepCopy());
            }
        }
        return result;
    }

    public synchronized List<JsonObject> bugReports() {
        return copies(bugReports);
    }

    public synchronized List<JsonObject> activations() {
        return copies(activations);
    }

    /** Emails for which a forgot-password request was accepted. */
    public synchronized List<String> passwordResets() {
        return new ArrayList<>(passwordResets);
    }

    /** Args: [port (default 18089)] [seed file (default stubs/data/server-seed.json)]. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        Path seedPath = Paths.get(args.length > 1 ? args[1] : "stubs/data/server-seed.json");
        StubServer server = start(port, seedPath);
        server.verbose = true;
        System.out.println("StubServer listening on " + server.baseUrl() + " (seed " + seedPath.toAbsolutePath() + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement body;
        try {
            Request request = new Request(exchange);
            boolean down;
            synchronized (this) {
                down = unavailable.contains(request.path);
                body = down ? null : route(request);
            }
            if (down) {
                byte[] page = "<html><body><h1>503 Service Unavailable</h1></body></html>".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(503, page.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(page);
                }
                return;
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            body = refusal.body;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = errors(500, "Stub server error: " + e);
        }
        byte[] bytes = body == null ? new byte[0] : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        if (verbose) {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + status);
        }
        if (bytes.length > 0) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(Request r) {
        switch (r.path) {
            case "/oauth2/token": r.need("POST"); return authServerToken(r);
            case "/oauth/token.json": r.need("POST"); return tokenEndpoint(r);
            case "/api/user/forgot-password": r.need("POST"); return forgotPassword(r);
            default: break;
        }
        if (!r.path.startsWith("/v2/")) {
            throw error(404, "No such endpoint: " + r.path);
        }
        Token token = r.bearer == null ? null : accessTokens.get(r.bearer);
        if (token == null || token.expiresAt <= now()) {
            throw error(401, "Missing, unknown or expired access token");
        }
        if (r.path.equals("/v2/AppVersion/UseCase/GetAppVersionByType")) {
            r.need("GET");
            return appVersion(r);
        }
        JsonObject user = token.userId == null ? null : users.get(token.userId);
        if (user == null) {
            throw error(403, "This access token does not belong to a user");
        }
        switch (r.path) {
            case "/v2/me": r.need("GET"); return obj("data", userJson(user));
            case "/v2/User/UseCase/GetUser": r.need("GET"); return getUser(r, user);
            case "/v2/User/UseCase/GetUserRolesForEvent": r.need("GET"); return roles(r, user);
            case "/v2/Event/UseCase/ListEventsForUser": r.need("GET"); return listEvents(r, user);
            case "/v2/Event/UseCase/GetEvent": r.need("GET"); return getEvent(r, user);
            case "/v2/Invitation/UseCase/ListInvitationsForEvent": r.need("GET"); return listInvitations(r, user);
            case "/v2/Invitation/UseCase/CheckIn": r.need("POST"); return checkIn(r, user);
            case "/v2/Invitation/UseCase/UndoCheckIn": r.need("POST"); return undoCheckIn(r, user);
            case "/v2/Invitation/UseCase/UpdateInvitation": r.need("POST"); return updateInvitation(r, user);
            case "/v2/Invitation/UseCase/ChangeInviteCount": r.need("POST"); return changeInviteCount(r, user);
            case "/v2/Invitation/UseCase/SetCheckInNotes": r.need("POST"); return setCheckInNotes(r, user);
            case "/v2/Invitation/UseCase/promoteInvitationsFromWaitlist": r.need("POST"); return promote(r, user);
            case "/v2/Invitation/UseCase/CreateInvitation": r.need("POST"); return createInvitation(r, user);
            case "/v2/Invitation/UseCase/CheckIfInvitationExistsForEventFromClearQRCode": r.need("POST"); return qrCheck(r, user, false);
            case "/v2/Invitation/UseCase/CheckIfInvitationExistsForEventFromClearJSON": r.need("POST"); return qrCheck(r, user, true);
            case "/v2/BugReport/UseCase/CreateBugReport": r.need("POST"); return createBugReport(r, user);
            case "/v2/EFx/UseCase/ActivateInvitation": r.need("POST"); return activate(r, user);
            default: throw error(404, "No such endpoint: " + r.path);
        }
    }

    // ---------------------------------------------------------------- tokens

    private JsonElement authServerToken(Request r) {
        String grant = r.param("grant_type");
        if ("password".equals(grant)) {
            checkClient(r);
            return issueTokens(str(checkPassword(r.param("username"), r.param("password")), "id"));
        }
        if ("refresh_token".equals(grant)) {
            return refresh(r);
        }
        throw oauthError(400, "unsupported_grant_type", "Grant type not supported: " + grant);
    }

    private JsonElement tokenEndpoint(Request r) {
        String grant = r.param("grant_type");
        if ("refresh_token".equals(grant)) {
            checkClient(r);
            return refresh(r);
        }
        if ("password".equals(grant)) {
            checkClient(r);
            return issueTokens(str(checkPassword(r.param("username"), r.param("password")), "id"));
        }
        if ("client_credentials".equals(grant)) {
            checkClient(r);
            return issueTokens(null);
        }
        if ("urn:GalsaVik:params:oauth:grant-type:ghost".equals(grant)) {
            checkClient(r);
            JsonObject admin = checkPassword(r.param("username"), r.param("password"));
            if (!bool(admin, "isEFAdmin")) {
                throw oauthError(400, "invalid_grant", "Only an admin may act as another user");
            }
            JsonObject ghost = userByEmail(r.param("email"));
            if (ghost == null) {
                throw oauthError(400, "invalid_grant", "No user with email " + r.param("email"));
            }
            return issueTokens(str(ghost, "id"));
        }
        throw oauthError(400, "unsupported_grant_type", "Grant type not supported: " + grant);
    }

    /** The refresh grant does not check the client: the app sends placeholder client credentials. */
    private JsonElement refresh(Request r) {
        Token old = refreshTokens.get(nz(r.param("refresh_token")));
        if (refuseRefresh || old == null) {
            throw oauthError(400, "invalid_grant", "Unknown or revoked refresh token");
        }
        return issueTokens(old.userId);
    }

    private void checkClient(Request r) {
        for (JsonObject client : objects(seed, "clients")) {
            if (str(client, "clientId").equals(r.param("client_id")) && str(client, "clientSecret").equals(r.param("client_secret"))) {
                return;
            }
        }
        throw oauthError(401, "invalid_client", "Unknown client or wrong client secret");
    }

    private JsonObject checkPassword(String email, String password) {
        JsonObject user = userByEmail(email);
        if (user == null || !str(user, "password").equals(password)) {
            throw oauthError(400, "invalid_grant", "Wrong email or password");
        }
        return user;
    }

    /** userId null gives a client (client_credentials) token. Old tokens stay valid. */
    private JsonObject issueTokens(String userId) {
        long lifetime = num(seed, "accessTokenLifetimeSeconds", 3600);
        Token token = new Token(userId, now() + lifetime);
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, token);
        refreshTokens.put(refresh, token);
        return obj("token_type", "Bearer", "expires_in", lifetime, "expires_at", token.expiresAt,
                "access_token", access, "refresh_token", refresh, "user_id", userId);
    }

    private JsonElement forgotPassword(Request r) {
        String email = r.param("loginId");
        if (email == null) {
            throw error(400, "loginId is required");
        }
        JsonObject user = userByEmail(email);
        if (user == null) {
            throw error(404, "No user with login " + email);
        }
        passwordResets.add(str(user, "email"));
        return null;
    }

    // ---------------------------------------------------------------- reads

    private JsonElement appVersion(Request r) {
        String type = r.required("appVersionType");
        JsonObject version = appVersions.get(type);
        if (version == null) {
            throw error(404, "No app version of type " + type);
        }
        return obj("data", obj("id", type, "type", "appVersion", "attributes", obj("appVersionType", type,
                "softVersion", str(version, "softVersion"), "hardVersion", str(version, "hardVersion"))));
    }

    private JsonElement getUser(Request r, JsonObject user) {
        JsonObject target = userVisibleTo(user, r.required("userId"));
        List<String> withData = r.list("withData");
        JsonObject extra = new JsonObject();
        if (withData.contains("isEFAdmin")) {
            extra.addProperty("isEFAdmin", bool(target, "isEFAdmin"));
        }
        if (withData.contains("internalUserName")) {
            extra.add("internalUserName", obj("firstName", str(target, "firstName"), "lastName", str(target, "lastName")));
        }
        JsonObject data = userJson(target);
        data.add("extraAttributes", extra);
        return obj("data", data);
    }

    private JsonElement roles(Request r, JsonObject user) {
        JsonObject target = r.param("userId") == null ? user : userVisibleTo(user, r.param("userId"));
        String eventId = str(eventById(r.required("eventId")), "id");
        JsonObject data = new JsonObject();
        for (String role : ALL_ROLES) {
            data.addProperty(role, hasRole(target, eventId, role));
        }
        return obj("data", data);
    }

    private JsonElement listEvents(Request r, JsonObject user) {
        JsonObject target = r.param("userId") == null ? user : userVisibleTo(user, r.param("userId"));
        List<String> include = r.list("attributesFilter");
        List<String> exclude = r.list("attributesExcludeFilter");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject event : events.values()) {
            boolean keep = hasRole(target, str(event, "id"), ALL_ROLES);
            for (String attribute : include) {
                keep &= bool(event, attribute);
            }
            for (String attribute : exclude) {
                keep &= !bool(event, attribute);
            }
            if (keep) {
                found.add(event);
            }
        }
        found.sort((a, b) -> Long.compare(num(a, "start", 0), num(b, "start", 0)));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject event : found) {
            items.add(eventJson(event));
        }
        return page(r, items, 50);
    }

    private JsonElement getEvent(Request r, JsonObject user) {
        JsonObject event = eventForUser(r, user);
        List<String> withData = r.list("withData");
        JsonObject relationships = new JsonObject();
        if (withData.contains("Pool")) {
            relationships.add("pool", obj("id", str(event, "poolId"), "type", "pool"));
        }
        if (withData.contains("Stacks") || withData.contains("TicketTypes")) {
            JsonArray stacks = new JsonArray();
            for (JsonObject stack : objects(event, "stacks")) {
                JsonObject ticketType = ticketType(event, str(stack, "ticketTypeId"));
                stacks.add(obj("id", str(stack, "id"), "type", "stack",
                        "attributes", obj("quantity", num(stack, "quantity", 0), "maxQuantity", num(stack, "maxQuantity", 0),
                                "isDeleted", bool(stack, "isDeleted"), "stackMethodType", obj("name", str(stack, "method"))),
                        "relationships", obj("ticketType", obj("id", str(ticketType, "id"), "type", "ticketType",
                                "attributes", obj("name", str(ticketType, "name"), "isDeleted", bool(ticketType, "isDeleted"))))));
            }
            relationships.add("stacks", stacks);
        }
        if (withData.contains("QuestionsAndAnswers")) {
            JsonArray questions = new JsonArray();
            for (JsonObject question : objects(event, "questions")) {
                JsonArray answers = new JsonArray();
                for (JsonObject answer : objects(question, "answers")) {
                    answers.add(obj("id", str(answer, "id"), "type", "answer", "attributes", obj("text", str(answer, "text"),
                            "sortOrder", num(answer, "sortOrder", 0), "isDefault", bool(answer, "isDefault"), "isDeleted", bool(answer, "isDeleted"))));
                }
                String ticketTypeId = str(question, "ticketTypeId");
                questions.add(obj("id", str(question, "id"), "type", "question",
                        "attributes", obj("text", str(question, "text"), "sortOrder", num(question, "sortOrder", 0),
                                "isRequired", bool(question, "isRequired"), "isIndividual", bool(question, "isIndividual"),
                                "isDisabled", bool(question, "isDisabled"), "isDeleted", bool(question, "isDeleted"),
                                "questionType", obj("slug", str(question, "type"))),
                        "relationships", obj("answers", answers, "ticketType", ticketTypeId == null ? null : obj("id", ticketTypeId, "type", "ticketType"))));
            }
            relationships.add("questions", questions);
        }
        JsonObject data = eventJson(event);
        data.add("relationships", relationships);
        return obj("meta", obj("totalPages", 1, "totalResults", 1, "currentPage", 1), "data", data);
    }

    /**
     * lastModifiedTimestamp > 0 lists the invitations changed at or after that second (recycled
     * ones included, so the app can drop them); otherwise all invitations that are not recycled.
     */
    private JsonElement listInvitations(Request r, JsonObject user) {
        String eventId = str(eventForUser(r, user), "id");
        long since = r.number("lastModifiedTimestamp", 0);
        List<String> withData = r.list("withData");
        boolean identifiers = withData.contains("UserIdentifiers");
        boolean responses = withData.contains("QuestionResponses");
        boolean info = r.list("withUserAttributes").contains("info");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject invitation : invitations.values()) {
            boolean wanted = since > 0 ? num(invitation, "modifiedAt", 0) >= since : !isRecycled(invitation);
            if (eventId.equals(str(invitation, "eventId")) && wanted) {
                items.add(invitationJson(invitation, identifiers, info, responses));
            }
        }
        JsonObject page = page(r, items, 100);
        page.getAsJsonObject("meta").addProperty("executedAt", now());
        return page;
    }

    // ---------------------------------------------------------------- writes

    private JsonElement checkIn(Request r, JsonObject user) {
        JsonObject invitation = invitationForUser(r, user, CHECK_IN_ROLES);
        long at = r.number("checkInAt", 0);
        // A guest already checked in (a walk-in is created so, then checked in) is checked in again.
        invitation.addProperty("isCheckedIn", true);
        invitation.addProperty("checkInAt", at > 0 ? at : now());
        return changed(invitation);
    }

    private JsonElement undoCheckIn(Request r, JsonObject user) {
        JsonObject invitation = invitationForUser(r, user, CHECK_IN_ROLES);
        if (!bool(invitation, "isCheckedIn")) {
            throw error(422, "The invitation is not checked in");
        }
        invitation.addProperty("isCheckedIn", false);
        invitation.add("checkInAt", JsonNull.INSTANCE);
        return changed(invitation);
    }

    /** Fields that are sent are set (an empty stackId or invitationStatus leaves it unchanged). */
    private JsonElement updateInvitation(Request r, JsonObject user) {
        JsonObject invitation = invitationForUser(r, user, EDIT_ROLES);
        JsonObject event = events.get(str(invitation, "eventId"));
        String stackId = nz(r.param("stackId")).isEmpty() ? str(invitation, "stackId") : checkStack(event, r.param("stackId"));
        String status = nz(r.param("invitationStatus")).isEmpty() ? str(invitation, "status") : checkStatus(r.param("invitationStatus"));
        if (r.param("email") != null) {
            checkEmail(event, str(invitation, "id"), r.param("email"), "true".equals(r.param("forceDuplicateInvitations")));
        }
        invitation.addProperty("stackId", stackId);
        invitation.addProperty("status", status);
        for (String field : PERSON_FIELDS) {
            if (r.param(field) != null) {
                invitation.addProperty(field, r.param(field));
            }
        }
        return changed(invitation);
    }

    private JsonElement changeInviteCount(Request r, JsonObject user) {
        JsonObject invitation = invitationForUser(r, user, EDIT_ROLES);
        invitation.addProperty("inviteCount", checkCount(r.required("inviteCount")));
        return changed(invitation);
    }

    private JsonElement setCheckInNotes(Request r, JsonObject user) {
        JsonObject invitation = invitationForUser(r, user, NOTE_ROLES);
        if (r.param("checkInNotes") == null) {
            throw error(422, "checkInNotes is required");
        }
        // An empty note clears it.
        invitation.addProperty("checkInNotes", r.param("checkInNotes"));
        return changed(invitation);
    }

    /** All listed invitations must be waitlisted; nothing changes unless all can be promoted. */
    private JsonElement promote(Request r, JsonObject user) {
        List<String> ids = r.list("invitationIds");
        if (ids.isEmpty()) {
            throw error(422, "invitationIds is required");
        }
        String status = checkStatus(r.required("newInvitationStatus"));
        List<JsonObject> promoted = new ArrayList<>();
        for (String id : ids) {
            JsonObject invitation = invitationForUser(id, user, EDIT_ROLES);
            if (!"waitlisted".equals(str(invitation, "status"))) {
                throw error(422, "Invitation " + id + " is not on the waitlist");
            }
            promoted.add(invitation);
        }
        JsonArray data = new JsonArray();
        for (JsonObject invitation : promoted) {
            invitation.addProperty("status", status);
            data.add(changed(invitation).get("data"));
        }
        return obj("data", data);
    }

    private JsonElement createInvitation(Request r, JsonObject user) {
        JsonObject event = eventById(r.required("eventId"));
        requireRole(user, str(event, "id"), EDIT_ROLES);
        String id = nz(r.param("invitationId")).isEmpty() ? UUID.randomUUID().toString() : r.param("invitationId");
        if (invitations.containsKey(id)) {
            throw error(422, "An invitation with id " + id + " already exists");
        }
        JsonObject invitation = obj("id", id, "eventId", str(event, "id"), "userId", "guest-" + id,
                "stackId", checkStack(event, r.required("stackId")),
                "status", checkStatus(r.required("invitationStatus")),
                "inviteSource", checkSource(r.required("inviteSource")),
                "inviteCount", r.param("inviteCount") == null ? 1 : checkCount(r.param("inviteCount")),
                "checkInNotes", nz(r.param("checkInNotes")), "ticketBlockName", null, "responses", new JsonArray());
        for (String field : PERSON_FIELDS) {
            invitation.addProperty(field, nz(r.param(field)));
        }
        if ((nz(r.param("firstName")) + nz(r.param("lastName")) + nz(r.param("email"))).trim().isEmpty()) {
            throw error(422, "A guest needs a first name, a last name or an email");
        }
        checkEmail(event, id, nz(r.param("email")), "true".equals(r.param("forceDuplicateInvitations")));
        boolean checkedIn = "true".equals(r.param("isCheckedIn"));
        invitation.addProperty("isCheckedIn", checkedIn);
        invitation.add("checkInAt", checkedIn ? new JsonPrimitive(now()) : JsonNull.INSTANCE);
        invitations.put(id, invitation);
        return changed(invitation);
    }

    private JsonElement createBugReport(Request r, JsonObject user) {
        String id = nz(r.param("bugReportId")).isEmpty() ? UUID.randomUUID().toString() : r.param("bugReportId");
        JsonObject report = obj("id", id, "reportedBy", str(user, "id"), "createdAt", now(), "userId", r.param("userId"),
                "action", r.param("action"), "message", r.param("message"), "request", r.param("request"), "response", r.param("response"));
        bugReports.add(report);
        return obj("data", obj("id", id, "type", "bugReport", "attributes", report.deepCopy()));
    }

    /** Binds an NFC tag to an invitation; a tag already bound to another invitation is refused. */
    private JsonElement activate(Request r, JsonObject user) {
        JsonObject invitation = invitationForUser(r, user, CHECK_IN_ROLES);
        String tagId = r.required("tagId");
        for (JsonObject activation : activations) {
            if (tagId.equals(str(activation, "tagId")) && !str(invitation, "id").equals(str(activation, "invitationId"))) {
                throw error(422, "Tag " + tagId + " is already activated for another invitation");
            }
        }
        JsonObject activation = obj("invitationId", str(invitation, "id"), "tagId", tagId, "eventId", str(invitation, "eventId"),
                "activatedBy", str(user, "id"), "activatedAt", now());
        activations.add(activation);
        return obj("data", obj("id", str(invitation, "id"), "type", "efxActivation", "attributes", activation.deepCopy()));
    }

    // ---------------------------------------------------------------- QR checks

    /**
     * QR code: the clearId must be known and not expired; its names must be valid; then its
     * invitation (or, without one, the single guest of this event with its names) is the answer.
     * JSON code: the guest of this event with the given first and last name.
     */
    private JsonElement qrCheck(Request r, JsonObject user, boolean fromJson) {
        JsonObject event = eventForUser(r, user);
        String firstName;
        String lastName;
        String invitationId = null;
        if (fromJson) {
            firstName = nz(r.param("firstName"));
            lastName = nz(r.param("lastName"));
        } else {
            JsonObject code = qrCodes.get(r.required("clearId"));
            if (code == null) {
                return qrAnswer(null, "isNotFound", null, null);
            }
            invitationId = str(code, "invitationId");
            JsonObject invitation = invitationId == null ? null : invitations.get(invitationId);
            firstName = code.has("firstName") || invitation == null ? str(code, "firstName") : str(invitation, "firstName");
            lastName = code.has("lastName") || invitation == null ? str(code, "lastName") : str(invitation, "lastName");
            if (code.has("expiresAt") && num(code, "expiresAt", 0) < now()) {
                return qrAnswer(null, "isExpired", firstName, lastName);
            }
        }
        if ((firstName != null || lastName != null) && !(validName(firstName) && validName(lastName))) {
            return qrAnswer(null, "isInvalidName", firstName, lastName);
        }
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject invitation : invitations.values()) {
            boolean sameGuest = invitationId != null ? invitationId.equals(str(invitation, "id"))
                    : firstName != null && firstName.trim().equalsIgnoreCase(nz(str(invitation, "firstName")).trim())
                    && lastName.trim().equalsIgnoreCase(nz(str(invitation, "lastName")).trim());
            if (sameGuest && str(event, "id").equals(str(invitation, "eventId")) && !isRecycled(invitation)) {
                matches.add(invitation);
            }
        }
        if (matches.size() != 1) {
            return qrAnswer(null, matches.isEmpty() ? "isNotFound" : "isNonUnique", firstName, lastName);
        }
        JsonObject found = matches.get(0);
        return qrAnswer(str(found, "id"), null, str(found, "firstName"), str(found, "lastName"));
    }

    private static JsonObject qrAnswer(String invitationId, String failure, String firstName, String lastName) {
        JsonObject failureType = null;
        if (failure != null) {
            failureType = new JsonObject();
            for (String flag : new String[] {"isNotFound", "isExpired", "isInvalidName", "isNonUnique"}) {
                failureType.addProperty(flag, flag.equals(failure));
            }
        }
        return obj("data", obj("isSuccess", failure == null, "invitationId", invitationId, "failureType", failureType,
                "firstName", firstName, "lastName", lastName));
    }

    private static boolean validName(String name) {
        return name != null && name.trim().matches("[\\p{L}][\\p{L} .'\\-]*");
    }

    // ---------------------------------------------------------------- lookups and checks

    private JsonObject userByEmail(String email) {
        for (JsonObject user : users.values()) {
            if (str(user, "email").equalsIgnoreCase(nz(email).trim())) {
                return user;
            }
        }
        return null;
    }

    /** A user may read their own data; an admin may read anyone's. */
    private JsonObject userVisibleTo(JsonObject user, String userId) {
        if (!str(user, "id").equals(userId) && !bool(user, "isEFAdmin")) {
            throw error(403, "Not allowed to read another user's data");
        }
        JsonObject target = users.get(userId);
        if (target == null) {
            throw error(404, "No user " + userId);
        }
        return target;
    }

    private JsonObject eventById(String eventId) {
        JsonObject event = events.get(eventId);
        if (event == null) {
            throw error(404, "No event " + eventId);
        }
        return event;
    }

    private JsonObject eventForUser(Request r, JsonObject user) {
        JsonObject event = eventById(r.required("eventId"));
        requireRole(user, str(event, "id"), ALL_ROLES);
        return event;
    }

    private JsonObject invitationForUser(Request r, JsonObject user, String[] roles) {
        return invitationForUser(r.required("invitationId"), user, roles);
    }

    private JsonObject invitationForUser(String id, JsonObject user, String[] roles) {
        JsonObject invitation = invitations.get(id);
        if (invitation == null || isRecycled(invitation)) {
            throw error(404, "No invitation " + id);
        }
        requireRole(user, str(invitation, "eventId"), roles);
        return invitation;
    }

    private static void requireRole(JsonObject user, String eventId, String[] roles) {
        if (!hasRole(user, eventId, roles)) {
            throw error(403, "Missing role " + String.join(" or ", roles) + " for event " + eventId);
        }
    }

    private static boolean hasRole(JsonObject user, String eventId, String... roles) {
        JsonObject held = user.getAsJsonObject("roles");
        if (held == null || !held.has(eventId)) {
            return false;
        }
        for (JsonElement role : held.getAsJsonArray(eventId)) {
            if (Arrays.asList(roles).contains(role.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject ticketType(JsonObject event, String id) {
        for (JsonObject ticketType : objects(event, "ticketTypes")) {
            if (str(ticketType, "id").equals(id)) {
                return ticketType;
            }
        }
        throw new IllegalStateException("Seed: stack refers to unknown ticket type " + id);
    }

    private static String checkStack(JsonObject event, String stackId) {
        for (JsonObject stack : objects(event, "stacks")) {
            if (str(stack, "id").equals(stackId) && !bool(stack, "isDeleted")) {
                return stackId;
            }
        }
        throw error(422, "Stack " + stackId + " does not belong to event " + str(event, "id"));
    }

    private String checkStatus(String status) {
        return checkListed("invitationStatuses", status, "invitation status");
    }

    private String checkSource(String source) {
        return checkListed("inviteSources", source, "invite source");
    }

    private String checkListed(String listName, String value, String what) {
        for (JsonElement allowed : seed.getAsJsonArray(listName)) {
            if (allowed.getAsString().equals(value)) {
                return value;
            }
        }
        throw error(422, "Unknown " + what + ": " + value);
    }

    private static int checkCount(String value) {
        try {
            int count = Integer.parseInt(value.trim());
            if (count >= 1) {
                return count;
            }
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw error(422, "inviteCount must be a whole number of at least 1: " + value);
    }

    /** An email must look like one, and may appear only once per event unless duplicates are forced. */
    private void checkEmail(JsonObject event, String invitationId, String email, boolean forceDuplicates) {
        if (email.isEmpty()) {
            return;
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw error(422, "Not a valid email address: " + email);
        }
        for (JsonObject other : invitations.values()) {
            if (!forceDuplicates && str(event, "id").equals(str(other, "eventId")) && !invitationId.equals(str(other, "id"))
                    && !isRecycled(other) && email.equalsIgnoreCase(str(other, "email"))) {
                throw error(422, "Another guest of this event already has the email " + email);
            }
        }
    }

    private static boolean isRecycled(JsonObject invitation) {
        return "recycled".equals(str(invitation, "status"));
    }

    private void addSeedInvitation(JsonObject invitation, long now) {
        String id = str(invitation, "id");
        if (bool(invitation, "isCheckedIn")) {
            invitation.addProperty("checkInAt", now + seconds(invitation, "checkInOffsetHours"));
        } else {
            invitation.add("checkInAt", JsonNull.INSTANCE);
        }
        long modifiedOffset = invitation.has("modifiedOffsetHours") ? seconds(invitation, "modifiedOffsetHours") : -86400;
        invitation.addProperty("modifiedAt", now + modifiedOffset);
        if (!invitation.has("userId")) {
            invitation.addProperty("userId", "guest-" + id);
        }
        if (!invitation.has("inviteCount")) {
            invitation.addProperty("inviteCount", 1);
        }
        if (!invitation.has("responses")) {
            invitation.add("responses", new JsonArray());
        }
        invitations.put(id, invitation);
    }

    /** Marks a write: the invitation shows in delta lists from this second on. */
    private JsonObject changed(JsonObject invitation) {
        invitation.addProperty("modifiedAt", now());
        return obj("data", invitationJson(invitation, true, true, true));
    }

    // ---------------------------------------------------------------- JSON shapes

    private static JsonObject userJson(JsonObject user) {
        return obj("id", str(user, "id"), "type", "user", "attributes", obj("primaryEmail", str(user, "email")));
    }

    private static JsonObject eventJson(JsonObject event) {
        return obj("id", str(event, "id"), "type", "event", "attributes", obj("name", str(event, "name"),
                "startTime", obj("timestamp", num(event, "start", 0)), "endTime", obj("timestamp", num(event, "end", 0)),
                "eventAttributes", obj("hasArchived", bool(event, "archived"))));
    }

    private static JsonObject invitationJson(JsonObject inv, boolean identifiers, boolean info, boolean responses) {
        JsonArray userIdentifiers = new JsonArray();
        String email = nz(str(inv, "email"));
        if (identifiers && !email.isEmpty()) {
            userIdentifiers.add(obj("attributes", obj("type", obj("slug", "email"), "identifier", email, "isPrimary", true)));
        }
        JsonArray userAttributes = new JsonArray();
        for (String key : new String[] {"company", "position", "telephone"}) {
            if (info && !nz(str(inv, key)).isEmpty()) {
                userAttributes.add(obj("attributes", obj("namespaceType", obj("slug", "info", "isInfo", true),
                        "value", obj("key", key, "value", str(inv, key)))));
            }
        }
        JsonArray questionResponses = new JsonArray();
        for (JsonObject response : responses ? objects(inv, "responses") : new ArrayList<JsonObject>()) {
            String answerId = str(response, "answerId");
            questionResponses.add(obj("id", str(response, "id"), "type", "questionResponse",
                    "attributes", obj("text", str(response, "text"), "isDeleted", bool(response, "isDeleted")),
                    "relationships", obj("question", obj("id", str(response, "questionId")), "answer", answerId == null ? null : obj("id", answerId))));
        }
        return obj("id", str(inv, "id"), "type", "invitation",
                "attributes", obj("checkInNotes", nz(str(inv, "checkInNotes")), "isCheckedIn", bool(inv, "isCheckedIn"),
                        "checkInAt", inv.get("checkInAt"), "inviteCount", num(inv, "inviteCount", 1),
                        "invitationStatusType", obj("slug", str(inv, "status")), "ticketBlockName", str(inv, "ticketBlockName"),
                        "lastModifiedTimestamp", num(inv, "modifiedAt", 0)),
                "relationships", obj("event", obj("id", str(inv, "eventId"), "type", "event"),
                        "stack", obj("id", str(inv, "stackId"), "type", "stack"),
                        "user", obj("id", str(inv, "userId"), "type", "user",
                                "relationships", obj("userIdentifiers", userIdentifiers, "userAttributes", userAttributes)),
                        "userName", obj("attributes", obj("firstName", str(inv, "firstName"), "lastName", str(inv, "lastName"))),
                        "questionResponses", questionResponses));
    }

    private static JsonObject page(Request r, List<JsonObject> items, int defaultPerPage) {
        int perPage = (int) Math.max(1, r.number("itemsPerPage", defaultPerPage));
        int page = (int) Math.max(1, r.number("page", 1));
        JsonArray data = new JsonArray();
        for (long i = (long) (page - 1) * perPage; i < Math.min(items.size(), (long) page * perPage); i++) {
            data.add(items.get((int) i));
        }
        int totalPages = Math.max(1, (items.size() + perPage - 1) / perPage);
        return obj("meta", obj("totalPages", totalPages, "totalResults", items.size(), "currentPage", page, "itemsPerPage", perPage),
                "data", data);
    }

    private static Refusal error(int status, String detail) {
        return new Refusal(status, errors(status, detail));
    }

    private static JsonObject errors(int status, String detail) {
        JsonArray list = new JsonArray();
        list.add(obj("status", String.valueOf(status), "detail", detail));
        return obj("errors", list);
    }

    private static Refusal oauthError(int status, String code, String description) {
        return new Refusal(status, obj("error", code, "error_description", description));
    }

    // ---------------------------------------------------------------- small helpers

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long seconds(JsonObject o, String hoursKey) {
        return o.has(hoursKey) ? Math.round(o.get(hoursKey).getAsDouble() * 3600) : 0;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static long num(JsonObject o, String key, long fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsLong();
    }

    private static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> result = new ArrayList<>();
        if (o.has(key) && !o.get(key).isJsonNull()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : list) {
            result.add(o.deepCopy());
        }
        return result;
    }

    /** obj("a", 1, "b", "x") builds {"a":1,"b":"x"}; values are String, Number, Boolean, JsonElement or null. */
    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            JsonElement e = v == null ? JsonNull.INSTANCE
                    : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString());
            o.add((String) keysAndValues[i], e);
        }
        return o;
    }

    private static final class Token {
        final String userId;
        final long expiresAt;

        Token(String userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    private static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonElement body;

        Refusal(int status, JsonElement body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    /** Method, path, bearer token and parameters (query string plus form or JSON body). */
    private static final class Request {
        final String method;
        final String path;
        final String bearer;
        final Map<String, String> params = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            String authorization = nz(exchange.getRequestHeaders().getFirst("Authorization")).trim();
            String token = authorization.regionMatches(true, 0, "Bearer ", 0, 7) ? authorization.substring(7).trim() : "";
            bearer = token.isEmpty() ? null : token;
            String body = read(exchange.getRequestBody());
            String contentType = nz(exchange.getRequestHeaders().getFirst("Content-Type"));
            try {
                decodeForm(exchange.getRequestURI().getRawQuery());
                if (contentType.contains("json") && !body.trim().isEmpty()) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            params.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                } else {
                    decodeForm(body);
                }
            } catch (RuntimeException e) {
                throw error(400, "Malformed request: " + e.getMessage());
            }
        }

        void need(String expected) {
            if (!method.equals(expected)) {
                throw error(405, path + " answers " + expected + " only");
            }
        }

        String param(String name) {
            return params.get(name);
        }

        String required(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw error(422, name + " is required");
            }
            return value;
        }

        long number(String name, long fallback) {
            String value = params.get(name);
            try {
                return value == null || value.isEmpty() ? fallback : Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                throw error(422, name + " must be a number: " + value);
            }
        }

        /** name[0], name[1], ... */
        List<String> list(String name) {
            List<String> values = new ArrayList<>();
            for (int i = 0; params.containsKey(name + "[" + i + "]"); i++) {
                values.add(params.get(name + "[" + i + "]"));
            }
            return values;
        }

        private void decodeForm(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
