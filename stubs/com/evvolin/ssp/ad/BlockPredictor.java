// Stand-in for the UBiX ad SDK's internals (an ad service): the predictor of popups to block.
package com.evvolin.ssp.ad;

public class BlockPredictor {
}
