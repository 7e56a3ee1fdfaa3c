/*
 * Same order of steps as the old stack's handler, with new-stack owners: the session config, the
 * remote config response and its raw JSON, the network config with the re-parsed JSON, the
 * attribution uid, then the revenue tracker with the revenue.thresholds setting. An exception at
 * any step is printed and skips the steps after it.
 */
package attribution.config;

import com.appsflyer.AttributionService;

import org.json.JSONObject;

import app.config.ConfigManager;
import app.model2.AppConfigResponse;
import app.revenue.RevenueTracker;

/**
 * Applies the new stack's config frame, the game-server session's login reply (app.socket.ConnectionManager hands it
 * here): the user session, the remote config (applied and cached), the consent switch and the attribution id, and
 * the revenue thresholds.
 */
public class ConfigFrameHandler {

    public static void apply(AppConfigResponse reply, String json) {
        try {
            if (reply == null || reply.data == null) {
                return;
            }
            UserSession.getInstance().setSessionConfig(reply.data);
            RemoteConfig.getInstance().applyResponse(reply);
            RemoteConfig.getInstance().storeRemoteJson(json);
            if (reply.data.networkConfig != null) {
                ConsentManager.getInstance().updateConfig(reply.data.networkConfig, new JSONObject(json));
            }
            // Runs even without a network config. getUid gives "" rather than null when there is
            // no id.
            ConsentManager.getInstance().setAppsFlyerUid(AttributionService.getUid());
            RevenueTracker.getInstance().init();
            RevenueTracker.getInstance().setConfig(ConfigManager.getInstance().getSetting("revenue.thresholds"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
