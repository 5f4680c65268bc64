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

/**
 * Parses the ad feed for the home screen and shows one random qualifying app. The three lists are
 * filled in step for each entry.
 */
final class HomeScreen$2
        implements Response.Listener<String>
{

    HomeScreen$2(HomeScreen homescreen1, ArrayList arraylist, ArrayList arraylist1, ArrayList arraylist2)
    {
        homeScreen = homescreen1;
        appNames = arraylist;
        imageUrls = arraylist1;
        appUrls = arraylist2;
    }

    @Override
    public final void onResponse(String response)
    {
        Logger.log((new StringBuilder("JSON = ")).append(response).toString());
        JSONArray jarray;
        JSONObject jsonobject1;
        int i;
        try
        {
            jarray = new JSONArray(response);
            i = 0;
            while(i < jarray.length()) 
            {
                jsonobject1 = jarray.getJSONObject(i);
                Logger.log((new StringBuilder("JSON...i = ")).append(i).append(" jsonobject  = ").append(jsonobject1.toString()).toString());
                String s = jsonobject1.getString("url");
                // Skips this app, entries whose slot differs from homeScreen.initialValue, and
                // apps that isPackageInstalled reports.
                if(!s.equals(homeScreen.getPackageName()) && jsonobject1.getInt("sloatid") == homeScreen.initialValue && !homeScreen.isPackageInstalled(jsonobject1.getString("url")))
                    try
                    {
                        String image = jsonobject1.getString("image");
                        appNames.add(jsonobject1.getString("name"));
                        imageUrls.add((new StringBuilder()).append(homeScreen.adImageUrl).append(image).toString());
                        appUrls.add(jsonobject1.getString("url"));
                    }
                    catch(JSONException jsonexception1)
                    {
                        jsonexception1.printStackTrace();
                    }
                i++;
            }
        }
        catch(JSONException jsonexception)
        {
            // A malformed feed stops here, so none of the ad views are made visible.
            jsonexception.printStackTrace();
            return;
        }
        try
        {
            Logger.log((new StringBuilder("NoOfapps.....")).append(appNames.size()).toString());
            // With no qualifying app, nextInt(0) throws IllegalArgumentException, and the catch
            // below leaves the ad views untouched.
            i = (new Random()).nextInt(appNames.size());
            Logger.log((new StringBuilder("come or not.....")).append((String)appNames.get(i)).toString());
            Logger.log((new StringBuilder("come or not,,iiii.....")).append((String)imageUrls.get(i)).toString());
            ImageView appIcon = (ImageView)homeScreen.findViewById(R.id.appiconad);
            TextView apptext = (TextView)homeScreen.findViewById(R.id.appname);
            // The views become visible only after an app has been picked.
            apptext.setVisibility(View.VISIBLE);
            appIcon.setVisibility(View.VISIBLE);
            TextView adinfo = (TextView)homeScreen.findViewById(R.id.adinfo);
            adinfo.setVisibility(View.VISIBLE);
            Picasso.with(homeScreen).load((String)imageUrls.get(i)).into(appIcon, null);
            apptext.setText((CharSequence)appNames.get(i));
            appIcon.setOnClickListener(new HomeScreen$2$1(this, i));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final HomeScreen homeScreen;
    final ArrayList appNames;
    final ArrayList imageUrls;
    final ArrayList appUrls;
}
