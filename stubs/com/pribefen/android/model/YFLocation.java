// Stand-in for the YF ad SDK's location setting, passed through init as it is.
package com.pribefen.android.model;

public class YFLocation {
}
