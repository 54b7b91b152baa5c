/*
 * Plain holder with one public appId field and a no-argument constructor.
 */
package com.pribefen.android.gm.adapter;

public class CustomJson {
    public String  appId;
    public CustomJson() {
    }
}
