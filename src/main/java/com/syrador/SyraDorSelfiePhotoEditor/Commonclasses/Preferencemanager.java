/*
 * Application subclass that opens the "songcutter" SharedPreferences in onCreate and keeps it and
 * one editor in static fields. The static helpers use these to store and read an int under "today"
 * and read a string under "location".
 */
package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;

@SuppressWarnings("static-access")
public class Preferencemanager extends Application{


	final String shAre_Prefenence_Name = "songcutter";
	static SharedPreferences mshareprefence;
	static SharedPreferences.Editor mshareprefence_Editer;

	@Override  
	public void onCreate() {
		super.onCreate();
		
	   mshareprefence = getSharedPreferences(shAre_Prefenence_Name, MODE_PRIVATE);
       mshareprefence_Editer = mshareprefence.edit(); 
	  
	}

	/**
	 * The helpers need onCreate to have set the static fields first; commit writes synchronously.
	 */
	public static void saveToday(int number)
	{
		mshareprefence_Editer.putInt("today", number).commit();
	}
	
	public static int getToday(){
		int number = mshareprefence.getInt("today", 0);
		
		return number;
				
	}
	
	public static String getSavedLocation()
	{
		// With no saved location, it returns the external storage root path plus a trailing slash.
		String location = mshareprefence.getString("location", Environment.getExternalStorageDirectory().getPath()+"/");
		
		return location;
				
	}
	
}
