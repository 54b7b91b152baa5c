// Stand-in for the JZ ad SDK's position bean: one ad position of a platform, with its expand settings.
package cn.zallazo.admin.api.bean;

public class PosInfoBean {
    private final String posPlatform;
    private String expand;

    public PosInfoBean(String posPlatform) {
        this.posPlatform = posPlatform;
    }

    public String getPosPlatform() {
        return posPlatform;
    }

    public String getExpand() {
        return expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }
}
