/*
 * Looks up a page of the loaded config by the pageId extra and builds it in code: one view per
 * banner at its configured height, then one view per assembly, stacked vertically inside a scroll
 * view. Banner style picks the widget, a ViewPager with a rotating transform for 3d and a
 * ConvenientBanner otherwise. Assembly views are created by reflection from a class name, so a
 * class missing from the build drops out. An unknown page id shows a toast and closes.
 */
package com.yl.frame.main;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.yl.frame.adapter.BannerCardAdapter;
import com.yl.frame.adapter.BannerNormalAdapter;
import com.yl.frame.adapter.CourseBannerAdapter;
import com.yl.frame.app.Constant;
import com.yl.frame.bean.AppConfig;
import com.yl.frame.bean.assembly.BannerAssemblyBean;
import com.yl.vlibrary.ad.bean.moduleassembly.BooShelfAssemblyBean;

import java.lang.reflect.InvocationTargetException;

/**
 * Renders one page of the config (extra pageId): its banners, then its view assemblies.
 */
public class TemplateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, which finds a page only if the config has one with id 0.
        AppConfig.PageBean page = Constant.config.findPage(getIntent().getLongExtra("pageId", 0));
        if (page == null) {
            Toast.makeText(this, "页面不存在", Toast.LENGTH_SHORT).show();
            finish();
            // The return is needed because finish only schedules closing, and the code below would
            // dereference the null page.
            return;
        }
        setTitle(page.title);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        for (BannerAssemblyBean banner : page.banners) {
            // Width fills the screen; height is the banner's dp converted to pixels, e.g. the
            // default 160 dp is 480 px at density 3.
            content.addView(createBanner(banner), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, dp(banner.getHeight())));
        }
        for (BooShelfAssemblyBean assembly : page.views) {
            View view = createAssemblyView(assembly);
            if (view != null) {
                content.addView(view);
            }
        }
        NestedScrollView scrollView = new NestedScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
    }

    private View createBanner(BannerAssemblyBean banner) {
        switch (banner.getStyle()) {
            case "3d": {
                ViewPager pager = new ViewPager(this);
                pager.setAdapter(new CourseBannerAdapter(banner, banner.getItems(), this));
                // Turns each page about the vertical axis by -30 degrees per page of offset, e.g.
                // a page half a width to the right (position 0.5) shows at -15.
                pager.setPageTransformer(false, (page, position) -> page.setRotationY(-30f * position));
                // Opens at item count times 100 without a scroll animation, e.g. position 500 for
                // five items.
                pager.setCurrentItem(banner.getItems().size() * 100, false);
                return pager;
            }
            case "card": {
                ConvenientBanner<BannerAssemblyBean.ItemBean> cards = new ConvenientBanner<BannerAssemblyBean.ItemBean>(this)
                        .setPages(() -> new BannerCardAdapter().initStyle(banner), banner.getItems());
                // Side padding with clipToPadding off lets the neighbouring cards show at the
                // edges.
                cards.setPadding(dp(32), 0, dp(32), 0);
                cards.setClipToPadding(false);
                cards.setPageMargin(dp(12));
                return cards;
            }
            default:
                return new ConvenientBanner<BannerAssemblyBean.ItemBean>(this)
                        .setPages(() -> new BannerNormalAdapter().initStyle(banner), banner.getItems());
        }
    }

    /** Builds the named view with its (Context, BooShelfAssemblyBean) constructor, then setOthers(). */
    private View createAssemblyView(BooShelfAssemblyBean assembly) {
        try {
            View view = (View) Class.forName(assembly.getViewClass())
                    .getConstructor(android.content.Context.class, BooShelfAssemblyBean.class)
                    .newInstance(this, assembly);
            // setOthers must be a public no-argument method on the view class, or the page fails.
            view.getClass().getMethod("setOthers").invoke(view);
            return view;
        } catch (ClassNotFoundException e) {
            // A view of a module this build does not hold is left out.
            return null;
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            // Any other reflection failure, including a constructor that throws, stops the
            // activity with the cause attached.
            throw new IllegalStateException("view assembly " + assembly.getViewClass(), e);
        }
    }

    private int dp(int value) {
        // The cast rounds down, e.g. 12 dp at density 2.625 is 31.5, so 31 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
