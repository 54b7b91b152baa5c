package ad.core;

public interface AdIdCallback {

    /**
     * Receives the ID string on success, or the error that stopped the lookup.
     */
    void onSuccess(String s);

    void onFailure(Throwable throwable);
}
