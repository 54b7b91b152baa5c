// Stand-in for the FL ad SDK's reward check listener: the transaction id of a reward, for the server's check.
package com.fl.saas.base.interfaces;

public interface AdViewVideoCheckListener {
    void onVideoCheckReward(String transactionId);
}
