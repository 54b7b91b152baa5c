/*
 * Holds a set of installed-app keys, the time the set was captured and a lifetime in minutes, and
 * decides whether that snapshot is stale. The fields are public and use plain setters, which lets
 * AppInstalledUtil serialise the object to JSON with GsonUtils.
 */
package com.talnobex.common.utils;

import java.util.Set;

import l7.c2_2;

public class InstalledInfo {
    public Set<String> InstalledInfoList;
    public long cacheTime;
    public int effectiveDuration;

    public long getCacheTime() {
        return this.cacheTime;
    }

    public int getEffectiveDuration() {
        return this.effectiveDuration;
    }

    public Set<String> getInstalledInfoList() {
        return this.InstalledInfoList;
    }

    /**
     * The snapshot is stale if its age exceeds the lifetime or if Utils.isNextDay reports a later
     * day. For example, a duration of 30 gives a limit of 1,800,000 ms, so a 31-minute age of
     * 1,860,000 ms is expired. A duration of 0 makes any positive age stale.
     */
    public boolean isExpired() {
        long currentTimeMillis = System.currentTimeMillis();
        long cacheTime = this.cacheTime;
        // effectiveDuration is in minutes
        if (currentTimeMillis - cacheTime > this.effectiveDuration * 60 * 1000) {
            DebugLog.common_weak(c2_2.a("jotubmmfe!fyqjsfe"));
            return true;
        } else if (Utils.isNextDay(cacheTime, c2_2.a("jotubmmfe"))) {
            return true;
        } else {
            return false;
        }
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setEffectiveDuration(int effectiveDuration) {
        this.effectiveDuration = effectiveDuration;
    }

    public void setInstalledInfoList(Set<String> set) {
        this.InstalledInfoList = set;
    }

    public String toString() {
        return c2_2.a("JotubmmfeJogp|dbdifUjnf>") + this.cacheTime + c2_2.a("-!fggfdujwfEvsbujpo>") + this.effectiveDuration + c2_2.a("-!JotubmmfeJogpMjtu>") + this.InstalledInfoList + '}';
    }
}
