/*
 * Fetches a URL with a plain HTTP GET and returns the body decoded as UTF-8. Any IOException is
 * logged through DebugLog and turned into "", so callers cannot tell a failed request from an
 * empty body.
 */
package app.net.http.client;

import base.common.logging.debug.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpFetcher {
    // HTTP GET; the body, or "" when the request fails
    public static String fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Up to ten seconds to connect and ten seconds per read. Running out throws
            // SocketTimeoutException, an IOException, which also ends in "".
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // An error status of 400 or above makes getInputStream throw, so such a response also
            // yields "".
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                // The finally block runs after this value is computed, so disconnect happens on
                // success and on failure alike.
                return body.toString(StandardCharsets.UTF_8.name());
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            DebugLog.log("HttpFetcher - " + e);
            return "";
        }
    }
}
