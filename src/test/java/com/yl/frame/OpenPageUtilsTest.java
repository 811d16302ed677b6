/*
 * Checks how OpenPageUtils.openDetails maps a numeric type to the screen or intent it starts, with
 * MovieListActivity as the host started before each test. The open helper calls openDetails with
 * the last four arguments null, idles, and returns the next started intent, or null when nothing
 * started. The tests cover plain screens, module types gated by Constant.incloudModule, dialog
 * types that act only on confirm, the recorded entry time, the reward cooldown, and the config
 * read at startup.
 */
package com.yl.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.base.mclibrary.activity.WebActivity;
import com.base.mclibrary.utils.currency.SPUtils;
import com.yl.AppTestBase;
import com.yl.frame.app.Constant;
import com.yl.frame.main.MovieListActivity;
import com.yl.frame.main.SearchActivity;
import com.yl.frame.main.SplashActivity;
import com.yl.frame.main.setting.Activity_FeedType;
import com.yl.frame.main.setting.Activity_Report;
import com.yl.frame.main.setting.Activity_Teamwork;
import com.yl.frame.main.setting.Activity_WebView;
import com.yl.frame.main.setting.AuthorizationActivity;
import com.yl.frame.main.setting.IconDisguiseInfoActivity;
import com.yl.frame.main.setting.SetWallPaperActivity;
import com.yl.frame.main.setting.SoftWareLockManagerActivity;
import com.yl.frame.utils.OpenPageUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OpenPageUtilsTest extends AppTestBase {
    private Activity host;

    @Before
    public void openHost() {
        host = start(MovieListActivity.class, null);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only what its own
     * type started.
     */
    private Intent open(int type, String value, String title, String readModel) {
        OpenPageUtils.openDetails(host, type, value, title, readModel, null, null, null, null);
        idle();
        return shadowOf(host).getNextStartedActivity();
    }

    private static void assertScreen(Class<?> screen, Intent intent) {
        // Compares class names, because a started intent names its target only through its
        // component.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void eachTypeWithoutAModuleOpensItsScreenWithItsExtras() {
        Intent web = open(8, "file:///android_asset/privacy_policy.html", "帮助", null);
        assertScreen(WebActivity.class, web);
        assertEquals("帮助", web.getStringExtra("title"));
        assertEquals("file:///android_asset/privacy_policy.html", web.getStringExtra("url"));
        assertEquals(Intent.ACTION_VIEW, open(1, "https://example.org/", null, null).getAction());
        assertEquals("beian.miit.gov.cn", open(31, null, null, null).getData().getHost());
        assertScreen(Activity_FeedType.class, open(20, null, null, null));
        assertScreen(Activity_Teamwork.class, open(22, null, null, null));
        assertEquals("assets", open(23, null, null, null).getStringExtra("type"));
        Intent share = open(25, null, null, null);
        assertScreen(Activity_WebView.class, share);
        assertEquals("file:///android_asset/url_protocol_share.html", share.getStringExtra("s_url"));
        assertScreen(AuthorizationActivity.class, open(26, null, null, null));
        assertScreen(Activity_Report.class, open(29, null, null, null));
        // Types 28, 30, 32 and 38 open MovieListActivity with mainType 0, 1, 2 and 3 in that
        // order. The value argument is passed on as the type extra.
        int[] listTypes = {28, 30, 32, 38};
        for (int mainType = 0; mainType < 4; mainType++) {
            Intent list = open(listTypes[mainType], "novel", "推荐", "r");
            assertScreen(MovieListActivity.class, list);
            assertEquals(mainType, list.getIntExtra("mainType", -1));
            assertEquals("novel", list.getStringExtra("type"));
        }
        Intent wallpaper = open(39, "banner/blue.png", null, null);
        assertScreen(SetWallPaperActivity.class, wallpaper);
        assertEquals("banner/blue.png", wallpaper.getStringExtra("path"));
        // An empty wallpaper path starts nothing.
        assertNull(open(39, "", null, null));
        // Type 36 parses value as the pageId: "2" gives 2L, while "0" starts nothing.
        assertEquals(2L, open(36, "2", null, null).getLongExtra("pageId", 0));
        assertNull(open(36, "0", null, null));
        assertScreen(IconDisguiseInfoActivity.class, open(35, null, null, null));
        // Type 34 takes its mainType from the readModel argument, here "1".
        assertEquals(1, open(34, null, null, "1").getIntExtra("mainType", -1));
        assertScreen(SoftWareLockManagerActivity.class, open(33, null, null, null));
        // Type 0 starts nothing. Type 37 finishes the host instead of starting a screen.
        assertNull(open(0, null, null, null));
        open(37, null, null, null);
        assertTrue(host.isFinishing());
    }

    @Test
    public void moduleTypesOpenOnlyWhenTheModuleIsConfigured() {
        // The default config includes the novel-writing and cut modules, so types 25001 to 25004
        // and 2008 resolve to actions. 25003 marks the novel as new and gives it a 36-character
        // NOVEL_ID.
        assertEquals("com.yl.frame.bookedit.main", open(25001, null, null, null).getAction());
        assertEquals("com.yl.frame.bookedit.setting", open(25002, null, null, null).getAction());
        Intent created = open(25003, null, null, null);
        assertEquals("com.yl.frame.bookedit.novel_detail", created.getAction());
        assertTrue(created.getBooleanExtra("IS_NEW_NOVEL", false));
        assertEquals(36, created.getStringExtra("NOVEL_ID").length());
        assertEquals("com.yl.frame.bookedit.cate_novel_detail", open(25004, null, null, null).getAction());

        assertEquals("com.yl.frame.cut.audioscan", open(2008, null, null, null).getAction());
        // The camera module is not configured, so 3001 starts nothing and shows a toast naming the
        // missing module.
        assertNull(open(3001, null, null, null));
        assertEquals("config文件配置缺少相机", ShadowToast.getTextOfLatestToast());
        // With only the camera module in the list, 3001 opens. 25001 and 2008 are now refused, and
        // 25001 shows its own missing-module toast.
        Constant.incloudModule = Arrays.asList("相机A001");
        assertEquals("com.yl.frame.camera.opencamera", open(3001, null, null, null).getAction());
        assertNull(open(25001, null, null, null));
        assertEquals("config文件配置缺少写小说", ShadowToast.getTextOfLatestToast());
        assertNull(open(2008, null, null, null));
    }

    @Test
    public void dialogTypesRunTheirActionOnConfirm() {
        // Type 21 asks first. Confirming opens the system app-details settings for this package.
        open(21, null, null, null);
        confirmDialog();
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.yl.frame", settings.getDataString());

        open(27, null, null, null);
        // Type 27 only shows the version-information dialog.
        assertEquals("版本信息", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());

        // Type 24 is checked against a seeded state: consent flag true and ads switch on. After
        // confirm, the flag reads false even with a default of true, so it was written false
        // rather than removed. The switch is off, SplashActivity starts, and the host finishes.
        host.getSharedPreferences(Constant.SP_NAME, 0).edit().putBoolean("open_no_first", true).commit();
        Constant.REQUEST_AD_SWITCH = true;
        open(24, null, null, null);
        confirmDialog();
        assertFalse(host.getSharedPreferences(Constant.SP_NAME, 0).getBoolean("open_no_first", true));
        assertFalse(Constant.REQUEST_AD_SWITCH);
        assertScreen(SplashActivity.class, shadowOf(host).getNextStartedActivity());
        assertTrue(host.isFinishing());
    }

    @Test
    public void entryTimeIsRecordedAndALockedItemWithoutAdsOpensAtOnce() {
        // now is taken before the call and truncated to seconds, so a stored time at or after it
        // proves the entry was recorded by this call.
        int now = (int) (System.currentTimeMillis() / 1000);
        // With "1" and "" as the eighth and ninth arguments, the feedback screen still starts
        // straight away.
        OpenPageUtils.openDetails(host, 20, null, null, null, null, null, "1", "");
        assertScreen(Activity_FeedType.class, shadowOf(host).getNextStartedActivity());
        assertTrue(SPUtils.getInt(host, "function_20", 0) >= now);
    }

    @Test
    public void rewardCooldownLastsStrictlyMoreThan900Seconds() {
        // The cooldown is kept per id, so marking 7 blocks 7 but leaves 8 open. A stored time 902
        // seconds back allows a reward and 899 seconds back does not, so the boundary lies between
        // those two ages.
        assertTrue(OpenPageUtils.canShowReword(host, 7));
        OpenPageUtils.setRewordShow(host, 7);
        assertFalse(OpenPageUtils.canShowReword(host, 7));
        assertTrue(OpenPageUtils.canShowReword(host, 8));
        int now = (int) (System.currentTimeMillis() / 1000);
        SPUtils.saveInt(host, "function_reword_time7", now - 902);
        assertTrue(OpenPageUtils.canShowReword(host, 7));
        SPUtils.saveInt(host, "function_reword_time7", now - 899);
        assertFalse(OpenPageUtils.canShowReword(host, 7));
    }

    @Test
    public void configIsReadAtStart() {
        // The startup config sets the module list, gives page 2 a title, and has no page 3, so
        // findPage returns null. Under mainType 0, the type novel selects 2 contents, while a null
        // type returns all 3.
        assertEquals(Arrays.asList("小说创作", "剪辑A001"), Constant.incloudModule);
        assertEquals("更多功能", Constant.config.findPage(2).title);
        assertNull(Constant.config.findPage(3));
        assertEquals(2, Constant.config.contentsOf(0, "novel").size());
        assertEquals(3, Constant.config.contentsOf(0, null).size());
    }
}
