/*
 * Robolectric tests of the home screen's extras: settings and about pages, the rate dialog and its
 * FlatButton, the share, rate and more-apps tiles, the online and offline exit paths, and the
 * daily reminder alarm. Each test drives real activities through ActivityController and reads
 * results from the shadows: the next started intent, the latest dialog or toast, scheduled alarms
 * and posted notifications. The catalogue server started by AppTest runs for the whole class.
 */
package com.syrador.SyraDorSelfiePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.About;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.AdManager;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.AdScreen;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.FlatButton;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.HomeScreen;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.NotificationAlarmReceiver;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.Preferencemanager;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.Setting;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.ShareActivitySingle;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeExtrasTest extends AppTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void reset() {
		// Static fields outlive any activity, so without clearing them a pending rate dialog or
		// handler from an earlier test could reach this one.
		AdManager.rateDialogPending = 0;
		HomeScreen.handler = null;
	}

	@Test
	public void settingShowsStorageAndSendsItsIntents() {
		HomeScreen home = launch();
		// follow asserts the started component before building it, so a wrong target fails at this
		// step.
		Setting setting = follow(home, R.id.frmsetting, Setting.class);
		// Expects the external storage directory plus the app name with no trailing slash.
		assertEquals(Environment.getExternalStorageDirectory().getPath() + "/" + string(R.string.app_name),
				((TextView) setting.findViewById(R.id.info)).getText().toString());
		assertEquals("mailto:" + string(R.string.EmailofAuthor), clicked(setting, R.id.email).getDataString());
		assertSharesApp(clicked(setting, R.id.share));
		assertEquals(developerPage(), clicked(setting, R.id.more).getDataString());
		assertEquals(string(R.string.Privacylink), clicked(setting, R.id.privacy).getDataString());
		About about = follow(setting, R.id.about, About.class);
		assertEquals("1.0", ((TextView) about.findViewById(R.id.versionname)).getText().toString());
	}

	@Test
	public void rateDialogStarShowsButtonThatOpensStore() {
		// The first launch shows no rate dialog, as the next test checks, so a second launch is
		// needed before getLatestDialog returns it.
		launch();
		HomeScreen home = launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		FlatButton rate = dialog.findViewById(R.id.button);
		// The rate button stays hidden until a star rating is set; once visible, drawn gives its
		// shadow colour then its face colour.
		assertEquals(View.GONE, rate.getVisibility());
		((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
		assertEquals(View.VISIBLE, rate.getVisibility());
		assertEquals(Arrays.asList(color(R.color.fbutton_default_shadow_color), color(R.color.blue)), drawn(rate));
		rate.performClick();
		assertFalse(dialog.isShowing());
		// The started activity is read from home because the dialog was shown by it.
		assertEquals("market://details?id=" + app.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void rateDialogShowsOnSecondToSeventhOnlineLaunchOnly() {
		List<Integer> shownOn = new ArrayList<>();
		// Eight launches with the network available; expecting exactly 2..7 checks both that the
		// first launch is skipped and that showing stops after the seventh.
		for (int n = 1; n <= 8; n++) {
			if (launchShowsRateDialog()) {
				shownOn.add(n);
			}
		}
		assertEquals(Arrays.asList(2, 3, 4, 5, 6, 7), shownOn);
	}

	@Test
	public void rateDialogShowsOnReturnHomeAfterSaveEvenOffline() {
		// With no active network the launch itself shows no dialog, so only the return after
		// saving can account for one.
		offline();
		ActivityController<HomeScreen> home = Robolectric.buildActivity(HomeScreen.class).setup();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		home.pause().stop();
		// Opening ShareActivitySingle with a photo path, as after a save, and then returning home
		// must bring up the rate dialog.
		Intent saved = new Intent(app, ShareActivitySingle.class).putExtra("SELECTED_PHOTO", app.getFilesDir() + "/saved.jpg");
		Robolectric.buildActivity(ShareActivitySingle.class, saved).setup();
		// This is the lifecycle order of coming back to an existing activity, so onRestart and
		// onResume run rather than onCreate.
		home.restart().start().resume();
		Dialog rate = ShadowDialog.getLatestDialog();
		assertTrue(rate.isShowing() && rate.findViewById(R.id.ratingBar) != null);
	}

	@Test
	public void flatButtonKeepsGivenShadowColourAndDerivesOneOtherwise() {
		launch();
		// Two launches are needed before the rate dialog, and so its FlatButton, exists.
		launch();
		FlatButton given = ShadowDialog.getLatestDialog().findViewById(R.id.button);
		given.setButtonColor(Color.RED);
		// An explicit setButtonColor changes the face only; the shadow stays at the default colour
		// resource.
		assertEquals(Arrays.asList(color(R.color.fbutton_default_shadow_color), Color.RED), drawn(given));
		FlatButton derived = new FlatButton(app, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.buttonColor, "#FFFF0000").build());
		derived.setCornerRadius(0);
		// With only buttonColor set as an attribute, the shadow is expected to be derived from it:
		// red 0xFFFF0000 gives 0xFFCC0000, its red channel going from 255 to 204.
		assertEquals(Arrays.asList(0xFFCC0000, Color.RED), drawn(derived));
	}

	@Test
	public void shareTileSharesAppRateUsOpensStorePageAndMoreAppsDeveloperPage() {
		HomeScreen home = launch();
		assertSharesApp(clicked(home, R.id.frmShareWithFriends));
		// Uses the literal package name rather than getPackageName, so this check also fails if
		// the application id changes.
		assertEquals("market://details?id=com.syrador.SyraDorSelfiePhotoEditor", clicked(home, R.id.frmRateUs).getDataString());
		assertEquals(developerPage(), clicked(home, R.id.frmmoreapp).getDataString());
	}

	@Test
	public void backOnlineOpensAdScreenWhoseYesClosesHome() {
		HomeScreen home = launch();
		AdScreen exit = backToAdScreen(home);
		exit.findViewById(R.id.yes).performClick();
		// Idling lets work posted to the main looper run before home is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(exit.isFinishing());
		assertTrue(home.isFinishing());
	}

	@Test
	public void adScreenNoStaysHomeAndOnlyTwoBacksWithinTwoSecondsLeave() {
		HomeScreen home = launch();
		AdScreen exit = backToAdScreen(home);
		exit.findViewById(R.id.no).performClick();
		assertTrue(exit.isFinishing());

		exit = backToAdScreen(home);
		exit.onBackPressed();
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		// 2100 ms is past the two-second window, so the next back press only starts a new window
		// and nothing finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		exit.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isFinishing());
		assertFalse(home.isFinishing());

		// 1900 ms after that press is inside the window, so this third press finishes both
		// activities.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		exit.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(exit.isFinishing());
		assertTrue(home.isFinishing());
	}

	@Test
	public void backOfflineAsksSureExitNoStaysYesLeaves() {
		offline();
		HomeScreen home = launch();
		AlertDialog ask = backToAlert(home);
		assertEquals(string(R.string.sure_exit), shadowOf(ask).getMessage().toString());
		// The negative button only dismisses the dialog and leaves home running.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertFalse(home.isFinishing());

		backToAlert(home).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
		// The positive button finishes home and also kills the process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void homeSetsNineOClockAlarmWhoseReminderOpensHome() throws Exception {
		launch();
		// DATE is the day of the month; the launch is expected to record it so the reminder can
		// tell the app was opened today.
		int today = Calendar.getInstance().get(Calendar.DATE);
		assertEquals(today, Preferencemanager.getToday());
		ScheduledAlarm alarm = reminderAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		// Expects a wake-up alarm at 21:00:00 today that repeats every day.
		assertEquals(Arrays.asList(AlarmManager.RTC_WAKEUP, today, 21, 0, 0, AlarmManager.INTERVAL_DAY),
				Arrays.asList(alarm.type, at.get(Calendar.DATE), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE),
						at.get(Calendar.SECOND), alarm.interval));

		// today % 28 + 1 never equals today for days 1..31 (5 gives 6, 28 gives 1, 31 gives 4), so
		// the saved day no longer matches and the reminder must post.
		Preferencemanager.saveToday(today % 28 + 1);
		fire(alarm);
		List<Notification> posted = notifications().getAllNotifications();
		assertEquals(1, posted.size());
		Notification reminder = posted.get(0);
		// The text may be any of the six noti_statement strings, so the test leaves open which one
		// is chosen.
		assertTrue(statements().contains(reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
		// The saved intent behind contentIntent names HomeScreen, so tapping the reminder reopens
		// the home screen.
		Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
		assertEquals(HomeScreen.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void reminderIsQuietOnADayTheAppWasOpened() throws Exception {
		launch();
		// The launch just saved today's day, so firing at once must post nothing.
		fire(reminderAlarm());
		assertTrue(notifications().getAllNotifications().isEmpty());
	}

	private HomeScreen launch() {
		return Robolectric.buildActivity(HomeScreen.class).setup().get();
	}

	private boolean launchShowsRateDialog() {
		Dialog before = ShadowDialog.getLatestDialog();
		launch();
		Dialog after = ShadowDialog.getLatestDialog();
		// Only a dialog that is new since this launch, still showing and holding the rating bar
		// counts, so a leftover dialog from an earlier launch is ignored.
		return after != null && after != before && after.isShowing() && after.findViewById(R.id.ratingBar) != null;
	}

	private void offline() {
		// A null active network is how these tests send HomeScreen down its offline paths.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private Intent clicked(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Gives the next started intent, which is null if the click started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	private <T extends Activity> T follow(Activity from, int id, Class<T> to) {
		Intent intent = clicked(from, id);
		assertEquals(to.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(to, intent).setup().get();
	}

	private AdScreen backToAdScreen(HomeScreen home) {
		home.onBackPressed();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(AdScreen.class.getName(), intent.getComponent().getClassName());
		// AdScreen is built from the exact intent home started, so any extras it carries reach the
		// exit screen.
		return Robolectric.buildActivity(AdScreen.class, intent).setup().get();
	}

	private AlertDialog backToAlert(HomeScreen home) {
		home.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private void assertSharesApp(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Only the end of the shared text is checked, so any message may come before the store
		// link.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
	}

	private String developerPage() {
		return "https://play.google.com/store/apps/developer?id=" + string(R.string.developerName);
	}

	private List<Integer> drawn(FlatButton button) {
		// Layer 0 is the shadow shape and layer 1 the face, matching the colour pairs asserted
		// above.
		LayerDrawable layers = (LayerDrawable) button.getBackground();
		return Arrays.asList(((ShapeDrawable) layers.getDrawable(0)).getPaint().getColor(),
				((ShapeDrawable) layers.getDrawable(1)).getPaint().getColor());
	}

	private ScheduledAlarm reminderAlarm() {
		ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// operation is the alarm's PendingIntent; its saved intent has to be a broadcast aimed at
		// NotificationAlarmReceiver.
		Intent target = shadowOf(alarm.operation).getSavedIntent();
		assertTrue(shadowOf(alarm.operation).isBroadcast());
		assertEquals(NotificationAlarmReceiver.class.getName(), target.getComponent().getClassName());
		return alarm;
	}

	private void fire(ScheduledAlarm alarm) throws Exception {
		alarm.operation.send();
		// send only queues the broadcast; idling delivers it to the receiver before notifications
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private List<String> statements() {
		return Arrays.asList(string(R.string.noti_statement1), string(R.string.noti_statement2),
				string(R.string.noti_statement3), string(R.string.noti_statement4),
				string(R.string.noti_statement5), string(R.string.noti_statement6));
	}

	private String string(int id) {
		return app.getString(id);
	}

	private int color(int id) {
		return app.getColor(id);
	}
}
