/*
 * Loads the picture named by the "path" extra into the preview and, on the set button, passes the
 * bitmap shown to WallpaperManager. A path naming an existing file is decoded directly; any other
 * path goes to MyApplication.setAssetImage. The wallpaper comes from the ImageView's current
 * drawable, so what is set is what was loaded.
 */
package com.yl.frame.main.setting;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yl.frame.R;
import com.yl.frame.app.MyApplication;

import java.io.File;
import java.io.IOException;

/**
 * Shows the picture at extra path (a file, or a path under assets/) and sets it as wallpaper.
 */
public class SetWallPaperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallpaper);
        setTitle("设置壁纸");
        String path = getIntent().getStringExtra("path");
        ImageView image = findViewById(R.id.iv_img);
        // new File(null) throws, so the activity needs the "path" extra to be present.
        if (new File(path).isFile()) {
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
            MyApplication.setAssetImage(this, path, image);
        }
        findViewById(R.id.tv_set).setOnClickListener(v -> {
            try {
                // The cast needs a BitmapDrawable; another drawable type, or no drawable, throws a
                // RuntimeException that the catch below reports as failure.
                Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
                WallpaperManager.getInstance(this).setBitmap(bitmap);
                Toast.makeText(this, "壁纸设置成功", Toast.LENGTH_SHORT).show();
            } catch (IOException | RuntimeException e) {
                Toast.makeText(this, "壁纸设置失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
