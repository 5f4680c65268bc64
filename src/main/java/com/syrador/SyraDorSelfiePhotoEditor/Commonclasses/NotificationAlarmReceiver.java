/*
 * Posts a reminder notification when an alarm broadcast arrives, unless the current day of the
 * month equals the value Preferencemanager.getToday returns. On a new day it picks one of six
 * string resources at random as the text. It builds a notification whose tap opens HomeScreen with
 * CLEAR_TOP through a PendingIntent, and which plays the default notification sound and vibrates.
 * The notification id starts at 1 and is incremented after each post on this receiver instance.
 */
package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.syrador.SyraDorSelfiePhotoEditor.R;

import java.util.Calendar;
import java.util.Random;

public class NotificationAlarmReceiver extends BroadcastReceiver
{
	
	int notificationId=1;

	@Override
	public void onReceive(Context context, Intent alarmIntent) {
		
		Logger.log(">>>>>>>....alarm received ");
		
		Calendar cal = Calendar.getInstance();

        // Calendar.DATE is the day of the month, 1 to 31, so a stored 5 suppresses the
        // notification on the 5th of any month, not on one calendar date only.
        int date = cal.get(Calendar.DATE);
        Logger.log(">>>>>>>alarm....today ddate - = currentdate"+date);
        
        if(Preferencemanager.getToday() == date)
        {
        	  Logger.log(">>>>alarm  noti ny ave...");

        }
        else
        {

            Logger.log(">>>>alarm  noti avyu ...");

        	String notificationmsg[] = new String[6]; 

            notificationmsg[0] = "" + context.getResources().getString(R.string.noti_statement1);
            notificationmsg[1] = "" + context.getResources().getString(R.string.noti_statement2);
            notificationmsg[2] = "" + context.getResources().getString(R.string.noti_statement3);
            notificationmsg[3] = "" + context.getResources().getString(R.string.noti_statement4);
            notificationmsg[4] = "" + context.getResources().getString(R.string.noti_statement5);
            notificationmsg[5] = "" + context.getResources().getString(R.string.noti_statement6);


            Random rand = new Random();
            // nextInt(6) yields 0 to 5, so any of the six messages can be chosen.
            int n = rand.nextInt(6);

            long when = System.currentTimeMillis();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent notificationIntent = new Intent(context, HomeScreen.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
            // notification and updates it, instead of creating another.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            Bitmap largeImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.smallicon);
            Bitmap notificationImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.notiicon);

            Logger.log(">>>>alarm  noti received 2222222");


            NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.appicon);
            builder.setLargeIcon(largeImage);
            builder = builder.setContentTitle(""+context.getResources().getString(R.string.app_name))
                    .setContentText(""+notificationmsg[n]);
            builder.setSound(alarmSound, Notification.STREAM_DEFAULT);
            builder = builder.setAutoCancel(true).setWhen(when);
            builder.setContentIntent(pendingIntent);
            // The pattern is: wait 500 ms, vibrate 200 ms, pause 500 ms, vibrate 200 ms.
            builder.setVibrate(new long[]{500, 200, 500, 200});

            Notification notification;
            // On Lollipop and later the small icon is swapped from appicon to notiicon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // For newer devices.
            	builder.setLargeIcon(largeImage);
            	builder.setSmallIcon(R.drawable.notiicon);
                notification = builder.build();
            } else {
                // For older devices.
                notification = builder.build();
            }

            // Posting under an id already shown replaces that notification; a new id adds another.
            notificationManager.notify(notificationId, notification);

             notificationId = notificationId + 1;


        }

	}

}
