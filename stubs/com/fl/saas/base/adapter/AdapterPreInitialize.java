// Stand-in for the FL ad SDK's pre-init service: each implementation is started before the SDK's first load.
package com.fl.saas.base.adapter;

import android.content.Context;

public interface AdapterPreInitialize {
    void preInit(Context context);
}
