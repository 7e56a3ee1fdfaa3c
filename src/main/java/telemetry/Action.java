/*
 * A serialized body holding a single field, a list of tag strings.
 */
package telemetry;

import java.util.List;

/** Pomelo request body: a list of tags (product and history queries). */
public class Action {
    public List<String> tags;
}
