// Stand-in for the UBiX ad SDK's ad size: width and height of an express ad's view, in layout-param values.
package com.evvolin.ssp.open;

public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
