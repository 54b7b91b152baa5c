// Stand-in for the JZ ad SDK's direct ad (a position's result from the ad server): its icon and its video.
package cn.zallazo.admin.custom_ad.http;

public class CustomAdPosResult {
    public String icon_url;
    public VideoBean video;

    public String getIconUrl() {
        return icon_url;
    }

    /** The ad's video: where it plays from, its cover, the seconds before the reward (0: at the end), skippable. */
    public static class VideoBean {
        public String url;
        public String cover;
        public int min_time;
        public int can_skip;

        public boolean isCanSkip() {
            return can_skip == 1;
        }
    }
}
