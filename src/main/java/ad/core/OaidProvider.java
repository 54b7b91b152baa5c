package ad.core;

/**
 * Source of an advertising ID; results arrive through the callback.
 */
public interface OaidProvider {

    boolean isPlayStoreInstalled();

    void fetchAdvertisingId(AdIdCallback callback);

}
