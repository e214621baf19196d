package GalsaVik.DomainType;

import java.util.Map;

import okhttp3.Callback;

/**
 * The HTTP client GalsaVikRestClient sends its requests through: GET with query parameters, POST
 * with form parameters.
 */
public interface RestClientInterface {
    void get(String url, Map<String, String> queryParameters, Map<String, String> headers, Callback requestCallback);
    void post(String url, Map<String, String> formParameters, Map<String, String> headers, Callback requestCallback);
}
