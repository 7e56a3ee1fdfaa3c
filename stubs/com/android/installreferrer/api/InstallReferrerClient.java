/* Stand-in for the Play Install Referrer library: InstallReferrerClient. */
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Play Install Referrer client. There is no Play Store here, so the service is unavailable unless
 * a test's own call sets {@link #referrer} (the referrer the store would hand over, with its click and install
 * times). The setup answer comes on the main looper.
 */
public class InstallReferrerClient {
    public static ReferrerDetails referrer;

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connected;

    public static Builder newBuilder(Context context) {
        // The context is ignored here, while the real builder rejects a null one.
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        main.post(() -> {
            connected = referrer != null;
            listener.onInstallReferrerSetupFinished(connected ? InstallReferrerResponse.OK : InstallReferrerResponse.SERVICE_UNAVAILABLE);
        });
    }

    public ReferrerDetails getInstallReferrer() {
        if (!connected) {
            throw new IllegalStateException("Service not connected.");
        }
        return referrer;
    }

    public void endConnection() {
        connected = false;
    }

    /**
     * Play Install Referrer also defines SERVICE_DISCONNECTED and DEVELOPER_ERROR, which are
     * missing here.
     */
    public static final class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
    }

    public static class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
