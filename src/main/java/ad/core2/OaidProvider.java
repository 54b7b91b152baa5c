/*
 * Common interface for OAID sources: isSupported tells whether a source can be used on the device,
 * and requestOaid delivers the result through an OaidCallback.
 */
package ad.core2;

public interface OaidProvider {

    boolean isSupported();

    void requestOaid(OaidCallback callback);

}
