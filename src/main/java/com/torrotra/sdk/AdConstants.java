package com.torrotra.sdk;

/** SdkConstants under the name that some adapters use. */
public class AdConstants extends SdkConstants {
}
