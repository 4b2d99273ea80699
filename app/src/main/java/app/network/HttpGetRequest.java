/*
 * Fetches a URL built from a base address and query parameters over HTTPS and returns the status
 * code with the body text as an HttpResponse. The constructor fixes the base URL and the parameter
 * map and starts with an empty header map. Callers may fill the header map before executeGet,
 * which copies each entry onto the connection. executeGet first calls appendQuery to form the
 * final URL and logs it at verbose level, then connects, reads the whole body and releases the
 * connection.
 */
package app.network;

import android.util.Log;


import com.google.firebase.crashlytics.internal.network.HttpResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {
   public final String baseUrl;
   public final Map<String, String> params;
   public final Map<String, String> headers;

   public HttpGetRequest(String baseUrl, Map<String, String> params) {
      this.baseUrl = baseUrl;
      this.params = params;
      this.headers = new HashMap<>();
   }

   /**
    * Joins the entries as key=value pairs separated by & in the map's iteration order, and writes
    * a null value as empty; no percent-encoding is applied. For example {a=1, b=null} on "x?y=2"
    * gives "x?y=2&a=1&b=", on "x" gives "x?a=1&b=", and an empty map returns the url unchanged.
    */
   public final String appendQuery(String url, Map<String, String> params) {
      StringBuilder query = new StringBuilder();
      Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
      if (iterator.hasNext()) {
         Map.Entry<String, String> entry = iterator.next();
         StringBuilder pair = new StringBuilder();
         pair.append(entry.getKey());
         pair.append("=");
         query.append(pair.append(entry.getValue() != null ? entry.getValue() : "").toString());
         while (iterator.hasNext()) {
            entry = iterator.next();
            pair = new StringBuilder("&");
            pair.append(entry.getKey());
            pair.append("=");
            query.append(pair.append(entry.getValue() != null ? entry.getValue() : "").toString());
         }
      }

      String queryString = query.toString();
      if (queryString.isEmpty()) {
         return url;
      }

      if (url.contains("?")) {
         return url + (!url.endsWith("&") ? "&" + queryString : queryString);
      }

      return url + "?" + queryString;
   }

   /**
    * Both timeouts are 10000 ms. The finally block closes the stream and disconnects even when a
    * step throws, and the IOException then reaches the caller instead of a response.
    * getInputStream throws for error statuses such as 404, so those statuses also arrive as
    * exceptions.
    */
   public HttpResponse executeGet() throws IOException {
      HttpsURLConnection conn = null;
      InputStream inputStream = null;
      String result = null;
      int responseCode;

      try {
         String urlString = this.appendQuery(this.baseUrl, this.params);
         String msg = "GET Request URL: " + urlString;
         // Level 2 is Log.VERBOSE, so the URL is logged only when verbose logging is enabled for
         // this tag.
         if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", msg, null);
         }

         // The cast requires an https URL, because another scheme yields a different connection
         // class and a ClassCastException.
         conn = (HttpsURLConnection) new URL(urlString).openConnection();
         conn.setReadTimeout(10000);
         conn.setConnectTimeout(10000);
         conn.setRequestMethod("GET");
         for (Map.Entry<String, String> entry : this.headers.entrySet()) {
            conn.addRequestProperty(entry.getKey(), entry.getValue());
         }

         conn.connect();
         responseCode = conn.getResponseCode();
         inputStream = conn.getInputStream();
         if (inputStream != null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            char[] buffer = new char[8192];
            StringBuilder builder = new StringBuilder();

            int charsRead;
            // Reads 8192 chars at a time until read returns -1 at end of stream. The body is
            // decoded as UTF-8 whatever charset the server declares.
            while ((charsRead = reader.read(buffer)) != -1) {
               builder.append(buffer, 0, charsRead);
            }

            result = builder.toString();
         }
      } finally {
         if (inputStream != null) {
            inputStream.close();
         }

         if (conn != null) {
            conn.disconnect();
         }
      }

      return new HttpResponse(responseCode, result);
   }
}
