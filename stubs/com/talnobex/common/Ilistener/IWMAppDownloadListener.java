// Stand-in for the WM SDK's app download listener.
package com.talnobex.common.Ilistener;

import android.content.DialogInterface;

public interface IWMAppDownloadListener {
    void onDownloadStarted();

    void onDownloadFinished();

    void onDownloadFailed();

    void onDownloadResumed();

    void onDownloadPaused();

    void onDownloadDialogShow();

    void onDownloadDialogDismiss();

    void onProgressUpdate(int progress);

    void handleDownloadDialog(DialogInterface.OnClickListener onClickListener);
}
