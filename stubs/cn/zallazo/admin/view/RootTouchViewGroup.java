// Stand-in for the JZ ad SDK's touch root: the layout that an ad's views are put into.
package cn.zallazo.admin.view;

import android.content.Context;
import android.widget.FrameLayout;

public class RootTouchViewGroup extends FrameLayout {
    public RootTouchViewGroup(Context context) {
        super(context);
    }
}
