/*
 * Takes the parsed login reply and its raw JSON text and hands each part to its owner in a fixed
 * order: session, remote config, net-opt settings, server URL, then the revenue tracker, which is
 * initialised and given the revenue.thresholds setting. Any exception is printed and skips the
 * steps after it.
 */
package app.config2;

import org.json.JSONObject;

import app.config.ConfigManager;
import app.revenue.RevenueTracker;
import model.ConfigResponse;

/**
 * Applies the old stack's config frame, the game-server session's login reply (app.connection.ConnectionHub hands it
 * here): the user session, the remote config (applied and cached), the net-opt switch and the server URL, and the
 * revenue thresholds.
 */
public class ConfigFrameHandler {

    public static void apply(ConfigResponse reply, String json) {
        try {
            // A reply without data is ignored entirely, so nothing is saved from an error frame.
            if (reply == null || reply.data == null) {
                return;
            }
            ConfigResponse.Payload payload = reply.data;
            SessionManager.getInstance().saveSession(payload);
            RemoteConfig.getInstance().handleConfigResponse(reply);
            RemoteConfig.getInstance().saveJsonSection(json);
            if (payload.settings != null) {
                // The raw text is parsed again so the net-opt manager gets the full JSON object
                // beside the typed settings. Malformed text throws here and skips the later steps.
                NetOptConfigManager.getInstance().applyConfig(payload.settings, new JSONObject(json));
            }
            if (payload.endpoint != null) {
                NetOptConfigManager.getInstance().setServerUrl(payload.endpoint.url);
            }
            RevenueTracker.getInstance().init();
            RevenueTracker.getInstance().setConfig(ConfigManager.getInstance().getSetting("revenue.thresholds"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
