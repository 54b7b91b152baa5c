/*
 * Returns the smaller value; on a tie it returns the first argument.
 */
package util.compare

fun <T : Comparable<T>> minOf(a: T, b: T): T = if (a.compareTo(b) <= 0) a else b
