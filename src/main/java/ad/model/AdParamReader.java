/*
 * Turns a generic lookup function into typed getters for ad properties. Each getter builds a new
 * SparseArray request holding a fixed property id and the expected type, applies the reader to it,
 * and casts the answer. The integer getters fall back to 0 when there is no reader or it answers
 * null, while getExtraMap falls back to null. The only state kept between calls is the reader, so
 * the getters can be called in any order and as often as needed.
 */
package ad.model;

import android.util.SparseArray;

import java.util.Map;
import java.util.function.Function;

/**
 * Reads values through the supplied function. Each request carries the property id
 * under key -99999987 and the expected value type under key -99999985.
 */
public class AdParamReader {

    /**
     * May be null; then no request is built and every getter returns its default without calling
     * anything.
     */
    public final Function reader;

    public AdParamReader(Function reader) {
        this.reader = reader;
    }

    public int getAdSlotType() {
        if (reader != null) {
            // A fresh request is built on each call, so a reader that keeps or alters the array
            // cannot affect later lookups.
            SparseArray request = new SparseArray<>();
            request.put(-99999987, 271024);
            // The type is sent as int.class, but apply returns an Object, so the int arrives boxed
            // and is cast to Integer; any other result type throws ClassCastException.
            request.put(-99999985, int.class);

            Integer value = (Integer) reader.apply(request);
            // Example: an answer of 5 returns 5 and an answer of null returns 0, so a real 0 and a
            // missing value look the same to the caller.
            if (value != null) {
                return value;
            }
        }
        return 0;
    }

    public int getInteractionType() {
        if (reader != null) {
            SparseArray request = new SparseArray<>();
            request.put(-99999987, 271023);
            request.put(-99999985, int.class);

            Integer value = (Integer) reader.apply(request);
            if (value != null) {
                return value;
            }
        }
        return 0;
    }

    /**
     * Unlike the int getters there is no fallback value: a null reader and a null answer both
     * yield null, and the map is returned exactly as the reader gave it.
     */
    public Map getExtraMap() {
        if (reader != null) {
            SparseArray request = new SparseArray<>();
            request.put(-99999987, 271034);
            request.put(-99999985, Map.class);

            return (Map) reader.apply(request);
        }
        return null;
    }

    /**
     * Uses the same request pattern as getAdSlotType with its own property id; each getter in this
     * class uses a different id.
     */
    public int getVideoWidth() {
        if (reader != null) {
            SparseArray request = new SparseArray<>();
            request.put(-99999987, 271029);
            request.put(-99999985, int.class);

            Integer value = (Integer) reader.apply(request);
            if (value != null) {
                return value;
            }
        }
        return 0;
    }

    public int getVideoHeight() {
        if (reader != null) {
            SparseArray request = new SparseArray<>();
            request.put(-99999987, 271030);
            request.put(-99999985, int.class);

            Integer value = (Integer) reader.apply(request);
            if (value != null) {
                return value;
            }
        }
        return 0;
    }

    public int getVideoDuration() {
        if (reader != null) {
            SparseArray request = new SparseArray<>();
            request.put(-99999987, 271031);
            request.put(-99999985, int.class);

            Integer value = (Integer) reader.apply(request);
            if (value != null) {
                return value;
            }
        }
        return 0;
    }

    public int getImageMode() {
        if (reader != null) {
            SparseArray request = new SparseArray<>();
            request.put(-99999987, 271025);
            request.put(-99999985, int.class);

            Integer value = (Integer) reader.apply(request);
            if (value != null) {
                return value;
            }
        }
        return 0;
    }

    /**
     * The count comes straight from the reader, so a missing value gives 0, not 1.
     */
    public int getAdCount() {

        if (reader != null) {
            SparseArray request = new SparseArray<>();
            request.put(-99999987, 271021);
            request.put(-99999985, int.class);

            Integer value = (Integer) reader.apply(request);
            if (value != null) {
                return value;
            }
        }
        return 0;
    }

    public int getVideoQuality() {

        if (reader != null) {
            SparseArray request = new SparseArray<>();
            request.put(-99999987, 271032);
            request.put(-99999985, int.class);

            Integer value = (Integer) reader.apply(request);
            if (value != null) {
                return value;
            }
        }
        return 0;
    }

    public int getTemplateType() {

        if (reader != null) {
            SparseArray request = new SparseArray<>();
            request.put(-99999987, 271026);
            request.put(-99999985, int.class);

            Integer value = (Integer) reader.apply(request);
            if (value != null) {
                return value;
            }
        }
        return 0;
    }

    public int getExpressWidth() {

        if (reader != null) {
            SparseArray request = new SparseArray<>();
            request.put(-99999987, 271027);
            request.put(-99999985, int.class);

            Integer value = (Integer) reader.apply(request);
            if (value != null) {
                return value;
            }
        }
        return 0;
    }

    public int getVideoProgress() {

        if (reader != null) {
            SparseArray request = new SparseArray<>();
            request.put(-99999987, 271033);
            request.put(-99999985, int.class);

            Integer value = (Integer) reader.apply(request);
            if (value != null) {
                return value;
            }
        }
        return 0;
    }

    public int getVideoBitrate() {
        if (reader != null) {
            SparseArray request = new SparseArray<>();
            request.put(-99999987, 271028);
            request.put(-99999985, int.class);

            // As with the other int getters, a non-Integer answer fails the cast here instead of
            // returning 0.
            Integer value = (Integer) reader.apply(request);

            if (value != null) {
                return value;
            }
        }
        return 0;
    }

    /**
     * The last int getter, with the same null checks and 0 fallback.
     */
    public int getDisplayType() {
        if (reader != null) {
            SparseArray request = new SparseArray<>();
            request.put(-99999987, 271022);
            request.put(-99999985, int.class);

            Integer value = (Integer) reader.apply(request);
            if (value != null) {
                return value;
            }
        }
        return 0;
    }

}
