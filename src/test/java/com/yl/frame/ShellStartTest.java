/*
 * Covers the shell's start path and home page. SplashActivity asks for consent on first run,
 * remembers it in the shared preferences, and asks for the app lock code when one is set before it
 * opens TemplateActivity. The home page shows three banner pagers whose taps open their configured
 * targets, and an unknown pageId closes the page. dialog and press always act on the newest
 * dialog, so each press must follow the step that showed that dialog.
 */
package com.yl.frame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.yl.AppTestBase;
import com.yl.frame.adapter.CourseBannerAdapter;
import com.yl.frame.app.Constant;
import com.yl.frame.bean.assembly.BannerAssemblyBean;
import com.yl.frame.main.SplashActivity;
import com.yl.frame.main.TemplateActivity;
import com.yl.frame.main.setting.Activity_WebView;
import com.yl.frame.main.MovieListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShellStartTest extends AppTestBase {

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the button on the newest dialog, then idles so the work posted by the click runs
     * before the checks.
     */
    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void firstRunAsksForConsentThenOpensHomeAndTheSecondStartDoesNot() {
        // On first run the consent dialog shows. Agreeing starts TemplateActivity with pageId 1
        // and finishes the splash.
        SplashActivity splash = start(SplashActivity.class, null);
        assertEquals("用户协议与隐私政策", shadowOf(dialog()).getTitle().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(TemplateActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1L, home.getLongExtra("pageId", 0));
        assertTrue(splash.isFinishing());

        // A second start opens home without a dialog. Clearing the preferences brings the dialog
        // back, which shows consent is kept in SP_NAME.
        SplashActivity again = start(SplashActivity.class, null);
        assertEquals(TemplateActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SP_NAME, 0).edit().clear().commit();
        SplashActivity declined = start(SplashActivity.class, null);
        // Declining finishes the splash and starts nothing.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(declined.isFinishing());
        assertNull(shadowOf(declined).getNextStartedActivity());
    }

    @Test
    public void aSetLockIsAskedBeforeHome() {
        // Consent is seeded as given and the lock as 1234, so the splash opens with a code dialog
        // whose view is an EditText.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SP_NAME, 0).edit()
                .putBoolean("open_no_first", true).putString("app_lock", "1234").commit();
        SplashActivity splash = start(SplashActivity.class, null);
        AlertDialog ask = dialog();
        ((EditText) shadowOf(ask).getView()).setText("1111");
        // A wrong code shows a toast and starts nothing. The next entry goes into whichever dialog
        // is now newest.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        ((EditText) shadowOf(dialog()).getView()).setText("1234");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(TemplateActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsTheThreeBannerStylesAndEachTapOpensItsTarget() {
        TemplateActivity home = start(TemplateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TemplateActivity.class).putExtra("pageId", 1L));
        // The home page nests a scroll view, a content group, and then the normal, card and 3D
        // banner pagers as its first three children.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup content = (ViewGroup) scroll.getChildAt(0);
        ViewPager normal = laidOut((ViewPager) content.getChildAt(0));
        ViewPager card = laidOut((ViewPager) content.getChildAt(1));
        ViewPager threeD = laidOut((ViewPager) content.getChildAt(2));
        assertTrue(normal instanceof ConvenientBanner && card instanceof ConvenientBanner);
        // The 3D pager's adapter reports Integer.MAX_VALUE pages, so it can be swiped without an
        // end.
        assertEquals(Integer.MAX_VALUE, threeD.getAdapter().getCount());

        // One tap on the first page of each banner: normal opens the book-edit main action, card
        // opens the assets web page, and 3D opens MovieListActivity with type novel.
        normal.getChildAt(0).findViewById(R.id.iv_img).performClick();
        assertEquals("com.yl.frame.bookedit.main", shadowOf(home).getNextStartedActivity().getAction());
        card.getChildAt(0).findViewById(R.id.iv_img).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(Activity_WebView.class.getName(), web.getComponent().getClassName());
        assertEquals("assets", web.getStringExtra("type"));
        threeD.getChildAt(0).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(MovieListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("novel", list.getStringExtra("type"));

        // New items replace the pages already shown.
        BannerAssemblyBean.ItemBean search = Constant.config.findPage(1).banners.get(2).getItems().get(1);
        ((CourseBannerAdapter) threeD.getAdapter()).setNewData(Collections.singletonList(search));
        laidOut(threeD);
        for (int i = 0; i < threeD.getChildCount(); i++) {
            assertEquals("搜索", ((TextView) ((ViewGroup) threeD.getChildAt(i)).getChildAt(1)).getText().toString());
        }
    }

    @Test
    public void anUnknownPageToastsAndCloses() {
        // Page 99 is not in the config, so the page shows a toast and finishes.
        TemplateActivity page = start(TemplateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TemplateActivity.class).putExtra("pageId", 99L));
        assertEquals("页面不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
