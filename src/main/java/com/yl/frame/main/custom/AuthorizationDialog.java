/*
 * Fills an AlertDialog's title, message and button labels by kind string, then wires both buttons
 * the same way for every kind. Any unmatched kind, not only app_version, falls into the version
 * dialog, which reads the installed version name from the package manager.
 */
package com.yl.frame.main.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The shell's consent and information dialogs. Kinds: "agreement" (first-run consent), "privacy"
 * (permission notes), "authorizatio" (withdraw consent) and "app_version". Confirm runs the
 * listener; cancel closes the dialog.
 */
public class AuthorizationDialog extends AlertDialog {

    public interface Listener {
        void callBack();
    }

    public AuthorizationDialog(Context context, String kind, Listener listener) {
        super(context);
        String confirm = "确定";
        String cancel = "取消";
        // Kind strings must match exactly as written, including authorizatio.
        switch (kind) {
            case "agreement":
                setTitle("用户协议与隐私政策");
                setMessage("欢迎使用！请阅读《用户协议》和《隐私政策》。我们只在你使用相关功能时申请所需权限，点击“同意”后开始使用。");
                confirm = "同意";
                cancel = "不同意";
                break;
            case "privacy":
                setTitle("权限说明");
                setMessage("本应用只在使用相关功能时申请存储、相机等权限。点击确定前往系统设置查看或关闭权限。");
                break;
            case "authorizatio":
                setTitle("撤回隐私授权");
                setMessage("撤回后将清除同意记录，应用回到首次启动状态并重新启动。");
                break;
            default:
                setTitle("版本信息");
                setMessage("当前版本：" + versionName(context));
                break;
        }
        setButton(BUTTON_POSITIVE, confirm, (dialog, which) -> listener.callBack());
        // cancel() fires any OnCancelListener the caller set, as SplashActivity does to finish on
        // refusal.
        setButton(BUTTON_NEGATIVE, cancel, (dialog, which) -> cancel());
    }

    private static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package entry shows an empty version after the label.
            return "";
        }
    }
}
