/*
 * Handles the confirm dialog shown before an ad link is followed, using the url, web view and
 * controller held by the pending navigation. On confirm, http and https links load in the web view
 * and clear the blocked flag on matching scheme rules. Any other scheme goes to the deep link
 * launcher, and ubixad mini program links are reported to the hosting activity first. Cancel and
 * dismiss both clear the controller's dialog-showing flag.
 */
package com.evvolin.ssp.ad;

import android.net.Uri;
import android.text.TextUtils;

import com.evvolin.ssp.open.comm.UBiXWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class AdUrlHandler implements ConfirmListener {
    public final PendingNavigation owner;

    public AdUrlHandler(PendingNavigation navigation) {
        this.owner = navigation;
    }

    @Override
    public final void onShow(final ConfirmDialog dialog) {
    }

    @Override
    public final void onCancel() {
        owner.controller.dialogShowing = false;
    }

    @Override
    public final void onConfirm(final ConfirmDialog dialog, final HashMap extras) {
        // Nothing happens for an empty url or for one that parses without a scheme, such as a bare
        // path.
        if (TextUtils.isEmpty(owner.url)) {
            return;
        }
        Uri uri = Uri.parse(owner.url);
        if (uri.getScheme() == null) {
            return;
        }
        // Lower-cased so that HTTP or Https links also take the web view branch.
        String scheme = uri.getScheme().toLowerCase();
        if (!scheme.equals("http") && !scheme.equals("https")) {
            String host = uri.getHost();
            // Mini program links are reported to the hosting activity before the link is opened
            if ("ubixad".equals(scheme) && "mini_program".equals(host)) {
                // The host is cast to the web view activity, so it must be that activity whenever
                // it is non-null.
                int result = owner.controller.openMiniProgram(owner.url);
                WebViewHost webHost = owner.controller.host;
                if (webHost != null) {
                    ((UBiXWebViewActivity) webHost).onMiniProgramResult(result);
                }
            }
            WebNavigationController controller = owner.controller;
            WebViewHost webHost = controller.host;
            String extra = webHost != null ? ((UBiXWebViewActivity) webHost).extraInfo : null;
            // Mini program links also reach this launch after being reported above, with the
            // activity's extra info when a host exists.
            DeepLinkLauncher.open(controller.context, owner.url, extra);
        } else {
            owner.webView.loadUrl(owner.url);
            WebNavigationController controller = owner.controller;
            // Set after the load starts, so the controller can tell the web view navigated on its
            // own after the confirmation.
            controller.redirected = true;
            ArrayList rules = controller.rulesFor(uri);
            if (rules != null && !rules.isEmpty()) {
                for (SchemeRule rule : (ArrayList<SchemeRule>) rules) {
                    String ruleScheme = uri.getScheme();
                    String ruleHost = uri.getHost();
                    // Disabled rules and rules that do not match both scheme and host are skipped,
                    // and every remaining rule has its blocked flag cleared.
                    if (rule.disabled || !rule.matchesScheme(ruleScheme) || !rule.matchesHost(ruleHost)) {
                        continue;
                    }
                    rule.blocked = false;
                }
            }
        }
    }

    @Override
    public final void onDismiss() {
        owner.controller.dialogShowing = false;
    }
}
