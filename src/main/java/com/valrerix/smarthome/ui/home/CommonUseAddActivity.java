/*
 * Lets the user pick tags and then open a picker for devices, scenes or groups to add as
 * common-use items. The tag row starts the tag picker for a result, and a successful result is
 * appended to selectedTags. Each of the three add rows passes a type code (1 device, 2 scene, 3
 * group) and the current tag list to CommonSelectDeviceListActivity. onResumeUpdate discards
 * pending events, and the presenter is built through createPresenter.
 */
package com.valrerix.smarthome.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.entity.TagInfoEntity;

import app.tag.presenter.CommonUseAddPresenter;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

import java.util.ArrayList;

import app.core.notify.ProtocolCodes;

public class CommonUseAddActivity extends AuthBaseActivity<CommonUseAddPresenter>{

    public static final String TAG_ID= "Tag_Id";

    /**
     * Stays 0 when the launching intent carries no TAG_ID extra; otherwise holds the value put
     * there by start.
     */
    public long tagId;

    public ImageButton backBtn;

    public TextView titleTv;

    public TextView moreBtn;

    public LinearLayout deviceAddLl;

    public LinearLayout sceneAddLl;

    public LinearLayout groupAddLl;

    public LinearLayout tagLl;

    /**
     * Filled only by onActivityResult, and new picks are appended to earlier ones, so the list
     * grows with each successful tag pick.
     */
    public ArrayList<TagInfoEntity> selectedTags=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_main_common_use_add_activity);
        initStatusBarColor();
        Intent intent = getIntent();
        // The hasExtra check keeps tagId at its default of 0 for intents that lack the extra.
        if (intent != null && intent.hasExtra(TAG_ID)) {
            tagId = intent.getLongExtra(TAG_ID, -1);
        }
        backBtn=findViewById(R.id.back_btn);
        titleTv=findViewById(R.id.title_tv);
        moreBtn=findViewById(R.id.more_btn);
        deviceAddLl=findViewById(R.id.device_add_ll);
        sceneAddLl=findViewById(R.id.scene_add_ll);
        groupAddLl=findViewById(R.id.group_add_ll);
        tagLl=findViewById(R.id.tag_ll);
        titleTv.setText("添加常用设备");
        moreBtn.setText("完成");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The button's text is set, but the button is hidden on this screen.
        moreBtn.setVisibility(View.GONE);
        tagLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 must match the check in onActivityResult, or the picked tags are
                // never stored.
                TagSelectActivity.startForResult(CommonUseAddActivity.this,tagId, 1);
            }
        });
        deviceAddLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no tag chosen, a single tag with id 0 is sent so the picker always gets a
                // non-empty list. It is sent in a separate list and is not kept in selectedTags.
                ArrayList<TagInfoEntity> tags=selectedTags;
                if(selectedTags.size()==0){
                    TagInfoEntity ti=new TagInfoEntity();
                    ti.setTagId(0L);
                    tags=new ArrayList<>();
                    tags.add(ti);
                }
                CommonSelectDeviceListActivity.start(CommonUseAddActivity.this, 1, tags);
            }
        });
        sceneAddLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same id-0 placeholder as the device row; only the type code passed on,
                // 2, differs.
                ArrayList<TagInfoEntity> tags=selectedTags;
                if(selectedTags.size()==0){
                    TagInfoEntity ti=new TagInfoEntity();
                    ti.setTagId(0L);
                    tags=new ArrayList<>();
                    tags.add(ti);
                }
                CommonSelectDeviceListActivity.start(CommonUseAddActivity.this, 2, tags);
            }
        });
        groupAddLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same placeholder rule again, with type code 3.
                ArrayList<TagInfoEntity> tags=selectedTags;
                if(selectedTags.size()==0){
                    TagInfoEntity ti=new TagInfoEntity();
                    ti.setTagId(0L);
                    tags=new ArrayList<>();
                    tags.add(ti);
                }
                CommonSelectDeviceListActivity.start(CommonUseAddActivity.this, 3, tags);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request code, leaves selectedTags unchanged.
        if(requestCode==1&&resultCode==RESULT_OK){
            ArrayList<TagInfoEntity> ts=data.getParcelableArrayListExtra("data");
            selectedTags.addAll(ts);
        }
    }

    @Override
    public CommonUseAddPresenter createPresenter() {
        return new CommonUseAddPresenter(this);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // The COMMON_USE_ADD event is consumed first, then any other pending events are cleared so
        // none is left for a later resume.
        if(getEvent(ProtocolCodes.COMMON_USE_ADD)!=null){
            removeEvent(ProtocolCodes.COMMON_USE_ADD);
        }
        if(!isEmptyEvent()){
            clearEvent();
        }
    }

    /**
     * Starts the screen with startActivity, not for a result, passing the tag id under TAG_ID.
     */
    public static void start(Activity from,long tagId){
        Intent intent=new Intent(from,CommonUseAddActivity.class);
        intent.putExtra(TAG_ID,tagId);
        from.startActivity(intent);
    }
}
