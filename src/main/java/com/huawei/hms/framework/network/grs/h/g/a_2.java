/*
 * Supplies the TLS pieces for this package's network calls. One GrsHostnameVerifier instance is
 * created once and shared by every caller of a(). a(Context) builds an SSLSocketFactory from a BKS
 * key store that it reads from the app assets.
 */
package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import ssl.BksKeyStore;
import ssl.BksSocketFactory;
import verifier.GrsHostnameVerifier;

public class a_2 {
    private static final HostnameVerifier a = new GrsHostnameVerifier();

    public static HostnameVerifier a() {
        return a;
    }

    // Builds a socket factory backed by the brand's bundled BKS store.
    public static SSLSocketFactory a(Context context) {
        try {
            // The asset name is the brand string from getBrand("/") followed by grs_sp.bks.
            InputStream stream = context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            return new BksSocketFactory(new BksKeyStore(stream, ""));
        } catch (IOException | KeyManagementException | NoSuchAlgorithmException e) {
            // An I/O or TLS setup failure becomes an AssertionError, so callers never see a
            // checked exception or get a null factory.
            throw new AssertionError(e);
        }
    }
}
