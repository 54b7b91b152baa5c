// Stand-in for the JZ ad SDK's container of a self-rendered ad: a FrameLayout that the app's layout holds.
package cn.zallazo.admin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JZUnifiedADContainer extends FrameLayout {
    public JZUnifiedADContainer(Context context) {
        super(context);
    }

    public JZUnifiedADContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
