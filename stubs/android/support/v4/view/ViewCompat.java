// Stand-in for the part of com.android.support:support-v4 that GraphView calls; no registry here
// serves that library. It hands on to the framework's View.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
