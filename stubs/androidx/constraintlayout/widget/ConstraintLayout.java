/* Stand-in for androidx ConstraintLayout: a RelativeLayout that turns the edge constraints its children carry
 * (to the parent or to a sibling id) into the matching RelativeLayout rules before measuring. */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class ConstraintLayout extends RelativeLayout {
    public ConstraintLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) child.getLayoutParams()).applyRules();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        public static final int MATCH_CONSTRAINT = 0;
        public static final int UNSET = -1;
        public int topToTop = UNSET, topToBottom = UNSET, bottomToBottom = UNSET;
        public int leftToLeft = UNSET, rightToRight = UNSET, rightToLeft = UNSET;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        void applyRules() {
            // Only these six edges are read here. ConstraintLayout's own LayoutParams also takes
            // start and end edges, bias and chains.
            rule(topToTop, ALIGN_PARENT_TOP, ALIGN_TOP);
            rule(topToBottom, ALIGN_PARENT_BOTTOM, BELOW);
            rule(bottomToBottom, ALIGN_PARENT_BOTTOM, ALIGN_BOTTOM);
            rule(leftToLeft, ALIGN_PARENT_LEFT, ALIGN_LEFT);
            rule(rightToRight, ALIGN_PARENT_RIGHT, ALIGN_RIGHT);
            rule(rightToLeft, ALIGN_PARENT_LEFT, LEFT_OF);
        }

        private void rule(int target, int parentVerb, int siblingVerb) {
            if (target == ConstraintSet.PARENT_ID) {
                addRule(parentVerb);
            } else if (target != UNSET) {
                addRule(siblingVerb, target);
            }
        }
    }
}
