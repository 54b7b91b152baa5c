// Stand-in for the Fission ad SDK's video option: whether the video plays muted.
package com.zm.fissionsdk.api;

public class FissionVideoOption {
    boolean muted = true;

    public static class Builder {
        public FissionVideoOption build() {
            return new FissionVideoOption();
        }
    }
}
