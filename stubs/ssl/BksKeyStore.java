// Stand-in for Huawei's network kit: a trust store read from a stream (BKS where the platform has it).
package ssl;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;

public class BksKeyStore {
    public final KeyStore keyStore;

    public BksKeyStore(InputStream stream, String password) throws IOException {
        try {
            KeyStore store;
            try {
                store = KeyStore.getInstance("BKS");
            } catch (KeyStoreException e) {
                store = KeyStore.getInstance(KeyStore.getDefaultType());
            }
            store.load(stream, password.toCharArray());
            keyStore = store;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            stream.close();
        }
    }
}
