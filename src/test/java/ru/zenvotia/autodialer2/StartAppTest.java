/*
 * Resolves the launcher intent through the package manager and loads the activity class it names
 * by reflection. That activity is built with the intent, and its tab layout must hold exactly two
 * tabs labelled from tab_1 and tab_2. Pending foreground work is then flushed, and the window is
 * drawn into a PNG. The path comes from the screenshot system property, defaulting to
 * target/main-screen.png.
 */
package ru.zenvotia.autodialer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app as the launcher would and writes a picture of its first screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void launcherIntentOpensMainActivityWithBothTabs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        Class<? extends Activity> main =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(context.getString(R.string.tab_1), tabs.getTabAt(0).getText().toString());
        assertEquals(context.getString(R.string.tab_2), tabs.getTabAt(1).getText().toString());
        // Runs the tasks still queued on the main thread, so the picture shows the screen after
        // them.
        Robolectric.flushForegroundThreadScheduler();

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Unlike ScreensInflateTest, no folder is created here, so the folder of the output path
        // must already exist.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screenshot", "target/main-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
