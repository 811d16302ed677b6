/*
 * Binds each FileInfo row with its name, a human-readable size, a modification date and an icon.
 * The icon is chosen first by MIME type and then by file extension: image files show a Glide
 * thumbnail, APK files show the package's own icon when the archive can be parsed, and other types
 * show fixed drawables. The more icon is registered as a child click so the host's child-click
 * listener receives it.
 */
package com.yl.filemanager.view.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jiajunhui.xapp.medialoader.config.FileLoaderConfig;
import com.yl.filemanager.R;
import com.yl.filemanager.manager.bean.FileInfo;
import com.yl.vlibrary.utils.ThemeUtils;

import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NearFileListAdapter extends BaseQuickAdapter<FileInfo, BaseViewHolder> {

    public NearFileListAdapter(int resid) {
        super(resid);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileInfo item) {
        // Any exception while binding is printed and swallowed, so a row can be left partly bound.
        try {
            helper.setText(R.id.tv_file_name, item.getDisplayName());
            helper.setText(R.id.tv_file_size, formetFileSize(item.getSize()));
            helper.setText(R.id.tv_file_time, getFileLastModifiedTime(item.getModified()));
            helper.setVisible(R.id.iv_more, true);

            ImageView iv_file = helper.getView(R.id.iv_file);
            loadPic(iv_file, item);
            // Image thumbnails keep their own colours, while every other icon is tinted with the
            // content icon colour.
            if (item.getMime() != null && item.getMime().startsWith("image/")) {
                ThemeUtils.clearFilter(iv_file);
            } else {
                ThemeUtils.RenderIcon(iv_file, mContext.getResources().getColor(R.color.ylContentIconColor));
            }
            ImageView iv_more = helper.getView(R.id.iv_more);
            ThemeUtils.RenderIcon(iv_more, mContext.getResources().getColor(R.color.ylContentIconColor));

            helper.addOnClickListener(R.id.iv_more);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scale type and a 3 dp padding are reset on every bind because rows are reused; only the
     * image and parsed-APK branches set the padding back to zero.
     */
    private void loadPic(ImageView holder, FileInfo item) {
        // A reused row drops the thumbnail request and crop of the file it showed before.
        Glide.with(mContext).clear(holder);
        holder.setScaleType(ImageView.ScaleType.FIT_CENTER);
        holder.setPadding(dp2Px(mContext, 3), dp2Px(mContext, 3), dp2Px(mContext, 3), dp2Px(mContext, 3));
        if (item.getMime() == null) {
            // A guessed MIME is stored into the item itself, so later binds of the same item skip
            // the guess.
            item.setMime(URLConnection.guessContentTypeFromName(item.getPath()));
        }
        String fileType;
        if (item.getDisplayName().contains(".")) {
            // Takes the text from the last dot on, so "a.zip" and "a.v2.zip" give ".zip" and a
            // name ending in a dot gives ".".
            fileType = item.getDisplayName().substring(item.getDisplayName().lastIndexOf("."));
        } else fileType = "unknow";
        // fileType is "unknow" for names without a dot, which the extension lists below are then
        // checked against.
        String fileMime = item.getMime();

        if (fileMime != null && fileMime.startsWith("audio/")) {
            holder.setImageResource(R.mipmap.manager_ic_file_audio);
        } else if (fileMime != null && fileMime.startsWith("video/")) {
            holder.setImageResource(R.mipmap.manager_ic_file_video);
        } else if (fileMime != null && fileMime.startsWith("image/")) {
            holder.setPadding(0, 0, 0, 0);
            holder.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(item.getPath()).into(holder);
        } else if (FileLoaderConfig.documentMIME.contains(fileMime)) {
            if (fileMime.equals("text/plain")) {
                holder.setImageResource(R.mipmap.manager_ic_file_text);
            } else if (fileMime.equals("application/pdf")) {
                holder.setImageResource(R.mipmap.manager_ic_file_pdf);
            } else if (fileMime.equals("application/msword")) {
                holder.setImageResource(R.mipmap.manager_ic_file_word);
            } else if (fileMime.equals("application/vnd.ms-excel")) {
                holder.setImageResource(R.mipmap.manager_ic_file_xls);
            } else {
                holder.setImageResource(R.mipmap.manager_ic_file_doc_default);
            }
        } else if (FileLoaderConfig.zipExtension.contains(fileType)) {
            holder.setImageResource(R.mipmap.manager_ic_file_zip);
        } else if (FileLoaderConfig.apkExtension.contains(fileType)) {
            PackageInfo info = mContext.getPackageManager().getPackageArchiveInfo(item.getPath(), PackageManager.GET_ACTIVITIES);
            // A null result means the archive could not be parsed, so the generic APK icon is
            // shown instead.
            if (info != null) {
                ApplicationInfo applicationInfo = info.applicationInfo;
                // 这两行必须加上，否则无法加载apk图标
                applicationInfo.sourceDir = item.getPath();
                applicationInfo.publicSourceDir = item.getPath();
                Drawable icon = applicationInfo.loadIcon(mContext.getPackageManager());
                holder.setImageDrawable(icon);
                holder.setPadding(0, 0, 0, 0);
            } else {
                holder.setImageResource(R.mipmap.manager_ic_file_apk);
            }
        } else {
            holder.setImageResource(R.mipmap.manager_ic_file_doc_default);
        }
    }

    /**
     * Uses binary units with one decimal: 500 gives "500.0B", 1536 gives 1536 / 1024 = "1.5KB",
     * and 3,145,728 gives "3.0MB"; zero is special-cased as "0B".
     */
    public String formetFileSize(long fileSize) {//转换文件大小
        DecimalFormat df = new DecimalFormat("#.0");
        String fileSizeString;
        if (fileSize == 0) {
            fileSizeString = "0B";
        } else if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
        }
        return fileSizeString;
    }


    /**
     * Takes seconds, multiplies by 1000 for milliseconds and formats the date in the default time
     * zone; 86,400 gives "1970-01-02" in UTC.
     */
    public String getFileLastModifiedTime(long lastModifyTime) {//转换文件日期
        Calendar cal = Calendar.getInstance();
        //获取文件的修改日期
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

        cal.setTimeInMillis(lastModifyTime * 1000);

        return sdf.format(cal.getTime());
    }

    /**
     * dp转px
     *
     * @param context 上下文
     * @param dpVal   dp大小
     */
    public static int dp2Px(Context context, float dpVal) {
        // applyDimension multiplies by the screen density and the cast truncates, so 3 dp at
        // density 2.75 gives 8.25, returned as 8 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics()));
    }
}
