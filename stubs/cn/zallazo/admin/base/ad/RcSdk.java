// Stand-in for the JZ ad SDK's RcSdk: a() tells whether b() has run yet in this process; b() runs it.
package cn.zallazo.admin.base.ad;

public final class RcSdk {
    private static volatile boolean done;

    public static boolean a() {
        return done;
    }

    public static void b() {
        done = true;
    }
}
