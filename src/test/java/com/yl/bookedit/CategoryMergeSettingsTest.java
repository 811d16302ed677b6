/*
 * Exercises three screens in a Robolectric host: importing a category idea, the merge preview with
 * its table of contents and export, and the reading settings. Each test starts activities through
 * AppTestBase.start and lays lists out by hand so their rows exist. It reads results back through
 * DataManager, the exported file or ReadingSettings.
 */
package com.yl.bookedit;

import com.yl.AppTestBase;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.yl.bookedit.model.Chapter;
import com.yl.bookedit.model.Novel;
import com.yl.bookedit.utils.ReadingSettings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CategoryMergeSettingsTest extends AppTestBase {

    @Test
    public void categoryShowsItsIdeasAndImportsOneOnce() {
        CategorySelectionActivity activity = start(CategorySelectionActivity.class, null);
        RecyclerView categories = laidOut((RecyclerView) activity.findViewById(R.id.categoryRecyclerView));
        // Nine categories are listed. The child at index 3 is tapped, and the count check below
        // expects it to be the 悬疑推理 category.
        assertEquals(9, categories.getAdapter().getItemCount());
        categories.getChildAt(3).performClick();
        RecyclerView novels = laidOut((RecyclerView) activity.findViewById(R.id.novelRecyclerView));
        assertEquals(CategorySelectionHelper.getCategoryNovels("悬疑推理").length, novels.getAdapter().getItemCount());
        // Imports the first idea twice; each round taps the row, takes the newest dialog and
        // presses import, yet only one copy may result.
        for (int round = 0; round < 2; round++) {
            novels.getChildAt(0).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.buttonImport).performClick();
        }
        String title = CategorySelectionHelper.getCategoryNovels("悬疑推理")[0][0];
        int copies = 0;
        for (Novel novel : data().loadNovels()) {
            if (novel.getTitle().equals(title)) {
                copies++;
                // An imported idea is filed under 创意小说, keeps its source category as the original,
                // and arrives with three chapters.
                assertEquals("创意小说", novel.getCategory());
                assertEquals("悬疑推理", novel.getOriginalCategory());
                assertEquals(3, data().loadChapters(novel.getId()).size());
            }
        }
        assertEquals(1, copies);
    }

    @Test
    public void mergePreviewShowsTheTextJumpsFromTheTocAndExports() throws Exception {
        ArrayList<Chapter> chapters = new ArrayList<>();
        chapters.add(new Chapter("a", 1, "第一章", "开头", "n"));
        chapters.add(new Chapter("b", 2, "第二章", "结尾", "n"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MergePreviewActivity.class)
                .putExtra("CHAPTERS", chapters).putExtra("MERGED_CONTENT", "第一章\n\n开头\n\n第二章\n\n结尾")
                .putExtra("NOVEL_TITLE", "书名");
        MergePreviewActivity activity = start(MergePreviewActivity.class, intent);
        assertEquals("第一章\n\n开头\n\n第二章\n\n结尾", ((TextView) activity.findViewById(R.id.textViewPreviewContent)).getText().toString());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.buttonShowToc).performClick();
        // The drawer animates, so its slide is run to the end before the open state is checked.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(activity.findViewById(R.id.drawer_view)));
        // Tapping the second table-of-contents entry closes the drawer once the main looper has
        // run its posted work.
        laidOut((RecyclerView) activity.findViewById(R.id.recyclerViewToc)).getChildAt(1).performClick();
        idle();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(activity.findViewById(R.id.drawer_view)));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_export));
        // Export writes the merged text as UTF-8 to exported_novels under the app's external files
        // folder, names the file after the title with _导出.txt, and sets RESULT_OK.
        File exported = new File(activity.getExternalFilesDir(null), "exported_novels/书名_导出.txt");
        assertEquals("第一章\n\n开头\n\n第二章\n\n结尾", new String(Files.readAllBytes(exported.toPath()), StandardCharsets.UTF_8));
        assertEquals(MergePreviewActivity.RESULT_OK, shadowOf(activity).getResultCode());

        // Chapters without merged text: a tap in the table of contents finds nothing to scroll to.
        MergePreviewActivity noText = start(MergePreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MergePreviewActivity.class).putExtra("CHAPTERS", chapters));
        // Without MERGED_CONTENT, tapping an entry must neither crash nor finish the activity.
        laidOut((RecyclerView) noText.findViewById(R.id.recyclerViewToc)).getChildAt(1).performClick();
        idle();
        assertFalse(noText.isFinishing());
    }

    /** Runs the drawer's slide to its end; nothing draws frames in the host. */
    private static void settle(DrawerLayout drawer) {
        // A hundred steps of 16 ms give about 1.6 s of looper time, and computeScroll advances the
        // drawer's scroller on each step.
        for (int frame = 0; frame < 100; frame++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void settingsSaveResetAndRestartMainOnAThemeChange() {
        // Reads the same stored preferences the activity writes, so it sees each saved value.
        ReadingSettings settings = new ReadingSettings(RuntimeEnvironment.getApplication());
        SettingsActivity activity = start(SettingsActivity.class, null);
        ((Spinner) activity.findViewById(R.id.spinnerFontSize)).setSelection(3);
        ((Spinner) activity.findViewById(R.id.spinnerBackground)).setSelection(4);
        activity.findViewById(R.id.buttonSaveSettings).performClick();
        // Font size index 3 maps to 26 and background index 4 to 0xFF2B2B2B. Saving without a
        // theme change finishes the screen and starts nothing.
        assertEquals(26, settings.getFontSize());
        assertEquals(0xFF2B2B2B, settings.getBackgroundColor());
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        SettingsActivity again = start(SettingsActivity.class, null);
        assertEquals(3, ((Spinner) again.findViewById(R.id.spinnerFontSize)).getSelectedItemPosition());
        again.findViewById(R.id.buttonResetSettings).performClick();
        // Reset returns the font size to index 1, both in storage and in the spinner.
        assertEquals(1, settings.getFontSizeIndex());
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinnerFontSize)).getSelectedItemPosition());

        ((Spinner) again.findViewById(R.id.spinnerThemeMode)).setSelection(2);
        again.findViewById(R.id.buttonSaveSettings).performClick();
        assertEquals(2, settings.getThemeModeIndex());
        // A changed theme mode, index 2, makes save start MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
