// Stand-in for the UBiX ad SDK's config applier: keeps the last config applied and logs it.
package com.evvolin.ssp.ad;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class ConfigApplier {
    public static List<Object> applied;

    public static void apply(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
        applied = Arrays.asList(first, second, third, fourth, fifth, sixth);
        Log.i("UBiXConfig", "applied " + applied);
    }
}
