/*
 * Reports whether a named class loads, treating ClassNotFoundException as absent.
 */
package com.torrotra.sdk;

public class ClassUtils {

	public static boolean isClassPresent(String className) {
		try {
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException ignored) {
		}
		return false;
	}
}
