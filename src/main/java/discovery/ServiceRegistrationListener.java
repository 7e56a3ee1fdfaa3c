/*
 * Receives NsdManager callbacks for one application id and withdraws the registration through
 * ServiceDiscoveryHelper.unregister when it fails or ends up under an unexpected name.
 * Unregistration callbacks are ignored.
 */
package discovery;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

final class ServiceRegistrationListener implements NsdManager.RegistrationListener {
    final String expectedName;
    final String key;

    ServiceRegistrationListener(String expectedName, String key) {
        this.expectedName = expectedName;
        this.key = key;
    }

    @Override
    public void onRegistrationFailed(NsdServiceInfo nsdServiceInfo, int errorCode) {
        ServiceDiscoveryHelper.unregister(key);
    }

    @Override
    public void onUnregistrationFailed(NsdServiceInfo nsdServiceInfo, int errorCode) {
    }

    @Override
    public void onServiceRegistered(NsdServiceInfo nsdServiceInfo) {
        // NSD may rename a service to settle a name conflict on the network; a name other than the
        // requested one means the advertisement is withdrawn.
        if (!expectedName.equals(nsdServiceInfo.getServiceName())) {
            ServiceDiscoveryHelper.unregister(key);
        }
    }

    @Override
    public void onServiceUnregistered(NsdServiceInfo nsdServiceInfo) {
    }
}
