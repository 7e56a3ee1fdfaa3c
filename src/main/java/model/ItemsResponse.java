/*
 * API response whose payload is a list of entries, each with an id, label, status, rating, a
 * DetailResponse.Section detail and an owning Category. CONFIG_KEY and TOKEN_KEY are decoded once,
 * when the class initializes.
 */
package model;

import java.util.List;

import app.model.ApiResponse;
import serial.JsonKey;
import strings.StringDecoder;

public class ItemsResponse extends ApiResponse<List<ItemsResponse.Entry>> {
    public static final String CONFIG_KEY = StringDecoder.decode(new byte[]{}, "");

    public static final String TOKEN_KEY = StringDecoder.decode(new byte[]{}, "");

    public class Entry {
        @JsonKey("")
        public int id;
        @JsonKey("")
        public String label;
        @JsonKey("")
        public int status;
        @JsonKey("")
        public float rating;
        @JsonKey("")
        public DetailResponse.Section detail;
        @JsonKey("")
        public Category owner;
    }

    public class Category {
        @JsonKey("")
        public String name;
    }
}
