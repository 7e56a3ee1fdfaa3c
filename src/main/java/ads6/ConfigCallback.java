/*
 * Receives the result of the configuration requested in AdManager.init. A failure logs the error
 * and keeps loading disabled; success enables loading and posts the first loadAd to the
 * main-looper handler.
 */
package ads6;

import android.util.Log;

import androidx.annotation.NonNull;

import com.rad.c_2;
import com.rad.d_2.a_2;

import strings.StringDecoder;

final class ConfigCallback implements a_2 {
    final AdManager manager;

    ConfigCallback(AdManager mgr) {
        this.manager = mgr;
    }

    public void a(@NonNull c_2 error) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getMsg());
        this.manager.configReady = false;
    }

    public void pf() {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        this.manager.configReady = true;
        this.manager.mHandler.post(new LoadTimeoutTask(this));
    }
}
