/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.torrotra.sdk;

public class EmptyPlaceholder {
}
