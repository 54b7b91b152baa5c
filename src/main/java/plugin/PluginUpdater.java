package plugin;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.talnobex.appsdkdex.utils.ConstantDex;
import com.talnobex.common.utils.ConstantInfo;
import com.talnobex.common.utils.DebugLog;
import com.talnobex.common.utils.ReportUtils;
import com.talnobex.common.utils.SharedPreferencesHelper;
import com.talnobex.common.utils.Utils;
import com.talnobex.okhttp.OkHttp;
import com.talnobex.okhttp.callback.FileCallback;
import com.talnobex.okhttp.callback.StringCallback;
import com.talnobex.okhttp.model.Response;
import com.talnobex.okhttp.utils.AesUtil;
import com.talnobex.okhttp.utils.IOUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

import org.json.JSONObject;

/**
 * 插件工具类
 */
public abstract class PluginUpdater {

    public static final String pluginTag = StringDecoder.decode("cmbdlmjtu");

    /**
     * 将插件版本转换成整型
     */
    public static int parseVersion(String version) {
        int ver = 0;
        try {
            if (!TextUtils.isEmpty(version)) {
                version = version.replace(StringDecoder.decode("/"), "");
                if (!TextUtils.isEmpty(version)) {
                    ver = Integer.parseInt(version);
                }
            }
        } catch (Throwable th) {
            DebugLog.common_e(StringDecoder.decode("hfuWfstjpoDpef!gbjm!") + th);
        }
        return ver;
    }

    /**
     * 获取最大得版本号 比较规则为1.1.1和1.2.0,每个数字分别比较大小得到最大得版本号
     */
    public static String maxVersion(String oldVersion, String currentVersion) {
        try {
            String[] verOldLocal = oldVersion.split(StringDecoder.decode("]/"));
            String[] verCurrentLocal = currentVersion.split(StringDecoder.decode("]/"));
            int length = Math.max(verOldLocal.length, verCurrentLocal.length);
            int olderNumber, currentNumber;
            for (int i = 0; i < length; i++) {
                olderNumber = 0;
                currentNumber = 0;
                if (i < verOldLocal.length) {
                    olderNumber = Integer.parseInt(verOldLocal[i]);
                }
                if (i < verCurrentLocal.length) {
                    currentNumber = Integer.parseInt(verCurrentLocal[i]);
                }
                if (olderNumber > currentNumber) {
                    return oldVersion;
                }
                if (olderNumber < currentNumber) {
                    return currentVersion;
                }
            }
        } catch (Throwable e) {
            DebugLog.loadPlugin_e(StringDecoder.decode("hfuNbyWfstjpo!gbjm-") + Log.getStackTraceString(e));
        }
        return oldVersion;
    }

    /**
     * 插件重置操作
     */
    public static void clearCache(Context context, SharedPreferencesHelper helper) {
        try {
            long start = Utils.getElapsedRealTime();
            if (helper != null) {
                helper.savePreferencesString(StringDecoder.decode("nn`tq`l23"), ""); // 清空当前插件版本
                helper.savePreferencesString(StringDecoder.decode("nn`tq`l24"), ""); // 清空下载的插件版本
            }
            String pluginDir = getPluginDir(context);
            IOUtils.delFileOrFolder(new File(pluginDir, StringDecoder.decode("xnefwdbm`8/:/2:/39"))); // 删除导出的本地插件
            IOUtils.delFileOrFolder(new File(pluginDir, StringDecoder.decode("xnefw`8/:/2:/39"))); // 删除下载的插件
            DebugLog.loadPlugin(StringDecoder.decode("sftfu!epof") + Utils.getCostTime(start));
        } catch (Throwable th) {
            DebugLog.loadPlugin(StringDecoder.decode("sftfu!gbjm") + th);
        }
    }

    // 获取当前本地已安装插件最大版本号
    public static String getCurrentPluginVersion(Context context, String assertPluginVersion, String tag) {
        String currentVersion;
        synchronized (PluginUpdater.class) {

            Utils.getElapsedRealTime();
            currentVersion = "";
            try {
                SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(context);

                String savedVersion = helper.getPreferencesString(StringDecoder.decode("nn`tq`l23"));
                if (!TextUtils.isEmpty(savedVersion) && savedVersion.contains(StringDecoder.decode("xn"))) {
                    savedVersion = savedVersion.replace(StringDecoder.decode("xn"), "");
                }

                if (TextUtils.isEmpty(savedVersion)) {
                    DebugLog.loadPlugin(StringDecoder.decode("mqmh!wfstjpo!jowbmje!"));
                } else {
                    // 内置插件版本与记录的版本不一致时，删除缓存重新初始化
                    if (parseVersion(assertPluginVersion) == parseVersion(savedVersion)) {
                        // 已下载插件最新版本
                        String downloadPluginVersion = helper.getPreferencesString(StringDecoder.decode("nn`tq`l24"));
                        if (TextUtils.isEmpty(downloadPluginVersion)) {
                            DebugLog.loadPlugin(StringDecoder.decode("iqmh!wfstjpo!jowbmje!"));
                            currentVersion = savedVersion;
                        } else {
                            currentVersion = maxVersion(savedVersion, downloadPluginVersion); // 取两个最大的版本号
                        }
                    } else {
                        currentVersion = "";
                        // 清理下载在files目录下所有插件
                        clearCache(context, helper);
                    }
                }
            } catch (Throwable th) {
                DebugLog.loadPlugin_e(StringDecoder.decode("gfudi!dqmh!wfstjpo!gbjm!") + Log.getStackTraceString(th));
                ReportUtils.exReport(context, 999967, StringDecoder.decode("\u75c8\u5f37\u9c3c\u61da\u6972\u9d66"), StringDecoder.decode("hfuDvssfouQmvhjoWfstjpo!gbjm-") + Log.getStackTraceString(th));
            }
            ConstantDex.localPluginMaxVersion = currentVersion;
        }
        return currentVersion;
    }

    /**
     * 获取插件存储路径
     */
    public static String getPluginDir(Context context) {
        try {
            // 保存到应用私有目录
            File externalFilesDir = new File(context.getFilesDir(), ConstantInfo.Config.PATCH_DIR_PATH);

            if (!externalFilesDir.exists() && !externalFilesDir.mkdirs()) {
                DebugLog.loadPlugin_e(StringDecoder.decode("gbjmfe!up!dsfbuf!nvmujtubhf!tvcejsfdupsjft\""));
                return "";
            }
            return externalFilesDir.getAbsolutePath();
        } catch (Throwable th) {
            String s = StringDecoder.decode("hfuQmvhjoGjmfQbui!gbjm!") + Log.getStackTraceString(th);
            DebugLog.loadPlugin_e(s);
            ReportUtils.exReport(context, 999967, StringDecoder.decode("\u75c8\u5f37\u9c3c\u61da\u6972\u9d66"), s);
            return "";
        }
    }

    /**
     * 导出插件
     */
    public static boolean ensurePluginExported(Context context) {
        long start = Utils.getElapsedRealTime();
        boolean result = false;
        DebugLog.loadPlugin(StringDecoder.decode("qmh!fyq"));
        try {
            String assertPluginVersion = StringDecoder.decode("8/2:/39");
            if (TextUtils.isEmpty(assertPluginVersion)) {
                DebugLog.loadPlugin_e(StringDecoder.decode("qsfqmh!wfstjpo!jowbmje"));
                ReportUtils.exReport(context, 200006, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u6972\u9d66"), StringDecoder.decode("fyqpsuQmvhjo!gbjm-CvjmeDpogjh/TEL`QMVHJO`WFSTJPO!jt!ovmm"));
                return false;
            }
            // 先判断当前插件版本.是否重新导入
            boolean needExport = false;
            String currentVersion = ConstantDex.localPluginMaxVersion;
            if (TextUtils.isEmpty(currentVersion)) {
                currentVersion = getCurrentPluginVersion(context, assertPluginVersion, StringDecoder.decode("fyqpsuQmvhjo"));
            }
            if (TextUtils.isEmpty(currentVersion)) {
                DebugLog.loadPlugin(StringDecoder.decode("dqmh!wfstjpo!jowbmje"));
                needExport = true;
            } else {
                String maxVersion = maxVersion(assertPluginVersion, currentVersion);
                if (maxVersion.equals(currentVersion)) {
                    // 不需要重新导入
                    needExport = false;
                    DebugLog.loadPlugin(StringDecoder.decode("tbnf!wfstjpo"));
                } else {
                    // 需要重新导入
                    needExport = true;
                    DebugLog.loadPlugin(StringDecoder.decode("ejggfsfou!wfstjpo"));
                }
            }

            if (needExport) {
                String saveDir = getPluginDir(context);
                String name = StringDecoder.decode("xnefwdbm`8/:/2:/39");
                if (Utils.exportDexFile(context, saveDir, name)) {
                    result = true;
                }
            } else {
                result = true;
            }
        } catch (Throwable th) {
            String stackTraceString = Log.getStackTraceString(th);
            DebugLog.loadPlugin_e(StringDecoder.decode("qmh!fyq!gbjm!") + stackTraceString);
            ReportUtils.exReport(context, 200006, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u6972\u9d66"), StringDecoder.decode("fyqpsuQmvhjo!gbjm-") + stackTraceString);
        }
        DebugLog.loadPlugin(StringDecoder.decode("qmh!fyq!") + Utils.getCostTime(start) + StringDecoder.decode("-") + result);
        return result;
    }

    /**
     * 检验校验码
     */
    public static boolean verifyChecksum(Context context, String filePath, long checkSum) {
        FileInputStream fi = null;
        CheckedInputStream cs = null;
        boolean result = false;
        DebugLog.loadPlugin(StringDecoder.decode("qmh!wfsjgz"));
        try {
            fi = new FileInputStream(filePath);
            CRC32 crC32 = new CRC32();
            cs = new CheckedInputStream(fi, crC32);
            byte[] byteBuff = new byte[4096];
            while ((cs.read(byteBuff)) != -1) {
            }
            result = crC32.getValue() == checkSum; // 比较校验码是否一致
            if (result == Boolean.FALSE) {
                DebugLog.loadPlugin_e(StringDecoder.decode("qmh!wfsjgz!gbjm"));
            }
            return result;
        } catch (Throwable th) {
            String stackTraceString = Log.getStackTraceString(th);
            DebugLog.loadPlugin_e(StringDecoder.decode("qmh!wfsjgz!gbjm") + stackTraceString);
            ReportUtils.exReport(context, 200015, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), StringDecoder.decode("difdlQmvhjoDsdWbmvf!gbjm-") + stackTraceString);
        } finally {
            try {
                if (fi != null) {
                    fi.close();
                }
            } catch (IOException ex) {
            }
            try {
                if (cs != null) {
                    cs.close();
                }
            } catch (IOException ex) {
            }
        }
        return false;
    }

    /**
     * 判断是否需要更新。如果服务器版本号小于本地已安装最大版本号则不予升级
     */
    public static boolean isUpdateAvailable(Context context, String requestVersion, String versionCurrent) {
        try {
            String versionRemote = maxVersion(requestVersion, versionCurrent); // 取两个中的最大版本号
            if (versionRemote.equals(versionCurrent)) {
                return false;
            }
            return true;
        } catch (Throwable th) {
            DebugLog.loadPlugin_e(StringDecoder.decode("qmh!difdl!gbjm") + th);
            ReportUtils.exReport(context, 200015, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), StringDecoder.decode("difdlJtOffeEpxompbeQmvhjo!gbjm-") + Log.getStackTraceString(th));
        }
        return false;
    }

    /**
     * 插件版本信息返回
     */
    public static void handleVersionResponse(Context context, Response<String> response, String localVersion) {
        try {
            String versionStr = response.body();
            if (TextUtils.isEmpty(versionStr)) {
                return;
            }

            JSONObject json = new JSONObject(versionStr);
            int rsp = json.getInt(StringDecoder.decode("sfu")); // 0：成功
            DebugLog.loadPlugin(StringDecoder.decode("qmh!sftq!") + rsp);
            if (rsp == 0) {
                String remoteVersion = json.getString(StringDecoder.decode("wfstjpo"));
                DebugLog.loadPlugin(StringDecoder.decode("qmh!sftq!") + remoteVersion);
                String downloadUrl = json.getString(StringDecoder.decode("epxompbeVsm"));
                long checksum = json.getLong(StringDecoder.decode("difdlTvn"));

                if (!TextUtils.isEmpty(remoteVersion)) {
                    // 判断是否比当前存储的版本更新
                    if (isUpdateAvailable(context, remoteVersion, localVersion)) {
                        // 可以更新版本
                        downloadPlugin(context, downloadUrl, remoteVersion, checksum);
                    } else {
                        // 不可以更新版本
                        DebugLog.loadPlugin(StringDecoder.decode("qmh!sftq!op!ebub"));
                    }
                }
            }
        } catch (Throwable th) {
            DebugLog.loadPlugin_e(StringDecoder.decode("qmh!sftq!gbjm!") + th);
            ReportUtils.exReport(context, 200015, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), StringDecoder.decode("epDifdlQmvhjoWfstjpoSftqpotf!gbjm-") + Log.getStackTraceString(th));
        }
    }

    // 检查插件新版本
    public static void checkPluginUpdate(Context context, String token, String curSign) {
        try {
            DebugLog.loadPlugin(StringDecoder.decode("qmh!difdl!"));
            String version = StringDecoder.decode("8/2:/39");
            String currentVersion = ConstantDex.localPluginMaxVersion;
            if (TextUtils.isEmpty(currentVersion)) {
                currentVersion = getCurrentPluginVersion(context, version, StringDecoder.decode("difdlQmvhjoWfstjpo"));
            }
            if (TextUtils.isEmpty(currentVersion)) {
                DebugLog.loadPlugin_e(StringDecoder.decode("dqmh!wfstjpo!jowbmje"));
                ReportUtils.exReport(context, 200015, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), StringDecoder.decode("difdlQmvhjoWfstjpo!gbjm-dvssfouQmvhjoWfstjpo!jt!ovmm"));
                return;
            }
            String localVersion = currentVersion;
            curSign = AesUtil.md5Decode(curSign + token);

            String getUrl = ConstantInfo.getRealNameUrl() + StringDecoder.decode("tel0hfuBqlJogp/bqj");
            String url = Uri.parse(getUrl).buildUpon()
                    .appendQueryParameter(StringDecoder.decode("telWfstjpo"), StringDecoder.decode("8/:/2:/39"))
                    .appendQueryParameter(StringDecoder.decode("bqlWfstjpo"), currentVersion)
                    .appendQueryParameter(StringDecoder.decode("uplfo"), token)
                    .appendQueryParameter(StringDecoder.decode("tjho"), curSign).build().toString();

            OkHttp.get(url).execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    String exception = "";
                    if (response != null && response.getException() != null) {
                        exception = response.getException().toString();
                    }
                    DebugLog.loadPlugin_e(StringDecoder.decode("qmh!sftq!gbjm!") + exception);
                    ReportUtils.exReport(context, 200015, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), StringDecoder.decode("difdlQmvhjoWfstjpo!poFssps-") + exception);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    if (response != null && response.isSuccessful()) {
                        handleVersionResponse(context, response, localVersion);
                    } else {
                        String msg = "";
                        if (response != null) {
                            msg = response.toString();
                        }
                        DebugLog.loadPlugin_e(StringDecoder.decode("qmh!sftq!gbjm!") + msg);
                        ReportUtils.exReport(context, 200015, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), StringDecoder.decode("difdlQmvhjoWfstjpo!sftqpotf!gbjm-") + msg);
                    }
                }
            });
        } catch (Throwable th) {
            String stackTraceString = Log.getStackTraceString(th);
            DebugLog.loadPlugin_e(StringDecoder.decode("qmh!sftq!gbjm!") + stackTraceString);
            ReportUtils.exReport(context, 200015, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), StringDecoder.decode("difdlQmvhjoWfstjpo!gbjm-") + stackTraceString);
        }
    }

    /**
     * 下载远程插件
     */
    public static void downloadPlugin(Context context, String url, String version, long checksum) {
        try {
            if (!TextUtils.isEmpty(url)) {
                DebugLog.loadPlugin(StringDecoder.decode("qmh!epxompbe!"));
                final String pluginDir = getPluginDir(context);
                OkHttp.get(url).execute(new FileCallback(pluginDir, StringDecoder.decode("xnefwmpbe`8/:/2:/39")) {
                    @Override
                    public void onError(Response<File> response) {
                        String exception = "";
                        if (response != null && response.getException() != null) {
                            exception = response.getException().toString();
                        }
                        DebugLog.loadPlugin_e(StringDecoder.decode("qmh!epxompbe!gbjm!") + exception);
                        ReportUtils.exReport(context, 200015, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), StringDecoder.decode("epxompbeQmvhjo!poFssps-") + exception);

                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        if (response != null && response.isSuccessful()) {
                            installDownloadedPlugin(context, response, version, pluginDir, checksum);
                        } else {
                            String msg = "";
                            if (response != null) {
                                msg = response.toString();
                            }
                            DebugLog.loadPlugin_e(StringDecoder.decode("qmh!epxompbe!gbjm!") + msg);
                            ReportUtils.exReport(context, 200015, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), StringDecoder.decode("epxompbeQmvhjo!sftqpotf!gbjm-") + msg);
                        }
                    }
                });
            }
        } catch (Throwable th) {
            String stackTraceString = Log.getStackTraceString(th);
            DebugLog.loadPlugin_e(StringDecoder.decode("qmh!epxompbe!gbjm!") + stackTraceString);
            ReportUtils.exReport(context, 200015, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), StringDecoder.decode("epxompbeQmvhjo!gbjm-") + stackTraceString);
        }
    }

    /**
     * 安装下载的插件
     */
    public static void installDownloadedPlugin(Context context, Response<File> response, String version, String pluginDir, long checksum) {
        try {
            File file = response.body();
            DebugLog.loadPlugin(StringDecoder.decode("qmh!epxompbe!epof!"));
            if (!verifyChecksum(context, file.getAbsolutePath(), checksum)) {
                // 清除插件
                Utils.setFileWrite(file, context);
                file.delete();
            } else {
                File f = new File(pluginDir, StringDecoder.decode("xnefw`8/:/2:/39"));
                if (f.exists()) {
                    DebugLog.loadPlugin(StringDecoder.decode("qmh!pwfsxsjuf!"));
                    Utils.setFileWrite(f, context);
                    f.delete();
                    Utils.setFileReadOnly(f, context);
                }
                file.renameTo(f);
                Utils.setFileReadOnly(f, context);// 设置为只读状态
                // 保存下载插件新版本
                SharedPreferencesHelper.getInstance(context).savePreferencesString(StringDecoder.decode("nn`tq`l24"), version);
                plugin.PluginReloader.reload();
            }
        } catch (Throwable th) {
            String s = StringDecoder.decode("gbjmfe!up!qspdftt!vqebuf!") + Log.getStackTraceString(th);
            DebugLog.loadPlugin_e(s);
            ReportUtils.exReport(context, 200015, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), s);
        }
    }

    // 获取配置文件缓存目录
    public static String getConfigDir(Context context) {
        try {
            File externalFilesDir = new File(context.getFilesDir(), ConstantInfo.Config.CONFIG_DIR_PATH);
            if (!externalFilesDir.exists() && !externalFilesDir.mkdirs()) {
                DebugLog.common_e(StringDecoder.decode("gbjmfe!up!dsfbuf!nvmujtubhf!tvcejsfdupsjft"));
                return "";
            }
            return externalFilesDir.getAbsolutePath();
        } catch (Throwable th) {
            String s = StringDecoder.decode("hfuDpogjhGjmfQbui!gbjm!") + Log.getStackTraceString(th);
            DebugLog.common_w(s);
            ReportUtils.exReport(context, 999967, StringDecoder.decode("\u75c8\u5f37\u9c3c\u61da\u6972\u9d66"), s);
        }
        return "";
    }

    /**
     * 写缓存文件
     */
    public static void writeCacheFile(Context context, String filename, String content) {
        synchronized (PluginUpdater.class) {
            BufferedWriter writer = null;
            try {
                String mPath = getConfigDir(context);
                File file = new File(mPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String path = mPath + File.separator + filename;
                writer = new BufferedWriter(new FileWriter(path));
                writer.write(content, 0, content.length());
            } catch (Throwable th) {
                DebugLog.common_w(StringDecoder.decode("dpogjh!xsjuf!gbjmfe!") + th);
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (Throwable th) {
                }
            }
        }
    }

    /**
     * 读缓存文件
     */
    public static void readCacheFile(Context context, String filename, PluginUpdater.ReadCallback callback) {
        synchronized (PluginUpdater.class) {
            BufferedReader reader = null;
            try {
                String mPath = getConfigDir(context);
                String path = mPath + File.separator + filename;
                reader = new BufferedReader(new FileReader(path));
                StringBuilder sb = new StringBuilder();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                if (callback != null) {
                    callback.onSuccess(sb.toString());
                }
            } catch (Throwable th) {
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (Throwable th) {
                }
            }
        }
    }


    public interface ReadCallback {
        void onSuccess(String content);
    }


}
