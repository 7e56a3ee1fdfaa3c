/*
 * Checks an event name by exact match against the events.blocked setting split on commas; the
 * setting is looked up on every call and nothing is cached here.
 */
package rules;

import java.util.Arrays;
import java.util.Map;

import app.config.ConfigManager;

/**
 * The filter for the game's "normal" events: each is allowed unless the setting events.blocked (a remote flag, or
 * the default in settings.properties) names it in its comma-separated list.
 */
public class RuleEngine {
    private static final RuleEngine INSTANCE = new RuleEngine();

    public static RuleEngine getInstance() {
        return INSTANCE;
    }

    public boolean isAllowed(String name, String value) {
        // Entries are not trimmed: with "shop, bag" the entry is " bag", so "bag" stays allowed; a
        // null name is always allowed.
        return !Arrays.asList(ConfigManager.getInstance().getSetting("events.blocked").split(",")).contains(name);
    }

    public boolean isAllowed(String name, Map<String, Object> params) {
        return isAllowed(name, (String) null);
    }
}
