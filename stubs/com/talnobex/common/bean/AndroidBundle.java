// Stand-in for the WM SDK's app entry of its config: a key and the package name it stands for.
package com.talnobex.common.bean;

public class AndroidBundle {
    private final String key;
    private final String value;

    public AndroidBundle(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
