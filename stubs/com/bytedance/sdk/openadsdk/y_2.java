// Stand-in for an ad platform type that the tree names only y_2 (an ad service, not rebuilt): a loaded ad that
// ads.plugin.AdCacheManager keeps by its hash code; the tree calls nothing on it.
package com.bytedance.sdk.openadsdk;

public interface y_2 {
}
