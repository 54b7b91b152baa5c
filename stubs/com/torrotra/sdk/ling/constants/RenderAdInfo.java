// Stand-in for the CJ SDK's self-render ad material, not the vendor's code: made from the slot id; a slot id that
// names video serves a video ad (type 3), any other an image ad (type 1).
package com.torrotra.sdk.ling.constants;

import java.util.Collections;
import java.util.List;

public class RenderAdInfo {
    private final String slotId;

    public RenderAdInfo(String slotId) {
        this.slotId = slotId;
    }

    public String getTitle() {
        return slotId;
    }

    public String getDesc() {
        return "ad of " + slotId;
    }

    public String getImgUrl() {
        return "http://127.0.0.1/" + slotId + ".png";
    }

    public List<String> getImgListUrls() {
        return Collections.singletonList(getImgUrl());
    }

    public int getAdType() {
        return slotId.contains("video") ? 3 : 1;
    }
}
