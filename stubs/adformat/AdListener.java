/* Stand-in for the Roulax SDK's full-screen ad listener (adformat.AdListener). */
package adformat;

import adunit.AdUnit;

import com.rad.c_2;

public interface AdListener {
    void onClosed(AdUnit unit);

    void onShowFailed(AdUnit unit, c_2 error);

    void onImpression(AdUnit unit);

    void onOpened(AdUnit unit);

    void onClicked(AdUnit unit);
}
