// Stand-in for the ad mediation platform's eCPM info of a shown ad, which the tree names ecpm.EcpmInfo (an ad
// service, not rebuilt): the price that the platform's console gives the ad's code id; the stand-in knows no
// channel, network, scenario or custom data, so those are null.
package ecpm;

import java.util.Map;

public class EcpmInfo {
    private final String ecpm;

    public EcpmInfo(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getChannel() {
        return null;
    }

    public String getSubChannel() {
        return null;
    }

    public String getSdkName() {
        return null;
    }

    public String getScenarioId() {
        return null;
    }

    public String getErrorMsg() {
        return null;
    }

    public Map<String, String> getCustomData() {
        return null;
    }
}
