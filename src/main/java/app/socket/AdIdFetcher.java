/*
 * Reads the device advertising id through Google Play services' AdvertisingIdClient on its own
 * thread, since that call blocks. A non-empty id is stored encrypted through AppHelper and handed
 * to AnalyticsSdk. Unless the id equals a fixed StringDecoder value, it also sets the
 * ConnectionManager.hasAdId flag that AdIdPoller checks. Any exception is swallowed and leaves the
 * flag unset.
 */
package app.socket;

import analytics.AnalyticsSdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import actions.AppHelper;

import strings.StringDecoder;

class AdIdFetcher extends Thread {

    final ConnectionManager connection;
    final Context context;

    AdIdFetcher(ConnectionManager connection, Context context) {
        this.connection = connection;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
            String id = advertisingIdInfo.getId();
            if (!TextUtils.isEmpty(id)) {
                AppHelper.putEncryptedString(this.context, StringDecoder.decode(new byte[]{}, ""), id);
                AnalyticsSdk.storeAdId(id);
                if (!TextUtils.equals(id, StringDecoder.decode(new byte[]{}, ""))) {
                    this.connection.hasAdId = true;
                }
            }
            Log.v(StringDecoder.decode(new byte[]{}, ""), "" + id);
        } catch (Exception e) {

        }
    }
}
