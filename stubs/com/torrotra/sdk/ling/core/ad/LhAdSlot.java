// Stand-in for the Ling SDK's ad request, not the vendor's code.
package com.torrotra.sdk.ling.core.ad;

public class LhAdSlot {
    private String pid;
    private int fetchCount = 1;
    private int width;
    private int height;

    public String getPid() {
        return pid;
    }

    public int getFetchCount() {
        return fetchCount;
    }

    public static class Builder {
        private final LhAdSlot slot = new LhAdSlot();

        public Builder setPid(String pid) {
            slot.pid = pid;
            return this;
        }

        public Builder setFetchCount(int count) {
            slot.fetchCount = count;
            return this;
        }

        public Builder setWidth(int width) {
            slot.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            slot.height = height;
            return this;
        }

        public LhAdSlot build() {
            return slot;
        }
    }
}
