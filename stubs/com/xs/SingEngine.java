// Stand-in for the SingSound oral-evaluation SDK's engine. It has no recognizer, no recorder and no servers, in
// either mode: it reads the audio it is fed (a PCM file of 16-bit samples at the start config's rate and channels, or
// a WAV file), finds the spoken parts by their loudness in 20 ms frames, and scores the words of the request's
// reference text in order, each against the part spoken in its turn, by how near that part's length comes to the
// word's (90 ms a letter and at least 200 ms, or 300 ms a character for a "cn." core type), on the request's rank.
// With VAD on (init config), no speech within the front time ends the evaluation, and a silence after speech that
// lasts the back time ends the audio there. End codes: 0 done, 1 no audio, 2 audio not read, 3 no speech, 4 front VAD
// timeout, 5 no words in the reference text. A live start() hears nothing (there is no device): its stop() ends with 1.
package com.xs;

import android.content.Context;

import com.constraint.AudioTypeForEvaEnum;
import com.constraint.CoreProvideTypeEnum;
import com.constraint.OffLineSourceEnum;
import com.constraint.ResultBody;
import com.xs.impl.ResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class SingEngine extends BaseSingEngine {
    private static final int FRAME_MS = 20;
    /** Frames at least this loud (RMS, about -30 dBFS) are speech. */
    private static final int VOICED_RMS = 1000;
    /** A silence of fewer frames (100 ms) stays inside a spoken part. */
    private static final int GAP_FRAMES = 5;

    private ResultListener listener;
    private long logLevel;
    private boolean openVad;
    private String vadRes;
    private long frontVadTime;
    private long backVadTime;
    private CoreProvideTypeEnum serverType = CoreProvideTypeEnum.CLOUD;
    private String nativeZip;
    private OffLineSourceEnum offLineSource;
    private long serverTimeout;
    private JSONObject initCfg;
    private boolean ready;
    private AudioTypeForEvaEnum audioType = AudioTypeForEvaEnum.PCM;
    private boolean realTime;
    private boolean volume = true;
    private JSONObject startCfg;
    private boolean recording;

    private SingEngine(Context context) {
        super(context);
    }

    public static SingEngine newInstance(Context context) {
        return new SingEngine(context);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setOpenWriteLog(boolean open) {
        writeLog = open;
    }

    public void setOutputLog(boolean output) {
        outputLog = output;
    }

    public void setLogLevel(long level) {
        logLevel = level;
    }

    public void setOpenVad(boolean open, String res) {
        openVad = open;
        vadRes = res;
    }

    public void setFrontVadTime(long millis) {
        frontVadTime = millis;
    }

    public void setBackVadTime(long millis) {
        backVadTime = millis;
    }

    public void setServerType(CoreProvideTypeEnum type) {
        serverType = type;
    }

    public void setNativeZip(String name) {
        nativeZip = name;
    }

    public void setOffLineSource(OffLineSourceEnum source) {
        offLineSource = source;
    }

    public void setServerTimeout(long timeout) {
        serverTimeout = timeout;
    }

    public JSONObject buildInitJson(String appKey, String secretKey) throws JSONException {
        JSONObject vad = new JSONObject().put("enable", openVad).put("res", vadRes)
                .put("frontTime", frontVadTime).put("backTime", backVadTime);
        return new JSONObject().put("appKey", appKey).put("secretKey", secretKey).put("serverType", serverType.name())
                .put("nativeZip", nativeZip).put("offLineSource", offLineSource == null ? null : offLineSource.name())
                .put("serverTimeout", serverTimeout).put("logLevel", logLevel).put("vad", vad);
    }

    public void setNewCfg(JSONObject cfg) {
        initCfg = cfg;
    }

    public void createEngine() {
        if (initCfg == null) {
            throw new IllegalStateException("no init config");
        }
        if (initCfg.optString("appKey").trim().isEmpty() || initCfg.optString("secretKey").trim().isEmpty()) {
            throw new IllegalArgumentException("appKey and secretKey must not be blank");
        }
        ready = true;
        log("engine created: " + initCfg.optString("serverType") + ", log level " + initCfg.optLong("logLevel"));
        listener.onReady();
    }

    public String getVersionName() {
        return "2.0-stand-in";
    }

    public void setAudioTypeForEva(AudioTypeForEvaEnum type) {
        audioType = type;
    }

    public void enableRealTimeMode() {
        realTime = true;
    }

    public void disableRealTimeMode() {
        realTime = false;
    }

    public void disableVolume() {
        volume = false;
    }

    public JSONObject buildStartJson(String userId, JSONObject request) throws JSONException {
        JSONObject audio = new JSONObject().put("audioType", audioType.name()).put("sampleRate", 16000)
                .put("channel", 1).put("sampleBytes", 2);
        return new JSONObject().put("app", new JSONObject().put("userId", userId)).put("audio", audio)
                .put("request", request);
    }

    public void setStartCfg(JSONObject cfg) {
        startCfg = cfg;
    }

    public void start() {
        begin();
        recording = true;
        log("recording, with no device to hear");
    }

    public void startWithPCM(String path) throws JSONException {
        begin();
        log("evaluating " + path);
        byte[] data;
        try {
            data = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            end(1, "no audio: " + path);
            return;
        }
        JSONObject audio = startCfg.getJSONObject("audio");
        int rate = audio.optInt("sampleRate", 16000);
        int channels = audio.optInt("channel", 1);
        int from = 0;
        int to = data.length;
        ByteBuffer bytes = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (audioType == AudioTypeForEvaEnum.MP3) {
            end(2, "mp3 is not decoded here");
            return;
        }
        if (audioType == AudioTypeForEvaEnum.WAV) {
            if (data.length < 12 || !"RIFFWAVE".equals(ascii(data, 0) + ascii(data, 8))) {
                end(2, "not a WAV file");
                return;
            }
            // The chunks after the RIFF header: "fmt " gives the channels, rate and sample size, "data" the samples.
            from = -1;
            for (int at = 12; at + 8 <= data.length; at += 8 + bytes.getInt(at + 4) + (bytes.getInt(at + 4) & 1)) {
                if ("fmt ".equals(ascii(data, at))) {
                    channels = bytes.getShort(at + 10);
                    rate = bytes.getInt(at + 12);
                    if (bytes.getShort(at + 22) != 16) {
                        end(2, "WAV of " + bytes.getShort(at + 22) + "-bit samples");
                        return;
                    }
                } else if ("data".equals(ascii(data, at))) {
                    from = at + 8;
                    to = (int) Math.min(data.length, from + (bytes.getInt(at + 4) & 0xffffffffL));
                    break;
                }
            }
            if (from < 0) {
                end(2, "WAV without data");
                return;
            }
        }
        short[] samples = new short[(to - from) / 2];
        bytes.position(from);
        bytes.asShortBuffer().get(samples);
        evaluate(samples, rate, channels);
    }

    public void stop() throws JSONException {
        if (recording) {
            recording = false;
            listener.onRecordStop();
            evaluate(new short[0], 16000, 1);
        }
    }

    public void cancel() {
        recording = false;
        log("cancelled");
    }

    public void cancelQuiet() {
        recording = false;
    }

    public void deleteSafe() {
        ready = false;
        recording = false;
        log("deleted");
    }

    @Deprecated
    public void delete() {
        deleteSafe();
    }

    private void begin() {
        if (!ready) {
            throw new IllegalStateException("engine not created");
        }
        if (startCfg == null) {
            throw new IllegalStateException("no start config");
        }
        recording = false;
        listener.onBegin();
    }

    private void evaluate(short[] samples, int rate, int channels) throws JSONException {
        if (samples.length == 0) {
            end(1, "no audio");
            return;
        }
        int frameLength = Math.max(1, rate * FRAME_MS / 1000 * channels);
        int frames = (samples.length + frameLength - 1) / frameLength;
        boolean[] voiced = new boolean[frames];
        for (int f = 0; f < frames; f++) {
            int from = f * frameLength;
            int to = Math.min(samples.length, from + frameLength);
            double sum = 0;
            for (int i = from; i < to; i++) {
                sum += (double) samples[i] * samples[i];
            }
            int rms = (int) Math.sqrt(sum / (to - from));
            voiced[f] = rms >= VOICED_RMS;
            if (volume) {
                listener.onUpdateVolume(rms * 100 / Short.MAX_VALUE);
            }
        }
        JSONObject vad = initCfg.getJSONObject("vad");
        boolean vadOn = vad.optBoolean("enable");
        int first = 0;
        while (first < frames && !voiced[first]) {
            first++;
        }
        if (vadOn && (long) first * FRAME_MS >= vad.optLong("frontTime")) {
            listener.onFrontVadTimeOut();
            end(4, "no speech within " + vad.optLong("frontTime") + " ms");
            return;
        }
        if (first == frames) {
            end(3, "no speech");
            return;
        }
        // The spoken parts, as [first frame, frame after the last]; frames up to `last` are evaluated.
        List<int[]> parts = new ArrayList<>();
        int last = frames;
        int silence = 0;
        for (int f = first; f < frames; f++) {
            if (voiced[f]) {
                int[] part = parts.isEmpty() ? null : parts.get(parts.size() - 1);
                if (part != null && f - part[1] < GAP_FRAMES) {
                    part[1] = f + 1;
                } else {
                    parts.add(new int[] {f, f + 1});
                }
                silence = 0;
            } else if (vadOn && ++silence * FRAME_MS >= vad.optLong("backTime")) {
                listener.onBackVadTimeOut();
                last = f + 1;
                break;
            }
        }
        JSONObject request = startCfg.getJSONObject("request");
        String refText = request.optString("refText");
        String coreType = request.optString("coreType");
        int rank = request.optInt("rank", 100);
        boolean characters = coreType.startsWith("cn.");
        List<String> words = new ArrayList<>();
        if (characters) {
            refText.codePoints().filter(Character::isLetterOrDigit).forEach(c -> words.add(new String(Character.toChars(c))));
        } else {
            for (String word : refText.split("[^\\p{L}\\p{N}']+")) {
                if (!word.isEmpty()) {
                    words.add(word);
                }
            }
        }
        if (words.isEmpty()) {
            end(5, "no words in the reference text");
            return;
        }
        JSONArray details = new JSONArray();
        int total = 0;
        long speech = 0;
        for (int[] part : parts) {
            speech += (long) (part[1] - part[0]) * FRAME_MS;
        }
        for (int i = 0; i < words.size(); i++) {
            String word = words.get(i);
            JSONObject detail = new JSONObject().put("word", word);
            int score = 0;
            if (i < parts.size()) {
                int[] part = parts.get(i);
                long spoken = (long) (part[1] - part[0]) * FRAME_MS;
                long expected = characters ? 300 : Math.max(200, 90L * word.length());
                score = (int) Math.round((double) rank * Math.min(spoken, expected) / Math.max(spoken, expected));
                detail.put("start", part[0] * FRAME_MS).put("end", part[1] * FRAME_MS);
            }
            details.put(detail.put("score", score));
            total += score;
            if (realTime) {
                listener.onResult(new JSONObject().put("eof", 0).put("index", i).put("word", word).put("score", score));
            }
        }
        long evaluated = Math.min((long) last * frameLength, samples.length) * 1000 / ((long) rate * channels);
        JSONObject result = new JSONObject().put("eof", 1).put("coreType", coreType).put("refText", refText)
                .put("userId", startCfg.getJSONObject("app").optString("userId"))
                .put("provider", initCfg.optString("serverType")).put("audioType", audioType.name())
                .put("duration", evaluated).put("speech", speech).put("rank", rank)
                .put("overall", Math.round((float) total / Math.max(words.size(), parts.size()))).put("details", details);
        listener.onResult(result);
        end(0, "done");
    }

    private void end(int code, String message) {
        log("end " + code + ": " + message);
        listener.onEnd(new ResultBody(code, message));
    }

    private static String ascii(byte[] data, int at) {
        return new String(data, at, Math.min(4, data.length - at), StandardCharsets.US_ASCII);
    }
}
