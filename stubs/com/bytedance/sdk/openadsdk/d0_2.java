// Stand-in for an ad platform type that the tree names only by its short name d0_2 (an ad service, not rebuilt):
// the tree uses nothing of it but its nested listener interface, which ad.model.AdInteractionListener extends.
package com.bytedance.sdk.openadsdk;

public interface d0_2 {
    interface c_2 {
    }
}
