/*
 * Builds one TreeViewTraverser and a RootViewTraverser that wraps that same instance. Every getter
 * call returns these two objects, so both levels share one tree traverser.
 */
package view.traversal;

public class TraverserRegistry {
    private final ViewTraverser treeTraverser;
    private final ViewTraverser rootTraverser;

    public TraverserRegistry() {
        treeTraverser = new TreeViewTraverser();
        rootTraverser = new RootViewTraverser(treeTraverser);
    }

    public ViewTraverser getRootTraverser() {
        return rootTraverser;
    }

    public ViewTraverser getTreeTraverser() {
        return treeTraverser;
    }
}
