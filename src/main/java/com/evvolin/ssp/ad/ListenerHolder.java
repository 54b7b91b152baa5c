/*
 * Pairs an owner with a delegate as one HolderListener, holding only the two references.
 */
package com.evvolin.ssp.ad;

public class ListenerHolder implements HolderListener {

        public final ListenerOwner owner;
        public final ListenerDelegate delegate;

        public ListenerHolder(ListenerOwner owner, ListenerDelegate delegate) {
            this.owner = owner;
            this.delegate = delegate;
        }
    }
