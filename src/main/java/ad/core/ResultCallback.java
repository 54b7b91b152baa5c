/*
 * Callback that receives a single boolean outcome through onResult.
 */
package ad.core;

public interface ResultCallback {
    void onResult(boolean result);
}
