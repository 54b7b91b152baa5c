// Stand-in for the UBiX ad SDK's image of a native ad: url and size.
package com.evvolin.ssp.open.nativee;

public class UBiXImage {
    private final String url;
    private final int width;
    private final int height;

    public UBiXImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
