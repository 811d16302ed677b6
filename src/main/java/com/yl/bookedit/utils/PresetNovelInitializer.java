/*
 * Makes sure the stored novel list always holds two built-in guide novels, a usage instruction
 * novel and a creative writing guide, each found by exact title. Each one is checked in turn
 * against the list loaded from DataManager. A match gets its category and cover fields repaired; a
 * missing one is built with a random UUID, inserted at index 0, saved with the whole list, and
 * then given its preset chapters. The novel list is always saved before the chapters that
 * reference the new id. At the end a boolean flag is set in SharedPreferences.
 */
package com.yl.bookedit.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yl.bookedit.data.DataManager;
import com.yl.bookedit.model.Chapter;
import com.yl.bookedit.model.Novel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 预设小说初始化工具类
 */
public class PresetNovelInitializer {
    /**
     * Preferences file and key used only to record that initialization has run; the shown code
     * writes the flag but never reads it, so every call repeats the full check.
     */
    private static final String PREF_NAME = "PresetNovelPrefs";
    private static final String KEY_HAS_INITIALIZED = "has_initialized";

    /**
     * 初始化预设小说
     */
    public static void initializePresetNovels(Context context) {
        // Opened up front but used only for the final write of the flag.
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        DataManager dataManager = DataManager.getInstance(context);

        // 加载现有小说列表
        List<Novel> novels = dataManager.loadNovels();
        // A null result is treated as an empty store, so both guide novels get created and saved.
        if (novels == null) {
            novels = new ArrayList<>();
        }

        // 检查是否已经存在说明小说
        boolean instructionExists = false;
        // Null entries and novels with a null title are skipped; the match is on the exact Chinese
        // title string, so a renamed copy is not found and a second one is created.
        for (Novel novel : novels) {
            // 确保novel不为null且标题不为null
            if (novel != null && novel.getTitle() != null &&
                    novel.getTitle().equals("小说创作使用说明")) {
                instructionExists = true;

                // 确保必要字段不为null
                if (novel.getCoverImagePath() == null ||
                        !"@drawable/ysfm".equals(novel.getCoverImagePath())) {
                    // Cover, category and original category are each forced to their preset values
                    // whenever they are null or differ from them.
                    novel.setCoverImagePath("@drawable/ysfm");
                }

                if (novel.getCategory() == null ||
                        !"我的小说".equals(novel.getCategory())) {
                    novel.setCategory("我的小说");
                }

                if (novel.getOriginalCategory() == null ||
                        !"创作指南".equals(novel.getOriginalCategory())) {
                    novel.setOriginalCategory("创作指南");
                }

                // 保存更新的小说对象
                dataManager.saveNovels(novels);
                // Only the first novel with this title is repaired; by this point the full list
                // has been saved once, even if no field changed.
                break;
            }
        }

        // 如果说明小说不存在，创建它
        if (!instructionExists) {
            // 生成一个新的ID
            String novelId = UUID.randomUUID().toString();

            // 创建小说对象并设置基本属性
            Novel instructionNovel = new Novel(
                    novelId,
                    "小说创作使用说明",
                    "系统"
            );

            // 设置详细介绍，确保不为null
            instructionNovel.setSynopsis("详细介绍如何创作小说，包括构思、人物设定、情节安排、写作技巧等创作指南。\n\n内容概要：\n1. 创作前的准备：灵感来源与题材选择\n2. 人物塑造：角色性格与关系网构建\n3. 情节设计：主线支线与节奏把控\n4. 世界观搭建：背景设定与规则制定\n5. 写作技巧：叙述视角与语言风格\n6. 修改完善：自我审查与读者反馈");

            // 设置分类和原始分类，避免空字段
            instructionNovel.setCategory("我的小说");
            // Both category fields are filled so the new novel never carries null categories,
            // matching what the repair branch above enforces.
            instructionNovel.setOriginalCategory("创作指南");

            // 设置封面图片路径
            instructionNovel.setCoverImagePath("@drawable/ysfm");

            // 设置创建时间
            instructionNovel.setCreatedTime(new Date());

            // 将新小说添加到列表
            novels.add(0, instructionNovel);  // 添加到列表首位

            // 保存小说列表
            dataManager.saveNovels(novels);

            // 为这本小说创建章节
            createInstructionChapters(dataManager, novelId);
        }

        // 检查是否已存在创意写作指南
        boolean creativeNovelExists = false;
        // Scans the same list again, which may now hold the newly inserted instruction novel at
        // index 0; its title differs, so it cannot match here.
        for (Novel novel : novels) {
            // As above, null novels and null titles are skipped and the first exact title match
            // wins.
            if (novel != null && novel.getTitle() != null &&
                    novel.getTitle().equals("创意写作指南")) {
                // 确保分类正确
                if (!"创意小说".equals(novel.getCategory())) {
                    novel.setCategory("创意小说");
                    novel.setCoverImagePath("@drawable/cyfm");
                    // The list is saved before chapters are checked, so the category fix persists
                    // even if chapter loading yields nothing.
                    dataManager.saveNovels(novels);

                    // 如果需要，还需要创建对应的章节
                    List<Chapter> chapters = dataManager.loadChapters(novel.getId());
                    // Preset chapters are added only when none are stored, so chapters the user
                    // has written are not replaced.
                    if (chapters == null || chapters.isEmpty()) {
                        createGuideChapters(dataManager, novel.getId());
                    }
                }
                // Set for any title match, whether or not a repair was needed, so the creation
                // branch below is skipped.
                creativeNovelExists = true;
                break;
            }
        }

        // 如果创意写作指南不存在，创建它
        if (!creativeNovelExists) {
            // 生成一个新的ID
            String novelId = UUID.randomUUID().toString();

            // 创建小说对象并设置基本属性
            Novel creativeNovel = new Novel(
                    novelId,
                    "创意写作指南",
                    "系统"
            );

            // 设置详细介绍，确保不为null
            creativeNovel.setSynopsis("通过预设的小说名称和简介展开联想，创作属于自己的小说故事。发挥想象力，让文字带你进入无限可能的世界。\n\n创作提示：\n1. 从预设的小说名称中获取灵感\n2. 分析简介中的情节要素\n3. 结合个人经历和想象拓展故事\n4. 尝试不同角度和风格的创作\n5. 勇于创新和表达自我");
            creativeNovel.setCategory("创意小说");
            creativeNovel.setOriginalCategory("创作指南");
            creativeNovel.setCoverImagePath("@drawable/cyfm");
            // Also inserted at index 0, so starting from an empty list the saved order becomes
            // [creative guide, instruction novel], with the original novels after them.
            creativeNovel.setCreatedTime(new Date());

            // 将新小说添加到列表
            novels.add(0, creativeNovel);

            // 保存小说列表
            dataManager.saveNovels(novels);

            // 为这本小说创建章节
            createGuideChapters(dataManager, novelId);
        }

        // 标记已初始化
        prefs.edit().putBoolean(KEY_HAS_INITIALIZED, true).apply();
    }

    /**
     * 为说明小说创建章节
     */
    private static void createInstructionChapters(DataManager dataManager, String novelId) {
        // Builds three chapters numbered 1 to 3. Each chapter gets its own random UUID and carries
        // novelId to link it to its novel, and all three are stored in one saveChapters call for
        // that novel.
        List<Chapter> chapters = new ArrayList<>();

        // 创建第一章：创作前的准备
        Chapter chapter1 = new Chapter(
                UUID.randomUUID().toString(),
                1,
                "第一章 - 创作前的准备",
                "在开始创作小说之前，需要做好充分的准备工作。首先，确定你的创作动机和目标读者群。你是想写一部娱乐大众的作品，还是想表达个人思想？你的目标读者是谁？这些因素会影响你的创作风格和内容。\n\n" +
                        "其次，选择合适的题材和类型。考虑你最感兴趣的主题，以及你对哪些领域比较熟悉。熟悉的内容更容易写得生动真实。\n\n" +
                        "最后，进行初步的构思，包括大致的故事框架和核心冲突。",
                novelId
        );
        // List order follows chapter numbers 1, 2, 3, so the saved list is already sorted.
        chapters.add(chapter1);

        // 创建第二章：人物塑造
        Chapter chapter2 = new Chapter(
                UUID.randomUUID().toString(),
                2,
                "第二章 - 人物塑造",
                "人物是小说的灵魂。好的人物应该有鲜明的性格特点、合理的动机和符合逻辑的行为方式。\n\n" +
                        "1. 主角设定：明确主角的目标、弱点和成长弧线\n" +
                        "2. 配角作用：每个配角都应该有自己的功能和存在价值\n" +
                        "3. 反派角色：反派不应该只是单纯的坏，要有合理的动机\n" +
                        "4. 人物关系：构建复杂而有趣的人物关系网络\n\n" +
                        "记住，人物的行为应该符合其性格设定，这样才能让读者信服。",
                novelId
        );
        chapters.add(chapter2);

        // 创建第三章：情节设计
        Chapter chapter3 = new Chapter(
                UUID.randomUUID().toString(),
                3,
                "第三章 - 情节设计",
                "情节是推动故事发展的动力。一个好的情节应该有清晰的起承转合。\n\n" +
                        "经典的情节结构包括：\n" +
                        "1. 开端：介绍背景、人物和主要冲突\n" +
                        "2. 发展：冲突逐步升级，增加悬念\n" +
                        "3. 高潮：冲突达到顶点\n" +
                        "4. 结尾：冲突解决，收束故事\n\n" +
                        "在设计情节时，要注意节奏的控制，张弛有度，给读者适当的喘息空间。",
                novelId
        );
        chapters.add(chapter3);

        // 保存章节
        dataManager.saveChapters(novelId, chapters);
    }

    /**
     * 为指南小说创建章节
     */
    private static void createGuideChapters(DataManager dataManager, String novelId) {
        // Same pattern as the instruction chapters but with four chapters numbered 1 to 4. It is
        // called both for a newly created guide and for an existing guide that has no stored
        // chapters.
        List<Chapter> chapters = new ArrayList<>();

        // 创建第一章：创意写作基础
        Chapter chapter1 = new Chapter(
                UUID.randomUUID().toString(),
                1,
                "第一章 - 创意写作基础",
                "创意写作是一种艺术形式，它鼓励作者超越传统界限，探索新颖的叙事方式和表达手法。\n\n" +
                        "关键要素：\n" +
                        "1. 想象力：放开束缚，让思维自由飞翔\n" +
                        "2. 观察力：从日常生活中汲取灵感\n" +
                        "3. 表达力：用生动的文字传达情感和思想\n" +
                        "4. 创新性：尝试不同的叙事结构和风格\n" +
                        "5. 个性化：形成独特的写作风格\n\n" +
                        "创意写作的核心在于发现并讲述那些尚未被讲述的故事，以独特的方式呈现普遍的人类经验。",
                novelId
        );
        chapters.add(chapter1);

        // 创建第二章：故事构思与灵感
        Chapter chapter2 = new Chapter(
                UUID.randomUUID().toString(),
                2,
                "第二章 - 故事构思与灵感",
                "灵感可以来自任何地方——一个梦、一幅画、一首音乐、一次谈话，甚至是一个陌生人的微笑。\n\n" +
                        "激发灵感的方法：\n" +
                        "1. 日常记录：随时记录有趣的想法和片段\n" +
                        "2. 阅读广泛：涉猎不同类型的文学作品\n" +
                        "3. 观察生活：留意身边的人和事\n" +
                        "4. 联想练习：将不相关的事物联系起来\n" +
                        "5. 自由写作：不加限制地写下任何想到的内容\n\n" +
                        "记住，最好的故事往往源于最简单的情感和冲突。",
                novelId
        );
        chapters.add(chapter2);

        // 创建第三章：角色创造与发展
        Chapter chapter3 = new Chapter(
                UUID.randomUUID().toString(),
                3,
                "第三章 - 角色创造与发展",
                "角色是故事的核心，他们驱动情节发展并引起读者共鸣。\n\n" +
                        "角色创造要点：\n" +
                        "1. 独特性：每个角色都应该有鲜明的个性\n" +
                        "2. 真实性：角色应有合理的动机和行为\n" +
                        "3. 成长性：角色应在故事中有所变化\n" +
                        "4. 复杂性：避免单一化，赋予角色矛盾和深度\n" +
                        "5. 关联性：角色之间的关系应推动故事发展\n\n" +
                        "试着为你的角色编写详细的人物小传，即使这些信息不会全部出现在故事中。",
                novelId
        );
        chapters.add(chapter3);

        // 创建第四章：情节构建与叙事
        Chapter chapter4 = new Chapter(
                UUID.randomUUID().toString(),
                4,
                "第四章 - 情节构建与叙事",
                "情节是故事的骨架，支撑起整个叙事结构。\n\n" +
                        "情节构建技巧：\n" +
                        "1. 冲突设置：建立吸引人的核心冲突\n" +
                        "2. 节奏控制：合理安排紧张与舒缓的段落\n" +
                        "3. 伏笔布局：巧妙设置前后呼应的细节\n" +
                        "4. 悬念营造：激发读者的好奇心\n" +
                        "5. 高潮设计：创造激动人心的转折点\n\n" +
                        "优秀的叙事不仅讲述发生了什么，更重要的是揭示为什么会发生以及它意味着什么。",
                novelId
        );
        // The fourth chapter completes the list before the single save, so the stored chapter list
        // is never partial.
        chapters.add(chapter4);

        // 保存章节
        dataManager.saveChapters(novelId, chapters);
    }
}
