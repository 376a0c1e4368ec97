/*
 * Builds a centered settings dialog. onCreate inflates the layout and sets window attributes, then
 * InitView binds the rows, shows the current font-size and image-load choices as display names,
 * and attaches click listeners, after which showCacheSize fills in the size label. The choices are
 * read under the keys "font_size" and "image_load"; an empty value is replaced by a default and
 * written back. The size label and progress bar are shared by two AsyncTasks, whose doInBackground
 * runs off the UI thread while onPreExecute and onPostExecute update the views on it.
 */
package com.jalnorix.ttfc.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liux.app.AboutActivity;
import com.liux.app.MainApp;
import com.liux.app.bu;
import com.liux.app.d.c;
import com.liux.app.d.d;
import com.liux.app.d.r;
import com.liux.app.widget.LinkView;

import java.io.File;

public class SettingDialog extends bu {

    LinearLayout setFont;
    LinearLayout setImage;
    LinearLayout setCache;
    LinearLayout setShare;
    LinearLayout setFeedback;
    LinearLayout setAbout;
    TextView setFontSelect;
    TextView setImageSelect;
    TextView setCacheSize;
    TextView setVersionName;
    LinkView setThanks;

    ProgressBar setCacheProgressBar;
    /**
     * Assigned this dialog in onCreate; InitView and the about listener depend on it being set
     * first.
     */
    Context context;
    private WindowManager.LayoutParams lp;
    private Button btn_x;

    //设置关于点击事件
    private View.OnClickListener setaboutclick = new View.OnClickListener() {
        public void onClick(View v) {
            // The intent is built from the clicked view's context but started through the context
            // field.
            Intent intent = new Intent(v.getContext(), AboutActivity.class);
            context.startActivity(intent);
        }

    };

    //设置字体设置点击事件
    private View.OnClickListener setfontclick = new View.OnClickListener() {
        public void onClick(View v) {
            Context context = v.getContext(); //获取context对象
            r.a(context, setFontSelect);
        }

    };

    //设置图片加载设置点击事件
    private View.OnClickListener setimageclick = new View.OnClickListener() {
        public void onClick(View v) {
            Context context = v.getContext(); //获取context对象
            r.b(context, setImageSelect);
        }

    };

    //初始化界面视图
    private void InitView() {
        setFont = (LinearLayout) findViewById(R.id.set_font);
        setImage = (LinearLayout) findViewById(R.id.set_image);
        setCache = (LinearLayout) findViewById(R.id.set_cache);
        setShare = (LinearLayout) findViewById(R.id.set_share);
        setFeedback = (LinearLayout) findViewById(R.id.set_feedback);
        setAbout = (LinearLayout) findViewById(R.id.set_about);
        setFontSelect = (TextView)  findViewById(R.id.set_font_select);
        setImageSelect = (TextView) findViewById(R.id.set_image_select);
        setCacheSize = (TextView) findViewById(R.id.set_cache_size);
        setVersionName = (TextView) findViewById(R.id.set_version_name);
        setCacheProgressBar =(ProgressBar) findViewById(R.id.set_cache_progress);
        setThanks = (LinkView)findViewById(R.id.set_thanks);

        // An empty string is the fallback, so the empty checks below catch both a missing key and
        // a stored empty value.
        String fontsize = c.getInstance().getConfig("font_size", "");
        String imageload = c.getInstance().getConfig("image_load", "");

        String[] fonttag = context.getResources().getStringArray(R.array.settings_fontsize);
        String[] fontname = context.getResources().getStringArray(R.array.settings_selectname);
        String[] imagetag = context.getResources().getStringArray(R.array.settings_imageload);
        String[] imagename = context.getResources().getStringArray(R.array.settings_selectname2);
        //为空时使用默认值
        if (fontsize.equals("")) {
            fontsize = "normal";
            c.getInstance().setConfig("font_size", "normal");
        }
        if (imageload.equals("")) {
            imageload = "wifi";
            c.getInstance().setConfig("image_load", "wifi");
        }
        //选择文字大小
        for (int r = 0; r < fonttag.length; r++) {
            if (fontsize.equals(fonttag[r])) {
                if (fontname.length > r) {
                    fontsize = fontname[r];
                }
            }
        }
        //选择显示方式
        for (int r = 0; r < imagetag.length; r++) {
            if (imageload.equals(imagetag[r])) {
                if (imagename.length > r) {
                    imageload = imagename[r];
                }
            }
        }

        setThanks.setLinkText(c.APP_THANKS);
        // 设置版本名称
        setVersionName.setText("" + MainApp.b);

        setFontSelect.setText(fontsize);
        setImageSelect.setText(imageload);

        // 设置字体设置点击事件
        setFont.setOnClickListener(setfontclick);
        // The row and its value label share one listener, so tapping either passes the same label
        // to r.a.
        setFontSelect.setOnClickListener(setfontclick);
        // 设置图片加载设置点击事件
        setImage.setOnClickListener(setimageclick);
        setImageSelect.setOnClickListener(setimageclick);
        // 设置关于点击事件
        setAbout.setOnClickListener(setaboutclick);

        // 设置清除缓存点击事件
        setCache.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The three d calls run on a background thread. onPreExecute swaps the size label
                // for the progress bar, and onPostExecute swaps back with an empty label instead
                // of measuring again.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        d.a();
                        d.b();
                        d.a(new File[]{}, "");
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        setCacheSize.setText("");
                        setCacheSize.setVisibility(View.VISIBLE);
                        setCacheProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onPreExecute() {
                        setCacheSize.setVisibility(View.GONE);
                        setCacheProgressBar.setVisibility(View.VISIBLE);
                    }
                }.execute();
            }
        });

        // 设置反馈点击事件
        setFeedback.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                UMeng_Feedback();
            }
        });

        // 设置分享点击事件
        setShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    // 显示缓存
    private void showCacheSize() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Adds the values d.a returns for the app's files directory and for the directory
                // at path d.c_3.
                long total = 0;

                File filesDir = MainApp.a().getFilesDir();
                File cacheDir = new File(d.c_3);

                total += d.a(filesDir);
                total += d.a(cacheDir);

                // A total of zero or less shows an empty label; only a positive total is passed to
                // d.a for its text.
                return total > 0 ? d.a(total) : "";
            }

            @Override
            protected void onPostExecute(String result) {
                // Runs on the UI thread, so setting the label from here is allowed, unlike in
                // doInBackground.
                setCacheSize.setText(result);
            }
        }.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before InitView, whose findViewById calls return views only once this layout
        // is set.
        setContentView(R.layout.dialog_settings);
        context = this; // 获取context

        // Reads the window attributes, centers the window and sets alpha to 1.0 for full opacity,
        // then writes them back so the change takes effect.
        lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.alpha = 1.0f; // 透明度
        getWindow().setAttributes(lp);

        // Runs after context is assigned, since InitView reads resources through it and wires the
        // about listener that uses it.
        InitView();
        // 显示缓存大小
        showCacheSize();
    }

}
