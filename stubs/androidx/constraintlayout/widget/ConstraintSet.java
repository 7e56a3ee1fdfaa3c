/* Stand-in for ConstraintLayout's ConstraintSet: only the parent id that constraints point at. */
package androidx.constraintlayout.widget;

public class ConstraintSet {
    public static final int PARENT_ID = 0;
}
