/*
 * Routes a numeric function code to a screen of the host app. openDetails may first put the
 * request behind a confirm dialog and a rewarded video, then hands off to openDetailsNext, which
 * records the entry time and switches on the code. Most codes build an implicit Intent whose
 * action is the app's package name plus a feature suffix, and launch it only when the matching
 * module name appears in Constant.incloudModule; other codes start local activities, dialogs or
 * the browser. The reward gate is throttled per code through a "function_reword_time"+type
 * timestamp that canShowReword reads and setRewordShow writes. The gate and the launch are chained
 * through the CallBack continuation.
 */
package com.yl.frame.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.mclibrary.activity.WebActivity;
import com.base.mclibrary.dialog.PromptThemeDialog;
import com.base.mclibrary.utils.currency.SPUtils;
import com.base.mclibrary.utils.currency.Utils;
import com.base.mclibrary.utils.function.ToastUtils;
import com.yl.frame.app.Constant;
import com.yl.frame.main.MovieListActivity;
import com.yl.frame.main.SearchActivity;
import com.yl.frame.main.SplashActivity;
import com.yl.frame.main.TemplateActivity;
import com.yl.frame.main.custom.AuthorizationDialog;
import com.yl.frame.main.setting.Activity_FeedType;
import com.yl.frame.main.setting.Activity_Report;
import com.yl.frame.main.setting.Activity_Teamwork;
import com.yl.frame.main.setting.Activity_WebView;
import com.yl.frame.main.setting.AuthorizationActivity;
import com.yl.frame.main.setting.IconDisguiseInfoActivity;
import com.yl.frame.main.setting.SetWallPaperActivity;
import com.yl.frame.main.setting.SoftWareLockManagerActivity;
import com.yl.vlibrary.ad.Ad_Screen_Utils;
import com.yl.vlibrary.ad.LoopAd;
import com.yl.vlibrary.ad.RewardAdManager;
import com.yl.vlibrary.ad.util.ADUtils;
import com.yl.vlibrary.app.IAssemblyCallBack;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.utils.AppUtil;
import com.yl.vlibrary.utils.PermissionManager;
import com.yl.vlibrary.utils.SpManager;

import java.util.UUID;

/**
 * Stateless dispatcher made only of static members. Every route depends on three outside inputs:
 * the code passed in, the module configuration in Constant.incloudModule, and the package name
 * returned by AppUtil.getPackageName. The same code can therefore open a screen in one build and
 * do nothing, or show a toast, in another build whose configuration lacks the module.
 */
public class OpenPageUtils {
    /**
     * The strings below are module names matched with Constant.incloudModule.contains before a
     * feature's screen is launched. They are static but not final, so assigning one of them at
     * runtime changes which configuration entry every later check for that group looks for. This
     * one gates codes 29001 to 29010, and its missing-module toast appends the value itself.
     */
    private static String bizhi = "壁纸";
    /**
     * Gates codes 28001 to 28003. Their missing-module toasts append this value to the message, so
     * the user sees the exact configuration name that is absent.
     */
    private static String chongwu = "宠物";


    /**
     * Gates every code whose action uses a ".wy." suffix: 1000 to 1002, 1004 to 1008, 1012, 1017
     * to 1019, 1022 to 1024, 1031, 1032 and 1042 to 1047. These cases do nothing when the module
     * is missing.
     */
    private static String spa001 = "视频A001";
    /**
     * Gates the editing codes 2001 to 2050 and their aliases 1013 to 1016, all routed to actions
     * with a ".cut." suffix. A missing module leaves these cases silent, with no toast.
     */
    private static String jja001 = "剪辑A001";
    /**
     * Gates the low codes 7, 9 to 19, 101 and 102, which target ".dg." actions. As with the
     * editing group, an absent module produces no toast, so a tap on such an entry simply does
     * nothing.
     */
    private static String spb001 = "视频B001";
    /**
     * Gates only code 4001. Codes 4020 to 4027 test tp002 instead and show a different toast text,
     * so the two casting modules are configured independently.
     */
    private static String tp001 = "投屏A001";
    /**
     * Gates codes 4020 to 4027, which use ".dlna2." actions and the toast ending in 投屏2.
     */
    private static String tp002 = "投屏A002";
    /**
     * Gates the camera codes 3001 to 3008. Each of them shows a toast naming the camera module
     * when this name is not configured.
     */
    private static String xj001 = "相机A001";

    /**
     * Gates codes 19001 to 19008, whose actions use a ".clean." suffix.
     */
    private static String clean = "清理B001";
    /**
     * Gates codes 15001 to 15009. Code 15005 differs from the rest: instead of firing an Intent,
     * it instantiates a class by reflection.
     */
    private static String click = "连点器B001";
    /**
     * Gates codes 10001 to 10007, whose actions use a ".voice." suffix.
     */
    private static String voice001 = "变声器B001";
    /**
     * Gates codes 11001 to 11008, whose actions use a ".filemanager." suffix.
     */
    private static String fileManagerA001 = "文件管理A001";
    /**
     * Gates codes 12001 to 12003, whose actions use a ".paino." suffix.
     */
    private static String painoA001 = "乐器A001";
    /**
     * Gates the single code 13001, whose action is ".wifi.share".
     */
    private static String wifi = "wifi";
    /**
     * Gates the scan codes 9001 to 9017, except 9014, which only shows a toast without checking
     * any module.
     */
    private static String scan001 = "扫描A001";
    /**
     * Gates codes 7001 to 7032. Codes 7008 and 7009 have no case, so they reach no branch of the
     * switch.
     */
    private static String calculator001 = "计算器A001";
    /**
     * Gates codes 18001 to 18005, whose actions use a ".color." suffix.
     */
    private static String color = "取色器";
    /**
     * Gates codes 17001 to 17003, whose actions use a ".word." suffix.
     */
    private static String word = "提词器";
    /**
     * Gates codes 23001 and 23002, whose actions use a ".musica." suffix.
     */
    private static String musica = "音乐A";

    /**
     * Gates codes 24001 to 24003, whose actions use a ".yousheng." suffix.
     */
    private static String yousheng = "有声读物";
    /**
     * Gates codes 26001 and 26002, both launched with fromPlayer set to false.
     */
    private static String videoc = "视频C";
    /**
     * Gates codes 25001 to 25004, whose actions use a ".bookedit." suffix.
     */
    private static String bookedit = "小说创作";
    /**
     * Gates codes 27001 to 27021. Their toasts concatenate this value into the message rather than
     * hard-coding it.
     */
    private static String widget = "组件";



    /**
     * Gates the device codes 5001 to 5013, most of which open ".remote_device_add" with a
     * different devicetype string.
     */
    private static String remote001 = "遥控器A001";
    /**
     * Gates codes 6001 to 6011, routed to ".txt." actions. These cases stay silent when the module
     * is missing.
     */
    private static String book001 = "小说B001";

    /**
     * Gates codes 8001 to 8007, routed to ".calendar." actions. These cases also stay silent when
     * the module is missing.
     */
    private static String calendar001 = "日历B001";
    /**
     * Gates codes 16001 to 16006, whose actions use an ".api." suffix.
     */
    private static String api = "openapi";
    /**
     * Gates codes 14001 to 14010. Several of these parse readModel and value1 as integers before
     * launching.
     */
    private static String puzzle = "益智B001";

    /**
     * Gates codes 20000 to 20013, whose actions use a ".tools." suffix.
     */
    private static String tools = "工具";
    /**
     * Gates codes 21000 to 21005. Their toast text is the same one the tools group uses.
     */
    private static String shouzhang = "手账";
    /**
     * Gates codes 22000 to 22009, whose actions use a ".small." suffix.
     */
    private static String smallDecision = "小决定";



    /**
     * Public entry point for opening a function by code. It decides only whether the reward gate
     * applies, and passes all nine arguments unchanged to openDetailsNext. The caller's context
     * must be an Activity whenever the gate can show an ad, because showRewardAd casts it.
     */
    public static void openDetails(Context context, int type, String value, String title,String readModel,String remoteModel,String value1,String isLock, String lockMsg) {
        // Code 0 means no destination. Returning here skips both the reward gate and
        // recordFunctionEnter, so nothing is stored for it.
        if (type == 0){return;}
        // Only the exact string "1" locks a function. Null, empty, "0" or any other value go
        // straight to the launch with no dialog.
        if (!TextUtils.isEmpty(isLock) && isLock.equals("1")){
            // An empty or null lockMsg falls back to the built-in prompt, so callers may omit a
            // message and still get a readable dialog.
            showRewardAd(context, type, TextUtils.isEmpty(lockMsg) ? "是否观看视频，解锁功能？" : lockMsg, new CallBack() {
                @Override
                public void next() {
                    // The continuation runs later, from the ad's close callback, only after a
                    // reward was granted. It may also run immediately when showRewardAd decides no
                    // ad can be shown.
                    openDetailsNext(context, type, value, title, readModel, remoteModel, value1, isLock, lockMsg);
                }
            });
        }else {
            // Unlocked functions launch synchronously, inside this call.
            openDetailsNext(context, type, value, title, readModel, remoteModel, value1, isLock, lockMsg);
        }
    }


    /**
     * Performs the actual launch for a code once any reward gate has passed. It is public, so
     * calling it directly bypasses the lock entirely. isLock and lockMsg are accepted but never
     * read here. value, title, readModel, remoteModel and value1 carry case-specific data, and
     * only the cases that read them need them to be non-null.
     */
    public static void openDetailsNext(Context context, int type, String value, String title,String readModel,String remoteModel,String value1,String isLock, String lockMsg) {
        // Runs before the switch, so an entry timestamp may be written even for a code with no
        // matching case, or for a module that turns out to be missing.
        recordFunctionEnter(context,type);
        // Codes with no case label, such as 2 or 7008, fall out of the switch and do nothing. Most
        // cases test a module name first; where the test fails, some cases show a toast and others
        // return silently.
        switch (type) {
            // Opens value as a URI in whatever app handles ACTION_VIEW. The launch sits inside the
            // Ad_Screen_Utils success callback.
            case 1:
                // The browse intent fires only when Ad_Screen_Utils invokes success. If that
                // callback never runs, no link opens and no error is shown.
                new Ad_Screen_Utils(context, true, new Ad_Screen_Utils.CQP() {
                    @Override
                    public void success(boolean isSingle) {
                        // The try covers Uri.parse and startActivity. A null value, or a URI that
                        // no installed app can view (which raises ActivityNotFoundException), ends
                        // in the toast instead of crashing.
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            // Uri.parse does not validate the string. A malformed link only fails
                            // at startActivity, which the catch below still covers.
                            intent.setData(Uri.parse(value));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            ToastUtils.showShort(context, "链接有误");
                        }
                    }
                });
                break;

            // With package name P, this fires action P + ".dg.waterfall". Since the action is
            // prefixed with the host package, each app built from this code resolves its own
            // activity rather than another app's.
            case 7:
                // Like the rest of the spb001 group, this has no else branch: a build without the
                // module ignores the tap.
                if (Constant.incloudModule.contains(spb001)){
                    Intent intent=new Intent();
                    intent.setAction(AppUtil.getPackageName(context)+".dg.waterfall");
                    context.startActivity(intent);
                }
                break;
            // Codes 101 and 102 differ from 7 only in the action suffix, ".dg.vrvideo" and
            // ".dg.vrphoto", and carry no extras.
            case 101:
                if (Constant.incloudModule.contains(spb001)){
                    Intent intent=new Intent();
                    intent.setAction(AppUtil.getPackageName(context)+".dg.vrvideo");
                    context.startActivity(intent);
                }
                break;
            case 102:
                if (Constant.incloudModule.contains(spb001)){
                    Intent intent=new Intent();
                    intent.setAction(AppUtil.getPackageName(context)+".dg.vrphoto");
                    context.startActivity(intent);
                }
                break;
            // Opens value in the library's WebActivity. Unlike case 1, no ad step runs first and
            // no exception handling wraps the launch.
            case 8: {//组件跳转URL
                Intent intent = new Intent(context, WebActivity.class);
                // The title extra is added only when non-empty, so WebActivity sees a missing key
                // rather than an empty string and can apply its own default.
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("title", title);
                }
                intent.putExtra("url", value);
                context.startActivity(intent);
            }
                break;
            // Codes 9, 10, 18 and 19 share the ".dg.filefold" action and differ only in the
            // integer type extra: 3, 2, 0 and 1 respectively.
            case 9: {
                if (Constant.incloudModule.contains(spb001)){
                    Intent intent=new Intent();
                    intent.setAction(AppUtil.getPackageName(context)+".dg.filefold");
                    intent.putExtra("type",3);
                    context.startActivity(intent);
                }
            }
                break;

            // Same folder screen as code 9, with type 2.
            case 10:
                if (Constant.incloudModule.contains(spb001)){
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".dg.filefold");
                    intent.putExtra("type", 2);
                    context.startActivity(intent);
                }
                break;
            // Codes 11 to 13 open ".dg.mainhome" with index 0, 1 and 2, one code per starting tab
            // of the same screen.
            case 11:
                if (Constant.incloudModule.contains(spb001)){
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".dg.mainhome");
                    intent.putExtra("index", 0);
                    context.startActivity(intent);
                }
                break;
            case 12:
                if (Constant.incloudModule.contains(spb001)){
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".dg.mainhome");
                    intent.putExtra("index", 1);
                    context.startActivity(intent);
                }
                break;
            case 13:
                if (Constant.incloudModule.contains(spb001)){
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".dg.mainhome");
                    intent.putExtra("index", 2);
                    context.startActivity(intent);
                }
                break;
            // Opens ".dg.fileselect" with type 0. The book module's 6002 uses the same extra
            // against a ".txt.fileselect" action.
            case 14:
                if (Constant.incloudModule.contains(spb001)){
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".dg.fileselect");
                    intent.putExtra("type", 0);
                    context.startActivity(intent);
                }
                break;
            // Codes 15, 16 and 17 open ".dg.collection", ".dg.history" and ".dg.playdetails" with
            // no extras.
            case 15:
                if (Constant.incloudModule.contains(spb001)){
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".dg.collection");
                    context.startActivity(intent);
                }
                break;
            case 16:
                if (Constant.incloudModule.contains(spb001)){
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".dg.history");
                    context.startActivity(intent);
                }
                break;
            case 17:
                if (Constant.incloudModule.contains(spb001)){
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".dg.playdetails");
                    context.startActivity(intent);
                }
                break;
            // Codes 18 and 19 complete the ".dg.filefold" family with types 0 and 1.
            case 18:
                if (Constant.incloudModule.contains(spb001)){
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".dg.filefold");
                    intent.putExtra("type", 0);
                    context.startActivity(intent);
                }
                break;
            case 19:
                if (Constant.incloudModule.contains(spb001)){
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".dg.filefold");
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
                break;
            // Codes 20, 22, 26, 29, 33 and 35 start local activities by explicit class, so no
            // module check applies and they work in every build.
            case 20:
                context.startActivity(new Intent(context, Activity_FeedType.class));
                break;
            // The dialog is created with the "privacy" key. Only its callback opens the system
            // page, so dismissing the dialog without confirming leaves the user where they are.
            case 21:
                new AuthorizationDialog(context, "privacy", new AuthorizationDialog.Listener() {
                    @Override
                    public void callBack() {
                        Intent intent = new Intent();
                        // The literal action string and the "package:" scheme together ask the
                        // system settings for this app's details page. Uri.fromParts("package",
                        // pkg, null) produces "package:" followed by pkg.
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                    }
                }).show();
                break;
            case 22:
                context.startActivity(new Intent(context, Activity_Teamwork.class));
                break;
            // Shows the privacy document through Activity_WebView with type "assets". The title
            // extra is set here because that screen receives no other label.
            case 23: {
                Intent intent = new Intent(context, Activity_WebView.class);
                intent.putExtra("type", "assets");
                intent.putExtra("title", "隐私政策");
                context.startActivity(intent);
            }
                break;
            // Confirming the "authorizatio" dialog resets the first-run state and restarts the app
            // through SplashActivity.
            case 24:
                new AuthorizationDialog(context, "authorizatio", new AuthorizationDialog.Listener() {
                    @Override
                    public void callBack() {
                        try {
                            // Clearing this flag first means nothing started from the splash path
                            // requests ads until other code sets it again.
                            Constant.REQUEST_AD_SWITCH = false;
                            // Writes open_no_first = false into the preferences file named by
                            // Constant.SP_NAME, so the splash screen treats the next start as a
                            // first start.
                            SharedPreferences.Editor editor = SpManager.startWrite(context, Constant.SP_NAME);
                            editor.putBoolean("open_no_first", false);
                            // commit writes synchronously, so the flag is on disk before
                            // SplashActivity starts and reads it.
                            editor.commit();
                            // The splash is started before the current Activity finishes. The
                            // context must be an Activity, otherwise the cast after this line
                            // throws ClassCastException, which the catch only prints.
                            Intent intent = new Intent(context, SplashActivity.class);
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
                break;
            // Like code 23, but the page is a bundled asset HTML file passed through s_url, and
            // type is "protocol_share".
            case 25: {
                Intent intent = new Intent(context, Activity_WebView.class);
                intent.putExtra("type", "protocol_share");
                intent.putExtra("title", "第三方共享清单");
                intent.putExtra("s_url", "file:///android_asset/url_protocol_share.html");
                context.startActivity(intent);
            }
                break;
            case 26:
                context.startActivity(new Intent(context, AuthorizationActivity.class));
                break;
            // The "app_version" dialog is only displayed; its callback is empty, so confirming it
            // has no further effect.
            case 27:
                new AuthorizationDialog(context, "app_version", new AuthorizationDialog.Listener() {
                    @Override
                    public void callBack() {

                    }
                }).show();
                break;
            case 29:
                context.startActivity(new Intent(context, Activity_Report.class));
                break;
            // Opens a fixed external web page in a browser. As in case 1, a failure to resolve a
            // handler is caught and shown as the 链接有误 toast.
            case 31:
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://beian.miit.gov.cn/"));
                    context.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showShort(context, "链接有误");
                }
                break;

            // Codes 28, 30, 32 and 38 open the same MovieListActivity and pass value, title and
            // readModel through. Only mainType distinguishes them: 28→0, 30→1, 32→2, 38→3.
            case 38:
                Intent intentzssn = new Intent(context, MovieListActivity.class);
                intentzssn.putExtra("type", value);
                intentzssn.putExtra("mainType", 3);
                intentzssn.putExtra("title", title);
                intentzssn.putExtra("readModel", readModel);
                context.startActivity(intentzssn);
                break;
            // Same list screen as code 38, with mainType 2. The label order inside a switch has no
            // effect, so moving these cases does not change routing.
            case 32:
                Intent intentzzxz = new Intent(context, MovieListActivity.class);
                intentzzxz.putExtra("type", value);
                intentzzxz.putExtra("mainType", 2);
                intentzzxz.putExtra("title", title);
                intentzzxz.putExtra("readModel", readModel);
                context.startActivity(intentzzxz);
                break;
            // Same list screen, with mainType 1. Here title is put before mainType, which changes
            // nothing because extras are keyed.
            case 30:
                Intent intentzzsp = new Intent(context, MovieListActivity.class);
                intentzzsp.putExtra("type", value);
                intentzzsp.putExtra("title", title);
                intentzzsp.putExtra("mainType", 1);
                intentzzsp.putExtra("readModel", readModel);
                context.startActivity(intentzzsp);
                break;
            // Same list screen, with mainType 0.
            case 28:
                Intent intentzzxs = new Intent(context, MovieListActivity.class);
                intentzzxs.putExtra("type", value);
                intentzzxs.putExtra("mainType", 0);
                intentzzxs.putExtra("title", title);
                intentzzxs.putExtra("readModel", readModel);
                context.startActivity(intentzzxs);

                break;
            // value is forwarded as the wallpaper path. An empty or null value skips the launch
            // silently instead of opening a screen with no image.
            case 39://壁纸

                if (!TextUtils.isEmpty(value)) {
                    Intent intent = new Intent(context, SetWallPaperActivity.class);
                    intent.putExtra("path", value);
                    context.startActivity(intent);
                }
                break;
            // Closes the calling screen instead of opening one. The context must be an Activity,
            // or the cast throws ClassCastException.
            case 37: {
                ((Activity) context).finish();
                break;
            }
            // value holds a numeric page id. The string "0" and empty values are rejected, so only
            // a real id such as "42" opens TemplateActivity, with pageId 42L.
            case 36: {
                if (!TextUtils.isEmpty(value) && !value.equals("0")){
                    Intent intent = new Intent(context, TemplateActivity.class);
                    // A non-numeric value such as "abc" passes the check above but makes
                    // Long.parseLong throw NumberFormatException, which leaves this method
                    // uncaught.
                    intent.putExtra("pageId", Long.parseLong(value));
                    context.startActivity(intent);
                }
                break;
            }
            case 35://改图标
                context.startActivity(new Intent(context, IconDisguiseInfoActivity.class));
                break;
            // readModel carries the search mode as text, for example "2" becomes mainType 2.
            case 34:
                Intent intentmm = new Intent(context, SearchActivity.class);
                // Integer.parseInt throws NumberFormatException for a null or non-numeric
                // readModel, so callers must always supply a number with code 34.
                intentmm.putExtra("mainType",Integer.parseInt(readModel));
                context.startActivity(intentmm);
                break;
            case 33://软件锁
                context.startActivity(new Intent(context, SoftWareLockManagerActivity.class));
                break;
            // Codes 2001 to 2015 share the ".cut.photoscan" action and select the editing tool
            // through the string type extra; this one uses "addvideo".
            case 2001:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan");
                    intent.putExtra("type", "addvideo");
                    context.startActivity(intent);
                }
                break;
            // Labels 1013 and 2002 fall into one body, so both codes open the "sizing" tool. Codes
            // 1014→2003, 1015→2006 and 1016→2005 are aliased the same way below.
            case 1013:
            case 2002:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan");
                    intent.putExtra("type", "sizing");
                    context.startActivity(intent);
                }
                break;
            // Codes 1014 and 2003 open the "cut_time" tool.
            case 1014:
            case 2003:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan");
                    intent.putExtra("type", "cut_time");
                    context.startActivity(intent);
                }
                break;
            // Opens the "gain_audio" tool. Unlike its neighbours, it has no 101x alias.
            case 2004:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan");
                    intent.putExtra("type", "gain_audio");
                    context.startActivity(intent);
                }
                break;
            // Codes 1016 and 2005 open the "video_pts" tool. The alias numbers do not follow the
            // same order as the 200x codes they share.
            case 1016:
            case 2005:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan");
                    intent.putExtra("type", "video_pts");
                    context.startActivity(intent);
                }
                break;
            // Codes 1015 and 2006 open the "cut_zip" tool.
            case 1015:
            case 2006:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan");
                    intent.putExtra("type", "cut_zip");
                    context.startActivity(intent);
                }
                break;
            // The "photo2video" tool stays on ".cut.photoscan", whereas its counterpart 2037 uses
            // a separate ".cut.phototovideo" action.
            case 2007:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan");
                    intent.putExtra("type", "photo2video");
                    context.startActivity(intent);
                }
                break;
            // Switches to the ".cut.audioscan" picker. The num extra 9 lets it be compared with
            // code 2047, which opens the same picker with num 1 for its "cut_audio" tool.
            case 2008:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.audioscan");
                    intent.putExtra("type", "add_audio");
                    intent.putExtra("num",9);
                    context.startActivity(intent);
                }
                break;
            // Codes 2009 to 2015 continue the same pattern on ".cut.photoscan"; only the type
            // string changes, here "video_rotation".
            case 2009:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan");
                    intent.putExtra("type", "video_rotation");
                    context.startActivity(intent);
                }
                break;
            // Opens the "bg_audio" tool on the same photoscan action.
            case 2010:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan");
                    intent.putExtra("type", "bg_audio");
                    context.startActivity(intent);
                }
                break;
            // Opens the "upend_audio" tool on the same photoscan action.
            case 2011:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan");
                    intent.putExtra("type", "upend_audio");
                    context.startActivity(intent);
                }
                break;
            // Opens the "video_mirror" tool on the same photoscan action.
            case 2012:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan");
                    intent.putExtra("type", "video_mirror");
                    context.startActivity(intent);
                }
                break;
            // Opens the "addWatermark" tool. The type string keeps its mixed case as the receiving
            // screen expects it.
            case 2013:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan");
                    intent.putExtra("type", "addWatermark");
                    context.startActivity(intent);
                }
                break;
            // Opens the "gain_video" tool on the same photoscan action.
            case 2014:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan");
                    intent.putExtra("type", "gain_video");
                    context.startActivity(intent);
                }
                break;
            // Opens the "2GIF" tool on the same photoscan action.
            case 2015:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan");
                    intent.putExtra("type", "2GIF");
                    context.startActivity(intent);
                }
                break;
            // Codes 2016, 2017 and 2018 target ".cut.video", ".cut.audio" and ".cut.photo" with no
            // extras.
            case 2016:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.video");
                    context.startActivity(intent);
                }
                break;
            case 2017:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.audio");
                    context.startActivity(intent);
                }
                break;
            case 2018:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photo");
                    context.startActivity(intent);
                }
                break;
            // Codes 2031 to 2045 mirror 2001 to 2015 with the same type strings but the
            // ".cut.photoscan2" action. For example, 2032 sends "sizing" exactly as 2002 does,
            // only to the second picker.
            case 2031:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan2");
                    intent.putExtra("type", "addvideo");
                    context.startActivity(intent);
                }
                break;
            // Mirror of 2002 on the second picker, with type "sizing".
            case 2032:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan2");
                    intent.putExtra("type", "sizing");
                    context.startActivity(intent);
                }
                break;
            // Mirror of 2003, with type "cut_time".
            case 2033:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan2");
                    intent.putExtra("type", "cut_time");
                    context.startActivity(intent);
                }
                break;
            // Mirror of 2004, with type "gain_audio".
            case 2034:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan2");
                    intent.putExtra("type", "gain_audio");
                    context.startActivity(intent);
                }
                break;
            // Mirror of 2005, with type "video_pts".
            case 2035:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan2");
                    intent.putExtra("type", "video_pts");
                    context.startActivity(intent);
                }
                break;
            // Mirror of 2006, with type "cut_zip".
            case 2036:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan2");
                    intent.putExtra("type", "cut_zip");
                    context.startActivity(intent);
                }
                break;
            // Breaks the mirror pattern: rather than photoscan2 with "photo2video", this code
            // opens ".cut.phototovideo" with no type extra.
            case 2037:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.phototovideo");
                    context.startActivity(intent);
                }
                break;
            // Mirror of 2008 on ".cut.audioscan2", keeping type "add_audio" and num 9.
            case 2038:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.audioscan2");
                    intent.putExtra("type", "add_audio");
                    intent.putExtra("num",9);
                    context.startActivity(intent);
                }
                break;
            // Mirrors of 2009 to 2015 follow, each pairing photoscan2 with the same type string as
            // its 200x counterpart.
            case 2039:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan2");
                    intent.putExtra("type", "video_rotation");
                    context.startActivity(intent);
                }
                break;
            case 2040:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan2");
                    intent.putExtra("type", "bg_audio");
                    context.startActivity(intent);
                }
                break;
            case 2041:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan2");
                    intent.putExtra("type", "upend_audio");
                    context.startActivity(intent);
                }
                break;
            case 2042:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan2");
                    intent.putExtra("type", "video_mirror");
                    context.startActivity(intent);
                }
                break;
            case 2043:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan2");
                    intent.putExtra("type", "addWatermark");
                    context.startActivity(intent);
                }
                break;
            case 2044:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan2");
                    intent.putExtra("type", "gain_video");
                    context.startActivity(intent);
                }
                break;
            case 2045:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan2");
                    intent.putExtra("type", "2GIF");
                    context.startActivity(intent);
                }
                break;
            // Mirror of 2016, on the ".cut.video2" action.
            case 2046:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.video2");
                    context.startActivity(intent);
                }
                break;
            // Reuses the first ".cut.audioscan" action with num 1, whereas 2008 uses num 9. The
            // receiving screen gets only the extra to tell the two apart.
            case 2047:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.audioscan");
                    intent.putExtra("type", "cut_audio");
                    intent.putExtra("num",1);
                    context.startActivity(intent);
                }
                break;
            // Opens ".cut.m3u8get" with no extras.
            case 2048:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.m3u8get");
                    context.startActivity(intent);
                }
                break;
            // Codes 2049 and 2050 add two more photoscan tools, "cut_change" and "cut_gif", on the
            // first picker.
            case 2049:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan");
                    intent.putExtra("type", "cut_change");
                    context.startActivity(intent);
                }
                break;
            case 2050:
                if (Constant.incloudModule.contains(jja001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cut.photoscan");
                    intent.putExtra("type", "cut_gif");
                    context.startActivity(intent);
                }
                break;
            // Codes 1000 and 1001 open the ".wy.videoscan" and ".wy.musicscan" screens without
            // extras.
            case 1000:
                if (Constant.incloudModule.contains(spa001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wy.videoscan");
                    context.startActivity(intent);
                }
                break;

            case 1001:
                if (Constant.incloudModule.contains(spa001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wy.musicscan");
                    context.startActivity(intent);
                }
                break;

            // Image browsing sends type "photo". The variants 1042 and 1046 repeat this with the
            // ".wy.imagescan2" and ".wy.imagescan3" actions.
            case 1002:
                if (Constant.incloudModule.contains(spa001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wy.imagescan");
                    intent.putExtra("type", "photo");
                    context.startActivity(intent);
                }
                break;


            // Codes 1005, 1006 and 1007 share ".wy.encrypt" with type "home"; 1006 adds tag
            // "video" and 1007 tag "pic". Code 1012 reuses the action with type "setting_upPwd".
            case 1005:
                if (Constant.incloudModule.contains(spa001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wy.encrypt");
                    intent.putExtra("type", "home");
                    context.startActivity(intent);
                }
                break;
            // Same encrypted screen as 1005, with tag "video" added.
            case 1006:
                if (Constant.incloudModule.contains(spa001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wy.encrypt");
                    intent.putExtra("type", "home");
                    intent.putExtra("tag", "video");
                    context.startActivity(intent);
                }
                break;
            // Same encrypted screen as 1005, with tag "pic" added.
            case 1007:
                if (Constant.incloudModule.contains(spa001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wy.encrypt");
                    intent.putExtra("type", "home");
                    intent.putExtra("tag", "pic");
                    context.startActivity(intent);
                }
                break;
            // Opens ".wy.favorite" with no extras.
            case 1008:
                if (Constant.incloudModule.contains(spa001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wy.favorite");
                    context.startActivity(intent);
                }
                break;

            // The same ".wy.encrypt" action as 1005, but type "setting_upPwd" selects a different
            // mode of that screen.
            case 1012:
                if (Constant.incloudModule.contains(spa001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wy.encrypt");
                    intent.putExtra("type", "setting_upPwd");
                    context.startActivity(intent);
                }
                break;
            // Codes 1018 and 1019 open ".wy.main" with index 0 and 1.
            case 1018:
                if (Constant.incloudModule.contains(spa001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wy.main");
                    intent.putExtra("index", 0);
                    context.startActivity(intent);
                }
                break;
            case 1019:
                if (Constant.incloudModule.contains(spa001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wy.main");
                    intent.putExtra("index", 1);
                    context.startActivity(intent);
                }
                break;
            // Codes 1022 and 1023 are numbered variants of the video scan screen, ".wy.videoscan2"
            // and ".wy.videoscan3". Codes 1043 to 1047 use the dotted forms ".wy.videoscan.2" to
            // ".wy.videoscan.5", which are different action strings.
            case 1022:
                if (Constant.incloudModule.contains(spa001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wy.videoscan2");
                    context.startActivity(intent);
                }
                break;
            case 1023:
                if (Constant.incloudModule.contains(spa001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wy.videoscan3");
                    context.startActivity(intent);
                }
                break;
            // Opens the ".wy.videohistory.1" action, with its trailing ".1", and no extras.
            case 1024:
                if (Constant.incloudModule.contains(spa001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wy.videohistory.1");
                    context.startActivity(intent);
                }
                break;

            // Codes 1031 and 1032 are numbered variants of the music scan screen.
            case 1031:
                if (Constant.incloudModule.contains(spa001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wy.musicscan2");
                    context.startActivity(intent);
                }
                break;
            case 1032:
                if (Constant.incloudModule.contains(spa001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wy.musicscan3");
                    context.startActivity(intent);
                }
                break;
            // Second image-scan variant, with the same "photo" type extra as code 1002.
            case 1042:
                if (Constant.incloudModule.contains(spa001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wy.imagescan2");
                    intent.putExtra("type", "photo");
                    context.startActivity(intent);
                }
                break;
            // Dotted video-scan variants 1043, 1044, 1045 and 1047 target ".wy.videoscan.2", ".3",
            // ".4" and ".5".
            case 1043:
                if (Constant.incloudModule.contains(spa001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wy.videoscan.2");
                    context.startActivity(intent);
                }
                break;
            case 1044:
                if (Constant.incloudModule.contains(spa001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wy.videoscan.3");
                    context.startActivity(intent);
                }
                break;
            case 1045:
                if (Constant.incloudModule.contains(spa001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wy.videoscan.4");
                    context.startActivity(intent);
                }
                break;
            // Third image-scan variant, with the same "photo" type extra as code 1002.
            case 1046:
                if (Constant.incloudModule.contains(spa001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wy.imagescan3");
                    intent.putExtra("type", "photo");
                    context.startActivity(intent);
                }
                break;
            case 1047:
                if (Constant.incloudModule.contains(spa001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wy.videoscan.5");
                    context.startActivity(intent);
                }
                break;
            // Labels 1004 and 1017 share this body. Both send index 1017, so the receiving screen
            // cannot tell which code was used.
            case 1004:
            case 1017:
                if (Constant.incloudModule.contains(spa001)) {
                    Intent intent;
                    intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wy.urlto");
                    intent.putExtra("index", 1017);
                    context.startActivity(intent);
                }
                break;
            // The camera group, 3001 to 3008, shows a toast naming the missing camera module
            // instead of failing silently. This is one difference from the spa001 and jja001
            // groups above.
            case 3001:
                if (Constant.incloudModule.contains(xj001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".camera.opencamera");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少相机",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 3002, 3004, 3007 and 3008 share ".camera.imagescan" and differ by type:
            // "photo", "photoRahmen", "photo2" and "photo3".
            case 3002:
                if (Constant.incloudModule.contains(xj001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".camera.imagescan");
                    intent.putExtra("type", "photo");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少相机",Toast.LENGTH_SHORT).show();
                }
                break;
            // Sends type "photo_puzzle" to ".camera.photoscan". Code 9003 sends the same type
            // string to the scan module's photoscan action.
            case 3003:
                if (Constant.incloudModule.contains(xj001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".camera.photoscan");
                    intent.putExtra("type", "photo_puzzle");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少相机",Toast.LENGTH_SHORT).show();
                }
                break;
            case 3004:
                if (Constant.incloudModule.contains(xj001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".camera.imagescan");
                    intent.putExtra("type", "photoRahmen");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少相机",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 3005 and 3006 open ".camera.main" and ".camera.opencamera2" with no extras.
            case 3005:
                if (Constant.incloudModule.contains(xj001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".camera.main");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少相机",Toast.LENGTH_SHORT).show();
                }
                break;
            case 3006:
                if (Constant.incloudModule.contains(xj001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".camera.opencamera2");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少相机",Toast.LENGTH_SHORT).show();
                }
                break;
            case 3007:
                if (Constant.incloudModule.contains(xj001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".camera.imagescan");
                    intent.putExtra("type", "photo2");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少相机",Toast.LENGTH_SHORT).show();
                }
                break;
            case 3008:
                if (Constant.incloudModule.contains(xj001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".camera.imagescan");
                    intent.putExtra("type", "photo3");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少相机",Toast.LENGTH_SHORT).show();
                }
                break;


            // The only code gated by tp001. Its toast names 投屏, whereas codes 4020 to 4027 name
            // 投屏2.
            case 4001:
                if (Constant.incloudModule.contains(tp001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cast.vcasting");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少投屏",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 4020, 4022 and 4023 open ".dlna2.dlna2" without an index, or with index 2 or
            // 3.
            case 4020:
                if (Constant.incloudModule.contains(tp002)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".dlna2.dlna2");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少投屏2",Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens the action ".dlna2.dlna", not ".dlna2.dlna2", with index 1, so it resolves to
            // whichever activity declares that shorter action.
            case 4021:
                if (Constant.incloudModule.contains(tp002)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".dlna2.dlna");
                    intent.putExtra("index",1);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少投屏2",Toast.LENGTH_SHORT).show();
                }
                break;
            case 4022:
                if (Constant.incloudModule.contains(tp002)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".dlna2.dlna2");
                    intent.putExtra("index",2);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少投屏2",Toast.LENGTH_SHORT).show();
                }
                break;
            case 4023:
                if (Constant.incloudModule.contains(tp002)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".dlna2.dlna2");
                    intent.putExtra("index",3);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少投屏2",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 4024 and 4025 open the image and audio choosers. Each sets a type naming the
            // media kind, and target "quick".
            case 4024:
                if (Constant.incloudModule.contains(tp002)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".dlna2.dlna_Image");
                    intent.putExtra("type", "dlna_choose_image");
                    intent.putExtra("target", "quick");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少投屏2",Toast.LENGTH_SHORT).show();
                }
                break;
            case 4025:
                if (Constant.incloudModule.contains(tp002)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".dlna2.dlna_Audio");
                    intent.putExtra("type", "dlna_choose_audio");
                    intent.putExtra("target", "quick");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少投屏2",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 4026 and 4027 open ".dlna2.intruction" and ".dlna2.link" with no extras.
            case 4026:
                if (Constant.incloudModule.contains(tp002)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".dlna2.intruction");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少投屏2",Toast.LENGTH_SHORT).show();
                }
                break;
            case 4027:
                if (Constant.incloudModule.contains(tp002)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".dlna2.link");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少投屏2",Toast.LENGTH_SHORT).show();
                }
                break;

            // Codes 5001 to 5010 share ".remote_device_add" and pick the device through a string
            // devicetype: 5001→"1", 5002→"2", 5003→"5", 5004→"11", 5005→"3", 5006→"8", 5007→"4",
            // 5008→"6", 5009→"13", 5010→"9". value1 is forwarded as remoteMenu.
            case 5001:
                if (Constant.incloudModule.contains(remote001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".remote_device_add");
                    // Only codes 5001, 5002 and 5004 forward readModel. The other device codes
                    // send just remoteModel and remoteMenu, so the receiving screen must handle a
                    // missing readModel.
                    intent.putExtra("devicetype", "1");
                    intent.putExtra("readModel",readModel);
                    intent.putExtra("remoteModel",remoteModel);
                    intent.putExtra("remoteMenu",value1);

                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少遥控器",Toast.LENGTH_SHORT).show();
                }
                break;
            // Same device screen with devicetype "2". Extra order differs from 5001 but has no
            // effect.
            case 5002:
                if (Constant.incloudModule.contains(remote001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".remote_device_add");
                    intent.putExtra("devicetype", "2");
                    intent.putExtra("remoteModel",remoteModel);
                    intent.putExtra("readModel",readModel);
                    intent.putExtra("remoteMenu",value1);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少遥控器",Toast.LENGTH_SHORT).show();
                }
                break;
            // Devicetype "5", without the readModel extra.
            case 5003:
                if (Constant.incloudModule.contains(remote001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".remote_device_add");
                    intent.putExtra("devicetype", "5");
                    intent.putExtra("remoteModel",remoteModel);
                    intent.putExtra("remoteMenu",value1);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少遥控器",Toast.LENGTH_SHORT).show();
                }
                break;
            // Devicetype "11". This is one of the three codes that forward readModel.
            case 5004:
                if (Constant.incloudModule.contains(remote001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".remote_device_add");
                    intent.putExtra("devicetype", "11");
                    intent.putExtra("readModel",readModel);
                    intent.putExtra("remoteModel",remoteModel);
                    intent.putExtra("remoteMenu",value1);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少遥控器",Toast.LENGTH_SHORT).show();
                }
                break;
            // Devicetype "3", without the readModel extra.
            case 5005:
                if (Constant.incloudModule.contains(remote001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".remote_device_add");
                    intent.putExtra("devicetype", "3");
                    intent.putExtra("remoteModel",remoteModel);
                    intent.putExtra("remoteMenu",value1);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少遥控器",Toast.LENGTH_SHORT).show();
                }
                break;
            // Devicetype "8", without the readModel extra.
            case 5006:
                if (Constant.incloudModule.contains(remote001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".remote_device_add");
                    intent.putExtra("devicetype", "8");
                    intent.putExtra("remoteModel",remoteModel);
                    intent.putExtra("remoteMenu",value1);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少遥控器",Toast.LENGTH_SHORT).show();
                }
                break;
            // Devicetype "4", without the readModel extra.
            case 5007:
                if (Constant.incloudModule.contains(remote001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".remote_device_add");
                    intent.putExtra("devicetype", "4");
                    intent.putExtra("remoteMenu",value1);
                    intent.putExtra("remoteModel",remoteModel);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少遥控器",Toast.LENGTH_SHORT).show();
                }
                break;
            // Devicetype "6", without the readModel extra.
            case 5008:
                if (Constant.incloudModule.contains(remote001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".remote_device_add");
                    intent.putExtra("devicetype", "6");
                    intent.putExtra("remoteMenu",value1);
                    intent.putExtra("remoteModel",remoteModel);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少遥控器",Toast.LENGTH_SHORT).show();
                }
                break;
            // Devicetype "13", without the readModel extra.
            case 5009:
                if (Constant.incloudModule.contains(remote001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".remote_device_add");
                    intent.putExtra("devicetype", "13");
                    intent.putExtra("remoteMenu",value1);
                    intent.putExtra("remoteModel",remoteModel);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少遥控器",Toast.LENGTH_SHORT).show();
                }
                break;
            // Devicetype "9", without the readModel extra.
            case 5010:
                if (Constant.incloudModule.contains(remote001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".remote_device_add");
                    intent.putExtra("devicetype", "9");
                    intent.putExtra("remoteMenu",value1);
                    intent.putExtra("remoteModel",remoteModel);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少遥控器",Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens ".remote_my_device" without passing any device data.
            case 5011:
                if (Constant.incloudModule.contains(remote001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".remote_my_device");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少遥控器",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 5012 and 5013 open ".remote.main" with index 0 and 1.
            case 5012:
                if (Constant.incloudModule.contains(remote001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".remote.main");
                    intent.putExtra("index",0);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少遥控器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 5013:
                if (Constant.incloudModule.contains(remote001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".remote.main");
                    intent.putExtra("index",1);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少遥控器",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 6001 and 6003 open ".txt.home" with index 0 and 1. Only 6001 forwards
            // readModel.
            case 6001:
                if (Constant.incloudModule.contains(book001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".txt.home");
                    intent.putExtra("index", 0);
                    intent.putExtra("readModel", readModel);
                    context.startActivity(intent);
                }
                break;
            // Codes 6002 to 6008 pair three picker actions, ".txt.fileselect", "fileselect2" and
            // "fileselect3", with type 0 or 1. For example, 6004 is fileselect with type 1 and
            // 6007 is fileselect3 with type 0.
            case 6002:
                if (Constant.incloudModule.contains(book001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".txt.fileselect");
                    intent.putExtra("type", 0);
                    context.startActivity(intent);
                }
                break;
            case 6003:
                if (Constant.incloudModule.contains(book001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".txt.home");
                    intent.putExtra("index", 1);
                    context.startActivity(intent);
                }
                break;
            // First picker with type 1.
            case 6004:
                if (Constant.incloudModule.contains(book001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".txt.fileselect");
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
                break;
            // Second picker with types 0 and 1, for codes 6005 and 6006.
            case 6005:
                if (Constant.incloudModule.contains(book001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".txt.fileselect2");
                    intent.putExtra("type", 0);
                    context.startActivity(intent);
                }
                break;
            case 6006:
                if (Constant.incloudModule.contains(book001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".txt.fileselect2");
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
                break;
            // Third picker with types 0 and 1, for codes 6007 and 6008.
            case 6007:
                if (Constant.incloudModule.contains(book001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".txt.fileselect3");
                    intent.putExtra("type", 0);
                    context.startActivity(intent);
                }
                break;
            case 6008:
                if (Constant.incloudModule.contains(book001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".txt.fileselect3");
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
                break;
            // Codes 6009 to 6011 open ".txt.format", ".txt.format_history" and ".txt.format_file"
            // with no extras.
            case 6009:
                if (Constant.incloudModule.contains(book001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".txt.format");
                    context.startActivity(intent);
                }
                break;
            case 6010:
                if (Constant.incloudModule.contains(book001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".txt.format_history");
                    context.startActivity(intent);
                }
                break;
            case 6011:
                if (Constant.incloudModule.contains(book001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".txt.format_file");
                    context.startActivity(intent);
                }
                break;
            // Codes 7001 to 7007 open ".calculator.main" with index 0 to 6, in step with the code:
            // index = code − 7001. Codes 7022 to 7024 continue on the same screen with index 10 to
            // 12, not 7 to 9.
            case 7001:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".calculator.main");
                    intent.putExtra("index",0);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7002:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".calculator.main");
                    intent.putExtra("index",1);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7003:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".calculator.main");
                    intent.putExtra("index",2);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7004:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".calculator.main");
                    intent.putExtra("index",3);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7005:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".calculator.main");
                    intent.putExtra("index",4);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7006:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".calculator.main");
                    intent.putExtra("index",5);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7007:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".calculator.main");
                    intent.putExtra("index",6);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            // From 7010, the calculator group targets separate ".cal." actions, one per tool, with
            // no extras. Codes 7010 to 7021 cover rate, length, area, time, bmi, te, life,
            // datecalcu, relative, count, weight and scale.
            case 7010:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cal.rate");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7011:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cal.length");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7012:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cal.area");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7013:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cal.time");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7014:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cal.bmi");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7015:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cal.te");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7016:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cal.life");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7017:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cal.datecalcu");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7018:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cal.relative");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7019:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cal.count");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7020:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cal.weight");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7021:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cal.scale");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            // Back on ".calculator.main", now with index 10. Code 7023 sends 11 and 7024 sends 12.
            case 7022:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".calculator.main");
                    intent.putExtra("index",10);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7023:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".calculator.main");
                    intent.putExtra("index",11);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7024:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".calculator.main");
                    intent.putExtra("index",12);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 7025 to 7032 also use separate ".cal." actions: testnoise, random_number,
            // testnetwork, routerinfo, port, ip, wifi and safe.
            case 7025:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cal.testnoise");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7026:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cal.random_number");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7027:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cal.testnetwork");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7028:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cal.routerinfo");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7029:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cal.port");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7030:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cal.ip");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7031:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cal.wifi");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 7032:
                if (Constant.incloudModule.contains(calculator001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".cal.safe");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少计算器",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 8001, 8002 and 8006 open ".calendar.home" with index 0, 1 and 2. The calendar
            // group has no else branch, so a missing module is silent.
            case 8001:
                if (Constant.incloudModule.contains(calendar001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".calendar.home");
                    intent.putExtra("index",0);
                    context.startActivity(intent);
                }
                break;
            case 8002:

                if (Constant.incloudModule.contains(calendar001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".calendar.home");
                    intent.putExtra("index",1);
                    context.startActivity(intent);
                }
                break;
            // Codes 8003, 8004, 8005 and 8007 open the ".calendar." interval, wuxing, countdown
            // and remind actions with no extras.
            case 8003:

                if (Constant.incloudModule.contains(calendar001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".calendar.interval");
                    context.startActivity(intent);
                }
                break;
            case 8004:
                if (Constant.incloudModule.contains(calendar001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".calendar.wuxing");
                    context.startActivity(intent);
                }
                break;
            case 8005:
                if (Constant.incloudModule.contains(calendar001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".calendar.countdown");
                    context.startActivity(intent);
                }
                break;
            case 8006:
                if (Constant.incloudModule.contains(calendar001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".calendar.home");
                    intent.putExtra("index",2);
                    context.startActivity(intent);
                }
                break;

            case 8007:
                if (Constant.incloudModule.contains(calendar001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".calendar.remind");
                    context.startActivity(intent);
                }
                break;
            // For ".scan.peractivity" the code itself is sent as the integer type extra (9001,
            // 9002, 9005, 9007, 9008 and 9010), so that screen receives the same number the caller
            // used.
            case 9001:
                if (Constant.incloudModule.contains(scan001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".scan.peractivity");
                    intent.putExtra("type", 9001);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少扫描",Toast.LENGTH_SHORT).show();
                }
                break;

            case 9002:
                if (Constant.incloudModule.contains(scan001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".scan.peractivity");
                    intent.putExtra("type", 9002);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少扫描",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 9003 and 9004 share ".scan.photoscan" with the types "photo_puzzle" and
            // "photo_joint". Code 9009 sends "PHOTO2PDF" to the same action.
            case 9003:
                if (Constant.incloudModule.contains(scan001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".scan.photoscan");
                    intent.putExtra("type", "photo_puzzle");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少扫描",Toast.LENGTH_SHORT).show();
                }
                break;
            case 9004:
                if (Constant.incloudModule.contains(scan001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".scan.photoscan");
                    intent.putExtra("type", "photo_joint");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少扫描",Toast.LENGTH_SHORT).show();
                }
                break;
            case 9005:
                if (Constant.incloudModule.contains(scan001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".scan.peractivity");
                    intent.putExtra("type", 9005);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少扫描",Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens the ID scanner with type "id_and_card".
            case 9006:
                if (Constant.incloudModule.contains(scan001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".scan.scanner_id");
                    intent.putExtra("type", "id_and_card");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少扫描",Toast.LENGTH_SHORT).show();
                }
                break;
            case 9007:
                if (Constant.incloudModule.contains(scan001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".scan.peractivity");
                    intent.putExtra("type", 9007);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少扫描",Toast.LENGTH_SHORT).show();
                }
                break;
            case 9008:
                if (Constant.incloudModule.contains(scan001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".scan.peractivity");
                    intent.putExtra("type", 9008);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少扫描",Toast.LENGTH_SHORT).show();
                }
                break;
            case 9009:
                if (Constant.incloudModule.contains(scan001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".scan.photoscan");
                    intent.putExtra("type", "PHOTO2PDF");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少扫描",Toast.LENGTH_SHORT).show();
                }
                break;
            case 9010:
                if (Constant.incloudModule.contains(scan001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".scan.peractivity");
                    intent.putExtra("type", 9010);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少扫描",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 9011, 9012 and 9013 share ".scan.scanner_pdf" and choose the conversion by
            // type: "PDF2PHOTO", "PDF2TEXT" and "PDF2WORD".
            case 9011:
                if (Constant.incloudModule.contains(scan001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".scan.scanner_pdf");
                    intent.putExtra("type", "PDF2PHOTO");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少扫描",Toast.LENGTH_SHORT).show();
                }
                break;
            case 9012:
                if (Constant.incloudModule.contains(scan001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".scan.scanner_pdf");
                    intent.putExtra("type", "PDF2TEXT");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少扫描",Toast.LENGTH_SHORT).show();
                }
                break;
            case 9013:
                if (Constant.incloudModule.contains(scan001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".scan.scanner_pdf");
                    intent.putExtra("type", "PDF2WORD");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少扫描",Toast.LENGTH_SHORT).show();
                }
                break;
            // Shows a fixed toast with no module check and no launch, so this code behaves the
            // same in every build.
            case 9014:
                Toast.makeText(context,"正在开发中，请稍后",Toast.LENGTH_SHORT).show();
                break;
            // Codes 9015, 9016 and 9017 open ".scan.main" with index 1, 0 and 2; the code order
            // does not match the index order.
            case 9015:
                if (Constant.incloudModule.contains(scan001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".scan.main");
                    intent.putExtra("index", 1);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少扫描",Toast.LENGTH_SHORT).show();
                }
                break;
            case 9016:
                if (Constant.incloudModule.contains(scan001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".scan.main");
                    intent.putExtra("index", 0);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少扫描",Toast.LENGTH_SHORT).show();
                }
                break;
            case 9017:
                if (Constant.incloudModule.contains(scan001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".scan.main");
                    intent.putExtra("index", 2);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少扫描",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 10001 and 10006 open ".voice.main" with index 0 and 1. The other voice codes
            // each have their own action.
            case 10001:
                if (Constant.incloudModule.contains(voice001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".voice.main");
                    intent.putExtra("index",0);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少变声器",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 10002 to 10005 and 10007 open ".voice." audiocreate, text, collection,
            // download and screen, with no extras.
            case 10002:
                if (Constant.incloudModule.contains(voice001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".voice.audiocreate");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少变声器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 10003:
                if (Constant.incloudModule.contains(voice001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".voice.text");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少变声器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 10004:
                if (Constant.incloudModule.contains(voice001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".voice.collection");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少变声器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 10005:
                if (Constant.incloudModule.contains(voice001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".voice.download");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少变声器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 10006:
                if (Constant.incloudModule.contains(voice001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".voice.main");
                    intent.putExtra("index",1);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少变声器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 10007:
                if (Constant.incloudModule.contains(voice001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".voice.screen");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少变声器",Toast.LENGTH_SHORT).show();
                }
                break;


            // Codes 11001 and 11002 pass their own code as the index extra to ".filemanager.main",
            // so that screen switches on 11001 or 11002 rather than on a 0-based tab.
            case 11001:
                if (Constant.incloudModule.contains(fileManagerA001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".filemanager.main");
                    intent.putExtra("index",11001);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少文件管理",Toast.LENGTH_SHORT).show();
                }
                break;
            case 11002:
                if (Constant.incloudModule.contains(fileManagerA001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".filemanager.main");
                    intent.putExtra("index",11002);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少文件管理",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 11003 to 11008 open ".filemanager.filetype" and select the category with a
            // Chinese name string, which the receiving screen must match exactly.
            case 11003:
                if (Constant.incloudModule.contains(fileManagerA001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".filemanager.filetype");
                    intent.putExtra("name","文档");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少文件管理",Toast.LENGTH_SHORT).show();
                }
                break;
            case 11004:
                if (Constant.incloudModule.contains(fileManagerA001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".filemanager.filetype");
                    intent.putExtra("name","视频");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少文件管理",Toast.LENGTH_SHORT).show();
                }
                break;
            case 11005:
                if (Constant.incloudModule.contains(fileManagerA001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".filemanager.filetype");
                    intent.putExtra("name","音频");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少文件管理",Toast.LENGTH_SHORT).show();
                }
                break;
            case 11006:
                if (Constant.incloudModule.contains(fileManagerA001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".filemanager.filetype");
                    intent.putExtra("name","图片");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少文件管理",Toast.LENGTH_SHORT).show();
                }
                break;
            case 11007:
                if (Constant.incloudModule.contains(fileManagerA001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".filemanager.filetype");
                    intent.putExtra("name","安装包");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少文件管理",Toast.LENGTH_SHORT).show();
                }
                break;
            case 11008:
                if (Constant.incloudModule.contains(fileManagerA001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".filemanager.filetype");
                    intent.putExtra("name","压缩包");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少文件管理",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 12001 to 12003 open ".paino." paino88, guitar and myproduction with no extras.
            case 12001:
                if (Constant.incloudModule.contains(painoA001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".paino.paino88");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少乐器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 12002:
                if (Constant.incloudModule.contains(painoA001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".paino.guitar");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少乐器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 12003:
                if (Constant.incloudModule.contains(painoA001)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".paino.myproduction");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少乐器",Toast.LENGTH_SHORT).show();
                }
                break;
            // The only wifi code. Its toast text uses the lowercase module name.
            case 13001:
                if (Constant.incloudModule.contains(wifi)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".wifi.share");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少wifi",Toast.LENGTH_SHORT).show();
                }
                break;

            // Opens ".puzzle.home"; the other puzzle codes open question or guessing screens.
            case 14001:
                if (Constant.incloudModule.contains(puzzle)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".puzzle.home");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少益智B001",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 14002 to 14006 open ".puzzle.question" with type 1 to 5, that is type = code −
            // 14001.
            case 14002:
                if (Constant.incloudModule.contains(puzzle)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".puzzle.question");
                    intent.putExtra("type",1);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少益智B001",Toast.LENGTH_SHORT).show();
                }
                break;
            case 14003:
                if (Constant.incloudModule.contains(puzzle)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".puzzle.question");
                    intent.putExtra("type",2);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少益智B001",Toast.LENGTH_SHORT).show();
                }
                break;
            case 14004:
                if (Constant.incloudModule.contains(puzzle)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".puzzle.question");
                    intent.putExtra("type",3);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少益智B001",Toast.LENGTH_SHORT).show();
                }
                break;
            case 14005:
                if (Constant.incloudModule.contains(puzzle)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".puzzle.question");
                    intent.putExtra("type",4);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少益智B001",Toast.LENGTH_SHORT).show();
                }
                break;
            case 14006:
                if (Constant.incloudModule.contains(puzzle)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".puzzle.question");
                    intent.putExtra("type",5);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少益智B001",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 14007 and 14009 share this logic and differ only in mainType, 0 versus 1. Both
            // need readModel and value1 to be decimal strings.
            case 14007:
                if (Constant.incloudModule.contains(puzzle)) {
                    Intent intent = new Intent();
                    // readModel selects the action: exactly "2" routes to ".puzzle.caiju2", any
                    // other number to ".puzzle.caiju". A null readModel throws
                    // NullPointerException here, before the parsing below.
                    if (readModel.equals("2")){
                        intent.setAction(AppUtil.getPackageName(context) + ".puzzle.caiju2");
                    }else {
                        intent.setAction(AppUtil.getPackageName(context) + ".puzzle.caiju");
                    }
                    // Trace: value1 "5" and readModel "2" give action caiju2 with type 5, mode 2
                    // and mainType 0. A non-numeric value1 makes parseInt throw
                    // NumberFormatException out of this method.
                    intent.putExtra("type",Integer.parseInt(value1));
                    intent.putExtra("mode",Integer.parseInt(readModel));
                    intent.putExtra("mainType",0);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少益智B001",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 14008 and 14010 always use ".puzzle.caitu", whatever readModel holds, and
            // differ only in mainType, 0 versus 1. They parse value1 and readModel the same way,
            // so both must be numeric.
            case 14008:
                if (Constant.incloudModule.contains(puzzle)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".puzzle.caitu");
                    intent.putExtra("type",Integer.parseInt(value1));
                    intent.putExtra("mode",Integer.parseInt(readModel));
                    intent.putExtra("mainType",0);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少益智B001",Toast.LENGTH_SHORT).show();
                }
                break;
            // Same logic as 14007, with mainType 1.
            case 14009:
                if (Constant.incloudModule.contains(puzzle)) {
                    Intent intent = new Intent();
                    if (readModel.equals("2")){
                        intent.setAction(AppUtil.getPackageName(context) + ".puzzle.caiju2");
                    }else {
                        intent.setAction(AppUtil.getPackageName(context) + ".puzzle.caiju");
                    }
                    intent.putExtra("type",Integer.parseInt(value1));
                    intent.putExtra("mode",Integer.parseInt(readModel));
                    intent.putExtra("mainType",1);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少益智B001",Toast.LENGTH_SHORT).show();
                }
                break;
            // Same as 14008, with mainType 1.
            case 14010:
                if (Constant.incloudModule.contains(puzzle)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".puzzle.caitu");
                    intent.putExtra("type",Integer.parseInt(value1));
                    intent.putExtra("mode",Integer.parseInt(readModel));
                    intent.putExtra("mainType",1);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少益智B001",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 15001 to 15004 and 15006 to 15009 open ".click." help, permission, offset,
            // singleclick, main, luzhi, recordlist and scroll with no extras.
            case 15001:
                if (Constant.incloudModule.contains(click)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".click.help");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少连点器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 15002:
                if (Constant.incloudModule.contains(click)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".click.permission");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少连点器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 15003:
                if (Constant.incloudModule.contains(click)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".click.offset");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少连点器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 15004:
                if (Constant.incloudModule.contains(click)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".click.singleclick");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少连点器",Toast.LENGTH_SHORT).show();
                }
                break;
            // This code starts no activity. It loads a class by its fully qualified name at
            // runtime, so it works only when that class is packaged in the build.
            case 15005:
                if (Constant.incloudModule.contains(click)) {
                    // getCustomAssemblyView returns null when the class is absent, cannot be
                    // instantiated, or does not implement IAssemblyCallBack. Any of these leaves
                    // the tap with no effect and no toast.
                    IAssemblyCallBack iAssemblyCallBack = getCustomAssemblyView("com.yalin.click.callback.ClickAssembleCallBack");
                    if(iAssemblyCallBack != null){
                        // startClickRun receives the caller's context. What it does depends on the
                        // loaded implementation.
                        iAssemblyCallBack.startClickRun(context);
                    }
                }else {
                    Toast.makeText(context,"config文件配置缺少连点器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 15006:
                if (Constant.incloudModule.contains(click)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".click.main");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少连点器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 15007:
                if (Constant.incloudModule.contains(click)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".click.luzhi");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少连点器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 15008:
                if (Constant.incloudModule.contains(click)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".click.recordlist");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少连点器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 15009:
                if (Constant.incloudModule.contains(click)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".click.scroll");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少连点器",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 16001 to 16006 open ".api." taici, duilian, persion, txttopic, lianai and
            // guide with no extras.
            case 16001:
                if (Constant.incloudModule.contains(api)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".api.taici");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少openapi",Toast.LENGTH_SHORT).show();
                }
                break;
            case 16002:
                if (Constant.incloudModule.contains(api)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".api.duilian");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少openapi",Toast.LENGTH_SHORT).show();
                }
                break;
            case 16003:
                if (Constant.incloudModule.contains(api)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".api.persion");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少openapi",Toast.LENGTH_SHORT).show();
                }
                break;
            case 16004:
                if (Constant.incloudModule.contains(api)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".api.txttopic");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少openapi",Toast.LENGTH_SHORT).show();
                }
                break;
            case 16005:
                if (Constant.incloudModule.contains(api)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".api.lianai");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少openapi",Toast.LENGTH_SHORT).show();
                }
                break;
            case 16006:
                if (Constant.incloudModule.contains(api)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".api.guide");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少openapi",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 17001 to 17003 open ".word." create, list and danmu with no extras.
            case 17001:
                if (Constant.incloudModule.contains(word)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".word.create");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少提词器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 17002:
                if (Constant.incloudModule.contains(word)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".word.list");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少提词器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 17003:
                if (Constant.incloudModule.contains(word)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".word.danmu");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少提词器",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 18001 to 18005 open ".color." seka, album, match, camera and name with no
            // extras.
            case 18001:
                if (Constant.incloudModule.contains(color)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".color.seka");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少取色器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 18002:
                if (Constant.incloudModule.contains(color)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".color.album");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少取色器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 18003:
                if (Constant.incloudModule.contains(color)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".color.match");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少取色器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 18004:
                if (Constant.incloudModule.contains(color)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".color.camera");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少取色器",Toast.LENGTH_SHORT).show();
                }
                break;
            case 18005:
                if (Constant.incloudModule.contains(color)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".color.name");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少取色器",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 19001 to 19006 open ".clean." speedup, member, wechat, fileclean, battery and
            // application with no extras.
            case 19001:
                if (Constant.incloudModule.contains(clean)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".clean.speedup");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少清理",Toast.LENGTH_SHORT).show();
                }
                break;
            case 19002:
                if (Constant.incloudModule.contains(clean)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".clean.member");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少清理",Toast.LENGTH_SHORT).show();
                }
                break;
            case 19003:
                if (Constant.incloudModule.contains(clean)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".clean.wechat");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少清理",Toast.LENGTH_SHORT).show();
                }
                break;
            case 19004:
                if (Constant.incloudModule.contains(clean)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".clean.fileclean");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少清理",Toast.LENGTH_SHORT).show();
                }
                break;
            case 19005:
                if (Constant.incloudModule.contains(clean)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".clean.battery");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少清理",Toast.LENGTH_SHORT).show();
                }
                break;


            case 19006:
                if (Constant.incloudModule.contains(clean)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".clean.application");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少清理",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 19007 and 19008 open ".clean.main" with index 0 and 1.
            case 19007:
                if (Constant.incloudModule.contains(clean)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".clean.main");
                    intent.putExtra("index", 0);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少清理",Toast.LENGTH_SHORT).show();
                }
                break;
            case 19008:
                if (Constant.incloudModule.contains(clean)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".clean.main");
                    intent.putExtra("index", 1);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少清理",Toast.LENGTH_SHORT).show();
                }
                break;

            // Codes 20000 to 20013 open ".tools." actions without extras. Pairs such as
            // audiorecord/audiorecords and videorecord/videorecords differ by one letter, so a
            // typo in either string sends the user to the other screen.
            case 20000:
                if (Constant.incloudModule.contains(tools)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".tools.main");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少工具",Toast.LENGTH_SHORT).show();
                }
                break;
            case 20001:
                if (Constant.incloudModule.contains(tools)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".tools.flashlight");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少工具",Toast.LENGTH_SHORT).show();
                }
                break;
            case 20002:
                if (Constant.incloudModule.contains(tools)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".tools.screenlight");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少工具",Toast.LENGTH_SHORT).show();
                }
                break;
            case 20003:
                if (Constant.incloudModule.contains(tools)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".tools.photomagnifier");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少工具",Toast.LENGTH_SHORT).show();
                }
                break;
            case 20004:
                if (Constant.incloudModule.contains(tools)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".tools.cameramagnifier");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少工具",Toast.LENGTH_SHORT).show();
                }
                break;
            case 20005:
                if (Constant.incloudModule.contains(tools)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".tools.fontmagnifier");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少工具",Toast.LENGTH_SHORT).show();
                }
                break;
            case 20006:
                if (Constant.incloudModule.contains(tools)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".tools.audiorecord");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少工具",Toast.LENGTH_SHORT).show();
                }
                break;
            case 20007:
                if (Constant.incloudModule.contains(tools)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".tools.audiorecords");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少工具",Toast.LENGTH_SHORT).show();
                }
                break;
            case 20008:
                if (Constant.incloudModule.contains(tools)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".tools.videorecord");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少工具",Toast.LENGTH_SHORT).show();
                }
                break;

            case 20009:
                if (Constant.incloudModule.contains(tools)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".tools.videorecords");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少工具",Toast.LENGTH_SHORT).show();
                }
                break;
            case 20010:
                if (Constant.incloudModule.contains(tools)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".tools.customform");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少工具",Toast.LENGTH_SHORT).show();
                }
                break;
            case 20011:
                if (Constant.incloudModule.contains(tools)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".tools.formhistory");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少工具",Toast.LENGTH_SHORT).show();
                }
                break;
            case 20012:
                if (Constant.incloudModule.contains(tools)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".tools.note");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少工具",Toast.LENGTH_SHORT).show();
                }
                break;
            case 20013:
                if (Constant.incloudModule.contains(tools)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".tools.notehistory");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少工具",Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens ".shouzhang.main". The group's toasts reuse the text written for the tools
            // module.
            case 21000:
                if (Constant.incloudModule.contains(shouzhang)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".shouzhang.main");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少工具",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 21001 and 21002 open ".shouzhang.record" with dialog_mode true; default_type 0
            // or 1 picks the initial entry kind.
            case 21001:
                if (Constant.incloudModule.contains(shouzhang)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".shouzhang.record");
                    intent.putExtra("default_type", 0);
                    intent.putExtra("dialog_mode", true);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少工具",Toast.LENGTH_SHORT).show();
                }
                break;
            case 21002:
                if (Constant.incloudModule.contains(shouzhang)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".shouzhang.record");
                    intent.putExtra("default_type", 1);
                    intent.putExtra("dialog_mode", true);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少工具",Toast.LENGTH_SHORT).show();
                }
                break;

            // Codes 21003 to 21005 open ".shouzhang." statis, budget and calendar with no extras.
            case 21003:
                if (Constant.incloudModule.contains(shouzhang)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".shouzhang.statis");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少工具",Toast.LENGTH_SHORT).show();
                }
                break;
            case 21004:
                if (Constant.incloudModule.contains(shouzhang)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".shouzhang.budget");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少工具",Toast.LENGTH_SHORT).show();
                }
                break;
            case 21005:
                if (Constant.incloudModule.contains(shouzhang)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".shouzhang.calendar");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少工具",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 22000 to 22003 and 22006 to 22009 open ".small." main, yaoyiyao, manghe,
            // mojing, shuzi, jingdian, suijishu and kouwan with no extras.
            case 22000:
                if (Constant.incloudModule.contains(smallDecision)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".small.main");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少小决定",Toast.LENGTH_SHORT).show();
                }
                break;
            case 22001:
                if (Constant.incloudModule.contains(smallDecision)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".small.yaoyiyao");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少小决定",Toast.LENGTH_SHORT).show();
                }
                break;
            case 22002:
                if (Constant.incloudModule.contains(smallDecision)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".small.manghe");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少小决定",Toast.LENGTH_SHORT).show();
                }
                break;
            case 22003:
                if (Constant.incloudModule.contains(smallDecision)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".small.mojing");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少小决定",Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens ".small.duobi" with fixed settings: a size-5 grid, 5 bombs, 1 dud, a preset
            // penalty type, and empty custom reward and penalty strings, so the game starts
            // without a setup step.
            case 22004:
                if (Constant.incloudModule.contains(smallDecision)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".small.duobi");
                    intent.putExtra("grid_size", 5);
                    intent.putExtra("bomb_count", 5);
                    intent.putExtra("dud_count", 1);
                    intent.putExtra("penalty_type", "预设惩罚方式");
                    intent.putExtra("custom_reward", "");
                    intent.putExtra("custom_penalty", "");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少小决定",Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens the image puzzle with a fixed 3 × 3 layout, that is 9 pieces.
            case 22005:
                if (Constant.incloudModule.contains(smallDecision)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".small.tupianpingtu");
                    intent.putExtra("rows", 3);
                    intent.putExtra("cols", 3);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少小决定",Toast.LENGTH_SHORT).show();
                }
                break;
            case 22006:
                if (Constant.incloudModule.contains(smallDecision)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".small.shuzi");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少小决定",Toast.LENGTH_SHORT).show();
                }
                break;

            case 22007:
                if (Constant.incloudModule.contains(smallDecision)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".small.jingdian");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少小决定",Toast.LENGTH_SHORT).show();
                }
                break;
            case 22008:
                if (Constant.incloudModule.contains(smallDecision)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".small.suijishu");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少小决定",Toast.LENGTH_SHORT).show();
                }
                break;
            case 22009:
                if (Constant.incloudModule.contains(smallDecision)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".small.kouwan");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少小决定",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 23001 and 23002 open ".musica.create" and ".musica.music".
            case 23001:
                if (Constant.incloudModule.contains(musica)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".musica.create");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少音乐A",Toast.LENGTH_SHORT).show();
                }
                break;
            case 23002:
                if (Constant.incloudModule.contains(musica)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".musica.music");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少音乐A",Toast.LENGTH_SHORT).show();
                }
                break;


            // Codes 24001 to 24003 open ".yousheng." kge, kgerecord and bookrecord. They test the
            // yousheng name, though the toast text is shared with the musica group.
            case 24001:
                if (Constant.incloudModule.contains(yousheng)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".yousheng.kge");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少音乐A",Toast.LENGTH_SHORT).show();
                }
                break;
            case 24002:
                if (Constant.incloudModule.contains(yousheng)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".yousheng.kgerecord");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少音乐A",Toast.LENGTH_SHORT).show();
                }
                break;

            case 24003:
                if (Constant.incloudModule.contains(yousheng)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".yousheng.bookrecord");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少音乐A",Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 25001, 25002 and 25004 open ".bookedit." main, setting and cate_novel_detail
            // with no extras.
            case 25001:
                if (Constant.incloudModule.contains(bookedit)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".bookedit.main");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少写小说",Toast.LENGTH_SHORT).show();
                }
                break;
            case 25002:
                if (Constant.incloudModule.contains(bookedit)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".bookedit.setting");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少写小说",Toast.LENGTH_SHORT).show();
                }
                break;
            // Creates a new draft each time: a fresh random UUID becomes NOVEL_ID and IS_NEW_NOVEL
            // is true, so tapping twice yields two distinct ids rather than reopening one draft.
            case 25003:
                if (Constant.incloudModule.contains(bookedit)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".bookedit.novel_detail");
                    intent.putExtra("NOVEL_ID", UUID.randomUUID().toString());
                    intent.putExtra("IS_NEW_NOVEL", true);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少写小说",Toast.LENGTH_SHORT).show();
                }
                break;
            case 25004:
                if (Constant.incloudModule.contains(bookedit)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".bookedit.cate_novel_detail");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少写小说",Toast.LENGTH_SHORT).show();
                }
                break;


            // Codes 26001 and 26002 open ".videoc.select" and ".videoc.test", each with fromPlayer
            // false to mark that they were not entered from a player.
            case 26001:
                if (Constant.incloudModule.contains(videoc)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".videoc.select");
                    intent.putExtra("fromPlayer", false);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少视频C",Toast.LENGTH_SHORT).show();
                }
                break;
            case 26002:
                if (Constant.incloudModule.contains(videoc)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".videoc.test");
                    intent.putExtra("fromPlayer", false);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少视频C",Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens ".widget.main". The toast text is built by concatenation with the widget
            // field.
            case 27001:
                if (Constant.incloudModule.contains(widget)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".widget.main");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+widget,Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes 27002 to 27020 share ".widget.preview" and name the widget through the
            // widget_type string; this one uses "PaydayCardWidget". These strings must match what
            // the preview screen expects, or it receives an unknown type.
            case 27002:
                if (Constant.incloudModule.contains(widget)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".widget.preview");
                    intent.putExtra("widget_type","PaydayCardWidget");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+widget,Toast.LENGTH_SHORT).show();
                }
                break;
            // Preview with widget_type "SleepDebtWidget".
            case 27003:
                if (Constant.incloudModule.contains(widget)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".widget.preview");
                    intent.putExtra("widget_type","SleepDebtWidget");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+widget,Toast.LENGTH_SHORT).show();
                }
                break;
            // Preview with widget_type "MoodWeatherWidget".
            case 27004:
                if (Constant.incloudModule.contains(widget)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".widget.preview");
                    intent.putExtra("widget_type","MoodWeatherWidget");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+widget,Toast.LENGTH_SHORT).show();
                }
                break;
            // Preview with widget_type "PeriodCalculatorWidget".
            case 27005:
                if (Constant.incloudModule.contains(widget)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".widget.preview");
                    intent.putExtra("widget_type","PeriodCalculatorWidget");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+widget,Toast.LENGTH_SHORT).show();
                }
                break;
            // Preview with widget_type "QuitSmokingWidget".
            case 27006:
                if (Constant.incloudModule.contains(widget)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".widget.preview");
                    intent.putExtra("widget_type","QuitSmokingWidget");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+widget,Toast.LENGTH_SHORT).show();
                }
                break;
            // Preview with widget_type "WorkerQuotesWidget".
            case 27007:
                if (Constant.incloudModule.contains(widget)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".widget.preview");
                    intent.putExtra("widget_type","WorkerQuotesWidget");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+widget,Toast.LENGTH_SHORT).show();
                }
                break;
            // Preview with widget_type "WeekendCountdownWidget".
            case 27008:
                if (Constant.incloudModule.contains(widget)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".widget.preview");
                    intent.putExtra("widget_type","WeekendCountdownWidget");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+widget,Toast.LENGTH_SHORT).show();
                }
                break;
            // Preview with widget_type "ToxicChickenSoupWidget".
            case 27009:
                if (Constant.incloudModule.contains(widget)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".widget.preview");
                    intent.putExtra("widget_type","ToxicChickenSoupWidget");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+widget,Toast.LENGTH_SHORT).show();
                }
                break;
            // Preview with widget_type "FortuneWidget".
            case 27010:
                if (Constant.incloudModule.contains(widget)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".widget.preview");
                    intent.putExtra("widget_type","FortuneWidget");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+widget,Toast.LENGTH_SHORT).show();
                }
                break;
            // Preview with widget_type "MetaphysicsWidget".
            case 27011:
                if (Constant.incloudModule.contains(widget)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".widget.preview");
                    intent.putExtra("widget_type","MetaphysicsWidget");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+widget,Toast.LENGTH_SHORT).show();
                }
                break;
            // Preview with widget_type "SlangDictionaryWidget".
            case 27012:
                if (Constant.incloudModule.contains(widget)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".widget.preview");
                    intent.putExtra("widget_type","SlangDictionaryWidget");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+widget,Toast.LENGTH_SHORT).show();
                }
                break;
            // Preview with widget_type "PUAAlarmWidget".
            case 27013:
                if (Constant.incloudModule.contains(widget)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".widget.preview");
                    intent.putExtra("widget_type","PUAAlarmWidget");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+widget,Toast.LENGTH_SHORT).show();
                }
                break;
            // Preview with widget_type "SarcasmCardWidget".
            case 27014:
                if (Constant.incloudModule.contains(widget)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".widget.preview");
                    intent.putExtra("widget_type","SarcasmCardWidget");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+widget,Toast.LENGTH_SHORT).show();
                }
                break;
            // Preview with widget_type "TimeCardWidget".
            case 27015:
                if (Constant.incloudModule.contains(widget)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".widget.preview");
                    intent.putExtra("widget_type","TimeCardWidget");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+widget,Toast.LENGTH_SHORT).show();
                }
                break;
            // Preview with widget_type "ImageCarouselWidget".
            case 27016:
                if (Constant.incloudModule.contains(widget)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".widget.preview");
                    intent.putExtra("widget_type","ImageCarouselWidget");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+widget,Toast.LENGTH_SHORT).show();
                }
                break;
            // Preview with widget_type "AngryDuckWidget".
            case 27017:
                if (Constant.incloudModule.contains(widget)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".widget.preview");
                    intent.putExtra("widget_type","AngryDuckWidget");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+widget,Toast.LENGTH_SHORT).show();
                }
                break;
            // Preview with widget_type "DrumWidget".
            case 27018:
                if (Constant.incloudModule.contains(widget)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".widget.preview");
                    intent.putExtra("widget_type","DrumWidget");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+widget,Toast.LENGTH_SHORT).show();
                }
                break;
            // Preview with widget_type "XinHuoWidget".
            case 27019:
                if (Constant.incloudModule.contains(widget)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".widget.preview");
                    intent.putExtra("widget_type","XinHuoWidget");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+widget,Toast.LENGTH_SHORT).show();
                }
                break;
            // Preview with widget_type "AdvancedTimeWidget".
            case 27020:
                if (Constant.incloudModule.contains(widget)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".widget.preview");
                    intent.putExtra("widget_type","AdvancedTimeWidget");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+widget,Toast.LENGTH_SHORT).show();
                }
                break;
            // Breaks the preview pattern: the last widget code opens its own ".widget.muyu" action
            // without a widget_type extra.
            case 27021:
                if (Constant.incloudModule.contains(widget)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".widget.muyu");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+widget,Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens ".chongwu.main" at index 1. Codes 28002 and 28003 open its setting and
            // guanjiasetting screens.
            case 28001:
                if (Constant.incloudModule.contains(chongwu)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".chongwu.main");
                    intent.putExtra("index",1);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+chongwu,Toast.LENGTH_SHORT).show();
                }
                break;
            case 28002:
                if (Constant.incloudModule.contains(chongwu)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".chongwu.setting");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+chongwu,Toast.LENGTH_SHORT).show();
                }
                break;
            case 28003:
                if (Constant.incloudModule.contains(chongwu)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".chongwu.guanjiasetting");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+chongwu,Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens ".bizhi.main". Codes 29002 to 29010 open ".bizhi.details" with a theme pair.
            case 29001:
                if (Constant.incloudModule.contains(bizhi)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".bizhi.main");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+bizhi,Toast.LENGTH_SHORT).show();
                }
                break;
            // Each details code sends a theme_id key plus a display theme_title. The id is the
            // value the screen can look up, and the title is shown text, so changing one does not
            // change the other. This one sends "aquarium".
            case 29002:
                if (Constant.incloudModule.contains(bizhi)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".bizhi.details");
                    intent.putExtra("theme_id","aquarium");
                    intent.putExtra("theme_title","鱼缸动态壁纸");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+bizhi,Toast.LENGTH_SHORT).show();
                }
                break;
            // Details with theme_id "cat".
            case 29003:
                if (Constant.incloudModule.contains(bizhi)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".bizhi.details");
                    intent.putExtra("theme_id","cat");
                    intent.putExtra("theme_title","小猫桌宠");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+bizhi,Toast.LENGTH_SHORT).show();
                }
                break;
            // Details with theme_id "space".
            case 29004:
                if (Constant.incloudModule.contains(bizhi)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".bizhi.details");
                    intent.putExtra("theme_id","space");
                    intent.putExtra("theme_title","3D星空壁纸");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+bizhi,Toast.LENGTH_SHORT).show();
                }
                break;
            // Details with theme_id "whackamole".
            case 29005:
                if (Constant.incloudModule.contains(bizhi)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".bizhi.details");
                    intent.putExtra("theme_id","whackamole");
                    intent.putExtra("theme_title","打地鼠");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+bizhi,Toast.LENGTH_SHORT).show();
                }
                break;
            // Details with theme_id "rain".
            case 29006:
                if (Constant.incloudModule.contains(bizhi)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".bizhi.details");
                    intent.putExtra("theme_id","rain");
                    intent.putExtra("theme_title","雨滴玻璃");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+bizhi,Toast.LENGTH_SHORT).show();
                }
                break;
            // Details with theme_id "snow".
            case 29007:
                if (Constant.incloudModule.contains(bizhi)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".bizhi.details");
                    intent.putExtra("theme_id","snow");
                    intent.putExtra("theme_title","雪花纷飞");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+bizhi,Toast.LENGTH_SHORT).show();
                }
                break;
            // Details with theme_id "cherry".
            case 29008:
                if (Constant.incloudModule.contains(bizhi)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".bizhi.details");
                    intent.putExtra("theme_id","cherry");
                    intent.putExtra("theme_title","樱花飘落");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+bizhi,Toast.LENGTH_SHORT).show();
                }
                break;
            // Details with theme_id "firefly".
            case 29009:
                if (Constant.incloudModule.contains(bizhi)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".bizhi.details");
                    intent.putExtra("theme_id","firefly");
                    intent.putExtra("theme_title","萤火虫");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+bizhi,Toast.LENGTH_SHORT).show();
                }
                break;
            // Details with theme_id "slingshot", the last case of the switch.
            case 29010:
                if (Constant.incloudModule.contains(bizhi)) {
                    Intent intent = new Intent();
                    intent.setAction(AppUtil.getPackageName(context) + ".bizhi.details");
                    intent.putExtra("theme_id","slingshot");
                    intent.putExtra("theme_title","砸玻璃");
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"config文件配置缺少"+bizhi,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Wraps PermissionManager.requestPermission so that a granted permission continues through
     * CallBack.next. A denial ends the flow with no callback, so the caller gets no signal to undo
     * anything.
     */
    private static void runPermission(String permission, String tip, CallBack callBack) {
        // permission and tip are forwarded unchanged; how the request and the tip are shown is up
        // to PermissionManager.
        PermissionManager.requestPermission(permission, tip, new PermissionManager.PermissionCallBack() {
            @Override
            public void onGranted() {
                // callBack must be non-null, or granting throws NullPointerException inside the
                // permission callback.
                callBack.next();
            }
            // Left empty: after a denial, next is not called and no message is produced here.
            @Override
            public void onDenied() {

            }
        });
    }


    /**
     * Creates an instance of the class named by path through reflection and returns it only when
     * it implements IAssemblyCallBack. Any failure yields null, which lets case 15005 treat a
     * missing optional module as nothing to do.
     */
    private static IAssemblyCallBack getCustomAssemblyView(String path) {
        try {
            // Class.forName throws ClassNotFoundException when the class is not in the build; the
            // catch below turns that into a null result.
            Class aClass = Class.forName(path);
            if (aClass != null) {
                // newInstance needs an accessible no-argument constructor. Without one, it throws
                // an exception that the catch also absorbs.
                Object o = aClass.newInstance();
                // An existing class of another type is discarded, giving null rather than a
                // ClassCastException at the caller.
                if (o instanceof IAssemblyCallBack) {
                    return (IAssemblyCallBack) o;
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so the caller sees nothing but the null return value.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Continuation used to chain steps: the reward gate and the permission wrapper call next only
     * when their condition is met, and do nothing otherwise.
     */
    public interface CallBack {
        void next();
    }

    /**
     * Stores, per function code, the time the function was entered, under key "function_"+type. It
     * always leaves LConstant.isFirstEnter false.
     */
    private static void recordFunctionEnter(Context context,int type){
        // Milliseconds divided by 1000 give whole seconds since the epoch, cast to int to match
        // SPUtils.getInt and saveInt.
        int time = (int) (System.currentTimeMillis() / 1000);//当前秒数
        // A code never stored reads as 0, so the first entry has a difference equal to the whole
        // current time and passes the 1800-second test.
        int lastTime = SPUtils.getInt(context,"function_"+type,0);
        // Trace: saved 10000 and now 11900 give 1900 > 1800, so a new time is saved if
        // showPermissionEnterDialog is set; now 11000 gives 1000, and nothing is saved.
        if (time-lastTime>1800 && LConstant.showPermissionEnterDialog){//距上次进入超过半小时
            // The timestamp is refreshed only on this branch, so repeated entries within 1800
            // seconds keep the older time and do not push the window forward.
            SPUtils.saveInt(context,"function_"+type,time);
            LConstant.isFirstEnter = false;
        }else {
            // Both branches write the same value, so the outcome for isFirstEnter does not depend
            // on the time check.
            LConstant.isFirstEnter = false;
        }
    }

    /**
     * Returns true when more than 900 seconds have passed since setRewordShow last stored a time
     * for this code. A code with no stored time reads 0 and therefore returns true.
     */
    public static boolean canShowReword(Context context,int type){
        int time = (int) (System.currentTimeMillis() / 1000);//当前秒数
        // The key is the prefix plus the code with no separator, for example type 2001 becomes
        // "function_reword_time2001". This is the same key setRewordShow writes.
        int lastTime = SPUtils.getInt(context,"function_reword_time"+type,0);
        // Trace: stored 5000 and now 5900 give exactly 900, which is not > 900, so the method
        // returns false; at 5901 it returns true.
        if (time-lastTime>900){
            return true;
        }
        return false;
    }


    /**
     * Puts a callback behind a confirm dialog and a rewarded video when an ad can be shown;
     * otherwise runs the callback at once. context must be an Activity, because the ad loader
     * receives it cast to Activity.
     */
    public static void showRewardAd(Context context,int type, String message, CallBack callBack) {
        // A one-element array holds a flag the anonymous listeners can change, since captured
        // locals must be effectively final. It records whether a reward arrived before the ad
        // closed.
        final boolean[] showVichel = {false};
        // All four checks must pass for the dialog to appear: a non-empty LoopAd.rewardAd list
        // whose first entry is not the string "0", ADUtils("GMRewardAd").regex() returning true,
        // and the 900-second window for this code. If any check fails, the function opens without
        // an ad.
        if (!Utils.isEmptyList(LoopAd.rewardAd) && !LoopAd.rewardAd.get(0).equals("0") && new ADUtils("GMRewardAd", context).regex() && canShowReword(context,type)) {
            // The dialog shows message. Only the sure button loads an ad; onClose does nothing, so
            // cancelling leaves the function locked and callBack is never run.
            PromptThemeDialog dialog = new PromptThemeDialog(context, message, new PromptThemeDialog.PromptClickSureListener() {
                @Override
                public void onSure() {
                    // The ad is loaded only after the user confirms, so no ad request is made for
                    // users who decline.
                    RewardAdManager.loadAd((Activity) context, new RewardAdManager.CallBack() {
                        @Override
                        public void close() {
                            // Closing the ad continues only if onRewardArrived fired first.
                            // Closing early drops the request without storing a time, so the next
                            // attempt is not throttled.
                            if (showVichel[0]){
                                // The time is recorded before continuing, so the same code skips
                                // the ad for the next 900 seconds through canShowReword.
                                setRewordShow(context, type);
                                callBack.next();
                            }
                        }

                        @Override
                        public void onRewardArrived() {
                            // This sets the flag but does not launch; the function opens only when
                            // the ad is closed. Each showRewardAd call has its own array, so
                            // separate requests do not share this state.
                            showVichel[0] = true;
                        }
                    });
                }

                // Dismissing the prompt ends the flow here, without calling callBack.
                @Override
                public void onClose() {

                }
            });
            dialog.show();
        } else {
            // This path runs callBack synchronously and records no time, so the 900-second window
            // starts only after a reward that was actually earned.
            callBack.next();
        }
    }

    /**
     * Stores the current time in seconds under the per-code key that canShowReword compares
     * against. After this call, the same code skips its ad for the next 900 seconds.
     */
    public static void setRewordShow(Context context, int type){
        int time = (int) (System.currentTimeMillis() / 1000);//当前秒数
        // Overwrites any earlier value for this code, so only the latest reward counts toward the
        // window.
        SPUtils.saveInt(context,"function_reword_time"+type,time);
    }
}
