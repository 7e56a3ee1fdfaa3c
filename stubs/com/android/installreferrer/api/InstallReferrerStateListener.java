/* Stand-in for the Play Install Referrer library: InstallReferrerStateListener. */
package com.android.installreferrer.api;

/** Stand-in for the Play Install Referrer state listener. */
public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
