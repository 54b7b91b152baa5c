/*
 * Receives an OAID request's result: the ID on success, otherwise the error.
 */
package ad.core2;

public interface OaidCallback {

    void onSuccess(String oaid);

    void onError(Throwable error);
}
