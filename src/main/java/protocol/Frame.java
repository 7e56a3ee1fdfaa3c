/*
 * Generic frame carrying a token, a typed data payload and a type string, each mapped through a
 * JsonKey annotation.
 */
package protocol;

import app.serial.JsonKey;

public class Frame<T> {

    @JsonKey("")
    public String token;

    @JsonKey("")
    public T data;

    @JsonKey("")
    public String type;
}
