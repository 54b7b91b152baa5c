/*
 * Immutable ad request settings built in two steps. An AdConfigBuilder gathers layout, count,
 * quality and timing values through chained setters. Its build() then passes the builder to the
 * AdConfig2 constructor, which copies each value into a final field. The config exposes those
 * values both through AdSettings getters and as public fields; mediaViewId has a field but no
 * getter here. Any value never set stays 0, and the extras map is handed over by reference, so the
 * config and its builder share it.
 */
package ad.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdConfig2 implements AdSettings {
    public final int height;
    public final int width;
    public final int columnCount;
    public final int rowCount;
    public final int quality;
    public final int limit;
    public final int density;
    public final int slotType;
    public final int timeout;
    public final int padding;
    public final int margin;
    public final int spacing;
    /**
     * This is the same map object the builder held at build time, and getExtras returns it as is,
     * so callers and the builder can still change its entries after build.
     */
    public final Map extras;
    public final int offset;
    /** The id of the view, inside the ad's container, that holds the ad's media (image or video). */
    public final int mediaViewId;



    /**
     * Copies the builder's fields one by one without checking them, so a zero or negative width or
     * timeout passes through unchanged.
     */
    public AdConfig2(AdConfigBuilder builder) {
        this.slotType = builder.slotType;

        this.rowCount = builder.rowCount;
        this.columnCount = builder.columnCount;
        this.spacing = builder.spacing;
        this.width = builder.width;
        this.height = builder.height;
        this.padding = builder.padding;
        this.margin = builder.margin;
        this.extras = builder.extras;
        this.limit = builder.limit;
        this.quality = builder.quality;
        this.density = builder.density;
        this.timeout = builder.timeout;
        this.offset = builder.offset;
        this.mediaViewId = builder.mediaViewId;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getDensity() {
        return density;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public int getMargin() {
        return margin;
    }

    @Override
    public int getPadding() {
        return padding;
    }

    @Override
    public int getRowCount() {
        return rowCount;
    }

    @Override
    public int getLimit() {
        return limit;
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public int getSpacing() {
        return spacing;
    }

    @Override
    public int getSlotType() {
        return slotType;
    }

    @Override
    public int getQuality() {
        return quality;
    }

    @Override
    public Map getExtras() {
        return extras;
    }



    /**
     * Mutable collector of config values whose setters return this for chaining; build() can run
     * several times, and each resulting config shares the builder's current extras map.
     */
    public static class AdConfigBuilder {

        public int height;
        public int width;

        public int timeout;
        public int offset;
        public int limit;
        public int padding;
        public int spacing;
        public int columnCount;
        public int margin;

        public int rowCount;
        public int quality;
        public int density;
        /**
         * The constructor always replaces this emptyMap initializer, so every new builder starts
         * with an empty, modifiable HashMap.
         */
        public Map extras = Collections.emptyMap();
        public int slotType;
        public int mediaViewId;

        /**
         * slotType is the only value required up front; every other int field stays 0 until its
         * setter runs.
         */
        public AdConfigBuilder(int slotType) {
            this.slotType = slotType;
            extras = new HashMap();
        }

        public AdConfigBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public AdConfigBuilder setOffset(int offset) {
            this.offset = offset;

            return this;
        }

        public AdConfigBuilder setMargin(int margin) {
            this.margin = margin;

            return this;
        }

        public AdConfigBuilder setRowCount(int rowCount) {
            this.rowCount = rowCount;

            return this;
        }

        public AdConfigBuilder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public AdConfigBuilder setExtras(Map extraMap) {
            // Copies the given map so later changes to the caller's map don't reach the builder; a
            // null argument throws NullPointerException from the HashMap constructor.
            extras = new HashMap(extraMap);

            return this;
        }


        /**
         * Example: new AdConfigBuilder(3).setWidth(640).build() gives slotType 3 and width 640,
         * with height, timeout and the other ints at 0.
         */
        public AdConfig2 build() {
            return new AdConfig2(this);
        }


        public AdConfigBuilder setSpacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public AdConfigBuilder setColumnCount(int columnCount) {
            this.columnCount = columnCount;

            return this;
        }

        public AdConfigBuilder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public AdConfigBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public AdConfigBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public AdConfigBuilder setMediaViewId(int mediaViewId) {
            this.mediaViewId = mediaViewId;
            return this;
        }
    }

}
