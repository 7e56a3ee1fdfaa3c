/*
 * Finds the distinct root views behind visible ad-session views and hands each one to a visitor,
 * together with the tree traverser. collectRootViews reads sessions from AdSessionRegistry, skips
 * null or invisible views, removes duplicate roots by identity and orders the roots by ascending
 * Z. traverse then visits them in that order, so it does not use its view and traverseByZ
 * arguments.
 */
package view.traversal;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

import rg.ViewRects;
import rg.ViewUtils;
import ta.AdSessionRegistry;

public class RootViewTraverser implements ViewTraverser {
    private final ViewTraverser treeTraverser;

    public RootViewTraverser(ViewTraverser treeTraverser) {
        this.treeTraverser = treeTraverser;
    }

    /**
     * Returns an empty list when the registry instance is null. The IdentityHashMap is sized for
     * twice the session count plus three, and it compares roots by reference rather than by
     * equals.
     */
    @NonNull
    ArrayList<View> collectRootViews() {
        ArrayList<View> views = new ArrayList<>();

        AdSessionRegistry adSessionRegistry = AdSessionRegistry.getInstance();
        if (adSessionRegistry == null) {
            return views;
        }

        Collection<com.iab.omid.library.pubnativenet.adsession.a_2> adSessions = adSessionRegistry.getAdSessions();
        IdentityHashMap<View, View> visitedViews = new IdentityHashMap(adSessions.size() * 2 + 3);
        for (com.iab.omid.library.pubnativenet.adsession.a_2 session : adSessions) {
            View adView = session.c();
            if (adView == null) {
                continue;
            }
            if (!ViewUtils.isVisible(adView)) {
                continue;
            }

            View rootView = adView.getRootView();
            if (rootView != null && !visitedViews.containsKey(rootView)) {
                visitedViews.put(rootView, rootView);
                float rootViewZIndex = ViewUtils.getZ(rootView);

                // Walks back only past entries with a strictly greater Z, so roots with equal Z
                // keep the order they were found in. With existing Z values [0, 2, 2], a new root
                // at Z 2 goes to index 3 and one at Z 1 goes to index 1.
                int index = views.size();
                // insert the found root view in z-index order ascending
                while (index > 0 && ViewUtils.getZ(views.get(index - 1)) > rootViewZIndex) {
                    index -= 1;
                }
                views.add(index, rootView);
            }
        }

        return views;
    }

    /**
     * Always a zero-sized rectangle at the origin, because the root level has no area of its own.
     */
    @Override
    public JSONObject getBounds(View view) {
        return ViewRects.createBounds(0, 0, 0, 0);
    }

    @Override
    public void traverse(View rootView, JSONObject rootViewInfo, ViewVisitor visitor, boolean traverseByZ, boolean ignoreNonVisible) {
        ArrayList<View> rootViews = collectRootViews();
        for (View view : rootViews) {
            visitor.visit(view, treeTraverser, rootViewInfo, ignoreNonVisible);
        }
    }
}
