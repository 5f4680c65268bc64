package com.syrador.SyraDorSelfiePhotoEditor.recommaned;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What a recommend page shows: its apps, and the screen width (index) and height (count).
 */
public class MahadevQuotes {

	public static ArrayList<HashMap<String, String>> savedMessages;
	public static int index, count;
}
