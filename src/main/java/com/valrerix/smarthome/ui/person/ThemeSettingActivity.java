/*
 * Lets the user pick a theme from a horizontal list and stores the pick only when they save.
 * onCreate reads the stored theme id and falls back to a fixed default name if it is empty. It
 * wires the back button to leave without storing anything, and the save button to write
 * selectedTheme to UserPrefs and close. Item clicks update selectedTheme and the adapter's
 * selection, and the last step asks the presenter to load themes. refreshThemes replaces the list
 * contents and reapplies the current selection.
 */
package com.valrerix.smarthome.ui.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.dto.ThemeInfo;

import app.prefs.UserPrefs;
import list.listener.OnItemClickListener;
import app.alarm.presenter.ThemePresenter;
import com.valrerix.smarthome.R;
import app.ui.adapter2.ThemeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题设置界面
 */

public class ThemeSettingActivity extends AuthBaseActivity<ThemePresenter> {

    public ImageButton backBtn;
    public TextView titleView;
    public TextView moreView;
    public RecyclerView themeList;
    /**
     * Created once and handed to the adapter at construction, so it must be refilled in place
     * rather than reassigned to stay the same object the adapter was given; click positions index
     * into it.
     */
    public List<ThemeInfo> themes = new ArrayList<>();
    public ThemeAdapter themeAdapter;

    /**
     * Holds a theme name as given by ThemeInfo.getName(). Only the save button writes it to
     * preferences, so leaving by back discards any change.
     */
    public String selectedTheme;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_theme_setting);
        initStatusBarColor();
        backBtn = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title_tv);
        moreView = findViewById(R.id.more_btn);
        themeList = findViewById(R.id.recyclerView);

        titleView.setText(getString(R.string.hy_manager_theme));
        moreView.setText(R.string.hy_save);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A null or empty stored id falls back to the default name, so a first visit still starts
        // with a selection.
        selectedTheme = UserPrefs.getInstance().getThemeStringId();
        if (TextUtils.isEmpty(selectedTheme)) {
            selectedTheme = "hy_ic_undertint_theme1";
        }

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserPrefs.getInstance().setThemeStringId(selectedTheme);
                finish();
            }
        });

        themeAdapter = new ThemeAdapter(this, themes);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        themeList.setLayoutManager(layoutManager);
        themeList.setAdapter(themeAdapter);

        themeAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // position comes from the adapter, so it only matches an entry while themes holds
                // what the adapter shows.
                ThemeInfo themeInfo = themes.get(position);
                selectedTheme = themeInfo.getName();
                themeAdapter.setSelectedTheme(selectedTheme);
            }
        });


        // Requested last, once the adapter and click listener exist; refreshThemes dereferences
        // themeAdapter and would fail if called before the adapter is created above.
        mPresenter.loadThemes();
    }

    @Override
    public ThemePresenter createPresenter() {
        return new ThemePresenter(this);
    }

    /**
     * 展示数据
     *
     * @param data 数据
     */
    public void refreshThemes(List<ThemeInfo> data) {
        // Clearing and adding in place keeps the list object shared with the adapter; an empty
        // data list leaves no themes. The current selection is then passed to the adapter again so
        // it carries over the reload.
        themes.clear();
        themes.addAll(data);
        themeAdapter.setSelectedTheme(selectedTheme);
    }
}
