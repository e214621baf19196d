/*
 * Runs GalsaVikRestClient against a local stub server to check how it handles OAuth tokens around
 * ordinary requests. An anonymous RestClientInterface sends every call over plain OkHttp to the
 * stub's base URL and serves as both of the client's transports. The helper get blocks until the
 * callback yields a status code or a failure message.
 */
package GalsaVik.DomainType

import com.google.gson.JsonObject

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

import stubserver.StubServer

import java.io.IOException
import java.nio.file.Paths
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The library client against the stub server: its token handling around requests. */
class GalsaVikRestClientTest {
    /**
     * JUnit creates a new test instance for each test, so every test starts its own server from
     * the seed file, and stopServer stops it afterwards.
     */
    private val server = StubServer.start(0, Paths.get("stubs/data/server-seed.json"))

    /** Plain OkHttp transport to the stub server, as a library user would hand in. */
    private val http = object : RestClientInterface {
        private val client = OkHttpClient()
        override fun get(url: String, queryParameters: Map<String, String>?, headers: Map<String, String>?, requestCallback: Callback) =
            send(Request.Builder().url(server.baseUrl() + url), headers, requestCallback)
        override fun post(url: String, formParameters: Map<String, String>?, headers: Map<String, String>?, requestCallback: Callback) =
            send(Request.Builder().url(server.baseUrl() + url).post(FormBody.Builder().apply { formParameters?.forEach { (k, v) -> add(k, v) } }.build()), headers, requestCallback)
        private fun send(request: Request.Builder, headers: Map<String, String>?, callback: Callback) {
            headers?.forEach { (k, v) -> request.header(k, v) }
            client.newCall(request.build()).enqueue(callback)
        }
    }

    @After
    fun stopServer() = server.stop()

    /** GETs [path] through [client]; the status, or the failure's message. */
    private fun get(client: GalsaVikRestClient, path: String): String {
        val result = CompletableFuture<String>()
        client.get(path, null, null, object : Callback {
            override fun onFailure(call: Call, e: IOException) { result.complete(e.message) }
            override fun onResponse(call: Call, response: Response) { result.complete(response.code.toString()) }
        })
        // The bounded wait makes a callback that never fires fail the test with a TimeoutException
        // instead of hanging it.
        return result.get(10, TimeUnit.SECONDS)
    }

    /** A client holding tokens the server issued earlier, as [edit] leaves them, after they expired. */
    private fun clientWithExpiredToken(edit: JsonObject.() -> Unit = {}): GalsaVikRestClient {
        // Overwriting expires_at with a fixed small value makes the server-issued tokens expired;
        // edit then changes the JSON further before it is serialised.
        val json = server.tokensFor("staff@example.com").apply { addProperty("expires_at", 1_000_000_000) }.apply(edit).toString()
        // OAuthAccessToken is built from a hand-made 200 response whose body is that JSON.
        val expired = OAuthAccessToken(Response.Builder().request(Request.Builder().url(server.baseUrl()).build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(json.toResponseBody("application/json".toMediaType())).build())
        return GalsaVikRestClient(http, http, "checkin-android", "stub-secret", expired)
    }

    @Test
    fun anExpiredTokenIsRefreshedOnceAndTheNewOneKept() {
        val client = clientWithExpiredToken()
        assertEquals("200", get(client, "/v2/me"))
        // The refreshed token is still valid, so the next request needs no refresh.
        server.refuseRefresh(true)
        assertEquals("200", get(client, "/v2/me"))

        // With refresh_token removed, the expired token cannot be renewed, and the request fails
        // with the client's own message instead of reaching the server.
        assertEquals("No valid token stored", get(clientWithExpiredToken { remove("refresh_token") }, "/v2/me"))
    }

    @Test
    fun anErrorPageFromTheTokenEndpointFailsTheLogin() {
        // The token endpoint replies with an error page, so login must call onFailure with the
        // parsing message rather than onSuccess.
        server.answerWithErrorPage("/oauth/token.json")
        val result = CompletableFuture<Exception>()
        GalsaVikRestClient(http, http, "checkin-android", "stub-secret", null).login("staff@example.com", "password1", object : ObjectCallback<String> {
            override fun onSuccess(userId: String?) { result.complete(null) }
            override fun onFailure(e: Exception) { result.complete(e) }
        })
        assertEquals("Invalid access token response", result.get(10, TimeUnit.SECONDS).message)
    }
}
