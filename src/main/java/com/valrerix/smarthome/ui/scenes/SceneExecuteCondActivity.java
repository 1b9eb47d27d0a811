/*
 * Screen for editing a scene's execution conditions, opened through start() with a scene entity
 * and an action type. onCreate takes both values from the launching intent, lets saved state
 * replace them, and closes the screen if either is still missing. A single-page pager hosts the
 * condition fragment, and the add button opens a bottom sheet that hands off to the device-list or
 * timer screens. The permission tip is refreshed on create and again on resume whenever a pending
 * CODE_322 event is found.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;
import app.scene.presenter.SceneExecuteCondPresenter;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.ui.widget.dialog.SheetTwoDialog;
import com.valrerix.smarthome.ui.widget.view.NoScrollViewPager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import com.valrerix.smarthome.R;

public class SceneExecuteCondActivity extends AuthBaseActivity<SceneExecuteCondPresenter> {
    public static final String SCENE_INFO_ENTITY_KEY = "Scene_Info_Entity";
    public static final String ACTION_TYPE_KEY = "Action_type";

    public LinearLayout rootLayout;
    public ImageButton backButton;
    public TextView titleView;
    public TextView moreButton;
    public TextView permTipView;
    public NoScrollViewPager viewPager;
    public ImageButton addCondButton;

    public SceneInfoEntity sceneInfo;
    /**
     * -1 marks "not provided"; onCreate, onSaveInstanceState and the restore path all compare
     * against this sentinel, so a real action type must never be -1.
     */
    public int actionType = -1;

    public SheetTwoDialog condDialog;
    public int alpha30Color;
    public int alpha90Color;


    public int getActionType() {
        return actionType;
    }

    public SceneInfoEntity getSceneInfo() {
        return sceneInfo;
    }

    /**
     * 添加执行条件
     */
    public void showCondDialog() {
        // The sheet is built once and reused on later calls, but its texts and listeners are set
        // again on every call.
        if (condDialog == null) {
            condDialog = new SheetTwoDialog(this, DialogTypeConstant.SCENE_EXECUTE_COND_SHEET);
            condDialog.setCancelable(true);
            condDialog.setCanceledOnTouchOutside(true);
        }
        condDialog.getOneItem().setText("选择条件");
        condDialog.getTwoItem().setText(R.string.hy_timer);
        condDialog.getCancelTv().setText(R.string.hy_cancel);
        condDialog.getOneItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                condDialog.dismiss();
                // Passes the current scene and action type on, plus a fixed mode argument of 2 for
                // the device list.
                SceneTaskDeviceListActivity.startDeviceList(SceneExecuteCondActivity.this, sceneInfo, actionType, 2);
            }
        });
        condDialog.getTwoItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                condDialog.dismiss();
                SceneTimerActivity.start(SceneExecuteCondActivity.this, sceneInfo, actionType);
            }
        });
        condDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                condDialog.dismiss();
            }
        });
        condDialog.show();
    }

    public void updatePermTip() {
        UserPrefs preferences = UserPrefs.getInstance();
        // The tip is shown only when the stored family type equals 2 and hidden for every other
        // value.
        if (preferences.getFamilyType() == 2) {
            permTipView.setVisibility(View.VISIBLE);
        } else {
            permTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(SCENE_INFO_ENTITY_KEY)) {
                sceneInfo = intent.getParcelableExtra(SCENE_INFO_ENTITY_KEY);
            }
            // Both keys are checked before reading, so a value already set is kept when the intent
            // lacks that extra.
            if (intent.hasExtra(ACTION_TYPE_KEY)) {
                actionType = intent.getIntExtra(ACTION_TYPE_KEY, -1);
            }
        }
        // Saved state is read after the intent, so on re-creation its values win over the intent's
        // extras.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SCENE_INFO_ENTITY_KEY)) {
                sceneInfo = savedInstanceState.getParcelable(SCENE_INFO_ENTITY_KEY);
            }
            if (savedInstanceState.containsKey(ACTION_TYPE_KEY)) {
                actionType = savedInstanceState.getInt(ACTION_TYPE_KEY, -1);
            }
        }

        // Finishing here returns before setContentView, so none of the view fields are assigned on
        // this path.
        if (sceneInfo == null || actionType == -1) {
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_scene_execute_condition);
        initStatusBarColor();

        rootLayout = (LinearLayout) findViewById(R.id.root_ll);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.title_tv);
        moreButton = (TextView) findViewById(R.id.more_btn);
        permTipView = (TextView) findViewById(R.id.perm_tip_tv);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        addCondButton = (ImageButton) findViewById(R.id.add_cond_btn);
        // Both colours are resolved once from the application context and kept in fields.
        alpha30Color = ContextCompat.getColor(getApplication(),R.color.hy_alpha_30_6f);
        alpha90Color = ContextCompat.getColor(getApplication(),R.color.hy_alpha_90_6f);

        // An action type of 1 gets the execution-condition title; any other accepted value, such
        // as 0, gets the off-execution title.
        titleView.setText(actionType == 1 ? R.string.hy_scene_execution_condition : R.string.hy_scene_off_execution_condition);
        moreButton.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Swiping is turned off and the adapter reports one page, so only one condition fragment
        // is ever shown.
        viewPager.setNoScroll(true);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // FragmentPagerAdapter calls getItem only when no fragment for that position is
                // already in the fragment manager, so a restored fragment is reused rather than
                // replaced.
                return new SceneSingleCondFragment();
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        addCondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCondDialog();
            }
        });

        updatePermTip();

    }
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // The event is removed once it has been handled, so a later resume without a new event
        // leaves the tip unchanged.
        Object eventProtocolBody = getEvent(ProtocolCodes.CODE_322);
        if(eventProtocolBody != null){
            removeEvent(ProtocolCodes.CODE_322);
            updatePermTip();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Sentinel values are not written, so on restore the containsKey checks in onCreate skip
        // them and the intent's values stay in place.
        if (sceneInfo != null)
            outState.putParcelable(SCENE_INFO_ENTITY_KEY, sceneInfo);
        if (actionType != -1)
            outState.putInt(ACTION_TYPE_KEY, actionType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public SceneExecuteCondPresenter createPresenter() {
        return new SceneExecuteCondPresenter(this);
    }


    /**
     * Builds the intent with both extras that onCreate requires; a null scene or an action type of
     * -1 makes the new screen close right away.
     */
    public static void start(Activity activity, SceneInfoEntity sceneInfo, int actionType) {
        Intent it = new Intent(activity, SceneExecuteCondActivity.class);
        it.putExtra(SCENE_INFO_ENTITY_KEY, sceneInfo);
        it.putExtra(ACTION_TYPE_KEY, actionType);
        activity.startActivity(it);
    }
}
