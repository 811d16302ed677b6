/*
 * Starts each settings-area screen alone and checks its visible behaviour. This covers the web
 * pages and the URL each one loads, feedback and report validation and their mail intents, the
 * clipboard copy, the permission list and its lifecycle refresh, the icon alias switch, the
 * wallpaper, the four-digit app lock, and the content list and search. Several checks reach views
 * by position under the content frame, so they depend on each screen's view order.
 */
package com.yl.frame;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.base.mclibrary.activity.WebActivity;
import com.yl.AppTestBase;
import com.yl.frame.main.MovieListActivity;
import com.yl.frame.main.SearchActivity;
import com.yl.frame.main.setting.Activity_FeedType;
import com.yl.frame.main.setting.Activity_Report;
import com.yl.frame.main.setting.Activity_Teamwork;
import com.yl.frame.main.setting.Activity_WebView;
import com.yl.frame.main.setting.AuthorizationActivity;
import com.yl.frame.main.setting.IconDisguiseInfoActivity;
import com.yl.frame.main.setting.SetWallPaperActivity;
import com.yl.frame.main.setting.SoftWareLockManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingScreensTest extends AppTestBase {

    /**
     * Builds an explicit intent for the given screen against the test application.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Expects the screen's WebView as the first child of the content frame and reads the URL
     * Robolectric recorded as last loaded.
     */
    private static String loadedUrl(android.app.Activity activity) {
        WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void webPagesLoadTheirUrl() {
        // WebActivity loads the url extra and shows the title extra in its support action bar.
        WebActivity help = start(WebActivity.class, intent(WebActivity.class).putExtra("url", "file:///x.html").putExtra("title", "使用帮助"));
        assertEquals("file:///x.html", loadedUrl(help));
        assertEquals("使用帮助", help.getSupportActionBar().getTitle().toString());
        // Activity_WebView picks its page from the type extra. "assets" loads the privacy asset,
        // and "protocol_share" loads the URL passed in s_url.
        assertEquals("file:///android_asset/privacy_policy.html",
                loadedUrl(start(Activity_WebView.class, intent(Activity_WebView.class).putExtra("type", "assets"))));
        assertEquals("file:///android_asset/url_protocol_share.html", loadedUrl(start(Activity_WebView.class,
                intent(Activity_WebView.class).putExtra("type", "protocol_share").putExtra("s_url", "file:///android_asset/url_protocol_share.html"))));
    }

    @Test
    public void feedbackAndReportRefuseEmptyTextAndHandTheRestToMail() {
        Activity_FeedType feed = start(Activity_FeedType.class, null);
        // An empty feedback shows a toast and starts nothing. Once text is entered, the submit
        // builds an ACTION_SENDTO mailto intent that carries the text and a subject with the
        // feedback kind.
        feed.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feed).getNextStartedActivity());
        ((EditText) feed.findViewById(R.id.et_content)).setText("很好用");
        feed.findViewById(R.id.tv_submit).performClick();
        Intent mail = shadowOf(feed).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@yl-app.example", mail.getDataString());
        assertEquals("很好用", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("意见反馈：功能建议", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        Activity_Report report = start(Activity_Report.class, null);
        report.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入举报说明", ShadowToast.getTextOfLatestToast());
        // Picking rb_kind_3 puts the matching kind after the prefix in the report subject. The
        // empty-text check still runs before that.
        report.findViewById(R.id.rb_kind_3).performClick();
        ((EditText) report.findViewById(R.id.et_content)).setText("内容");
        report.findViewById(R.id.tv_submit).performClick();
        assertEquals("举报：其他", shadowOf(report).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void teamworkCopiesTheContact() {
        Activity_Teamwork teamwork = start(Activity_Teamwork.class, null);
        // Copying puts the contact line into the primary clip as its first item.
        teamwork.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) teamwork.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("合作邮箱 coop@yl-app.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void authorizationListsStatesAsksOrOpensSettings() {
        // The screen is built through a controller so its lifecycle can be driven again further
        // down.
        ActivityController<AuthorizationActivity> screen = Robolectric.buildActivity(AuthorizationActivity.class).setup();
        AuthorizationActivity activity = screen.get();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Each row reads the short permission name, two spaces, then the grant state.
        assertEquals("READ_EXTERNAL_STORAGE  未授权", list.getAdapter().getItem(0));
        // Tapping a row that is not granted requests that permission.
        list.performItemClick(null, 0, 0);
        assertEquals(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The application-level grant is set before the callback, so any state the screen reads
        // then agrees with the result code 0, PERMISSION_GRANTED. The row then reads granted.
        activity.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals("READ_EXTERNAL_STORAGE  已授权", list.getAdapter().getItem(0));
        // Tapping a granted row opens app-details settings instead of asking again.
        list.performItemClick(null, 0, 0);
        assertEquals("package:com.yl.frame", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // After the permission is revoked, a pause-to-resume pass must refresh the row without any
        // new permission result.
        screen.pause().stop().restart().start().resume();
        assertEquals("READ_EXTERNAL_STORAGE  未授权", list.getAdapter().getItem(0));
    }

    @Test
    public void iconSwitchEnablesTheChosenAliasOnly() {
        IconDisguiseInfoActivity activity = start(IconDisguiseInfoActivity.class, null);
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Choosing item 1 enables the NoteIcon alias and disables DefaultIcon, so only the chosen
        // launcher entry stays active.
        list.performItemClick(null, 1, 1);
        PackageManager pm = activity.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(new ComponentName(activity, "com.yl.frame.main.NoteIcon")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(activity, "com.yl.frame.main.DefaultIcon")));
    }

    @Test
    public void wallpaperIsShownAndSet() {
        // The path extra names an image that must be loaded into iv_img. Tapping tv_set reports
        // success with a toast.
        SetWallPaperActivity activity = start(SetWallPaperActivity.class, intent(SetWallPaperActivity.class).putExtra("path", "banner/green.png"));
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_img)).getDrawable());
        activity.findViewById(R.id.tv_set).performClick();
        assertEquals("壁纸设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockIsSetChangedAndCleared() {
        // The lock rules: a new code must be four digits, so "12" is refused. The first save needs
        // no old code. A change needs the stored code in the old field. Clearing with the right
        // old code removes the key, so the read returns null.
        SoftWareLockManagerActivity activity = start(SoftWareLockManagerActivity.class, null);
        EditText oldCode = activity.findViewById(R.id.et_old);
        EditText newCode = activity.findViewById(R.id.et_new);
        newCode.setText("12");
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入4位数字密码", ShadowToast.getTextOfLatestToast());
        newCode.setText("1234");
        activity.findViewById(R.id.tv_save).performClick();
        String sp = com.yl.frame.app.Constant.SP_NAME;
        assertEquals("1234", activity.getSharedPreferences(sp, 0).getString("app_lock", null));
        oldCode.setText("0000");
        newCode.setText("5678");
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        oldCode.setText("1234");
        newCode.setText("5678");
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("5678", activity.getSharedPreferences(sp, 0).getString("app_lock", null));
        oldCode.setText("5678");
        // The old field holds the current code 5678, which is what lets the clear go through.
        activity.findViewById(R.id.tv_clear).performClick();
        assertNull(activity.getSharedPreferences(sp, 0).getString("app_lock", null));
    }

    @Test
    public void movieListAndSearchShowMatchingContentsAndOpenOne() {
        MovieListActivity list = start(MovieListActivity.class,
                intent(MovieListActivity.class).putExtra("mainType", 0).putExtra("type", "novel"));
        ListView rows = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        // mainType 0 with type novel gives 2 rows, the same count the config test sees for that
        // filter.
        assertEquals(2, rows.getAdapter().getCount());
        // Row 1 opens the novel-category detail action.
        rows.performItemClick(null, 1, 1);
        assertEquals("com.yl.frame.bookedit.cate_novel_detail", shadowOf(list).getNextStartedActivity().getAction());

        SearchActivity search = start(SearchActivity.class, intent(SearchActivity.class).putExtra("mainType", 0));
        // The search layout holds the query box first and the results list second.
        LinearLayout root = (LinearLayout) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
        EditText box = (EditText) root.getChildAt(0);
        ListView results = (ListView) root.getChildAt(1);
        // The query filters as it is typed: one content matches, and tapping it opens the assets
        // web page.
        box.setText("隐私");
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        assertEquals("assets", shadowOf(search).getNextStartedActivity().getStringExtra("type"));
        // A single space matches nothing, and a changed query starts nothing by itself.
        box.setText(" ");
        assertEquals(0, results.getAdapter().getCount());
        assertTrue(shadowOf(search).getNextStartedActivity() == null);
    }
}
