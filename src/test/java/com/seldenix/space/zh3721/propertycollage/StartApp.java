/*
 * Runs the app under Robolectric against the local BackendServer, prints the screen's text after a
 * wait, saves a PNG of the main window and stops the server. The "port" and "seconds" system
 * properties set the port and the wait.
 */
package com.seldenix.space.zh3721.propertycollage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.BackendServer;

/** The start command (README): the app under Robolectric against the backend's replacement. Not a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // The "port" property defaults to 0.
        BackendServer server = AppHost.startServer(Integer.getInteger("port", 0));
        System.out.println("backend's replacement at " + server.url());
        MainActivity main = AppHost.launch();
        // The condition never holds, so this idles the full "seconds" value, 8 s by default or
        // 8000 ms.
        AppHost.idleUntil(() -> false, Long.getLong("seconds", 8) * 1000);
        System.out.println("---- the screen shows ----\n" + AppHost.screenText(main));
        View root = main.getWindow().getDecorView();
        // At the xhdpi qualifier each dp is two pixels, and the bitmap takes the decor view's
        // laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
        server.stop();
    }
}
