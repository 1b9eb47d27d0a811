/*
 * Shows the control screen for one light group, with a CW tab and an RGB tab, each a fragment that
 * shares the activity's GroupInfoEntity. onCreate restores the group from saved state or the
 * launching intent, wires the header buttons, and adds the CW fragment first. The segment view
 * then swaps fragments by hiding one and showing or adding the other. On each resume,
 * onResumeUpdate drains queued protocol events for this group: it updates the shared entity in
 * place, redraws the header or the fragments, or closes the screen when the group is removed.
 */
package com.valrerix.smarthome.ui.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.GroupDeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.GroupDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.groups.GroupRgbCwControlPresenter;
import com.valrerix.smarthome.socket.entity.nano.GroupInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupValueChangedNotification;
import com.valrerix.smarthome.ui.widget.view.SegmentView;

import com.valrerix.smarthome.R;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GroupRgbCwControlActivity extends AuthBaseActivity<GroupRgbCwControlPresenter>   {

    /**
     * Key for both the launch intent extra and the saved-instance bundle; start() and
     * onSaveInstanceState must keep using it, or onCreate cannot find the group.
     */
    public static final String EXTRA_GROUP_INFO = "Group_info_Entity";
    /**
     * Positions reported by SegmentView: 0 selects the CW fragment, 1 the RGB fragment, and any
     * other position is ignored by the click listener.
     */
    public static final int SEGMENT_CW_INDEX = 0;
    public static final int SEGMENT_RGB_INDEX = 1;
    /**
     * Both fragments receive this same object, and the notification handlers change its fields in
     * place, so the fragments read the new values on their next scheduleCheck.
     */
    public GroupInfoEntity groupInfo;

    public GroupCwFragment cwFragment;
    public GroupRgbFragment rgbFragment;
    public int status;
    public int index = 0;
    /**
     * Fragment now visible in the content container; null until the first replaceFragment call,
     * after which it is always the last fragment passed in.
     */
    public Fragment currentFragment;
    public static final int MAX_PERCENT = 100;
    public static final int MAX_RAW_VALUE = 10000;

    public ArrayList<SceneInfoEntity> sceneList = new ArrayList<>();
    @Inject
    public GroupInfoEntityDao groupInfoEntityDao;
    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;
    private boolean hasGroupDevices(){
        List<GroupDeviceInfoEntity> list = ValreRixAppManager.instance().getAppComponent().getGroupDeviceInfoEntityDao().queryBuilder()
                .where(GroupDeviceInfoEntityDao.Properties.uid.eq(groupInfo.homeId),
                        GroupDeviceInfoEntityDao.Properties.groupId.eq(groupInfo.getGroupId()),
                        GroupDeviceInfoEntityDao.Properties.familyId.eq(groupInfo.familyId))
                .list();
        return list != null && list.size() > 0;
    }



    public LinearLayout rootLayout;

    public ImageButton backButton;

    public TextView nameTextView;

    public TextView roomTextView;

    public ImageView moreButton;

    public SegmentView segmentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();



        if (intent != null && intent.hasExtra(EXTRA_GROUP_INFO)){
            groupInfo = intent.getParcelableExtra(EXTRA_GROUP_INFO);
        }

        // Checked after the intent, so a copy saved by onSaveInstanceState wins over the original
        // extra when the activity is recreated.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_GROUP_INFO)){
            groupInfo = (GroupInfoEntity) savedInstanceState.getParcelable(EXTRA_GROUP_INFO);
        }
        if (groupInfo == null){
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_group_control_rgbcw);
        initStatusBarColor();

        backButton = findViewById(R.id.back_btn);
        nameTextView = findViewById(R.id.name_tv);
        roomTextView = findViewById(R.id.room_tv);
        moreButton = findViewById(R.id.more_btn);
        rootLayout = findViewById(R.id.root_ll);

        backButton = findViewById(R.id.back_btn);
        nameTextView = findViewById(R.id.name_tv);
        moreButton = findViewById(R.id.more_btn);
        roomTextView = findViewById(R.id.room_tv);
        // Injection fills groupInfoEntityDao and sortRoomInfoEntityDao; getSortRoomInfoEntityDao
        // returns null if called before this line.
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(GroupRgbCwControlActivity.this);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupSettingActivity.launch(GroupRgbCwControlActivity.this, groupInfo);
            }
        });





        // Both fragments are built up front with the same entity, but only the CW one is attached
        // now; the RGB one is added on its first switch.
        rgbFragment = new GroupRgbFragment();
        rgbFragment.setGroupInfo(groupInfo);

        cwFragment = new GroupCwFragment();
        cwFragment.setGroupInfo(groupInfo);

        if (savedInstanceState != null) {
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment old : getSupportFragmentManager().getFragments()) {
                if (old != null && old.getId() == R.id.rgb_content_rl) {
                    restored.remove(old);
                }
            }
            restored.commitNow();
        }

        replaceFragment(cwFragment);


        segmentView = (SegmentView) findViewById(R.id.segmentview);
        segmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                switch (position) {
                    case SEGMENT_CW_INDEX:
                        replaceFragment(cwFragment);
                        refreshViews();
                        break;

                    case SEGMENT_RGB_INDEX:
                        replaceFragment(rgbFragment);
                        refreshViews();
                        break;


                }
            }
        });

        mPresenter.loadGroupInfo(groupInfo);
    }

    /**
     * Adds a fragment to the container the first time it is shown, hiding the current one if any;
     * later calls only hide and show, so each fragment keeps its views and state. Example: start
     * adds CW, tapping RGB adds RGB and hides CW, tapping CW again hides RGB and shows CW.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            if (currentFragment == null) {
                trans.add(R.id.rgb_content_rl, fragment).commit();
            } else {
                trans.hide(currentFragment).add(R.id.rgb_content_rl, fragment).commit();
            }
        } else {
            trans.hide(currentFragment).show(fragment).commit();
        }
        currentFragment = fragment;
    }


    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Events of this code are removed without being read.
        if (getEvent(ProtocolCodes.CODE_223) != null) {
            removeEvent(ProtocolCodes.CODE_223);
        }

        // Name change: only the group name is copied from a matching notification, then the title
        // and room label are redrawn.
        CodedResponse codedResponse1 = getEvent(ProtocolCodes.CODE_121);
        if (codedResponse1 != null) {
            removeEvent(ProtocolCodes.CODE_121);
            for (Object obj : codedResponse1.items) {
                if (obj instanceof GroupInfoChangedNotification) {
                    GroupInfoChangedNotification notification = (GroupInfoChangedNotification) obj;

                    if (notification.groupInfo.getGroupId() == groupInfo.getGroupId()) {
                        groupInfo.setGroupName(notification.groupInfo.getGroupName());
                        updateHeader();
                    }
                }
            }

        }

        //删除
        CodedResponse codedResponse2 = getEvent(ProtocolCodes.CODE_120);
        // Removal: the items are group ids; a match closes this screen and drops all pending
        // events, so nothing else is applied to a deleted group.
        if (codedResponse2 != null) {
            removeEvent(ProtocolCodes.CODE_120);
            for (Object item : codedResponse2.items) {
                if (item instanceof Long) {
                    Long groupId = (Long) item;

                    if(groupInfo.groupId == groupId){
                      finish();
                      clearEvent();
                    }
                }
            }
        }

        // valueType picks the field the fragments read the value from: 0 startTime (on/off), 1
        // endTime (brightness), 2 modifyTime (colour temperature), 3 deleteTime (packed colour).
        CodedResponse codedResponse3 = getEvent(ProtocolCodes.CODE_124);
        if (codedResponse3 != null) {
            removeEvent(ProtocolCodes.CODE_124);
            for (Object obj : codedResponse3.items) {
                if (obj instanceof GroupValueChangedNotification) {

                        GroupValueChangedNotification notification = (GroupValueChangedNotification) obj;
                        if (notification.getGroupId() == groupInfo.getGroupId()) {
                        if (notification.getValueType() == 0) {
                            groupInfo.setStartTime(notification.getValue());
                        } else if (notification.getValueType() == 1) {
                            groupInfo.setEndTime(notification.getValue());
                        } else if (notification.getValueType() == 2) {
                            groupInfo.setModifyTime(notification.getValue());
                        } else if (notification.getValueType() == 3) {
                            groupInfo.setDeleteTime(notification.getValue());
                        }


                        refreshViews();
                    }
                }
            }
        }

        CodedResponse codedResponse5 = getEvent(ProtocolCodes.CODE_125);
        if (codedResponse5 != null) {
            removeEvent(ProtocolCodes.CODE_125);
            for (Object obj : codedResponse5.items) {
                if (obj instanceof GroupStatusChangedNotification) {
                    GroupStatusChangedNotification notification = (GroupStatusChangedNotification) obj;

                    if (notification.getGroupId() == groupInfo.getGroupId()) {
                        groupInfo.setSceneCount(notification.getStatus());

                        refreshViews();
                    }
                }
            }
        }


        // While online, a pending CODE_15 network task recorded for this activity is dropped.
        if (isNetworkConnected()) {
            SparseArray<CodedResponse> map = getNetWorkTaskEvent(GroupRgbCwControlActivity.class);
            if (map != null && map.size() > 0) {
                if (map.get(ProtocolCodes.CODE_15.shortValue()) != null) {
                    map.remove(ProtocolCodes.CODE_15.shortValue());
                }
            }
        }

        // Whatever is still queued is cleared, so unhandled events are not picked up on a later
        // resume.
        if (!isEmptyEvent()) {
            clearEvent();
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a non-null group is saved; on recreation onCreate treats a missing key as absent
        // and keeps the intent's copy.
        if (groupInfo != null){
            outState.putParcelable(EXTRA_GROUP_INFO, groupInfo);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public GroupRgbCwControlPresenter createPresenter() {
        return new GroupRgbCwControlPresenter(this);
    }

    public void setGroupInfo(GroupInfoEntity groupInfo){
        this.groupInfo = groupInfo;
    }

    /**
     * The room label comes from a lookup by home id, type and room count through the app
     * presenter; if nothing is found, the previous room text stays.
     */
    public void updateHeader(){
        nameTextView.setText(groupInfo.groupName);

        SortRoomInfoEntity sortRoomInfoEntity = ValreRixAppManager.instance().getPresenter().findSortRoomInfo(groupInfo.getHomeId(),
                groupInfo.getType(),groupInfo.getRoomCount());
        if(sortRoomInfoEntity != null){
            roomTextView.setText(sortRoomInfoEntity.getName());
        }
    }

    /**
     * Hands the current entity to the fragments and lets the attached ones redraw; scheduleCheck
     * writes to fragment views, so it runs only when isAdded is true.
     */
    public void refreshViews() {

        if(groupInfo.getSceneCount()==0){

        }else{
            if(groupInfo.startTime < 0){

            }else if(groupInfo.startTime == 0){

            }else{

            }
        }

        Log.i("info","rgbcw--"+new Gson().toJson(groupInfo));
        if(rgbFragment != null){
            rgbFragment.setGroupInfo(groupInfo);
            if(rgbFragment.isAdded()){
                rgbFragment.scheduleCheck();
            }
        }

        if(cwFragment != null){
            if(cwFragment.isAdded()){
                cwFragment.setGroupInfo(groupInfo);
                cwFragment.scheduleCheck();
            }

        }


    }




    /**
     * Places a percent label over a SeekBar so it follows the thumb but stays within the bar. The
     * x position is width / max * progress. Near the left edge the label is pinned to 0, near the
     * right edge it is right-aligned, and otherwise it is centred; then the hy_lay_dp_8 offset is
     * added. Example with width 500, max 100 and text width 40: progress 50 gives 250 - 20 = 230,
     * progress 2 gives 10 < 20 so 0, and progress 95 gives 475 + 40 > 500 so 435.
     */
    public void updateSeekBarLabel(SeekBar seekBar, TextView label, int progress) {
        int thumbWidth = seekBar.getMeasuredWidth();
        String percentText = label.getResources().getString(
                R.string.hy_percent_placeholder,
                progress
        );
        label.setText(percentText);
        float textWidth = label.getPaint().measureText(percentText);
        int labelLeftMargin = (int) ((thumbWidth * 1.0f / seekBar.getMax() * progress));
        if (labelLeftMargin < textWidth * 1.0f / 2) {
            labelLeftMargin = 0;
        } else if (labelLeftMargin + textWidth > thumbWidth) {
            labelLeftMargin -= textWidth;
        } else {
            labelLeftMargin -= textWidth / 2;
        }
        labelLeftMargin += label.getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_8);
        // The label's parent must use MarginLayoutParams, or this cast throws ClassCastException.
        ViewGroup.MarginLayoutParams labelLayoutParams = (ViewGroup.MarginLayoutParams) label.getLayoutParams();
        labelLayoutParams.leftMargin = labelLeftMargin;
        label.setLayoutParams(labelLayoutParams);
    }

    public SortRoomInfoEntityDao getSortRoomInfoEntityDao() {
        return sortRoomInfoEntityDao;
    }


    /**
     * Launch helper; the entity travels as a Parcelable extra under EXTRA_GROUP_INFO, which
     * onCreate needs.
     */
    public static void start(Activity activity, GroupInfoEntity groupInfoEntity){
        Intent intent = new Intent(activity, GroupRgbCwControlActivity.class);
        intent.putExtra(EXTRA_GROUP_INFO, groupInfoEntity);

        activity.startActivity(intent);
    }
}
