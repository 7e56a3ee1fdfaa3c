/*
 * Separates walking one level of views from acting on each view. A traverser feeds views to a
 * ViewVisitor and passes itself along so the visitor can continue, and it also supplies bounds as
 * JSON. Both implementations pass their ignoreNonVisible flag in the visitor parameter named
 * visible.
 */
package view.traversal;

import android.view.View;

import org.json.JSONObject;

public interface ViewTraverser {
    void traverse(View view, JSONObject params, ViewVisitor visitor, boolean traverseZOrder, boolean ignoreNonVisibleGroups);

    JSONObject getBounds(View view);

    interface ViewVisitor {
        void visit(View view, ViewTraverser traverser, JSONObject params, boolean visible);
    }
}
