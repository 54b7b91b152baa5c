// Stand-in for the YF ad SDK's view helper: view size, image loading (nothing is fetched here: the view keeps the
// URL as its tag), and an ad's exposure once its view is on screen.
package com.pribefen.android.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewUtils {
    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public static void loadImage(String url, ImageView view) {
        view.setTag(url);
    }

    public static void loadBlurImage(String url, ImageView view) {
        view.setTag(url);
    }

    /** Runs exposed once, when the view is attached to a window (at once if it already is). */
    public static void whenShown(View view, Runnable exposed) {
        if (view.isAttachedToWindow()) {
            exposed.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                exposed.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
