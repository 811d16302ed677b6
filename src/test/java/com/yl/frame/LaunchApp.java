/*
 * Starts the app as a person would under Robolectric. SplashActivity is built and idled, its
 * consent dialog is accepted, and the intent it recorded is used to build TemplateActivity. The
 * home window is then drawn into a bitmap saved as a PNG, and every visible non-empty text is
 * printed. There are no assertions, so the run fails only when a step throws, for example when no
 * dialog or no started intent is there.
 */
package com.yl.frame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host (Robolectric) the way a person would: the real Application, then the
 * start activity, idled; saves what the screen shows to target/screen.png and prints its texts.
 * Run it with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(com.yl.frame.main.SplashActivity.class).setup().get();
        // Idling runs the posted work that shows the consent dialog.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog agreement = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("first run: " + shadowOf(agreement).getTitle() + " / " + shadowOf(agreement).getMessage() + " -> 同意");
        agreement.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records the started intent, so the home activity must be built by hand
        // from it.
        android.content.Intent home = shadowOf(splash).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(com.yl.frame.main.TemplateActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The decor view size comes from the w360dp-h640dp-xhdpi qualifier at density 2, so about
        // 720 by 1280 pixels. NATIVE graphics mode is what lets draw paint real pixels into the
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + activity.getClass().getName() + " -> target/screen.png");
        printTexts(root);
    }

    /**
     * Walks the view tree depth-first in child order. It prints, indented by two spaces, each
     * TextView or subclass that is shown and has text.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
