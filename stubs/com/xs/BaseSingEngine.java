// Stand-in for the SingSound oral-evaluation SDK's base engine: the engine's log and its upload. There is no log
// server: an upload takes the log that the engines wrote under the app's files, and reports what it took.
package com.xs;

import android.content.Context;
import android.util.Log;

import com.xs.impl.UploadLogListener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class BaseSingEngine {
    protected final Context context;
    boolean writeLog;
    boolean outputLog;

    BaseSingEngine(Context context) {
        this.context = context.getApplicationContext();
    }

    static File logFile(Context context) {
        return new File(context.getFilesDir(), "singsound/engine.log");
    }

    void log(String line) {
        if (outputLog) {
            Log.i("SingEngine", line);
        }
        if (writeLog) {
            File file = logFile(context);
            file.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(line + "\n");
            } catch (IOException e) {
                Log.w("SingEngine", "log not written", e);
            }
        }
    }

    public static void uploadLog(Context context, String appKey, String userId, UploadLogListener listener) {
        File file = logFile(context);
        long size = file.length();
        if (size == 0) {
            listener.uploadLogCallback(2, "no log");
            return;
        }
        listener.uploadLogCallback(1, "uploading " + size + " bytes");
        file.delete();
        listener.uploadLogCallback(0, size + " bytes of log taken for " + appKey + "/" + userId);
    }
}
