package com.yl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import org.robolectric.RuntimeEnvironment;

import com.yl.bookedit.data.DataManager;
import com.yl.bookedit.model.Novel;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** Each test runs in a new Application; the process-wide DataManager starts anew with it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @After
    public void resetProcessState() throws Exception {
        Field instance = DataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Activities a test leaves open would be recreated by a later night-mode change.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // FileProvider keeps the storage roots it saw first; each test has new ones.
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    public static DataManager data() {
        return DataManager.getInstance(RuntimeEnvironment.getApplication());
    }

    public static Novel novel(String title) {
        for (Novel novel : data().loadNovels()) {
            if (novel.getTitle().equals(title)) {
                return novel;
            }
        }
        return null;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Lays a list out at once, so its rows exist without waiting for a frame. */
    public static <V extends android.view.View> V laidOut(V view) {
        int spec = android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 1600, 1600);
        return view;
    }

    /** The laid-out row of the list whose text view nameId shows this name. */
    public static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int nameId, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((android.widget.TextView) list.getChildAt(i).findViewById(nameId)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
