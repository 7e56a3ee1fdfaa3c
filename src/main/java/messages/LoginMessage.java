/*
 * A Frame whose constructor sets only the token and the device map as data, leaving the type
 * untouched.
 */
package messages;

import java.util.Map;

import protocol.Frame;

/** The session's first frame: the user's saved key as its token and the device's info as its data. */
public class LoginMessage extends Frame<Map<String, String>> {

    public LoginMessage(String token, Map<String, String> device) {
        this.token = token;
        this.data = device;
    }
}
