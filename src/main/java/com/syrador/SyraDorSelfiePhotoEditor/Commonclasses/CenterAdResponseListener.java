/*
 * Turns a Volley string response, a JSON array of promoted apps, into one ad on the home screen.
 * The array is walked once, and each entry that passes the filter adds its name, full image URL
 * and store value to three lists shared with the caller. One of the collected apps is then picked
 * at random, and its icon, name and ad label are shown with a click listener for that index. A
 * parse failure of the array ends the method before anything is shown.
 */
package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.squareup.picasso.Picasso;
import com.syrador.SyraDorSelfiePhotoEditor.R;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CenterAdResponseListener
        implements Response.Listener<String>
{

    /**
     * The three lists are kept by reference and filled in step, so one index names the same app in
     * each, and that index is what the click listener is given.
     */
    CenterAdResponseListener(HomeScreen homeScreen, ArrayList<String> appNames, ArrayList<String> imageUrls, ArrayList<String> appUrls)
    {
        this.homeScreen = homeScreen;
        this.appNames = appNames;
        this.imageUrls = imageUrls;
        this.appUrls = appUrls;
    }

    @Override
    public final void onResponse(String response)
    {
        Logger.log("JSON = " + response);
        JSONArray jarray;
        JSONObject entry;
        int i;
        try
        {
            jarray = new JSONArray(response);
            i = 0;
            while(i < jarray.length()) 
            {
                entry = jarray.getJSONObject(i);
                Logger.log("JSON...i = " + i + " jsonobject  = " + entry.toString());
                // The "url" value is treated as a package name here, since it is compared with
                // getPackageName and passed to isPackageInstalled.
                String appPackage = entry.getString("url");
                // Skips this app, entries whose slot differs from homeScreen.slotId, and
                // apps that isPackageInstalled reports.
                if(!appPackage.equals(homeScreen.getPackageName()) && entry.getInt("sloatid") == homeScreen.slotId && !homeScreen.isPackageInstalled(entry.getString("url")))
                    try
                    {
                        // "image" is read before any add, so an entry without it adds nothing; the
                        // inner catch drops only that entry and the loop goes on.
                        String image = entry.getString("image");
                        appNames.add(entry.getString("name"));
                        // The feed gives only an image name, which is appended to the screen's
                        // adImageUrl prefix.
                        imageUrls.add(homeScreen.adImageUrl + image);
                        appUrls.add(entry.getString("url"));
                    }
                    catch(JSONException e)
                    {
                        e.printStackTrace();
                    }
                i++;
            }
        }
        catch(JSONException e)
        {
            // A bad array, or an entry missing "url" or "sloatid", ends up here, so apps collected
            // before it are never shown.
            e.printStackTrace();
            return;
        }
        try
        {
            Logger.log("NoOfapps....." + appNames.size());
            // With no matching app, nextInt(0) throws IllegalArgumentException, which the catch
            // below swallows, leaving the ad views hidden. With 3 apps, i is 0, 1 or 2.
            i = (new Random()).nextInt(appNames.size());
            Logger.log("come or not....." + appNames.get(i));
            Logger.log("come or not,,iiii....." + imageUrls.get(i));
            ImageView appIcon = (ImageView)homeScreen.findViewById(R.id.appiconad);
            TextView apptext = (TextView)homeScreen.findViewById(R.id.appname);
            apptext.setVisibility(View.VISIBLE);
            appIcon.setVisibility(View.VISIBLE);
            TextView adinfo = (TextView)homeScreen.findViewById(R.id.adinfo);
            adinfo.setVisibility(View.VISIBLE);
            Picasso.with(homeScreen).load(imageUrls.get(i)).into(appIcon, null);
            apptext.setText(appNames.get(i));
            appIcon.setOnClickListener(new CenterAdClickListener(this, i));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final HomeScreen homeScreen;
    final ArrayList<String> appNames;
    final ArrayList<String> imageUrls;
    final ArrayList<String> appUrls;
}
