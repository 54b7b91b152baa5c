// Stand-in for the JZ ad SDK's ad size, in pixels.
package cn.zallazo.admin.ad.bean;

public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
