/*
 * Checks, under Robolectric, that MainActivity fills its promoted-apps grid from an AdServer on
 * loopback, counts downloads and clicks, and degrades quietly with no network or no apps. Each
 * test calls launch, which starts a server from a JSON data file and puts its URL in the
 * adserver.url system property before the activity is built. The server answers on its own
 * threads, so waitFor and idleFor alternate between running main-looper tasks and sleeping in real
 * time. stopServer then clears the property and stops the last server started.
 */
package creative.photo.frames.ramnavami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

/**
 * The promoted apps on the launcher, brought by the two loaders from the stand-in ad server
 * (started here on loopback).
 */
@RunWith(RobolectricTestRunner.class)
public class PromotedAppsTest {

    /**
     * Set by launch; a later launch replaces it, so stopServer only stops the most recent server.
     */
    private AdServer server;

    @After
    public void stopServer() {
        // System properties outlive the test in the same JVM, so the URL is cleared along with its
        // server.
        System.clearProperty("adserver.url");
        server.stop();
    }

    @Test
    public void theLauncherShowsBothTypesOfPromotedAppsWithTheirIcons() throws Exception {
        MainActivity launcher = launch(new File("stubs/adserver/apps.json"));
        GridView grid = launcher.findViewById(R.id.grid_ads);
        // One launch gives four apps from apps.json, across both ad types.
        waitFor(() -> grid.getCount() == 4);

        Set<String> names = new HashSet<>();
        // Names are read from the laid-out child views, and a set is used so the check does not
        // depend on which loader's results arrive first.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.txt_grid_appname)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("Collage Studio", "Sticker Maker", "Photo Notes", "Card Designer")), names);
        ImageView icon = grid.getChildAt(0).findViewById(R.id.appicon);
        // The icon is fetched after the cell exists, so the test waits again until a bitmap
        // drawable is set.
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        String file = launcher.promotedApps.get(0).getIconUrl().replaceAll(".*/", "");
        Bitmap served = BitmapFactory.decodeFile("stubs/adserver/icons/" + file);
        // One pixel of the served file is compared with the centre pixel of the shown bitmap, so
        // the check holds even if the shown copy was scaled.
        assertEquals(served.getPixel(48, 48), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void onlyTheFirstLaunchPostsTheDownloadCount() throws Exception {
        MainActivity first = launch(new File("stubs/adserver/apps.json"));
        waitFor(() -> first.promotedApps.size() == 4);
        // A second activity in the same process loads the apps again but should not post the
        // download count again.
        Robolectric.buildActivity(MainActivity.class).setup();
        // One launch posts getad.php twice, so four posts mean both launches' loaders have run
        // before the count is checked.
        waitFor(() -> server.posts("getad.php").size() == 4);

        assertEquals(1, server.posts("updatedownloadcount.php").size());
        assertEquals(first.getPackageName(), server.posts("updatedownloadcount.php").get(0).get("packagename"));
    }

    @Test
    public void aTapCountsTheClickAndOpensTheAppsStorePage() throws Exception {
        MainActivity launcher = launch(new File("stubs/adserver/apps.json"));
        GridView grid = launcher.findViewById(R.id.grid_ads);
        waitFor(() -> grid.getCount() == 4);
        String tapped = launcher.promotedApps.get(2).getPackageName();

        // Calls the grid's item-click listener as a tap on the third cell would, with position 2
        // and id 2.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        waitFor(() -> server.posts("updatecount.php").size() == 1);

        Map<String, String> click = server.posts("updatecount.php").get(0);
        assertEquals(launcher.getPackageName(), click.get("frompackagename"));
        assertEquals(tapped, click.get("clickedpackagename"));
        // The tap should have started a view intent whose URI ends with id= and the tapped package
        // name.
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().endsWith("id=" + tapped));
    }

    @Test
    public void noNetworkOrNoSuccessShowsNoAppsAndNothingFails() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored for the second half of the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = launch(new File("stubs/adserver/apps.json"));
        // There is no event to wait for, so any loader gets half a second to show that it sends
        // nothing.
        idleFor(500);
        assertEquals(0, server.posts("getad.php").size());
        assertEquals(0, offline.promotedApps.size());
        // Stopped here because the next launch overwrites server, and stopServer stops only the
        // latest one.
        server.stop();

        shadowOf(connectivity).setActiveNetworkInfo(online);
        File noApps = File.createTempFile("apps", ".json");
        try (FileWriter out = new FileWriter(noApps)) {
            // An empty apps array makes getad.php answer success 0 with empty data for every ad
            // type.
            out.write("{\"apps\": []}");
        }
        MainActivity empty = launch(noApps);
        waitFor(() -> server.posts("getad.php").size() == 2);
        // The extra idle lets both replies be handled before the empty state is checked.
        idleFor(200);
        assertEquals(0, empty.promotedApps.size());
        assertEquals(View.GONE, empty.findViewById(R.id.layout_more_apps).getVisibility());
    }

    private MainActivity launch(File apps) throws Exception {
        server = AdServer.start(apps);
        System.setProperty("adserver.url", server.url());
        // setup runs the create, start and resume steps, so the server and property must exist
        // first.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idleFor(long millis) throws InterruptedException {
        // Works in 20 ms slices, each running main-looper tasks due within 20 ms and then sleeping
        // 20 ms. For example, 500 gives 25 slices, and 30 rounds up to 2 slices.
        for (long waited = 0; waited < millis; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Makes at most 250 slices of 20 ms, about five seconds, then checks once more so that a
        // timeout fails the test.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idleFor(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
