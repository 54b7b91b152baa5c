// Stand-in for the Meishu SDK's ad request, not the vendor's code.
package com.meishu.sdk.core.ad;

public class MsAdSlot {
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

    public static class Builder extends Steps<MsAdSlot> {
        public Builder() {
            super(new MsAdSlot());
        }
    }

    /** The builder's steps, which build the slot handed to them (the Ling SDK's too) and give it back as its type. */
    public static class Steps<S extends MsAdSlot> {
        private final MsAdSlot slot;

        protected Steps(S slot) {
            this.slot = slot;
        }

        public Steps<S> setPid(String pid) {
            slot.pid = pid;
            return this;
        }

        public Steps<S> setFetchCount(int count) {
            slot.fetchCount = count;
            return this;
        }

        public Steps<S> setWidth(int width) {
            slot.width = width;
            return this;
        }

        public Steps<S> setHeight(int height) {
            slot.height = height;
            return this;
        }

        @SuppressWarnings("unchecked")
        public S build() {
            return (S) slot;
        }
    }
}
