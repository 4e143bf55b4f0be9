package com.minovex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import com.vitastudio.sudoku.R;

/**
 * "Starts" the app outside surefire: a Robolectric-hosted launch of the manifest's LAUNCHER activity (the splash
 * screen), followed through the first run as a user would (privacy consent accepted, splash routes on) to the home
 * screen; prints the view trees (with TextView texts) and saves a PNG of the home screen (NATIVE graphics).
 * Not picked up by surefire (class name does not match *Test / Test* / *Tests / *TestCase).
 *
 *   mvn -q test-compile exec:java
 */
public final class AppLaunch {

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = new JUnitCore().run(Screen.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "app started OK" : "app start FAILED");
        System.out.flush();
        // Robolectric/Glide leave non-daemon threads behind; exec:java would wait for them forever.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Screen {
        @Test
        public void launch() throws Exception {
            Context ctx = RuntimeEnvironment.getApplication();
            Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            if (launch == null) {
                throw new IllegalStateException("no LAUNCHER activity in the manifest");
            }
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity splash = Robolectric.buildActivity(cls, launch).setup().get();
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            // The intro (logo fade-in, background fade-out) ends 2.4 s in; on the first run the privacy
            // consent dialog follows, no sooner than 3 s after the policy was first asked for.
            main.idleFor(Duration.ofSeconds(4));
            print(splash.getWindow().getDecorView(), cls.getName());
            Dialog consent = ShadowDialog.getLatestDialog();
            if (consent == null || !consent.isShowing()) {
                throw new IllegalStateException("no privacy consent dialog on the first run");
            }
            print(consent.getWindow().getDecorView(), consent.getClass().getName());
            // Accept as a user would: a tap on the dialog's own accept button.
            consent.findViewById(R.id.acceptBtn).performClick();
            // The progress bar runs (0.5 s with ads, 5 s without), then the splash routes on.
            main.idleFor(Duration.ofSeconds(6));
            // It routes to the home screen; on the first run the new-user guide's game opens over it.
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) started.add(0, next);
            if (started.isEmpty() || !splash.isFinishing()) {
                throw new IllegalStateException("the splash screen did not route on");
            }
            Activity home = null;
            for (Intent next : started) {
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, next).setup().get();
                main.idleFor(Duration.ofSeconds(1));
                System.out.println("splash started " + screen.getName());
                if (home == null) home = activity;
            }
            Class<? extends Activity> homeCls = home.getClass();

            View decor = home.getWindow().getDecorView();
            print(decor, homeCls.getName());
            String png = System.getProperty("screenshot", "target/screenshots/" + homeCls.getSimpleName() + ".png");
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File out = new File(png).getAbsoluteFile();
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screenshot: " + out);
        }

        private static void print(View decor, String title) {
            System.out.println("=== " + title + " (" + decor.getWidth() + "x" + decor.getHeight() + " px) ===");
            dump(decor, 0);
        }

        private static void dump(View v, int depth) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < depth; i++) sb.append("  ");
            sb.append(v.getClass().getSimpleName());
            if (v.getId() != View.NO_ID) {
                try {
                    sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
                } catch (RuntimeException ignored) {
                    sb.append(" #0x").append(Integer.toHexString(v.getId()));
                }
            }
            if (v.getVisibility() != View.VISIBLE) sb.append(v.getVisibility() == View.GONE ? " [gone]" : " [invisible]");
            sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                    .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
            if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
            System.out.println(sb);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
            }
        }
    }
}
