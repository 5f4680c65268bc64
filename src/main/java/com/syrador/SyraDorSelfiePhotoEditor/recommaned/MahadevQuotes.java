package com.syrador.SyraDorSelfiePhotoEditor.recommaned;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What a recommend page shows: its apps, and the screen width and height.
 */
public class MahadevQuotes {

	public static ArrayList<HashMap<String, String>> apps;
	public static int screenWidth, screenHeight;
}
