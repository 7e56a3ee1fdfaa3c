/*
 * A report event carrying source, type, id, name, platform and a time value, plus optional app
 * version, device id, network, session id and two extra strings, written by toJSONObject under
 * keys decoded by StringDecoder. When SdkSettings.enabled is true, the two longer constructors
 * record AppUtils.hasTunnelInterface() in enabled and toJSONObject adds it as the last key; the
 * six-argument constructor leaves it false.
 */
package event;

import org.json.JSONObject;

import analytics.AppUtils;
import analytics.SdkSettings;
import util.StringDecoder;

public class DetailedEvent extends Event {

    String source = null;

    String type = null;

    String id = null;

    String name = null;

    String platform = null;

    /**
     * A double, so fractional values survive and are written as a JSON number.
     */
    double time = 0;

    String appVersion = null;
    String deviceId = null;
    String network = null;

    String sessionId = null;

    String extraFirst = null;

    String extraSecond = null;

    /**
     * Stays false unless SdkSettings.enabled was true when one of the longer constructors ran.
     */
    boolean enabled = false;

    /**
     * Leaves every optional string null; toJSONObject still puts them.
     */
    public DetailedEvent(String source, String type, String id, String name, String platform, double time) {
        this.source = source;
        this.type = type;
        this.id = id;
        this.name = name;
        this.platform = platform;
        this.time = time;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // org.json removes a key when put is given a null value, so unset optional fields are
            // absent from the output rather than written as null.
            json.put(StringDecoder.decode(new byte[]{}, ""), source);
            json.put(StringDecoder.decode(new byte[]{}, ""), type);
            json.put(StringDecoder.decode(new byte[]{}, ""), id);
            json.put(StringDecoder.decode(new byte[]{}, ""), name);
            json.put(StringDecoder.decode(new byte[]{}, ""), platform);
            // put with a double throws JSONException for NaN or infinity; the catch then skips
            // every key after this one.
            json.put(StringDecoder.decode(new byte[]{}, ""), time);
            json.put(StringDecoder.decode(new byte[]{}, ""), appVersion);
            json.put(StringDecoder.decode(new byte[]{}, ""), deviceId);
            json.put(StringDecoder.decode(new byte[]{}, ""), network);
            json.put(StringDecoder.decode(new byte[]{}, ""), sessionId);
            json.put(StringDecoder.decode(new byte[]{}, ""), extraFirst);
            json.put(StringDecoder.decode(new byte[]{}, ""), extraSecond);

            // The flag is read again at serialization time, so if it has changed since
            // construction the key can appear holding false or be missing.
            if (SdkSettings.enabled) {
                json.put(StringDecoder.decode(new byte[]{}, ""), enabled);
            }
        } catch (Exception e) {
            // The partly filled object is returned after a failure, never null.
            e.printStackTrace();
        }
        return json;
    }

    /**
     * hasTunnelInterface is sampled once here and not refreshed when the event is serialized
     * later.
     */
    public DetailedEvent(String source, String type, String id, String name, String platform, double time, String appVersion, String deviceId, String network, String sessionId) {
        this.source = source;
        this.type = type;
        this.id = id;
        this.name = name;
        this.platform = platform;
        this.time = time;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        this.network = network;
        this.sessionId = sessionId;

        if (SdkSettings.enabled) {
            enabled = AppUtils.hasTunnelInterface();
        }
    }

    /**
     * Same as the ten-argument form, with the two extra strings added.
     */
    public DetailedEvent(String source, String type, String id, String name, String platform, double time, String appVersion, String deviceId, String network, String sessionId,
                         String extraFirst, String extraSecond) {
        this.source = source;
        this.type = type;
        this.id = id;
        this.name = name;
        this.platform = platform;
        this.time = time;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        this.network = network;
        this.sessionId = sessionId;
        this.extraFirst = extraFirst;
        this.extraSecond = extraSecond;

        if (SdkSettings.enabled) {
            enabled = AppUtils.hasTunnelInterface();
        }
    }
}
