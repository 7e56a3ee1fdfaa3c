/* Stand-in for the net-opt SDK's listener (com.appsflyer.netopt.netopt.listener.NetOptListener): NetOptCtrl calls
 * L(enabled) when net-opt mode turns on or off. */
package com.appsflyer.netopt.netopt.listener;

public interface NetOptListener {
    void L(boolean enabled);
}
