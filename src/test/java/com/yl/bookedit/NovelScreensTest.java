/*
 * Drives the novel screens under Robolectric against stored data: the detail screen's edit, save,
 * delete and navigation buttons, the chapter editor's read-only switch with its save and delete,
 * bookmarks, chapter search and the about screen. Each test looks up the preset guide novel by
 * title and starts an activity with intent extras such as NOVEL_ID and CHAPTER_ID. It then clicks
 * views and checks toasts, started intents, result codes or what data() reads back.
 */
package com.yl.bookedit;

import com.yl.AppTestBase;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yl.bookedit.model.Bookmark;
import com.yl.bookedit.model.Chapter;
import com.yl.bookedit.model.Novel;
import com.yl.bookedit.utils.ReadingSettings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NovelScreensTest extends AppTestBase {

    /**
     * Builds the intent the detail screen reads its novel from, with the id in the NOVEL_ID extra.
     */
    private static Intent detail(String novelId) {
        return new Intent(RuntimeEnvironment.getApplication(), NovelDetailActivity.class).putExtra("NOVEL_ID", novelId);
    }

    /**
     * Presses the positive button of the most recent AlertDialog, then idles the main looper so
     * the confirmed work has run before the caller asserts.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void detailEditsSavesAndRefusesAnEmptyTitle() {
        Novel guide = novel("小说创作使用说明");
        NovelDetailActivity activity = start(NovelDetailActivity.class, detail(guide.getId()));
        EditText title = activity.findViewById(R.id.editTextTitle);
        assertEquals("小说创作使用说明", title.getText().toString());
        // A title holding only a space counts as empty and is refused with a toast, so nothing is
        // saved.
        title.setText(" ");
        activity.findViewById(R.id.buttonSaveNovel).performClick();
        assertEquals("请输入小说标题", ShadowToast.getTextOfLatestToast());
        title.setText("新名字");
        ((EditText) activity.findViewById(R.id.editTextAuthor)).setText("王五");
        activity.findViewById(R.id.buttonSaveNovel).performClick();
        assertEquals("王五", novel("新名字").getAuthor());
        // The rename changed the existing novel instead of adding one, so the count stays at the
        // two preset novels.
        assertEquals(data().loadNovels().size(), 2);
    }

    @Test
    public void detailOpensChaptersSearchAndMergeAndReloadsAfterAnEdit() {
        Novel guide = novel("小说创作使用说明");
        List<Chapter> chapters = data().loadChapters(guide.getId());
        NovelDetailActivity activity = start(NovelDetailActivity.class, detail(guide.getId()));
        RecyclerView list = activity.findViewById(R.id.recyclerViewChapters);
        // The guide novel starts with three chapters.
        assertEquals(3, list.getAdapter().getItemCount());

        // The row has to be laid out before it exists as a child; clicking the second row's title
        // opens the editor for result with that chapter's id.
        laidOut(list).getChildAt(1).findViewById(R.id.textViewChapterTitle).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(chapters.get(1).getId(), edit.getStringExtra("CHAPTER_ID"));
        data().deleteChapter(guide.getId(), chapters.get(1).getId());
        // The chapter is deleted behind the screen's back and result code 2 is then handed back.
        // The list drops to two, so the screen reloads from storage on that result.
        shadowOf(activity).receiveResult(edit, 2, null);
        assertEquals(2, list.getAdapter().getItemCount());

        activity.findViewById(R.id.buttonAddChapter).performClick();
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(guide.getId(), add.getStringExtra("NOVEL_ID"));
        // Adding opens the editor with the novel id but no CHAPTER_ID, the same form the editor
        // test below uses to create a new chapter.
        assertNull(add.getStringExtra("CHAPTER_ID"));
        activity.findViewById(R.id.buttonSearch).performClick();
        assertEquals(guide.getId(), shadowOf(activity).getNextStartedActivity().getStringExtra("NOVEL_ID"));
        activity.findViewById(R.id.buttonMerge).performClick();
        Intent merge = shadowOf(activity).getNextStartedActivity();
        // Merge passes the two remaining chapters plus one string. That string begins with the
        // first chapter's title, a blank line and its content, and the last chapter's title comes
        // after that content.
        assertEquals(2, ((ArrayList<?>) merge.getSerializableExtra("CHAPTERS")).size());
        String merged = merge.getStringExtra("MERGED_CONTENT");
        assertTrue(merged.startsWith(chapters.get(0).getTitle() + "\n\n" + chapters.get(0).getContent()));
        assertTrue(merged.indexOf(chapters.get(2).getTitle()) > merged.indexOf(chapters.get(0).getContent()));
    }

    @Test
    public void detailDeletesAfterConfirmingAndAnUnsavedNewNovelLeavesNothing() {
        Novel guide = novel("小说创作使用说明");
        NovelDetailActivity activity = start(NovelDetailActivity.class, detail(guide.getId()));
        activity.findViewById(R.id.buttonDeleteNovel).performClick();
        confirm();
        assertNull(novel("小说创作使用说明"));
        // Confirming the delete removes the novel and also its chapters.
        assertTrue(data().loadChapters(guide.getId()).isEmpty());

        // A novel flagged IS_NEW_NOVEL is not stored yet, so adding a chapter is refused with a
        // toast.
        NovelDetailActivity created = start(NovelDetailActivity.class, detail("new-id").putExtra("IS_NEW_NOVEL", true));
        created.findViewById(R.id.buttonAddChapter).performClick();
        assertEquals("请先保存小说", ShadowToast.getTextOfLatestToast());
        created.finish();
        // Only the other preset novel remains after the delete above, so closing the unsaved new
        // screen stored nothing.
        assertEquals(1, data().loadNovels().size());
    }

    @Test
    public void editorIsReadOnlyUntilSwitchedThenSavesAndDeletes() {
        Novel guide = novel("小说创作使用说明");
        // Font size index 3 is stored before the editor starts; the title size checked below is
        // the 26sp this index gives, scaled to pixels.
        new ReadingSettings(RuntimeEnvironment.getApplication()).setFontSizeIndex(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterEditorActivity.class).putExtra("NOVEL_ID", guide.getId());
        ChapterEditorActivity editor = start(ChapterEditorActivity.class, intent);
        int[] buttons = new int[2];
        editor.findViewById(R.id.buttonBack).getLocationInWindow(buttons);
        // The back button's top lies at or below the action bar's bottom edge, so the bar does not
        // cover it.
        assertTrue(buttons[1] >= editor.getWindow().getDecorView().findViewById(androidx.appcompat.R.id.action_bar_container).getBottom());
        EditText content = editor.findViewById(R.id.editTextChapterContent);
        // With no CHAPTER_ID the editor opens read-only, with the content field hidden until the
        // switch is flipped.
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(26f * editor.getResources().getDisplayMetrics().scaledDensity,
                ((EditText) editor.findViewById(R.id.editTextChapterTitle)).getTextSize(), 0.01f);
        ((Switch) editor.findViewById(R.id.buttonEditToggle)).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        editor.findViewById(R.id.buttonSaveChapter).performClick();
        // Saving with an empty title is refused with a toast.
        assertEquals("请输入章节标题", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.editTextChapterTitle)).setText("第四章");
        content.setText("新内容");
        editor.findViewById(R.id.buttonSaveChapter).performClick();
        List<Chapter> chapters = data().loadChapters(guide.getId());
        // The new chapter is stored fourth, after the three preset ones, and the editor reports
        // RESULT_OK.
        assertEquals("新内容", chapters.get(3).getContent());
        assertEquals(ChapterEditorActivity.RESULT_OK, shadowOf(editor).getResultCode());

        // Reusing the intent with the first chapter's id opens that chapter; its settings menu
        // item leads to SettingsActivity.
        intent.putExtra("CHAPTER_ID", chapters.get(0).getId());
        ChapterEditorActivity second = start(ChapterEditorActivity.class, intent);
        second.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        assertEquals(SettingsActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        second.findViewById(R.id.buttonDeleteChapter).performClick();
        confirm();
        assertEquals(3, data().loadChapters(guide.getId()).size());
        // A confirmed delete ends with result code 2, the code the detail screen reloads on.
        assertEquals(2, shadowOf(second).getResultCode());
    }

    @Test
    public void bookmarksAreAddedListedAndDeleted() {
        Novel guide = novel("小说创作使用说明");
        Chapter chapter = data().loadChapters(guide.getId()).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookmarkActivity.class)
                .putExtra("NOVEL_ID", guide.getId()).putExtra("CHAPTER_ID", chapter.getId()).putExtra("CURRENT_POSITION", 12);
        BookmarkActivity activity = start(BookmarkActivity.class, intent);
        activity.findViewById(R.id.buttonAddBookmark).performClick();
        ListView list = activity.findViewById(R.id.listViewBookmarks);
        assertEquals(chapter.getTitle() + "  第12字", list.getAdapter().getItem(0));
        List<Bookmark> stored = data().loadBookmarks(guide.getId());
        assertEquals(1, stored.size());
        // Clicking a bookmark row asks to delete it; after confirming, both storage and the list
        // are empty.
        list.performItemClick(null, 0, 0);
        confirm();
        assertTrue(data().loadBookmarks(guide.getId()).isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void searchShowsHitsOpensOneAndClearsOnBlank() {
        Novel guide = novel("小说创作使用说明");
        SearchActivity activity = start(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("NOVEL_ID", guide.getId()));
        EditText box = activity.findViewById(R.id.editTextSearch);
        ListView results = activity.findViewById(R.id.listViewSearchResults);
        // Setting the text searches at once, with no button; exactly one chapter of the guide
        // holds this word.
        box.setText("题材");
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChapterEditorActivity.class.getName(), open.getComponent().getClassName());
        // The hit opens the editor and passes the chapter's content along in CHAPTER_CONTENT.
        assertTrue(open.getStringExtra("CHAPTER_CONTENT").contains("题材"));
        // Text of only spaces clears the results instead of searching.
        box.setText("  ");
        assertEquals(0, results.getAdapter().getCount());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity about = start(AboutActivity.class, null);
        assertEquals("小说创作", ((TextView) about.findViewById(R.id.textViewAppName)).getText().toString());
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.textViewVersion)).getText().toString());
    }
}
