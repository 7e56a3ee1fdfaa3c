/*
 * API response whose payload carries a token, a timestamp, a free-form extras map and nested
 * endpoint, header, settings and status objects, each field mapped by its JsonKey annotation.
 * Endpoint starts with mode 1 and retryCount 2, and Settings2 starts disabled.
 */
package model;

import java.util.Map;

import org.json.JSONObject;

import actions.JsonSafeGetter;
import app.model2.ReportResponse;
import app.model.ApiResponse;
import serial.JsonKey;

public class ConfigResponse extends ApiResponse<ConfigResponse.Payload> {
    public class Header {
        @JsonKey("")
        public String name;
    }

    public static class Payload {
        @JsonKey("")
        public String token;
        @JsonKey("")
        public long timestamp;
        @JsonKey("")
        public Map<String, Object> extras;
        @JsonKey("")
        public Endpoint endpoint;
        @JsonKey("")
        public Header header;
        @JsonKey("")
        public Settings2 settings;
        @JsonKey("")
        public ReportResponse.ReportData status = null;
    }

    public class Endpoint {
        @JsonKey("")
        public String url;
        @JsonKey("")
        public String secret;
        @JsonKey("")
        public int mode = 1;
        @JsonKey("")
        public int retryCount = 2;
    }

    public class Settings2 {
        @JsonKey("")
        public boolean enabled = false;
        @JsonKey("")
        public String title;
        @JsonKey("")
        public String message;

        /**
         * Reads enabled, title and message from obj, passing each field's current value to
         * JsonSafeGetter as its default. A null obj leaves all three untouched; if one read
         * throws, the values already read are kept and the error is only printed.
         */
        public void parseFrom(Settings2 settings, JSONObject obj) {
            if (obj != null) {
                try {
                    enabled = JsonSafeGetter.getBoolean(obj, StringDecoderKeys.EMPTY, enabled);
                    title = JsonSafeGetter.getString(obj, StringDecoderKeys.EMPTY, title);
                    message = JsonSafeGetter.getString(obj, StringDecoderKeys.EMPTY, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
