/*
 * Holds a package-private static instance field and an empty constructor.
 */
package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

public final class InstanceHolder {

		static InstanceHolder instance;
		
		InstanceHolder()
		{
			
		}
	
	
}
