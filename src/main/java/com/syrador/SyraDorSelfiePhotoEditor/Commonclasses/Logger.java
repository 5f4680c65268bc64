/*
 * Prints each message to standard output, prefixed by five greater-than signs.
 */
package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

public final class Logger {
	
	public static void log(String msg)
	{
		System.out.println(">>>>>"+msg);
	}
}
