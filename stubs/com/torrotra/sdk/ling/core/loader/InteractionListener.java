// Stand-in for the Ling SDK's ad interaction listener, not the vendor's code: the Meishu stand-in's, under the Ling
// name.
package com.torrotra.sdk.ling.core.loader;

public interface InteractionListener extends com.meishu.sdk.core.loader.InteractionListener {
}
