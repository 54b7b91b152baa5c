package com.torrotra.sdk.ad.icon.inner;

import com.torrotra.sdk.ad.base.HXBaseListener;

/**
 * Icon ad callbacks: the shared set.
 */
public interface HXIconListener extends HXBaseListener {
}
