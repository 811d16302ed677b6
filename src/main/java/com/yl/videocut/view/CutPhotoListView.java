/*
 * A frame view that lists image files from the app's "Photo" folder in a grid, once storage
 * permission is available. initView inflates the layout, applies padding and background from the
 * optional assembly bean, and words the prompt according to the current permission state. Both
 * setOthers and a grant from the prompt button lead to scanPhoto, which wraps each found path in a
 * CheckedPhotoBean and hands the list to GridListAdapter, or shows the no-data layout when nothing
 * is found.
 */
package com.yl.videocut.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.permissions.XXPermissions;
import com.yl.videocut.R;
import com.yl.videocut.scanner.adapter.GridListAdapter;
import com.yl.videocut.scanner.bean.CheckedPhotoBean;
import com.yl.videocut.utils.CutFileUtil;
import com.yl.vlibrary.ad.bean.moduleassembly.BooShelfAssemblyBean;
import com.yl.vlibrary.app.LApp;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.utils.PermissionManager;
import com.yl.vlibrary.utils.VLibFileUtil;
import com.yl.vlibrary.utils.VSPUtils;
import com.yl.vlibrary.view.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CutPhotoListView extends FrameLayout {
    GridView mainGrid;
    LinearLayout llNoData;
    private LinearLayout llRequestPer;
    private ProgressDialog mProgressDialog;
    private List<String> beans;
    private Context context;
    private List<CheckedPhotoBean> checkedBeans;
    private GridListAdapter mAdapter;
    BooShelfAssemblyBean bean;
    /**
     * Shown when neither storage permission is granted; getFileMsg is shown when at least one
     * already is.
     */
    String permissionMsg = "当您使用“图片作品”功能时，我们需要获取您的存储权限,用于扫描和展示您设备上的图片作品。";
    String getFileMsg = "本功能需要获取您剪辑完成的图片作品，是否立即获取本地图片文件。";

    public CutPhotoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CutPhotoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * bean is assigned before initView because initView reads it; the two XML constructors leave
     * it null, so their layout keeps its own padding and background.
     */
    public CutPhotoListView(Context context, BooShelfAssemblyBean bean) {
        super(context);
        this.bean = bean;
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.view_layout_libs_photo_list, this);
        mainGrid = findViewById(R.id.main_grid);
        llNoData = findViewById(R.id.ll_no_data);
        LinearLayout layoutContent = findViewById(R.id.ll_content);
        llRequestPer = findViewById(R.id.ll_request_per);

        findViewById(R.id.tv_permission_req).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                testRequestPermission();
            }
        });

        if (bean != null) {
            layoutContent.setPadding(ScreenUtils.getPxWithPcScale(getContext(), bean.getPaddingLeft()), ScreenUtils.getPxWithPcScale(getContext(), bean.getPaddingTop()), ScreenUtils.getPxWithPcScale(getContext(), bean.getPaddingRight()), ScreenUtils.getPxWithPcScale(getContext(), bean.getPaddingBottom()));
            if (!TextUtils.isEmpty(bean.getBackground())) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so the bean's background must be a valid color string.
                layoutContent.setBackgroundColor(Color.parseColor(bean.getBackground()));
            }
        }

        // Only the prompt texts change here; the prompt layout stays visible until a scan hides
        // it.
        if (hasPermission()) {
            ((TextView) findViewById(R.id.tv_permission_msg)).setText(getFileMsg);
            ((TextView) findViewById(R.id.tv_permission_req)).setText("获取剪辑作品");
        } else {
            ((TextView) findViewById(R.id.tv_permission_msg)).setText(permissionMsg);
            ((TextView) findViewById(R.id.tv_permission_req)).setText("申请权限");
        }
    }

    /**
     * Entry point for the host; it does nothing without permission, leaving the prompt for the
     * user to tap.
     */
    public void setOthers() {
        if (hasPermission()) {
            llRequestPer.setVisibility(GONE);
            scanPhoto();
        }
    }

    /**
     * Either the write or the read storage permission is enough, checked against the topmost
     * activity.
     */
    private boolean hasPermission() {
        return (XXPermissions.isGranted(LApp.getActivityTop(), LConstant.getStoreWritePermission()) || XXPermissions.isGranted(LApp.getActivityTop(), LConstant.getStoreReadPermission()));
    }

    private void testRequestPermission() {
        PermissionManager.requestPermission(LConstant.getStoreWritePermission(), "为了获取您本地已经处理完成的图片作品，我们获取您的存储权限，点击确定进行权限申请", new PermissionManager.PermissionCallBack() {
            @Override
            public void onGranted() {
                scanPhoto();
            }

            @Override
            public void onDenied() {
                // The flag is only written here; nothing in this view reads it back.
                VSPUtils.saveBoolean(getContext(), "vlibrary_permission_cutphotolistview", false);
            }
        });
    }

    private void scanPhoto() {
        llRequestPer.setVisibility(GONE);
        // The dialog is shown and dismissed within this one synchronous call, so the scan runs on
        // the calling thread.
        mProgressDialog = ProgressDialog.show(context, null, "正在加载...");
        String file = VLibFileUtil.getAppNamePath(context, "Photo");
        File[] files = new File(file).listFiles();

        //获取所有的文件
        beans = CutFileUtil.getFileName(files, ".gif_.jpg", new ArrayList<>());

        // A null or empty result shows the no-data layout and leaves the grid without a new
        // adapter.
        if (beans != null && beans.size() > 0) {
            checkedBeans = new ArrayList<>();
            for (int i = 0; i < beans.size(); i++) {
                //初始化
                CheckedPhotoBean checkedPhotoBean = new CheckedPhotoBean();
                // The display name is the last path segment, e.g. ".../Photo/a.jpg" gives "a.jpg".
                checkedPhotoBean.set_name(new File(beans.get(i)).getName());
                checkedPhotoBean.set_path(beans.get(i));
                checkedBeans.add(checkedPhotoBean);
            }
            llNoData.setVisibility(GONE);
            //展示数据
            mAdapter = new GridListAdapter(context, checkedBeans, mainGrid, "lookBig");
            mainGrid.setAdapter(mAdapter);
        } else {
            llNoData.setVisibility(VISIBLE);
        }
        mProgressDialog.dismiss();
    }

}
