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
import android.support.v4.b.ac;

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
            int n = rand.nextInt(6);

            long when = System.currentTimeMillis();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent notificationIntent = null;
            notificationIntent = new Intent(context, HomeScreen.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            Bitmap largeImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.smallicon);
            Bitmap notificationImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.notiicon);

            Logger.log(">>>>alarm  noti received 2222222");


            ac.d builder = new ac.d(context).a(R.drawable.appicon);
            builder.g = largeImage;
            builder = builder.a(""+context.getResources().getString(R.string.app_name))
                    .b(""+notificationmsg[n]);
            builder.F.sound = alarmSound;
            builder.F.audioStreamType = -1;//default stream
            builder = builder.a().a(when);
            builder.d = pendingIntent;
            builder.F.vibrate = new long[]{500, 200, 500, 200};

            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // For newer devices.
            	builder.g= largeImage;
            	builder.a(R.drawable.notiicon);
                notification = builder.b();
            } else {
                // For older devices.
                notification = builder.b();
            }

            notificationManager.notify(notificationId, notification);

             notificationId = notificationId + 1;


        }

	}

}
