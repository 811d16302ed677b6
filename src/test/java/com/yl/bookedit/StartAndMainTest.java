/*
 * Checks the app's start state and main screen: the two preset novels with their categories and
 * chapter counts, the pager, and the buttons and menu items that start other screens. It also
 * covers the stored night mode with its text contrast, and importing a text file through
 * UserNovelFragment. The import goes through importText, which answers the chooser with a named
 * pipe whose text arrives one second later. The test can then check that the main thread returns
 * at once and that the work finishes in the background before the novel is read back.
 */
package com.yl.bookedit;

import com.yl.AppTestBase;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.yl.bookedit.model.Chapter;
import com.yl.bookedit.model.Novel;
import com.yl.bookedit.utils.ReadingSettings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndMainTest extends AppTestBase {

    @Test
    public void startCreatesThePresetNovels() {
        Novel guide = novel("小说创作使用说明");
        Novel creative = novel("创意写作指南");
        assertEquals("我的小说", guide.getCategory());
        // The guide has 3 chapters and the creative guide 4; the other screen tests count on these
        // numbers.
        assertEquals(3, data().loadChapters(guide.getId()).size());
        assertEquals("创意小说", creative.getCategory());
        assertEquals(4, data().loadChapters(creative.getId()).size());
    }

    @Test
    public void mainSwitchesPagesAndOpensItsScreens() {
        MainActivity main = start(MainActivity.class, null);
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        // The pager holds two pages, and the preset-novels tab moves it to page 1.
        assertEquals(2, pager.getAdapter().getItemCount());
        main.findViewById(R.id.tabPresetNovels).performClick();
        assertEquals(1, pager.getCurrentItem());

        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.buttonCategory).performClick();
        assertEquals(CategorySelectionActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.buttonNewNovel).performClick();
        Intent created = shadow.getNextStartedActivity();
        assertEquals(NovelDetailActivity.class.getName(), created.getComponent().getClassName());
        assertTrue(created.getBooleanExtra("IS_NEW_NOVEL", false));
        // The new-novel button opens the detail screen flagged IS_NEW_NOVEL and already carrying a
        // NOVEL_ID, before anything is saved.
        assertNotNull(created.getStringExtra("NOVEL_ID"));
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_about));
        assertEquals(AboutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainAppliesTheStoredThemeMode() {
        // Theme index 2, stored before the screen starts, gives MODE_NIGHT_YES.
        new ReadingSettings(RuntimeEnvironment.getApplication()).setThemeModeIndex(2);
        MainActivity main = start(MainActivity.class, null);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The novel titles stay readable on the dark page.
        laidOut((View) main.findViewById(R.id.recyclerViewNovels));
        android.util.TypedValue page = new android.util.TypedValue();
        main.getTheme().resolveAttribute(android.R.attr.colorBackground, page, true);
        int title = ((TextView) main.findViewById(R.id.textViewTitle)).getCurrentTextColor();
        // 4.5 is the WCAG minimum contrast for normal text; the first row's title colour is
        // measured against the theme's background colour.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(title, page.data) >= 4.5);
    }

    /** Import through the fragment's button; checks the author, synopsis and chapter split rules. */
    @Test
    public void importedTxtIsParsedSavedAndListedFirst() throws Exception {
        // An author line, a synopsis paragraph and two chapter headings give three chapters, the
        // headed ones at indexes 1 and 2. Each heading is cut at its space: the title keeps the
        // heading and the rest of that line starts the content.
        String text = "作者:李四\n\n这是一个关于远行的故事。\n\n第一章 出发\n他走了回来，又出发了。\n\n第二章 重回故乡\n第二天他冒雨回家。\n";
        List<Chapter> chapters = importText(text);
        Novel imported = data().loadNovels().get(0);
        assertEquals("李四", imported.getAuthor());
        assertEquals("这是一个关于远行的故事。", imported.getSynopsis());
        assertEquals(3, chapters.size());
        assertEquals("第一章", chapters.get(1).getTitle());
        assertEquals("出发\n他走了回来，又出发了。", chapters.get(1).getContent());
        assertEquals("第二章", chapters.get(2).getTitle());
        assertEquals("重回故乡\n第二天他冒雨回家。", chapters.get(2).getContent());
        assertEquals("小说导入成功", ShadowToast.getTextOfLatestToast());

        // A first line ending in 著 gives the author before it; with no heading the text becomes
        // one chapter with the first-chapter title.
        List<Chapter> plain = importText("XX著\n没有章节标题的一段文字。\n");
        assertEquals("XX", data().loadNovels().get(0).getAuthor());
        assertEquals(1, plain.size());
        assertEquals("第一章", plain.get(0).getTitle());
    }

    /** The file is a pipe whose text comes a second late, as from slow storage: the screen must not wait for it. */
    private List<Chapter> importText(String text) throws Exception {
        // mkfifo makes a named pipe, so a reader opening it blocks until the writer thread below
        // opens it a second later; exit code 0 means it was made.
        File file = new File(Files.createTempDirectory("novel").toFile(), "novel.txt");
        assertEquals(0, new ProcessBuilder("mkfifo", file.getAbsolutePath()).start().waitFor());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        AppCompatActivity main = start(MainActivity.class, null);
        UserNovelFragment fragment = null;
        // The fragment is found by type among the main screen's fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserNovelFragment) {
                fragment = (UserNovelFragment) f;
            }
        }
        fragment.getView().findViewById(R.id.buttonImport).performClick();
        // Import opens a chooser for result, and the file's URI is handed back through that
        // request.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The toast count taken now marks the end of the import: the loop below waits until it
        // grows.
        int toasts = ShadowToast.shownToastCount();
        long began = System.nanoTime();
        new Thread(() -> {
            try {
                Thread.sleep(1000);
                Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        shadowOf(main).receiveResult(chooser, AppCompatActivity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        // Less than a second has passed, while the writer thread sleeps a full second, so handling
        // the result did not read the pipe on the main thread.
        assertTrue(System.nanoTime() - began < 1_000_000_000L);
        // Polls at most 200 times 50 ms, about 10 seconds, idling each time so posted callbacks
        // run, until a new toast appears.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(50);
            idle();
        }
        Novel first = data().loadNovels().get(0);
        // The first row of the fragment's list shows the first stored novel, which is where the
        // import put it.
        assertEquals(first.getTitle(), ((TextView) fragment.recyclerViewNovels.getChildAt(0).findViewById(R.id.textViewTitle)).getText().toString());
        assertFalse(first.getTitle().isEmpty());
        return data().loadChapters(first.getId());
    }
}
