// Stand-in for the WM SDK's native material: texts, interaction and material type, image and video sizes,
// and the app of a download ad.
package com.talnobex.common.nativepot;

import java.util.List;

public class AdBaseInfo {
    public enum InteractionType {
        BROWSE, DOWNLOAD
    }

    public enum MaterialType {
        NORMAL, VIDEO, HTML
    }

    public static class WMDownloadAppInfo {
        public String appName;
        public String appDescUrl;
        public String appDeveloper;
        public String appVersion;
        public String permissionUrl;
        public String privacyUrl;
        public long appSize;

        public String getAppName() {
            return appName;
        }

        public String getAppDescUrl() {
            return appDescUrl;
        }

        public String getAppDeveloper() {
            return appDeveloper;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getPermissionUrl() {
            return permissionUrl;
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }

        public long getAppSize() {
            return appSize;
        }
    }

    public String title;
    public String desc;
    public String iconURL;
    public InteractionType interactionType = InteractionType.BROWSE;
    public WMDownloadAppInfo downloadAppInfo;
    public MaterialType materialType = MaterialType.NORMAL;
    public String imageUrl;
    public List<String> imageUrls;
    public int pictureWidth;
    public int pictureHeight;
    public int videoWidth;
    public int videoHeight;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconURL() {
        return iconURL;
    }

    public InteractionType getInteractionType() {
        return interactionType;
    }

    public WMDownloadAppInfo getDownloadAppInfo() {
        return downloadAppInfo;
    }

    public MaterialType getMaterialType() {
        return materialType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
