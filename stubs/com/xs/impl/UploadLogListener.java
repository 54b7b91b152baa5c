// Stand-in for the SingSound oral-evaluation SDK: the progress of a log upload (0 done, 1 under way, 2 no log).
package com.xs.impl;

public interface UploadLogListener {
    void uploadLogCallback(int code, String message);
}
