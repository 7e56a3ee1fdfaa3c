/*
 * Fetches the Google advertising ID on its own thread, because the client call blocks and must not
 * run on the main thread. A non-empty ID is stored encrypted through AppHelper and passed to
 * analytics. The hub's adIdReady flag, which AdIdPollTask polls, is set only for some IDs. Any
 * exception, such as Play services being unavailable, is swallowed, and the flag stays false.
 */
package app.connection;

import analytics.AnalyticsSdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import actions.AppHelper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import strings.StringDecoder;

// Background thread that fetches Google Advertising ID
class AdIdFetchThread extends Thread {
    final ConnectionHub connection;
    final Context context;
    
    AdIdFetchThread(ConnectionHub connection, Context context) {
        super();
        this.connection = connection;
        this.context = context;
    }
    
    @Override
    public void run() {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            String adId = adInfo.getId();
            
            if (!TextUtils.isEmpty(adId)) {
                AppHelper.putEncryptedString(context, StringDecoder.decode(new byte[]{}, ""), adId);
                AnalyticsSdk.storeAdId(adId);
                
                // An ID equal to this decoded value is still stored but does not mark the hub
                // ready.
                if (!TextUtils.equals(adId, StringDecoder.decode(new byte[]{}, ""))) {
                    connection.adIdReady = true;
                }
            }
            
            // Logs even when nothing was stored; a null ID is concatenated as the text "null".
            Log.v(StringDecoder.decode(new byte[]{}, ""), adId + "");
        } catch (Exception e) {
            // do nothing
        }
    }
}
