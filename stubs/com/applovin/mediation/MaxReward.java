/* Stand-in for AppLovin MAX's reward (com.applovin.mediation.MaxReward). */
package com.applovin.mediation;

/**
 * MAX's reward gives a label and an amount, and this one has neither.
 */
public class MaxReward {
}
