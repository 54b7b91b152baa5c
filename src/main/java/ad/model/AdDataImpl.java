/*
 * Plain holder for ad data. AdDataBuilder collects the title, flags, reward, audio and image-size
 * values, and its build() creates an AdDataImpl and writes each value through this class's static
 * setters, which assign the field and return the value given. Getters read the fields back.
 * getMaterial and getImageInfo instead call overridable load hooks and return null. Values can
 * also be set directly on the public fields, bypassing the builder.
 */
package ad.model;

import java.util.HashMap;
import java.util.Map;

public class AdDataImpl implements AdData {
    public boolean clickable;
    public boolean deepLink;
    public boolean bidding;
    public String title;
    public String description;
    public boolean skippable;

    public boolean rewardVerified;

    /**
     * Stays an empty string when an instance is made without the builder; build() overwrites it
     * with the builder's own value.
     */
    public String rewardName = "";
    public int rewardAmount;

    /**
     * Null on a directly created instance; after build() it is the builder's map object itself,
     * not a copy.
     */
    public Map extraObject;

    public boolean muted;
    public float volume;
    public float imageWidth;
    public float imageHeight;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public AdMaterial getMaterial() {
        // the hook is invoked, but no material is handed out
        loadMaterial();
        return null;
    }

    /**
     * Overridable hook that returns null here; in this class only getMaterial calls it.
     */
    public AbstractMaterial loadMaterial() {
        return null;
    }

    /**
     * Calls loadImageInfo and discards its result, so overriding that hook does not change what
     * this method returns.
     */
    @Override
    public ImageInfo getImageInfo() {
        loadImageInfo();
        return null;
    }

    public AbstractImageInfo loadImageInfo() {
        return null;
    }


    @Override
    public boolean isSkippable() {
        return skippable;
    }

    @Override
    public boolean isDeepLink() {
        return deepLink;
    }


    @Override
    public boolean isBidding() {
        return bidding;
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }


    @Override
    public boolean isRewardVerified() {
        return rewardVerified;
    }

    @Override
    public String getRewardName() {
        return rewardName;
    }

    @Override
    public int getRewardAmount() {
        return rewardAmount;
    }

    @Override
    public float getVolume() {
        return volume;
    }



    @Override
    public Map getExtraObject() {
        return extraObject;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }


    @Override
    public float getImageWidth() {
        return imageWidth;
    }

    @Override
    public float getImageHeight() {
        return imageHeight;
    }

    public static class AdDataBuilder {
        public boolean bidding;
        public boolean clickable;
        public boolean rewardVerified;
        public int rewardAmount;
        public boolean deepLink;
        public String title;
        public String description;
        public boolean skippable;
        public String rewardName = "";


        public boolean muted;

        public float volume;

        /**
         * Images default to 80 by 80 when the builder's size is left alone, while a plain
         * AdDataImpl starts at 0.
         */
        public float imageWidth = 80;
        public float imageHeight = 80;

        /**
         * Handed to the built object by reference, so putExtra calls after build() also change
         * that object's extras, and two objects from one builder share one map.
         */
        public Map extraObject = new HashMap();

        public AdDataBuilder setRewardVerified(boolean rewardVerified) {
            this.rewardVerified = rewardVerified;
            return this;
        }

        public AdDataBuilder putExtra(String key, Object value) {
            // The field is public and may be set to null; in that case the pair is dropped
            // silently instead of throwing.
            if (extraObject != null) {
                extraObject.put(key, value);
            }
            return this;
        }

        public AdDataBuilder setBidding(boolean bidding) {
            this.bidding = bidding;
            return this;
        }

        /**
         * Copies every builder field except image info and material, which are passed as null;
         * setImageInfo and setMaterial store nothing, so those two calls leave the object
         * unchanged.
         */
        public AdDataImpl build() {
            AdDataImpl data = new AdDataImpl();
            AdDataImpl.setBidding(data, bidding);
            setClickable(data, clickable);
            setMuted(data, muted);
            setVolume(data, volume);
            setDeepLink(data, deepLink);
            setExtraObject(data, extraObject);
            AdDataImpl.setRewardVerified(data, rewardVerified);
            setTitle(data, title);
            setRewardName(data, rewardName);
            setRewardAmount(data, rewardAmount);
            setSkippable(data, skippable);
            setImageInfo(data, null);
            setImageWidth(data, imageWidth);
            setImageHeight(data, imageHeight);
            setDescription(data, description);
            setMaterial(data, null);
            return data;
        }

    }

    /**
     * Each static setter assigns one field of data and returns the value it was given; a null data
     * throws NullPointerException.
     */
    public static boolean setBidding(AdDataImpl data, boolean bidding) {
        data.bidding = bidding;
        return bidding;
    }

    public static boolean setClickable(AdDataImpl data, boolean clickable) {
        data.clickable = clickable;
        return clickable;
    }

    public static boolean setRewardVerified(AdDataImpl data, boolean rewardVerified) {
        data.rewardVerified = rewardVerified;
        return rewardVerified;
    }

    public static int setRewardAmount(AdDataImpl data, int rewardAmount) {
        data.rewardAmount = rewardAmount;
        return rewardAmount;
    }

    public static boolean setDeepLink(AdDataImpl data, boolean deepLink) {
        data.deepLink = deepLink;
        return deepLink;
    }

    public static String setTitle(AdDataImpl data, String title) {
        data.title = title;
        return title;
    }

    public static String setDescription(AdDataImpl data, String description) {
        data.description = description;
        return description;
    }

    public static boolean setSkippable(AdDataImpl data, boolean skippable) {
        data.skippable = skippable;
        return skippable;
    }

    public static String setRewardName(AdDataImpl data, String rewardName) {
        data.rewardName = rewardName;
        return rewardName;
    }

    /**
     * Unlike the other setters, this one writes nothing to data and only returns its argument.
     */
    public static AbstractImageInfo setImageInfo(AdDataImpl data, AbstractImageInfo imageInfo) {

        return imageInfo;
    }

    public static boolean setMuted(AdDataImpl data, boolean muted) {
        data.muted = muted;
        return muted;
    }

    public static float setVolume(AdDataImpl data, float volume) {
        data.volume = volume;
        return volume;
    }



    public static float setImageHeight(AdDataImpl data, float imageHeight) {
        data.imageHeight = imageHeight;
        return imageHeight;
    }

    public static float setImageWidth(AdDataImpl data, float imageWidth) {
        data.imageWidth = imageWidth;
        return imageWidth;
    }

    /**
     * Like setImageInfo, this writes nothing to data and just returns the material argument.
     */
    public static AbstractMaterial setMaterial(AdDataImpl data, AbstractMaterial material) {

        return material;
    }

    public static Map setExtraObject(AdDataImpl data, Map extraObject) {
        data.extraObject = extraObject;
        return extraObject;
    }

}
