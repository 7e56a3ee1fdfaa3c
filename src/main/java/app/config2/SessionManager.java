/*
 * Holds the current session payload in memory and keeps its title in encrypted preferences so the
 * id is still there after a restart. getCachedId prefers the live session and falls back to the
 * stored value. saveSession stores the title only when none is stored yet, so the first session's
 * title stays cached. The other getters return empty, zero or null defaults while no session is
 * set.
 */
package app.config2;

import android.text.TextUtils;

import com.appsflyer.GsonProvider;
import com.appsflyer.y_2;

import model.ConfigResponse;

import actions.AppHelper;

import strings.StringDecoder;

public class SessionManager {
    private static SessionManager instance = new SessionManager();
    private ConfigResponse.Payload session;

    public static SessionManager getInstance() {
        return instance;
    }

    public String getCachedId() {
        if (session != null) {
            return session.settings.title;
        } else {
            return AppHelper.getEncryptedString(y_2.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
        }
    }

    public String getSessionJson() {
        if (session != null && session.extras != null) {
            return GsonProvider.gson().toJson(session.extras);
        }
        return StringDecoder.decode(new byte[]{}, "");
    }

    public void saveSession(ConfigResponse.Payload s) {
        try {
            // Assigned before the preference step, so a failure there still leaves the new session
            // in memory.
            session = s;
            // save to local
            if (TextUtils.isEmpty(AppHelper.getEncryptedString(y_2.getContext(), StringDecoder.decode(new byte[]{}, ""), ""))) {
                AppHelper.putEncryptedString(y_2.getContext(), StringDecoder.decode(new byte[]{}, ""), s.settings.title);
            }
        } catch (Exception igonred) {
            igonred.printStackTrace();
        }
    }

    public ConfigResponse.Endpoint getSessionInfo() {
        if (session != null && session.endpoint != null) {
            return session.endpoint;
        }
        return null;
    }

    public ConfigResponse.Payload getSession() {
        return session;
    }

    public String getToken() {
        // An empty string stands in for the token until a session is saved.
        return session != null ? getSession().token : "";
    }

    public long getUid() {
        // Returns 0 without a session, and NetOptConfigManager sends this value as text.
        return session != null ? getSession().timestamp : 0L;
    }
}
