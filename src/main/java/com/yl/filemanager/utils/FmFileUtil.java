package com.yl.filemanager.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.yl.filemanager.manager.bean.FileInfo;
import com.yl.vlibrary.utils.VLibFileUtil;

import java.io.File;
import java.util.List;

public class FmFileUtil {

    /** Deletes a file, or a folder's contents; the folder itself too when deleteThisPath is set. */
    public static void deleteFolderFile(Context context, String path, boolean deleteThisPath) {
        VLibFileUtil.deleteFolderFile(path, deleteThisPath);
    }

    /** Opens the file at this position with the system viewer for its mime type. */
    public static void openFile(Context context, List<FileInfo> files, int position, String from) {
        FileInfo info = files.get(position);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(info.getPath()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, info.getMime() != null ? info.getMime() : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
