// Stand-in for the JZ ad SDK's image loader: hands each image on to Glide (a blank url loads nothing).
package cn.zallazo.admin.image;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoaderImp {
    private final Activity activity;

    public ImageLoaderImp(Activity activity, String tag) {
        this.activity = activity;
    }

    public void loadImage(String url, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(activity).load(url).into(view);
        }
    }

    public void loadIcon(String url, ImageView view) {
        loadImage(url, view);
    }
}
