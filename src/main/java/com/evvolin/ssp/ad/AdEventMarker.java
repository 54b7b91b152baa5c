/*
 * Empty marker interface with no members, so implementing it adds no behavior.
 */
package com.evvolin.ssp.ad;

public interface AdEventMarker {
}
