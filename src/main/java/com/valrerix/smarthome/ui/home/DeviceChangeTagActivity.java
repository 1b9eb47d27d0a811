/*
 * Moves a set of devices, passed as a parcelable list, onto tags the user picks from every tag
 * stored for the current family. The tags are read straight from the local database in onCreate,
 * sorted by count, and shown in a selectable list. When the finish button is tapped, the adapter's
 * selected ids and the original tagId go to the presenter's addDevicesToTag. On resume, pending
 * events are dropped rather than handled.
 */
package com.valrerix.smarthome.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.gmodel.dao.TagInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.TagInfoEntity;

import app.device.list.MainIndexTagAdapter;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;
import app.tag.presenter.DeviceChangeTagPresenter;
import com.valrerix.smarthome.R;
import app.util.ActivityStack5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceChangeTagActivity extends AuthBaseActivity<DeviceChangeTagPresenter> {
    public static final String EXTRA_TAG_ID="tag_id";
    public static final String EXTRA_SELECT_DEVICE="select_device";

    public ImageButton backButton;
    public TextView titleTv;
    public TextView moreButton;
    public MainIndexTagAdapter tagAdapter;
    public RecyclerView recyclerView;

    /**
     * Stays 0 when no tag id extra is given. The -1 default in onCreate never applies, because it
     * is read only after hasExtra succeeds.
     */
    public long tagId=0L;
    public ArrayList<TagInfoEntity> tagList=new ArrayList<>();
    public List<DeviceInfoDto> selectedDevices=new ArrayList<>();

    public static void start(Activity activity,long tagId,ArrayList<DeviceInfoDto> selectedDevices){
        Intent intent=new Intent(activity, DeviceChangeTagActivity.class);
        intent.putExtra(EXTRA_TAG_ID,tagId);
        intent.putParcelableArrayListExtra(EXTRA_SELECT_DEVICE,selectedDevices);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        if(intent!=null){
            if(intent.hasExtra(EXTRA_TAG_ID)){
                tagId=intent.getLongExtra(EXTRA_TAG_ID,-1L);
            }
            if(intent.hasExtra(EXTRA_SELECT_DEVICE)){
                // Replaces the empty default list with the one from the intent.
                selectedDevices=intent.getParcelableArrayListExtra(EXTRA_SELECT_DEVICE);
            }
        }

        setContentView(R.layout.hy_main_device_change_tag_activity);
        initStatusBarColor();

        backButton = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);
        recyclerView = findViewById(R.id.recyclerView);

        titleTv.setText("更换标签");
        moreButton.setText("完成");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two presenter calls can follow one tap. Example: with tagId 7 and selected ids
                // {3, 5}, the first call is ([7], devices, 1) and the second is ([3, 5], devices,
                // 0). If 7 is still selected, only the second call happens.
                if(!tagAdapter.getSelectedIds().contains(tagId)){
                    List<Long> tagIds=new ArrayList<>();
                    tagIds.add(tagId);
                    mPresenter.addDevicesToTag(tagIds,selectedDevices,1);
                }
                mPresenter.addDevicesToTag(tagAdapter.getSelectedIds(),selectedDevices,0);
            }
        });

        int familyId= UserPrefs.getInstance().getFamilyId();
        // A synchronous database query on the calling thread that keeps only tags whose familyId
        // matches the stored family.
        List<TagInfoEntity> result=ValreRixAppManager.instance().getAppComponent().getTagInfoEntityDao().queryBuilder()
                .where(TagInfoEntityDao.Properties.familyId.eq(familyId))
                .build().list();
        tagList.addAll(result);

        Collections.sort(tagList, new Comparator<TagInfoEntity>() {
            @Override
            public int compare(TagInfoEntity entity1, TagInfoEntity entity2) {
                // Ascending by count. For counts 5 and 2 the result is 3, so the tag with count 2
                // comes first.
                return entity1.count-entity2.count;
            }
        });

        tagAdapter=new MainIndexTagAdapter(this,tagList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(tagAdapter);

        ActivityStack5.getInstance().push(this);

    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // CODE_57 is removed by itself first. Then any remaining events are cleared, so no event
        // outlives a resume of this screen.
        if(getEvent(ProtocolCodes.CODE_57)!=null){
            removeEvent(ProtocolCodes.CODE_57);
        }
        if(!isEmptyEvent()){
            clearEvent();
        }
    }

    @Override
    public DeviceChangeTagPresenter createPresenter() {
        return new DeviceChangeTagPresenter(this);
    }
}
