/*
 * Lets the user pick a country and dialling code from a letter-sorted list. onCreate binds the
 * views, creates the comparator, sort helper, character parser and adapter, attaches listeners and
 * then starts a background load. The load task splits each entry of a string array resource, works
 * out a spelling and sort letter, sorts the list and hands it to the adapter on the main thread. A
 * side-bar letter scrolls to its section, and tapping a row returns its name and number as an OK
 * result, then finishes.
 */
package com.valrerix.smarthome.ui.person;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.areacode.data.model.Country;
import com.valrerix.smarthome.R;

import com.valrerix.areacode.PinnedListView;
import com.valrerix.areacode.Tools.CharacterParserUtil;
import com.valrerix.areacode.Tools.CountryComparator;
import com.valrerix.areacode.Tools.CountrySortAdapter;
import com.valrerix.areacode.Tools.GetCountryNameSort;
import com.valrerix.areacode.Tools.SideBar;
import com.valrerix.smarthome.utils.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *
 * 选择国家界面
 */

public class CountryActivity extends AppCompatActivity {
    public Toolbar toolbar;
    /**
     * Result extra keys the calling screen reads from the returned data intent.
     */
    public static final String KEY_COUNTRY_NAME="countryName";
    public static final String KEY_COUNTRY_NUMBER="countryNumber";
    public PinnedListView listView;
    public CountrySortAdapter adapter;
    public SideBar sideBar;
    public TextView areaNavTextView;
    public TextView dialogTextView;
    public CountryComparator comparator;
    public GetCountryNameSort nameSort;
    public CharacterParserUtil characterParser;

    private void loadCountries() {
        // The task reaches the activity only through its weak reference and returns null early if
        // the activity is gone or finishing.
        CountryLoadTask task = new CountryLoadTask(this) {
            @Override
            public List<Country> doInBackground(Void... voids) {
                final CountryActivity activity = (CountryActivity) activityRef.get();
                if (activity == null || activity.isFinishing()) {
                    return null;
                }

                // 从xml中得到国家列表
                String[] contryArrays = activity.getResources().getStringArray(R.array.country_code_list);
                List<Country> contrys = new ArrayList<Country>();
                Country contry = null;
                for (String mCountry : contryArrays) {
                    // Entries are "*"-separated: name, code, and an optional third field. split
                    // takes a regex, so the star is escaped.
                    String[] contryInfos = mCountry.split("\\*");
                    //国家名称
                    String countryName = contryInfos[0].trim();
                    //国家区号
                    String countryNumber = contryInfos[1].trim();
                    //获取国家名称对应的拼音
                    String englishName = activity.characterParser.getSpelling(countryName);
                    //获取拼音对应的国家排序字母
                    String sortLetters = activity.nameSort.getSortLetter(englishName);
                    if (sortLetters == null) {
                        //如果拼音没有找到国家排序字母
                        sortLetters = activity.nameSort.getSortLetter(countryName);
                    }
                    //国家名称、国家区号、拼音
                    if (contryInfos.length == 2) {
                        //如果国家名称和区号都正常
                        contry = new Country(countryName.replace("@","").replace("*",""), countryNumber, englishName);
                        //设置国家名称对应的排序字母
                        contry.sortLetter = sortLetters;
                    } else if (contryInfos.length == 3) {
                        //如果国家名称和区号拼音都都正常
                        contry = new Country(countryName.replace("@","").replace("*",""), countryNumber, englishName,contryInfos[2].trim());
                        //设置国家名称对应的排序字母
                        contry.sortLetter = sortLetters;
                    } else {
                        contry = null;
                    }
                    contrys.add(contry);
                }
                // 按排序字母排序
                Collections.sort(contrys, activity.comparator);
                return contrys;
            }

            @Override
            public void onPostExecute(List<Country> contrys) {
                // Runs on the main thread; the list is applied only if the activity is still alive
                // and the load did not bail out with null.
                final CountryActivity activity = (CountryActivity) activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    if (contrys != null) {
                        activity.adapter.updateListView(contrys);
                    }
                }
            }
        };

        task.execute();
    }

    private void setupListeners() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Maps the touched letter's first char to the first row of that section. A result
                // of -1 means no country has that letter, so the list stays put.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        adapter.setOnItemClickListener(new CountrySortAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The row's name and number go back to the caller under the two KEY_ constants
                // before the screen closes.
                Country item = adapter.getItem(position);
                Intent data = new Intent();
                data.putExtra(KEY_COUNTRY_NAME, item.name);
                data.putExtra(KEY_COUNTRY_NUMBER, item.number);
                setResult(RESULT_OK, data);
                finish();
            }
        });

    }

    private void initView() {
        listView = (PinnedListView) findViewById(R.id.country_lv_list);
        areaNavTextView = (TextView)findViewById(R.id.area_nav);
        dialogTextView = (TextView) findViewById(R.id.country_dialog);
        sideBar = (SideBar) findViewById(R.id.country_sidebar);
        // The side bar shows the letter being touched in this dialog view.
        sideBar.setTextView(dialogTextView);

        comparator = new CountryComparator();
        nameSort = new GetCountryNameSort();

        characterParser = new CharacterParserUtil();

        adapter = new CountrySortAdapter(this);

        listView.setAdapter(adapter);
    }
    public void initStatusBarColor() {
        // Tints the status bar with the shared color and alpha resources used by the other
        // screens.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.hy_status_bar_bg),getResources().getInteger(R.integer.hy_status_bar_alpha));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hy_activity_country);
        initStatusBarColor();
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View view = findViewById(R.id.content_fl);
        view.measure(0, 0);

        // Order matters: initView creates the adapter and helpers that setupListeners and the load
        // task dereference.
        initView();
        setupListeners();
        loadCountries();
    }

    /**
     * Holds the activity weakly so a pending load does not keep a closed screen reachable. The
     * base doInBackground just returns null, and loadCountries overrides it.
     */
    public static class CountryLoadTask extends AsyncTask<Void,Integer,List<Country>> {
        //弱引用activity
        public WeakReference<CountryActivity> activityRef = null;

        public CountryLoadTask(CountryActivity activity) {
            activityRef = new WeakReference <CountryActivity>(activity);
        }

        @Override
        public List<Country> doInBackground(Void... voids) {
            return null;
        }
    }
}
