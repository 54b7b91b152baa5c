/*
 * Turns a raw HTTP response for the init configuration into a call to onConfigLoaded or onError,
 * which subclasses implement. Transport failures become code 102. Empty bodies, non-ok responses
 * and parse errors become code 101.
 */
package ad.core;

import cn.zallazo.admin.api.bean.BaseBean;
import cn.zallazo.admin.api.bean.InitConfigBean;
import cn.zallazo.admin.exception.JZAdError;
import cn.zallazo.admin.http.RequestCallback;

public abstract class InitConfigCallback implements RequestCallback {

    @Override
    public void onFail(Throwable exception) {
        // getMessage may be null, and the error is built with whatever it returns.
        onError(new JZAdError(102, exception.getMessage()));
    }

    @Override
    public void onSuccess(String body) {
        if (body != null && body.length() > 0) {
            try {
                BaseBean responseBean = BaseBean.toBean(body);
                if (responseBean.isOk()) {
                    onConfigLoaded(responseBean.getInitConfig(), responseBean.getResultJson());
                } else {
                    onError(new JZAdError(101, "response data not ok"));
                }
            } catch (Throwable e) {
                e.printStackTrace();
                onError(new JZAdError(101, "response data error"));
            }
        } else {
            onError(new JZAdError(101, "response data null"));
        }
    }

    public abstract void onConfigLoaded(InitConfigBean initConfig, String resultJson);

    public abstract void onError(JZAdError error);
}
