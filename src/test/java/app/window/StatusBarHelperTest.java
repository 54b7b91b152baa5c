package app.window;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusBarHelperTest {

    @Test
    public void clearsTheStatusBarColor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getWindow().setStatusBarColor(Color.RED);
        StatusBarHelper.Companion.clearStatusBarColor(activity);
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
    }
}
