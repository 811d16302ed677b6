package com.yl.bookedit.utils;

import com.yl.bookedit.model.Chapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchUtils {

    /** The chapters whose title or content holds the query, ignoring case, in their order. */
    public static List<Chapter> searchChapters(List<Chapter> chapters, String query) {
        List<Chapter> results = new ArrayList<>();
        String needle = query.trim().toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) {
            return results;
        }
        for (Chapter chapter : chapters) {
            if (contains(chapter.getTitle(), needle) || contains(chapter.getContent(), needle)) {
                results.add(chapter);
            }
        }
        return results;
    }

    private static boolean contains(String text, String needle) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(needle);
    }
}
