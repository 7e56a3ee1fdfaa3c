/* Stand-in for the Play Install Referrer library: ReferrerDetails. */
package com.android.installreferrer.api;

/** Stand-in for the Play Install Referrer details: the referrer string and its click and install-begin times. */
public class ReferrerDetails {
    private final String installReferrer;
    private final long clickSeconds;
    private final long installBeginSeconds;

    /**
     * The real class also gives the install version and the Google Play Instant flag.
     */
    public ReferrerDetails(String installReferrer, long clickSeconds, long installBeginSeconds) {
        this.installReferrer = installReferrer;
        this.clickSeconds = clickSeconds;
        this.installBeginSeconds = installBeginSeconds;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public long getReferrerClickTimestampSeconds() {
        return clickSeconds;
    }

    public long getInstallBeginTimestampSeconds() {
        return installBeginSeconds;
    }
}
