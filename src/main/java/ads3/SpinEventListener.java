package ads3;

import com.spin.ok.gp.OkSpin;

/** The OkSpin listener as the ad layer uses it. */
public interface SpinEventListener extends OkSpin.SpinListener {
}
