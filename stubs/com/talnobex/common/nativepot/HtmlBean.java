// Stand-in for the WM SDK's HTML material: its view.
package com.talnobex.common.nativepot;

import android.view.View;

public class HtmlBean {
    private final View view;

    public HtmlBean(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
