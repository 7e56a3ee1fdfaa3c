/*
 * A singleton that answers four on/off switches, each by asking ConfigManager whether its named
 * setting is on.
 */
package app.billing3;

import app.config.ConfigManager;

/** Environment switches, read from the app's settings (app.config.ConfigManager); off unless set. */
public class Environment {
    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final Environment INSTANCE = new Environment();

    public static Environment getInstance() {
        return INSTANCE;
    }

    private boolean on(String name) {
        return ConfigManager.getInstance().isOn(name);
    }

    public boolean isPrimary() {
        return on("env.primary");
    }

    public boolean isSecondary() {
        return on("env.secondary");
    }

    public boolean isTertiary() {
        return on("env.tertiary");
    }

    public boolean isQuaternary() {
        return on("env.quaternary");
    }
}
