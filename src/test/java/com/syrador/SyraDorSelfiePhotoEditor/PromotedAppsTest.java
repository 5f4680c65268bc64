/*
 * Checks the promoted-app tiles and banners on the home, ad, share, setting and recommend screens,
 * which are filled from catalogue feeds. A test builds a screen, waits for its grid and images,
 * then taps a tile and reads the uri of the activity that tap started. HomeScreen keeps its feed
 * in static lists that later screens read. So the lists are cleared before each test, and home
 * waits until they are filled before any other screen is opened. Other tests swap the feed url,
 * install packages, drop the network or leave only a browser, to reach the fallback paths.
 */
package com.syrador.SyraDorSelfiePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.AdScreen;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.HomeScreen;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.Setting;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.ShareActivitySingle;
import com.syrador.SyraDorSelfiePhotoEditor.recommaned.ScrollableTabsActivity1;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromotedAppsTest extends AppTest {

	/**
	 * The web and the market store link prefixes; tests append the app's id to them.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=com.demo.";
	static final String MARKET = "market://details?id=com.demo.";
	/**
	 * A feed address that yields no catalogue.
	 */
	static final String MISSING = "http://catalog.example/topnewmarketing/missing.php";
	/**
	 * The eighteen names the home grid must show.
	 */
	static final List<String> HOME_APPS = List.of("Snap Cam", "Photo Collage", "Beauty Cam", "Sticker Pack",
			"Blur Photo", "Face Morph", "Cartoonify", "Art Filters", "Draw Sketch", "Color Splash", "Video Cutter",
			"Music Player", "Voice Changer", "QR Scanner", "Puzzle Blocks", "Car Racing", "Bubble Shoot", "Sudoku Master");

	@Before
	public void clearHomeLists() {
		// These lists are static and outlive an activity, so clearing them keeps one test's feed
		// out of the next.
		HomeScreen.adAppNames.clear();
		HomeScreen.adImageNames.clear();
		HomeScreen.adUrls.clear();
		HomeScreen.bannerAdsList.clear();
	}

	@Test
	public void homeGridAndCentreAdShowCatalogueAppsAndOpenTheirStorePages() throws Exception {
		HomeScreen home = home();
		ImageView centre = home.findViewById(R.id.appiconad);
		waitShown("home images", () -> names(home).containsAll(HOME_APPS) && gridLoaded(home) && loaded(centre));
		// The first three tiles must be the first three catalogue apps, in any order.
		assertEquals(Set.copyOf(HOME_APPS.subList(0, 3)), Set.copyOf(names(home).subList(0, 3)));
		assertEquals(STORE + "sudokumaster", tap(home, item(home, "Sudoku Master")));
		String name = text(home, R.id.appname);
		assertEquals(View.VISIBLE, home.findViewById(R.id.adinfo).getVisibility());
		// The centre ad must be one of two apps; any other name maps to null and fails the check.
		assertEquals(MARKET + Map.of("Snap Cam", "snapcam", "Photo Collage", "photocollage").get(name), tap(home, centre));
	}

	@Test
	public void adScreenGridOpensStorePage() throws Exception {
		AdScreen screen = start(AdScreen.class, null);
		waitShown("AdScreen grid", () -> gridLoaded(screen));
		assertEquals(MARKET + "bubbleshoot", tap(screen, item(screen, "Bubble Shoot")));
	}

	@Test
	public void shareScreenGridOpensStorePage() throws Exception {
		ShareActivitySingle screen = start(ShareActivitySingle.class, photo());
		waitShown("share grid", () -> gridLoaded(screen));
		assertEquals(MARKET + "voicechanger", tap(screen, item(screen, "Voice Changer")));
	}

	@Test
	public void settingShowsHomeAppsAndOpensStorePage() throws Exception {
		Setting screen = open(home(), R.id.frmsetting, Setting.class);
		waitShown("setting grid", () -> gridLoaded(screen));
		assertTrue(names(screen).containsAll(HOME_APPS));
		assertEquals(STORE + "sudokumaster", tap(screen, item(screen, "Sudoku Master")));
	}

	@Test
	public void recommendShowsFourTabsAndTwoBannersThatOpenTheirLinks() throws Exception {
		ScrollableTabsActivity1 screen = recommend(home());
		View banner1 = screen.findViewById(R.id.bannr1), banner3 = screen.findViewById(R.id.bannr3);
		waitShown("recommend images", () -> gridLoaded(screen) && loaded(banner1) && loaded(banner3));
		List<String> titles = new ArrayList<>();
		for (int tab = 0; tab < 4; tab++)
			titles.add(((TextView) tabs(screen).getChildAt(tab)).getText().toString().trim());
		assertEquals(List.of("NEW", "HOT", "POPULAR", "GAME"), titles);
		View page = screen.findViewById(R.id.viewpager);
		for (int id : new int[] {R.id.english, R.id.hindi, R.id.gujrati, R.id.image, R.id.click, R.id.gridview})
			assertEquals(View.GONE, page.findViewById(id).getVisibility());
		assertEquals(STORE + "colorsplash", tap(screen, item(screen, "Color Splash")));
		Set<String> banners = Set.of(STORE + "moviemaker", STORE + "wallpaperhd");
		assertTrue(banners.contains(tap(screen, banner1)));
		assertTrue(banners.contains(tap(screen, banner3)));
	}

	@Test
	public void recommendOpensWithoutBannersWhenTheHomeFeedHasNone() throws Exception {
		HomeScreen home = home();
		HomeScreen.bannerAdsList.clear();
		ScrollableTabsActivity1 screen = recommend(home);
		assertEquals(View.GONE, screen.findViewById(R.id.bannr1).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.bannr3).getVisibility());
	}

	@Test
	public void feedsSkipThisAppInstalledAppsAndOtherSlots() throws Exception {
		// With four apps installed, each slot feed must show only its expected apps. The recommend
		// catalogue must hold 16 entries, none of them an installed app or this app.
		install("blurphoto", "drawsketch", "snapcam", "cartoonify");
		AdScreen adScreen = start(AdScreen.class, null);
		ShareActivitySingle share = start(ShareActivitySingle.class, photo());
		HomeScreen home = home();
		waitUntil("slot feeds", () -> !items(adScreen).isEmpty() && !items(share).isEmpty()
				&& home.findViewById(R.id.appname).getVisibility() == View.VISIBLE);
		assertEquals(List.of("Sticker Pack", "Bubble Shoot"), names(adScreen));
		assertEquals(List.of("Face Morph", "Voice Changer"), names(share));
		assertEquals("Photo Collage", text(home, R.id.appname));
		recommend(home);
		List<String> catalogue = ScrollableTabsActivity1.adsList.stream().map(app -> app.get("appname")).collect(Collectors.toList());
		assertEquals(16, catalogue.size());
		assertTrue(Collections.disjoint(catalogue, List.of("Selfie Photo Editor", "Blur Photo", "Draw Sketch", "Snap Cam", "Cartoonify")));
	}

	@Test
	public void tabsShowTheirUidRangesWithFeaturedAppsFirst() throws Exception {
		ScrollableTabsActivity1 screen = recommend(home());
		// Rows with uids on both sides of each range edge go straight into the catalogue list. 200
		// to 299 must show on tabs 1 and 0, 300 to 399 on tab 2 and 400 to 500 on tab 3, while 199
		// and 501 show on none.
		for (int uid : new int[] {199, 200, 299, 300, 399, 400, 500, 501})
			ScrollableTabsActivity1.adsList.add(new HashMap<>(Map.of("uid", "" + uid, "appname", "u" + uid, "name", "u.png", "url", STORE + "u")));
		assertTab(screen, 1, Set.of("Cartoonify", "Art Filters"), "Draw Sketch", "Color Splash", "u200", "u299");
		assertTab(screen, 2, Set.of("Video Cutter", "Music Player"), "Voice Changer", "QR Scanner", "u300", "u399");
		assertTab(screen, 3, Set.of("Puzzle Blocks", "Car Racing"), "Bubble Shoot", "Sudoku Master", "u400", "u500");
		assertTab(screen, 0, Set.of("Cartoonify", "Art Filters"), "Draw Sketch", "Color Splash", "u200", "u299");
	}

	@Test
	public void eachPageKeepsItsAppsWhenItsLanguageTabsAndNextButtonAreTapped() throws Exception {
		ScrollableTabsActivity1 screen = recommend(home());
		// On each tab, tapping the language buttons and the next button must leave the grid
		// unchanged; the wait lets the next image load first.
		for (int tab = 0; tab < 4; tab++) {
			tabs(screen).getChildAt(tab).performClick();
			View page = screen.findViewById(R.id.viewpager);
			List<String> shown = names(screen);
			for (int id : new int[] {R.id.english, R.id.hindi, R.id.gujrati, R.id.click})
				page.findViewById(id).performClick();
			waitShown("next image", () -> loaded(page.findViewById(R.id.image)));
			assertEquals(shown, names(screen));
		}
	}

	@Test
	public void storeLinksFallBackToTheWebStorePage() throws Exception {
		ScrollableTabsActivity1 screen = recommend(home());
		// One entry with a market link is added inside each tab's uid range.
		for (int uid : new int[] {250, 350, 450})
			ScrollableTabsActivity1.adsList.add(new HashMap<>(Map.of("uid", "" + uid, "appname", "m" + uid, "name", "m.png", "url", MARKET + "m" + uid)));
		browserOnly();
		for (int tab : new int[] {1, 2, 3, 0}) {
			tabs(screen).getChildAt(tab).performClick();
			// Tab 0 shows the same range as tab 1, so it expects m250; tabs 1 to 3 expect m250,
			// m350 and m450.
			String app = "m" + (tab == 0 ? 250 : 150 + 100 * tab);
			// With no store app to take the market link, the tap must open the web store page for
			// the same id.
			assertEquals(STORE + app, tap(screen, item(screen, app)));
		}
	}

	@Test
	public void adTilesFallBackToTheWebStorePage() throws Exception {
		HomeScreen home = home();
		Setting setting = open(home, R.id.frmsetting, Setting.class);
		waitShown("setting grid", () -> gridLoaded(setting));
		// The tile's market link gains a query part, which the web store link opened as the
		// fallback must drop.
		HomeScreen.adUrls.set(names(home).indexOf("Sudoku Master"), MARKET + "sudokumaster&hl=en");
		browserOnly();
		assertEquals(STORE + "sudokumaster", tap(home, item(home, "Sudoku Master")));
		assertEquals(STORE + "sudokumaster", tap(setting, item(setting, "Sudoku Master")));
	}

	/** Makes the device one with a browser and no store app. */
	static void browserOnly() {
		// A browser activity that takes only https view intents.
		ComponentName browser = new ComponentName("com.demo.browser", "com.demo.browser.Browser");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(browser, web);
		// With activity checking on, starting an intent that no activity takes throws, so market
		// links fail on this device.
		shadowOf((Application) app()).checkActivities(true);
	}

	@Test
	public void catalogueKeepsWholePackageNamesAndTakesLinksWithoutQuery() throws Exception {
		// Green Screen is installed and its link carries a query, yet it must still be matched and
		// skipped. A link that is no store page is kept.
		install("greenscreen");
		String apps = "{'uid':'210','name':'g.png','appname':'Green Screen','url':'" + STORE + "greenscreen&hl=en'},"
				+ "{'uid':'211','name':'w.png','appname':'Web Page','url':'https://apps.example/webpage'}";
		// Single quotes keep the JSON readable in Java; they are turned into double quotes before
		// sending.
		byte[] feed = ("{'success':1,'products':[" + apps + "]}").replace('\'', '"').getBytes(StandardCharsets.UTF_8);
		// Port 0 lets the system pick a free port, which is then read back from getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, feed.length);
			exchange.getResponseBody().write(feed);
			exchange.close();
		});
		server.start();
		HomeScreen home = home();
		String catalogue = ScrollableTabsActivity1.productsUrl;
		// productsUrl is static, so the finally block puts it back and stops the server.
		ScrollableTabsActivity1.productsUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/feed";
		try {
			assertEquals(List.of("Web Page"), names(recommend(home)));
		} finally {
			ScrollableTabsActivity1.productsUrl = catalogue;
			server.stop(0);
		}
	}

	@Test
	public void unreadableCatalogueLeavesEveryTabEmpty() throws Exception {
		HomeScreen home = home();
		String feed = ScrollableTabsActivity1.productsUrl;
		ScrollableTabsActivity1.productsUrl = MISSING;
		try {
			ScrollableTabsActivity1 screen = recommend(home);
			assertTrue(ScrollableTabsActivity1.adsList.isEmpty());
			// Every tab, walked from the last to the first, must be empty.
			for (int tab = 3; tab >= 0; tab--) {
				tabs(screen).getChildAt(tab).performClick();
				assertTrue(items(screen).isEmpty());
			}
		} finally {
			ScrollableTabsActivity1.productsUrl = feed;
		}
	}

	@Test
	public void withoutNetworkScreensShowTheirMessageAndStayEmpty() throws Exception {
		ScrollableTabsActivity1 online = recommend(home());
		// From here on there is no active network, so the open recommend screen must show its
		// message when a tab is tapped.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tabs(online).getChildAt(3).performClick();
		assertEquals("Check Internet Connection...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(items(online).isEmpty());
		HomeScreen home = start(HomeScreen.class, null);
		home.findViewById(R.id.frmrecomand).performClick();
		assertEquals("Internet Not Available", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
		ShareActivitySingle share = start(ShareActivitySingle.class, photo());
		ScrollableTabsActivity1 offlineTabs = start(ScrollableTabsActivity1.class, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(items(home).isEmpty());
		assertTrue(items(share).isEmpty());
		// A recommend screen started offline builds no tabs at all.
		assertEquals(0, tabs(offlineTabs).getChildCount());
	}

	/** Picasso hands loaded images to the views in batches 200 ms apart, so the paused clock moves on too. */
	static void waitShown(String what, BooleanSupplier shown) throws InterruptedException {
		// Each check moves the clock 20 ms, so ten checks cover one 200 ms batch.
		waitUntil(what, () -> {
			ShadowSystemClock.advanceBy(Duration.ofMillis(20));
			return shown.getAsBoolean();
		});
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static void install(String... apps) {
		for (String name : apps) {
			PackageInfo info = new PackageInfo();
			// Each name is installed under the com.demo. prefix, the same one the store links use.
			info.packageName = "com.demo." + name;
			shadowOf(app().getPackageManager()).installPackage(info);
		}
	}

	static Intent photo() {
		// The SELECTED_PHOTO extra the share screen reads, pointing into the cache folder.
		return new Intent().putExtra("SELECTED_PHOTO", app().getCacheDir() + "/photo.jpg");
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Taps the button, checks which screen it started and builds that screen from the intent.
	 */
	static <T extends Activity> T open(Activity from, int button, Class<T> type) {
		from.findViewById(button).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	static HomeScreen home() throws InterruptedException {
		HomeScreen home = start(HomeScreen.class, null);
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Waits for home tiles, at least two banners and an idle AsyncTask pool, so no feed task
		// is still running when a test goes on.
		waitUntil("home feeds", () -> !items(home).isEmpty() && HomeScreen.bannerAdsList.size() >= 2 && tasks.getActiveCount() == 0);
		return home;
	}

	static ScrollableTabsActivity1 recommend(HomeScreen home) throws InterruptedException {
		ScrollableTabsActivity1 screen = open(home, R.id.frmrecomand, ScrollableTabsActivity1.class);
		// The recommend screen counts as ready once its four tabs exist.
		waitUntil("recommend tabs", () -> tabs(screen).getChildCount() == 4);
		return screen;
	}

	static ViewGroup tabs(Activity screen) {
		return screen.findViewById(R.id.tabs);
	}

	static void assertTab(Activity screen, int tab, Set<String> featured, String... others) {
		tabs(screen).getChildAt(tab).performClick();
		List<String> names = names(screen);
		Set<String> all = new HashSet<>(featured);
		all.addAll(List.of(others));
		// Featured apps must fill the first places in any order and every expected name must show;
		// the size check catches a name shown twice.
		assertEquals(featured, Set.copyOf(names.subList(0, featured.size())));
		assertEquals(all, Set.copyOf(names));
		assertEquals(all.size(), names.size());
	}

	static List<View> items(Activity screen) {
		List<View> items = new ArrayList<>();
		ViewGroup grid = screen.findViewById(R.id.recyler_grid_ads);
		// The grid holds rows, and each child of a row is one tile; a screen without this grid
		// gives an empty list.
		for (int row = 0; grid != null && row < grid.getChildCount(); row++)
			for (int i = 0; i < ((ViewGroup) grid.getChildAt(row)).getChildCount(); i++)
				items.add(((ViewGroup) grid.getChildAt(row)).getChildAt(i));
		return items;
	}

	static List<String> names(Activity screen) {
		return items(screen).stream().map(item -> ((TextView) item.findViewById(R.id.appname_gridview_ads)).getText().toString())
				.collect(Collectors.toList());
	}

	static View item(Activity screen, String name) {
		// A name that isn't shown makes indexOf return -1, so get throws.
		return items(screen).get(names(screen).indexOf(name));
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static boolean loaded(View image) {
		Drawable shown = ((ImageView) image).getDrawable();
		// A drawable that is no bitmap, or a bitmap whose width isn't 64, counts as not loaded
		// yet.
		return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 64;
	}

	static boolean gridLoaded(Activity screen) {
		List<View> items = items(screen);
		// An empty grid counts as not loaded.
		return !items.isEmpty() && items.stream().allMatch(item -> loaded(item.findViewById(R.id.android_gridview_image_ads)));
	}

	static String tap(Activity screen, View view) {
		view.performClick();
		// Returns the data uri of the activity the tap started.
		return shadowOf(screen).getNextStartedActivity().getDataString();
	}
}
