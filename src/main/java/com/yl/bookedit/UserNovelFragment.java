/*
 * Lists the user's novels and imports plain-text files as new novels split into chapters.
 * loadNovels rebuilds the shared novels list from DataManager without the 创意小说 category, and runs
 * on view creation, on each onResume and after an import. An import passes from a permission
 * request through the system file picker to onActivityResult, which hands the Uri to parseTextFile
 * on a new thread. That thread reads the text, derives title, author and synopsis, saves the novel
 * at the head of the stored list and then saves its chapters. UI steps from that thread go through
 * onMain, which drops them once the fragment is no longer added.
 */
package com.yl.bookedit;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yl.bookedit.adapter.NovelAdapter;
import com.yl.bookedit.data.DataManager;
import com.yl.bookedit.model.Chapter;
import com.yl.bookedit.model.Novel;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.utils.PermissionManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 用户导入小说页面Fragment
 */
public class UserNovelFragment extends Fragment {
    
    /**
     * Singleton from DataManager.getInstance, used both on the main thread and on the import
     * thread.
     */
    private DataManager dataManager;
    
    /**
     * The filtered list shown on screen; loadNovels clears and refills this same object instead of
     * replacing it, and this object is what was given to the adapter.
     */
    public List<Novel> novels;
    public NovelAdapter novelAdapter;

    
    private static final int REQUEST_CODE_PERMISSION = 1001;
    
    public RecyclerView recyclerViewNovels;
    private TextView buttonImport;
    private static final int REQUEST_CODE_PICK_FILE = 1000;

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bookedit_fragment_user_novel, container, false);
        
        // 初始化数据管理器
        dataManager = DataManager.getInstance(requireContext());
        
        // 初始化视图
        initViews(view);
        
        // 设置适配器
        setupRecyclerView();
        
        // 加载小说列表
        loadNovels();
        
        return view;
    }
    
    private void initViews(View view) {
        recyclerViewNovels = view.findViewById(R.id.recyclerViewNovels);
        buttonImport = view.findViewById(R.id.buttonImport);
    }
    
    /**
     * Must run before loadNovels, which clears novels and calls the adapter; both are null until
     * this method sets them.
     */
    private void setupRecyclerView() {
        try {
            // 初始化小说列表
            novels = new ArrayList<>();
            
            // 创建适配器
            novelAdapter = new NovelAdapter(novels, novel -> {

                // Opens the detail screen with the clicked novel's id as the NOVEL_ID extra; a
                // null item is ignored.
                if (novel != null) {
                    // 跳转到小说详情页
                    Intent intent = new Intent(getActivity(), NovelDetailActivity.class);
                    intent.putExtra("NOVEL_ID", novel.getId());
                    startActivity(intent);
                }
            });
            
            // 设置RecyclerView
            recyclerViewNovels.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerViewNovels.setAdapter(novelAdapter);
            
            // 设置添加按钮点击事件
            buttonImport.setOnClickListener(v -> {
                // 打开文件选择器
                openFileChooser();
            });
        } catch (Exception e) {
            // If any step above throws, the whole setup runs again with a fresh list and adapter.
            e.printStackTrace();
            // 重新初始化novels和novelAdapter
            novels = new ArrayList<>();
            novelAdapter = new NovelAdapter(novels, novel -> {
                if (novel != null) {
                    // 跳转到小说详情页
                    Intent intent = new Intent(getActivity(), NovelDetailActivity.class);
                    intent.putExtra("NOVEL_ID", novel.getId());
                    startActivity(intent);
                }
            });
            recyclerViewNovels.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerViewNovels.setAdapter(novelAdapter);
            
            // 设置添加按钮点击事件
            buttonImport.setOnClickListener(v -> {
                // 打开文件选择器
                openFileChooser();
            });
        }
    }
    
    public void loadNovels() {
        try {
            // 加载小说列表
            List<Novel> loadedNovels = dataManager.loadNovels();
            
            // 更新novels列表
            if (loadedNovels != null) {
                // Cleared before refilling, so the repeated calls from onCreateView, onResume and
                // imports do not duplicate entries.
                novels.clear();
                // 过滤掉"创意小说"分类的小说，不显示在"我的小说"列表中
                for (Novel novel : loadedNovels) {
                    if (novel != null) {
                        // 调试信息：检查小说分类
                        System.out.println("UserNovelFragment: 检查小说 - 标题: " + novel.getTitle() + ", 分类: " + novel.getCategory() + ", ID: " + novel.getId());
                        
                        // Exact string match on the category; a novel with a null category is
                        // kept, because equals on the literal returns false for null.
                        if (!"创意小说".equals(novel.getCategory())) {
                            novels.add(novel);
                            System.out.println("UserNovelFragment: 添加小说到列表 - " + novel.getTitle() + ", 分类: " + novel.getCategory());
                        } else {
                            System.out.println("UserNovelFragment: 排除创意小说 - " + novel.getTitle());
                        }
                    }
                }
            } else {
                novels.clear();
            }
            
            // 更新适配器
            if (novelAdapter != null) {
                novelAdapter.updateNovels(novels);
            }
            System.out.println("UserNovelFragment: 总共加载了 " + (loadedNovels != null ? loadedNovels.size() : 0) + " 个小说");
            System.out.println("UserNovelFragment: 过滤后显示 " + novels.size() + " 个小说");
            
            // 确保RecyclerView刷新
            if (recyclerViewNovels != null && novelAdapter != null) {
                // Posted to the view's queue, so this notify runs on a later turn of the main
                // thread as a second refresh after updateNovels.
                recyclerViewNovels.post(() -> {
                    novelAdapter.notifyDataSetChanged();
                    System.out.println("UserNovelFragment: 通知适配器数据已更改");
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // 公共方法用于刷新小说列表
    public void refreshNovelList() {
        loadNovels();
    }
    
    private void openFileChooser() {
        // 使用PermissionManager检查和申请读取外部存储权限
        PermissionManager.requestPermission(LConstant.getStoreReadPermission(), "为了导入您本地的txt小说，我们需要您的文件读取权限，请点击进行申请。", new PermissionManager.PermissionCallBack() {

            @Override
            public void onGranted() {

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // text/plain with CATEGORY_OPENABLE limits the choice to plain-text documents that
                // can be opened as a stream, which is what parseTextFile reads.
                intent.setType("text/plain");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, "选择小说文本文件"), REQUEST_CODE_PICK_FILE);
            }

            @Override
            public void onDenied() {
                // 用户拒绝了权限
            }
        });
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // 处理NovelDetailActivity返回的结果
        if (requestCode == 1) {
            // Request code 1 with RESULT_OK reloads the list; loadNovels already posts a notify,
            // and the call below also refreshes at once.
            if (resultCode == getActivity().RESULT_OK) {
                // 重新加载小说列表，以显示更新后的小说状态
                loadNovels();
                System.out.println("UserNovelFragment: 接收到NovelDetailActivity返回的结果，重新加载小说列表");
                // 确保适配器已刷新
                if (novelAdapter != null) {
                    novelAdapter.notifyDataSetChanged();
                }
            }
        }
        
        if (requestCode == REQUEST_CODE_PICK_FILE && resultCode == getActivity().RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                // 解析文本文件. Reading, parsing and saving run on a worker thread, so a large file
                // does not hold the screen.
                new Thread(() -> parseTextFile(uri)).start();
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // 每次Fragment可见时刷新小说列表
        loadNovels();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant goes back through openFileChooser, which asks PermissionManager again before it
        // opens the picker.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已授予，可以打开文件选择器
                openFileChooser();
            } else {
                // 权限被拒绝
                Toast.makeText(getContext(), "需要存储权限才能导入小说", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * 解析文本文件，提取小说信息并创建小说和章节数据
     */
    private void parseTextFile(Uri uri) {
        // Runs on the import thread; anything thrown, including requireContext() after the
        // fragment is detached, ends in the catch below.
        try {
            // 读取File
            StringBuilder content = new StringBuilder();
            // readLine drops each line ending and the loop adds "\n" back, so CRLF files end up
            // with LF only.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(requireContext().getContentResolver().openInputStream(uri)))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    content.append(line).append("\n");
                }
            }
            
            String textContent = content.toString();
            // Only a file with no lines at all is empty here; a file of blank lines gives one "\n"
            // per line and goes on.
            if (textContent.isEmpty()) {
                onMain(() -> Toast.makeText(getContext(), "文件内容为空", Toast.LENGTH_SHORT).show());
                return;
            }
            
            // 获取文件名作为默认标题
            String fileName = getFileNameFromUri(uri);
            String title = extractTitle(fileName != null ? fileName : "未知小说");
            
            // 提取作者
            String author = extractAuthor(textContent);
            
            // 提取简介
            String synopsis = extractSynopsis(textContent);
            
            // 创建小说对象
            Novel novel = new Novel(UUID.randomUUID().toString(), title, author);
            novel.setSynopsis(synopsis);
            // This category differs from the one loadNovels filters out, so the import shows in
            // this list.
            novel.setCategory("我的小说"); // 默认分类
            novel.setCoverImagePath("@drawable/ysfm"); // 默认封面为@drawable/ysfm
            novel.setCreatedTime(new Date());
            
            // 保存小说
            List<Novel> novels = dataManager.loadNovels();
            // This local list shadows the field, so this thread never touches the list the adapter
            // holds; the field is rebuilt later on the main thread.
            if (novels == null) {
                novels = new ArrayList<>();
            }
            novels.add(0, novel); // 添加到列表开头
            // The novel is saved before its chapters, so it stays stored even if chapter parsing
            // fails afterwards.
            dataManager.saveNovels(novels);
            
            // 解析章节内容
            parseContentIntoChapters(textContent, novel);
            
            // 刷新列表
            onMain(() -> {
                // parseContentIntoChapters catches its own errors, so this step also runs after a
                // chapter failure, following that method's error toast.
                loadNovels();
                Toast.makeText(getContext(), "小说导入成功", Toast.LENGTH_SHORT).show();
            });
            
        } catch (Exception e) {
            e.printStackTrace();
            onMain(() -> Toast.makeText(getContext(), "导入失败: " + e.getMessage(), Toast.LENGTH_LONG).show());
        }
    }

    /** Runs a step of the import on the main thread, while this fragment is still shown. */
    private void onMain(Runnable step) {
        // isAdded is checked when the step runs, not when it is posted, so a fragment removed in
        // between skips the step.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isAdded()) {
                step.run();
            }
        });
    }
    
    /**
     * 为创意小说创建默认章节
     */
    private void createDefaultChaptersForCreativeNovel(Novel novel) {
        // Builds three empty chapters with orders 1 to 3 and titles 第1章 to 第3章, all tied to the
        // novel's id, and saves them in one call.
        List<Chapter> defaultChapters = new ArrayList<>();
        
        // 创建3个默认章节
        for (int i = 1; i <= 3; i++) {
            Chapter chapter = new Chapter(
                java.util.UUID.randomUUID().toString(), // 生成唯一ID
                i, // 章节顺序
                "第" + i + "章", // 章节标题
                "", // 章节内容（为空）
                novel.getId() // 关联小说ID
            );
            defaultChapters.add(chapter);
        }
        
        // 保存默认章节
        dataManager.saveChapters(novel.getId(), defaultChapters);
    }
    
    /**
     * 从Uri获取文件名
     */
    private String getFileNameFromUri(Uri uri) {
        try (android.database.Cursor cursor = requireContext().getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    return cursor.getString(nameIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when the cursor is null or empty, the name column is missing, or the query
        // throws; the caller then uses "未知小说".
        return null;
    }
    
    /**
     * 提取小说标题（从文件名中提取）
     */
    private String extractTitle(String fileName) {
        // 移除文件扩展名
        if (fileName != null) {
            // Only the last dot counts, so "a.b.txt" gives "a.b"; dotIndex > 0 keeps a name such
            // as ".txt" whole, and a name without a dot is returned unchanged.
            int dotIndex = fileName.lastIndexOf('.');
            if (dotIndex > 0) {
                return fileName.substring(0, dotIndex);
            }
            return fileName;
        }
        return "未知小说";
    }
    
    /**
     * 提取作者信息
     */
    private String extractAuthor(String content) {
        // Returns on the first matching line, so author text later in the file is used only when
        // no earlier line matches.
        String[] lines = content.split("\n");
        for (String rawLine : lines) {
            String line = rawLine.trim();
            
            // 处理"作者:XX"、"XX著"、"原著"等格式
            if (line.contains("作者") && line.contains(":") || line.contains("著") || line.contains("原著")) {
                // && binds before ||, so this block is entered for a line with both 作者 and an
                // ASCII ':', or for any line with 著. "作者:XX" splits to "XX", and "XX著" gives "XX".
                if (line.contains(":")) {
                    String[] parts = line.split(":");
                    if (parts.length > 1) {
                        return parts[1].trim();
                    }
                } else if (line.contains("著")) {
                    return line.substring(0, line.indexOf("著")).trim();
                }
            }
            
            // 检查特殊格式：较长的行或章节行中包含"著"或"作者"字样
            if ((line.length() >= 20 || line.contains("第") || line.contains("章") || line.contains("回"))
                    && (line.contains("著") || line.contains("作者"))) {
                // 处理"XX著"格式
                if (line.contains("著")) {
                    // Reached for a long or chapter-like line with 著 only when the first block did
                    // not return, for example when splitting on ':' left a single part.
                    int index = line.indexOf("著");
                    return line.substring(0, index).trim();
                }
                // 处理"作者XX"格式
                if (line.contains("作者")) {
                    // Skips the two characters of 作者; "第一章 作者 XX" gives "XX".
                    int index = line.indexOf("作者") + 2;
                    if (index < line.length()) {
                        String name = line.substring(index).trim();
                        if (name.startsWith(":")) {
                            name = name.substring(1).trim();
                        }
                        return name;
                    }
                }
            }
        }
        
        return "未知";
    }
    
    /**
     * 提取小说简介
     */
    private String extractSynopsis(String content) {
        StringBuilder synopsis = new StringBuilder();
        
        // 通常简介在前几段
        String[] paragraphs = content.split("\\n\\n");
        int count = 0;
        for (String paragraph : paragraphs) {
            // Counts only kept paragraphs, so up to three pass the filter however many were
            // skipped before them.
            if (count >= 3) break; // 只取前3段
            paragraph = paragraph.trim();
            // A paragraph containing any of these characters anywhere is skipped whole, not only
            // headings.
            if (!paragraph.isEmpty() && 
                !paragraph.contains("第") && // 排除章节标题
                !paragraph.contains("章") && 
                !paragraph.contains("回") &&
                !paragraph.contains("作者") &&
                !paragraph.contains("著") &&
                !paragraph.contains("序") &&
                !paragraph.contains("引子")) {
                synopsis.append(paragraph).append("\n");
                count++;
            }
        }
        
        // 限制简介长度
        String result = synopsis.toString().trim();
        // Example: 250 kept characters become the first 200 plus "...", 203 in all.
        if (result.length() > 200) {
            result = result.substring(0, 200) + "...";
        }
        
        return result.isEmpty() ? "暂无简介" : result;
    }
    
    /**
     * 解析内容为章节
     */
    private void parseContentIntoChapters(String textContent, Novel novel) {
        try {
            // 匹配章节标题的正则表达式
            // 匹配模式："第" + 数字或中文数字 + 章/节/部/回/集/卷/篇（标题不跨行，止于第一个章/节/部/回/集/卷/篇）
            String chapterPattern = "(第[[\\s\\d零〇一二两三四五六七八九十百千万]&&[^\\r\\n]]+?[章节部回集卷篇])";
            java.util.regex.Pattern p = java.util.regex.Pattern.compile(chapterPattern, java.util.regex.Pattern.CASE_INSENSITIVE);
            java.util.regex.Matcher m = p.matcher(textContent);
            
            List<String> chapters = new ArrayList<>();
            int lastIndex = 0;
            boolean hasChapters = false;
            String currentTitle = null;
            
            while (m.find()) {
                // 提取上一个标题之后到当前标题之前的内容，归入上一个标题（第一个标题之前的内容单独成章）
                String previousChapterContent = textContent.substring(lastIndex, m.start()).trim();
                if (!previousChapterContent.isEmpty()) {
                    chapters.add(currentTitle != null ? currentTitle + "\n" + previousChapterContent : previousChapterContent);
                }
                
                // 提取章节标题，它与其后的内容组成一章
                currentTitle = m.group(1).replaceAll("\\s+", ""); // 去除标题中的空格
                
                // 更新lastIndex到当前标题之后
                lastIndex = m.end();
                hasChapters = true;
            }
            
            // 添加最后一章（最后一个标题之后的内容）
            if (lastIndex < textContent.length() && hasChapters) {
                String lastChapterContent = textContent.substring(lastIndex).trim();
                if (!lastChapterContent.isEmpty()) {
                    chapters.add(currentTitle + "\n" + lastChapterContent);
                }
            }
            
            // 如果没有找到章节标题，将整个内容作为一章
            if (!hasChapters) {
                chapters.add("第一章\n" + textContent.trim());
            }
            
            // 保存章节
            if (!chapters.isEmpty()) {
                // 获取已有的章节列表
                List<Chapter> existingChapters = dataManager.loadChapters(novel.getId());
                if (existingChapters == null) {
                    existingChapters = new ArrayList<>();
                }
                
                // 为每个章节创建Chapter对象并添加到列表
                for (int i = 0; i < chapters.size(); i++) {
                    String chapterData = chapters.get(i);
                    
                    // 分离章节标题和内容
                    String title = "第" + (i + 1) + "章"; // 默认标题
                    String content = chapterData;
                    
                    // 尝试提取章节标题和内容
                    if (chapterData != null && chapterData.contains("\n")) {
                        int firstNewlineIndex = chapterData.indexOf("\n");
                        String potentialTitle = chapterData.substring(0, firstNewlineIndex).trim();
                        
                        // 检查是否是章节标题格式（以"第"开头包含"章"/"回"等字样）
                        if (potentialTitle.matches("^第[\\s\\u4e00-\\u9fa5\\d]+[章节部回集卷篇]$")) {
                            title = potentialTitle.replaceAll("\\s+", ""); // 去掉标题中的空格
                            content = chapterData.substring(firstNewlineIndex + 1);
                        }
                    }
                    
                    // Order is i + 1 over all chunks, so a preface chunk takes order 1 and the
                    // first titled chapter takes order 2.
                    Chapter chapter = new Chapter(
                        java.util.UUID.randomUUID().toString(), // 生成唯一ID
                        i + 1, // 章节顺序（从1开始）
                        title, // 章节标题
                        content, // 章节内容
                        novel.getId() // 关联小说ID
                    );
                    existingChapters.add(chapter);
                }
                
                // 保存所有章节
                dataManager.saveChapters(novel.getId(), existingChapters);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            onMain(() -> Toast.makeText(getContext(), "章节解析失败: " + e.getMessage(), Toast.LENGTH_LONG).show());
        }
    }
}
