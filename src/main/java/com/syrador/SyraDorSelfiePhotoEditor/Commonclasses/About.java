/*
 * Activity that shows the about layout and fills its versionname text view with the app's
 * versionName from the package manager. If the lookup of its own package fails, it prints the
 * stack trace and shows a short toast instead.
 */
package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.syrador.SyraDorSelfiePhotoEditor.R;

public class About extends  Activity
{
	AdManager config = AdManager.getInstance();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		try
		{
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			TextView versionNameText = (TextView)findViewById(R.id.versionname);
			versionNameText.setText(versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Couldn't find correct VersionName", Toast.LENGTH_SHORT).show();
		}
	}
}
