package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordAudioPermissionTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecordAudioPermission permission = new RecordAudioPermission();
    private final List<Boolean> results = new ArrayList<>();

    private boolean answer(int... grants) {
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        return permission.onRequestPermissionsResult(1001, asked, grants);
    }

    @Test
    public void asksAndPassesOnTheAnswer() {
        permission.setActivity(activity);
        permission.requestPermission(results::add);
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertEquals(true, answer(PackageManager.PERMISSION_DENIED));
        permission.requestPermission(results::add);
        shadowOf(activity).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals(true, answer(PackageManager.PERMISSION_GRANTED));
        // Once granted, a request is answered at once.
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        permission.setActivity(next);
        permission.requestPermission(results::add);
        assertNull(shadowOf(next).getLastRequestedPermission());
        assertEquals(Arrays.asList(false, true, true), results);
    }

    @Test
    public void leavesOtherResultsAndDeniesWithoutActivityOrAnswer() {
        permission.requestPermission(results::add);
        permission.setActivity(activity);
        assertFalse(permission.onRequestPermissionsResult(1001, new String[0], new int[0]));
        permission.requestPermission(results::add);
        assertFalse(permission.onRequestPermissionsResult(7, new String[0], new int[] {PackageManager.PERMISSION_GRANTED}));
        assertEquals(true, answer());
        assertEquals(Arrays.asList(false, false), results);
    }
}
