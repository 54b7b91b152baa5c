// Stand-in for the JZ ad SDK's H5 helper: the callback of its dialogs.
package cn.zallazo.admin.h5;

public class AdSdkH5Helper {
    public interface DialogCallback {
        void cancel();

        void sure();
    }
}
