// Stand-in for the WM SDK's shared settings: only the installed-app cache.
package com.talnobex.common.utils;

public class ConstantInfo {
    public static class Config {
        public static InstalledInfo installedInfo;
    }
}
