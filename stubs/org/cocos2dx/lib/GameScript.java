/* Stand-in for the game's script, the engine's part of the game: it reads a game script (one ad.bridge.JsBridge
 * call a line: the method name, then its arguments as JSON values) and calls those statics as the game's script
 * would, and it prints every answer that reaches the game (return values, CallBackToJS values, evalString text).
 * "wait <ms>" lets the host run for that long, "background" and "foreground" have it send the app to the
 * background and back; blank lines and lines starting with # are skipped. */
package org.cocos2dx.lib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class GameScript {
    public static final String BRIDGE = "ad.bridge.JsBridge";
    private static final long STEP_MS = 200;
    private static final List<String> RECEIVED = Collections.synchronizedList(new ArrayList<>());

    private GameScript() {
    }

    /** An answer reached the game. */
    public static void receive(String answer) {
        RECEIVED.add(answer);
        System.out.println("game <- " + answer);
    }

    /** Everything the game has received so far. */
    public static List<String> received() {
        return RECEIVED;
    }

    /** The host of the game: it runs its main loop for a time, and sends the app to the background and back. */
    public interface Host {
        void run(long ms);

        void background();

        void foreground();
    }

    /** Runs each line of the script; the host runs its main loop for the given time between lines. */
    public static void run(Reader script, Host host) throws IOException {
        BufferedReader reader = new BufferedReader(script);
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("wait ")) {
                host.run(Long.parseLong(line.substring(5).trim()));
                continue;
            }
            if (line.equals("background") || line.equals("foreground")) {
                System.out.println("game -> " + line);
                if (line.equals("background")) {
                    host.background();
                } else {
                    host.foreground();
                }
            } else {
                call(line);
            }
            host.run(STEP_MS);
        }
    }

    /** Calls the bridge method a script line names; its return value reaches the game. */
    public static Object call(String line) {
        System.out.println("game -> " + line);
        try {
            JSONTokener tokener = new JSONTokener(line);
            String name = tokener.nextValue().toString();
            List<Object> args = new ArrayList<>();
            while (tokener.more()) {
                args.add(tokener.nextValue());
                if (tokener.nextClean() == 0) break;
                tokener.back();
            }
            Class<?> bridge;
            try {
                bridge = Class.forName(BRIDGE);
            } catch (ClassNotFoundException e) {
                receive("not run, JsBridge is not in the build: " + line);
                return null;
            }
            for (int strict = 1; strict >= 0; strict--) {
                for (Method m : bridge.getMethods()) {
                    if (!m.getName().equals(name) || !Modifier.isStatic(m.getModifiers())
                            || m.getParameterCount() != args.size()) continue;
                    Object[] values = convert(m.getParameterTypes(), args, strict == 1);
                    if (values == null) continue;
                    Object result = m.invoke(null, values);
                    if (m.getReturnType() != void.class) receive("return " + name + " " + result);
                    return result;
                }
            }
            receive("no such bridge call: " + line);
        } catch (JSONException e) {
            receive("unreadable line: " + line);
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            receive("threw " + cause);
        }
        return null;
    }

    private static Object[] convert(Class<?>[] types, List<Object> args, boolean strict) {
        Object[] out = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object v = args.get(i);
            Class<?> t = types[i];
            if (t == String.class) {
                if (strict && !(v instanceof String)) return null;
                out[i] = v.toString();
            } else if (t == int.class || t == long.class || t == float.class || t == double.class) {
                if (!(v instanceof Number)) return null;
                Number n = (Number) v;
                out[i] = t == int.class ? n.intValue() : t == long.class ? n.longValue()
                        : t == float.class ? (Object) n.floatValue() : n.doubleValue();
            } else if (t == boolean.class) {
                if (!(v instanceof Boolean)) return null;
                out[i] = v;
            } else if (t == JSONObject.class) {
                if (!(v instanceof JSONObject)) return null;
                out[i] = v;
            } else if (t == Map.class) {
                if (!(v instanceof JSONObject)) return null;
                Map<String, Object> map = new HashMap<>();
                JSONObject o = (JSONObject) v;
                for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                    String k = keys.next();
                    map.put(k, o.opt(k).toString());
                }
                out[i] = map;
            } else if (t == Object.class) {
                out[i] = v;
            } else {
                return null;
            }
        }
        return out;
    }
}
