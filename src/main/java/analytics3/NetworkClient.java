/*
 * Static HTTP helpers over OkHttp, each building a fresh OkHttpClient per call. The two fetchAsync
 * variants enqueue a GET and hand the result to the caller's Callback on OkHttp's own thread.
 * fetchBody and postForm execute synchronously, blocking the caller, and return the body text or
 * null. These two blocking methods report failures as warnings through AnalyticsLogger, using the
 * context from AppContext.
 */
package analytics3;

import analytics.AppContext;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import strings.StringDecoder;

public class NetworkClient {
    /**
     * Sends a GET with an empty header set; an exception thrown while building or enqueuing is
     * only printed, and in that case the callback is never invoked.
     */
    public static void fetchAsync(String url, Callback callback) {
        try {
            StringDecoder.decode(new byte[]{}, "");
            OkHttpClient client = new OkHttpClient();

            MediaType.parse(StringDecoder.decode(new byte[]{}, ""));
            Headers headers = new Headers.Builder()
                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .headers(headers)
                    .build();

            try {
                client.newCall(request).enqueue(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fetchAsyncQuiet(String url, Callback callback) {
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the body text whatever the HTTP status, since the status is not checked, and returns
     * null when building, executing or reading fails. The try-with-resources block closes the
     * response after the body is read.
     */
    public static String fetchBody(String urlString) {
        String body = null;
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(urlString)
                    .build();

            try (Response response = client.newCall(request).execute()) {
                body = response.body()
                        .string();
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsLogger.logWarning(AppContext.getContext(), StringDecoder.decode(new byte[]{}, "") + urlString + StringDecoder.decode(new byte[]{}, "") + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Posts body as the request entity and returns the response text on a successful status. A
     * non-success status logs one warning and throws an IOException that the inner catch takes,
     * which logs a second warning, so the method returns null.
     */
    public static String postForm(String urlString, String body) {
        try {
            OkHttpClient client = new OkHttpClient();

            RequestBody formBody = RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, "")), body);
            Request request = new Request.Builder().url(urlString)
                    .post(formBody)
                    .build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    AnalyticsLogger.logWarning(AppContext.getContext(), StringDecoder.decode(new byte[]{}, "") + urlString);
                    throw new IOException(StringDecoder.decode(new byte[]{}, "") + response);
                }
                return response.body()
                        .string();
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsLogger.logWarning(AppContext.getContext(), StringDecoder.decode(new byte[]{}, "") + urlString + StringDecoder.decode(new byte[]{}, "") + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
