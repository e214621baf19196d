/*
 * Wraps each OkHttp call to print the request URL, connection and headers before it proceeds, then
 * the response URL, elapsed time and headers after it returns.
 */
package GalsaVik.DomainType;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs HTTP requests and responses along with the round-trip duration. */
final class LoggingInterceptor implements Interceptor {
	
	@Override 
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Request request = chain.request();

		long t1 = System.nanoTime();
		System.out.println(String.format("Sending request %s on %s%n%s",
				request.url(), chain.connection(), request.headers()));

		// Timing spans only proceed, which returns once response headers arrive, so reading the
		// body is excluded; 12,345,678 ns elapsed prints as 12.3ms.
		Response response = chain.proceed(request);

		long t2 = System.nanoTime();
		System.out.println(String.format("Received response for %s in %.1fms%n%s",
				response.request().url(), (t2 - t1) / 1e6d, response.headers()));

		return response;
	}
}
