// Stand-in for the UBiX ad SDK's internals (an ad service): one ad's session, with the parameters that each of its reports carries.
package com.evvolin.ssp.ad;

import java.util.HashMap;

public class AdSession {
    public final HashMap<String, Object> reportParams = new HashMap<>();
}
