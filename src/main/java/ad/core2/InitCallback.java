/*
 * Turns the raw init response into either a parsed InitConfigBean plus the raw result JSON for
 * onConfigReceived, or a BHAdError for onInitFailed. The code is 102 for a request failure and 101
 * for an empty, rejected or unparsable response.
 */
package ad.core2;

import com.bravalia.ad.api.bean.BaseBean;
import com.bravalia.ad.api.bean.InitConfigBean;
import com.bravalia.ad.exception.BHAdError;
import com.bravalia.ad.http.RequestCallback;

/**
 * 初始化回调
 */
public abstract class InitCallback implements RequestCallback {

    @Override
    public void onFail(Throwable cause) {
        onInitFailed(new BHAdError(102, cause.getMessage()));
    }

    @Override
    public void onSuccess(String responseString) {
        if (responseString != null && responseString.length() > 0) {
            try {
                BaseBean baseBean = BaseBean.toBean(responseString);
                if (baseBean.isOk()) {
                    onConfigReceived(baseBean.getInitConfig(), baseBean.getResultJson());
                } else {
                    onInitFailed(new BHAdError(101, "response data not ok"));
                }
            } catch (Throwable t) {
                // This catch also covers exceptions thrown from the subclass's onConfigReceived,
                // so such an exception still ends as a 101 failure after the config was already
                // delivered.
                t.printStackTrace();
                onInitFailed(new BHAdError(101, "response data error"));
                return;
            }
        } else {
            onInitFailed(new BHAdError(101, "response data null"));
        }
    }

    /**
     * 处理服务配置内容
     *
     * @param initConfig 初始配置信息集合
     * @param result   服务返回的结果内容
     */
    public abstract void onConfigReceived(InitConfigBean initConfig, String result);

    /**
     * 初始化失败
     *
     * @param bHAdError 错误信息
     */
    public abstract void onInitFailed(BHAdError bHAdError);
}
