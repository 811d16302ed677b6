/*
 * Checks through DataManager that stored chapters are renumbered 1, 2, 3 by list position whatever
 * numbers they carried. It also checks that saving a novel through OperationUtils puts a new one
 * at the head of the list while an edited one keeps its place. Each test reads back with
 * loadChapters or loadNovels after every write, so the assertions see stored state rather than the
 * objects passed in.
 */
package com.yl.bookedit;

import com.yl.AppTestBase;
import com.yl.bookedit.data.DataManager;
import com.yl.bookedit.model.Chapter;
import com.yl.bookedit.model.Novel;
import com.yl.bookedit.utils.OperationUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The ordering and renumbering rules the chapter and novel lists rest on. */
public class DataManagerTest extends AppTestBase {

    @Test
    public void chaptersAreRenumberedByPositionOnLoadAddUpdateAndDelete() {
        DataManager data = data();
        List<Chapter> stored = new ArrayList<>();
        stored.add(new Chapter("a", 2, "A", "", "n"));
        stored.add(new Chapter("b", 5, "B", "", "n"));
        stored.add(new Chapter("c", 9, "C", "", "n"));
        data.saveChapters("n", stored);
        // Saved with numbers 2, 5 and 9, the third chapter reads back as 3, so the stored number
        // follows position.
        assertEquals(3, data.loadChapters("n").get(2).getChapterNumber());
        data.addChapter("n", new Chapter("d", 1, "D", "", "n"));
        // The added chapter carried number 1 but lands at the end and reads back as number 4.
        assertEquals(4, data.loadChapters("n").get(3).getChapterNumber());
        data.updateChapter("n", new Chapter("b", 7, "B2", "", "n"));
        assertEquals("B2", data.loadChapters("n").get(1).getTitle());
        // Updating by id "b" replaces the title in place, but the passed number 7 gives way to its
        // position, 2.
        assertEquals(2, data.loadChapters("n").get(1).getChapterNumber());
        data.updateChapter("n", new Chapter("zz", 1, "X", "", "n"));
        // An update whose id matches no stored chapter adds nothing, so the count stays at 4.
        assertEquals(4, data.loadChapters("n").size());
        data.deleteChapter("n", "b");
        List<Chapter> left = data.loadChapters("n");
        assertEquals("C", left.get(1).getTitle());
        // After "b" is deleted, "C" moves up to index 1 and is renumbered 2.
        assertEquals(2, left.get(1).getChapterNumber());
    }

    @Test
    public void savingPutsANewNovelFirstAndKeepsAnUpdatedOneInPlace() {
        DataManager data = data();
        List<Novel> before = data.loadNovels();
        OperationUtils.saveNovel(RuntimeEnvironment.getApplication(), data, new Novel("x", "新书", "我"), null);
        assertEquals("新书", data.loadNovels().get(0).getTitle());
        Novel last = before.get(before.size() - 1);
        last.setTitle("改名");
        OperationUtils.saveNovel(RuntimeEnvironment.getApplication(), data, last, null);
        List<Novel> after = data.loadNovels();
        // The count grew by exactly one, from the new novel, so re-saving the renamed last novel
        // replaced it where it stood instead of adding a copy.
        assertEquals(before.size() + 1, after.size());
        assertEquals("改名", after.get(after.size() - 1).getTitle());
    }
}
