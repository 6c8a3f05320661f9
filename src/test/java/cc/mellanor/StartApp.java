package cc.mellanor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the app from its launcher screen against the replacement
 * server, as a phone would, printing each screen it reaches and saving a picture of it under
 * target/screens/. Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppRun {

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        for (int n = 1; screen != null; n++) {
            System.out.println("[start] screen " + n + ": " + screen.getClass().getName());
            waitUntil("the screen to settle", () -> true);
            save(screen, n);
            screen = following(screen);
        }
    }

    /** The screen this one starts within a few seconds, or null when it waits for the user. */
    private Activity following(Activity from) {
        for (int i = 0; i < 60; i++) {
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                try {
                    return show(Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                            .asSubclass(Activity.class), started));
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            long end = System.currentTimeMillis() + 100;
            waitUntil("a moment", () -> System.currentTimeMillis() > end);
        }
        return null;
    }

    private void save(Activity screen, int n) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] picture: " + file.getAbsolutePath());
    }
}
