package analytics3;

import analytics.AppContext;

import java.io.IOException;

import http.ContentType;
import http.HttpCallback;
import http.HttpClient;
import http.HttpHeaders;
import http.HttpRequest;
import http.HttpResponse;
import http.RequestPayload;

import strings.StringDecoder;

public class NetworkClient {
    public static void fetchAsync(String url, HttpCallback callback) {
        try {
            StringDecoder.decode(new byte[]{}, "");
            HttpClient client = new HttpClient();

            ContentType.parse(StringDecoder.decode(new byte[]{}, ""));
            HttpHeaders headers = new HttpHeaders.Builder()
                    .build();

            HttpRequest request = new HttpRequest.Builder()
                    .url(url)
                    .headers(headers)
                    .build();

            try {
                client.call(request).enqueue(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fetchAsyncQuiet(String url, HttpCallback callback) {
        try {
            HttpClient client = new HttpClient();
            HttpRequest request = new HttpRequest.Builder()
                    .url(url)
                    .build();
            client.call(request).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String fetchBody(String urlString) {
        String body = null;
        try {
            HttpClient client = new HttpClient();
            HttpRequest request = new HttpRequest.Builder()
                    .url(urlString)
                    .build();

            try (HttpResponse response = client.call(request).execute()) {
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

    public static String postForm(String urlString, String body) {
        try {
            HttpClient client = new HttpClient();

            RequestPayload formBody = RequestPayload.create(ContentType.parse(StringDecoder.decode(new byte[]{}, "")), body);
            HttpRequest request = new HttpRequest.Builder().url(urlString)
                    .post(formBody)
                    .build();
            try {
                HttpResponse response = client.call(request).execute();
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
