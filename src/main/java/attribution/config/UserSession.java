/*
 * Singleton holding the current AppConfig and a DownloadInfo listener, with getters that fall back
 * when no config is set. getSavedKey returns the config's clickUrl, or before setSessionConfig a
 * stored encrypted string. setSessionConfig writes clickUrl to that storage only while it is
 * empty, so the first saved value persists across later configs.
 */
package attribution.config;

import android.text.TextUtils;

import actions.AppHelper;
import app.model2.AppConfigResponse.AppConfig;
import app.model2.AppConfigResponse.DownloadInfo;

import com.appsflyer.GsonProvider;
import com.appsflyer.y_2;

import strings.StringDecoder;

public class UserSession {

    private static UserSession INSTANCE = new UserSession();

    private AppConfig sessionConfig;

    private DownloadInfo listener = null;

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public String getSavedKey() {


        if (sessionConfig != null) {
            return sessionConfig.clickUrl;
        } else {
            return AppHelper.getEncryptedString(y_2.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
        }

    }

    /**
     * Serializes extras with Gson when present; otherwise returns a constant decoded string.
     */
    public String getConfigJson() {
        if (sessionConfig != null && sessionConfig.extras != null) {
            return GsonProvider.gson().toJson(sessionConfig.extras);
        } else {
            return StringDecoder.decode(new byte[]{}, "");
        }
    }

    public void setSessionConfig(AppConfig sessionConfig) {
        this.sessionConfig = sessionConfig;

        // only stored when nothing was saved yet
        if (TextUtils.isEmpty(AppHelper.getEncryptedString(y_2.getContext(), StringDecoder.decode(new byte[]{}, ""), ""))) {
            AppHelper.putEncryptedString(y_2.getContext(), StringDecoder.decode(new byte[]{}, ""), sessionConfig.clickUrl);
        }

    }

    /**
     * Returns the config's source field, or an empty string before any config is set.
     */
    public String getUid() {
        return sessionConfig != null ? getSessionConfig().source : "";
    }

    public DownloadInfo getListener() {
        return listener;
    }

    public AppConfig getSessionConfig() {
        return sessionConfig;
    }

    public void setListener(DownloadInfo listener) {
        this.listener = listener;
    }
}
