/*
 * Visits the direct children of a ViewGroup and reports the on-screen bounds of single views.
 * traverse ignores views that are not groups. For groups it visits children either in index order
 * or in ascending Z order, the latter only on API 21 and up. Each child goes to the visitor
 * together with this traverser, so the visitor can go on to deeper levels. getBounds reads a
 * view's size and screen position through one reused location array.
 */
package view.traversal;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rg.ViewRects;

public class TreeViewTraverser implements ViewTraverser {
    /**
     * Reused by every getBounds call; each call overwrites both slots before reading them.
     */
    private final int[] location = new int[2];

    private void traverseChildren(ViewGroup view, JSONObject data, ViewVisitor visitor, boolean ignoreNonVisible) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            visitor.visit(child, this, data, ignoreNonVisible);
        }
    }

    /**
     * Children are grouped by their exact getZ value, the groups are sorted by ascending Z, and
     * index order is kept inside each group. For Z values [1, 0, 1], child 1 is visited first,
     * then children 0 and 2.
     */
    @TargetApi(21)
    private void traverseByZ(ViewGroup view, JSONObject data, ViewVisitor visitor, boolean ignoreNonVisible) {
        Map<Float, ArrayList<View>> zGroups = new HashMap<>();

        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            float zIndex = child.getZ();
            ArrayList<View> zGroup;

            if (zGroups.containsKey(zIndex)) {
                zGroup = zGroups.get(zIndex);
            } else {
                zGroup = new ArrayList<View>();
                zGroups.put(zIndex, zGroup);
            }

            zGroup.add(child);
        }

        ArrayList<Float> zList = new ArrayList(zGroups.keySet());
        Collections.sort(zList);

        for (float z : zList) {
            ArrayList<View> zGroup = zGroups.get(z);
            for (View child : zGroup) {
                visitor.visit(child, this, data, ignoreNonVisible);
            }
        }
    }

    @Override
    public JSONObject getBounds(View view) {
        // A null view gives a zero rectangle instead of throwing.
        if (view == null) {
            return ViewRects.createBounds(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return ViewRects.createBounds(x, y, width, height);
    }

    @Override
    public void traverse(View view, JSONObject data, ViewVisitor visitor, boolean traverseByZ, boolean ignoreNonVisible) {
        if (!(view instanceof ViewGroup)) {
            return;
        }

        ViewGroup group = (ViewGroup) view;
        // View.getZ does not exist below API 21, so there Z order quietly falls back to index
        // order.
        if (traverseByZ && Build.VERSION.SDK_INT >= 21) {
            traverseByZ(group, data, visitor, ignoreNonVisible);
        } else {
            traverseChildren(group, data, visitor, ignoreNonVisible);
        }
    }
}
