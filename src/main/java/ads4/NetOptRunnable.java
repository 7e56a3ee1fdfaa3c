/*
 * Carries one net-opt flag value, captured when posted, and hands it to MaxStarter.onNetOptChanged
 * when the handler runs it.
 */
package ads4;

import com.appsflyer.MaxStarter;

class NetOptRunnable implements Runnable {

    final NetOptCallback owner;
    final boolean enabled;

    NetOptRunnable(NetOptCallback owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        MaxStarter.onNetOptChanged(enabled);
    }
}
