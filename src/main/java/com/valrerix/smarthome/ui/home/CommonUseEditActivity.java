/*
 * Edits the common-use items of one tag, shown as a selectable two-column grid. Users can select
 * all, delete the selected items after a confirmation, move them to another tag through
 * DeviceChangeTagActivity, or confirm the current order. The presenter is asked to load the tag's
 * items, and updateDevices refills the devices list that the adapter and the sort helper both
 * hold. Deleting matches the selected items against the local tag-device rows and hands the
 * matches to the presenter. onResumeUpdate reloads the items when a COMMON_USE_REFRESH event is
 * pending.
 */
package com.valrerix.smarthome.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.gmodel.dao.TagDeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.TagInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.TagDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.TagInfoEntity;
import com.valrerix.smarthome.presenter.home.CommonUseEditPresenter;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.divider.GridSpacingItemDecoration;
import com.valrerix.smarthome.ui.widget.view.CommonUseTagDeviceTouchHelper;

import app.device.list.DeviceListAdapter2;
import app.prefs.UserPrefs;
import app.core.notify.ProtocolCodes;
import app.util.ActivityStack;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommonUseEditActivity extends AuthBaseActivity<CommonUseEditPresenter> {

    public static final String TAG_ID="tag_id";

    /**
     * Defaults to 0 when the extra is missing. It keys the title lookup, the load, the sort
     * payload and the delete query.
     */
    public long tagId=0;

    public TextView selectAllTv;

    public ImageView sureIv;

    public TextView tagTv;

    public RecyclerView recyclerView;

    public TextView deleteTv;

    public TextView changeTv;

    public DeviceListAdapter2 adapter;

    /**
     * One list instance shared by the adapter and the sort helper. updateDevices changes it in
     * place, so both keep seeing the same data.
     */
    public ArrayList<DeviceInfoDto> devices=new ArrayList<>();

    public CommonUseTagDeviceTouchHelper touchHelper;

    public ItemTouchHelper itemTouchHelper;

    /**
     * Changed only by the select-all button, where it decides the next action and the button's
     * label.
     */
    public boolean allSelected;

    /**
     * Created on the first delete and reused on later ones.
     */
    public ConfirmDialog confirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(TAG_ID)) {
            tagId = intent.getLongExtra(TAG_ID, -1);
        }
        setContentView(R.layout.hy_main_common_use_edit_activity);
        initStatusBarColor();
        selectAllTv=findViewById(R.id.select_tv);
        sureIv=findViewById(R.id.sure_iv);
        tagTv=findViewById(R.id.tag_tv);
        recyclerView=findViewById(R.id.recyclerView);
        deleteTv=findViewById(R.id.delete_tv);
        changeTv=findViewById(R.id.change_tv);


        //确定排序
        sureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one JSON object whose only key is the tag id as text, mapped to the
                // items' timestamps in list order. For example, tag 7 with items stamped 100 and
                // 200 gives key "7" with "100" then "200".
                List<DeviceInfoDto> list = touchHelper.getSortTabDtos();
                String[] strs=new String[list.size()];
                for(int m=0;m<list.size();m++){
                    strs[m]=String.valueOf(list.get(m).timestamp);
                }
                Map<String, Object> map = new HashMap();
                map.put(String.valueOf(tagId), strs);
                String str = new JSONObject(map).toString();
                String[] evs=new String[]{str};
                // The JSON string goes to the presenter wrapped in a one-element array.
                mPresenter.setFamilyTypeSort(evs, 4,0);
            }
        });

        //删除
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected the user gets a toast and no dialog is shown.
                List<DeviceInfoDto> list = adapter.getSelected();
                if (list.size() == 0) {
                    showToast("请先选择设备");
                    return;
                }
                //确认删除弹框，确认后执行删除方法

                showDeleteConfirm(list);
            }
        });
        //切换标签
        changeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<DeviceInfoDto> list= adapter.getSelected();
                if(list.size()==0){
                    showToast("请先选择设备");
                    return;
                }
                // Passes the tag id and the selected items to the tag-change screen.
                DeviceChangeTagActivity.start(CommonUseEditActivity.this,tagId,list);
            }
        });

        adapter=new DeviceListAdapter2(CommonUseEditActivity.this,devices);
        adapter.setSelectable(true);
        // The sort is read from this helper's list, the shown one; no drag is attached, so its adapter is not used.
        touchHelper=new CommonUseTagDeviceTouchHelper(CommonUseEditActivity.this,devices,null);

        // The span count of 2 matches the span given to the spacing decoration below, which uses
        // 24 as its spacing.
        recyclerView.setLayoutManager(new GridLayoutManager(CommonUseEditActivity.this,2));

        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 24));

        recyclerView.setAdapter(adapter);

        // The family id from prefs scopes the title lookup.
        int fid = UserPrefs.getInstance().getFamilyId();
        //获取标签标题
        TagInfoEntityDao tagInfoEntityDao = ValreRixAppManager.instance().getDaoSession().getTagInfoEntityDao();
        // The tag title comes from the local database, filtered by the current family so ids from
        // other families are not matched. unique() gives null when no row matches, and the title
        // is then left unset.
        TagInfoEntity tagInfoEntity=tagInfoEntityDao.queryBuilder().where(
                        TagInfoEntityDao.Properties.familyId.eq(fid),
                        TagInfoEntityDao.Properties.id.eq(tagId)
                )
                .limit(1)
                .unique();
        if (tagInfoEntity != null) {
            tagTv.setText(tagInfoEntity.getTitle());
        }


        // Sets the label before any click, so it first reads 全选 because allSelected starts false.
        updateSelectAllText();
        selectAllTv.setOnClickListener(v -> {
            // Each click flips between selecting every item and clearing the selection, then
            // refreshes the label to match.
            if (!allSelected) {
                adapter.selectAll();
                allSelected = true;
            } else {
                adapter.clearSelection();
                allSelected = false;
            }
            updateSelectAllText();
        });

        // The first load is requested only after the adapter is attached to the grid.
        mPresenter.refreshCommonUseDevices(tagId);


        // Registers this screen in the app's activity stack.
        ActivityStack.getInstance().push(this);
    }

    private void updateSelectAllText() {
        if (!allSelected) {
            selectAllTv.setText("全选");
        } else {
            selectAllTv.setText("取消全选");
        }
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // The event is removed before the reload so it is handled once. Any other pending events
        // are then cleared.
        if(getEvent(ProtocolCodes.COMMON_USE_REFRESH)!=null){
            removeEvent(ProtocolCodes.COMMON_USE_REFRESH);
            mPresenter.refreshCommonUseDevices(tagId);
        }
        if(!isEmptyEvent()){
            clearEvent();
        }
    }

    /**
     * Replaces the contents of the shared list rather than the list itself, then redraws the whole
     * grid.
     */
    public void updateDevices(List<DeviceInfoDto> devices){
        this.devices.clear();
        this.devices.addAll(devices);
        adapter.notifyDataSetChanged();
    }

    @Override
    public CommonUseEditPresenter createPresenter() {
        return new CommonUseEditPresenter(this);
    }

    /**
     * Starts the screen with startActivity, passing the tag id under TAG_ID.
     */
    public static void start(Activity from,long tagId){
        Intent intent=new Intent(from,CommonUseEditActivity.class);
        intent.putExtra(TAG_ID,tagId);
        from.startActivity(intent);
    }

    /**
     * 找出选定设备在该标签下对应的记录并移除
     */
    private void removeSelectedTagDevices(List<DeviceInfoDto> devices,long tagId){
        // Loads every row for this tag and family once. It then compares each selected item with
        // each row, so the cost is selected count times row count. A row matches when its status
        // equals the item's category and its channel equals the id field that the category
        // selects.
        Integer familyId=UserPrefs.getInstance().getFamilyId();
        UserPrefs.getInstance().getUid();
        TagDeviceInfoEntityDao dao=ValreRixAppManager.instance().getDaoSession().getTagDeviceInfoEntityDao();
        List<TagDeviceInfoEntity> DeviceInfoList = dao.queryBuilder().where(
                TagDeviceInfoEntityDao.Properties.tag.eq(tagId),
                TagDeviceInfoEntityDao.Properties.familyId.eq(familyId)
        ).build().list();
        Log.i("info","deleteCommonUse---");
        List<TagDeviceInfoEntity> removeList=new ArrayList<>();
        for(DeviceInfoDto d:devices){
            for(TagDeviceInfoEntity t:DeviceInfoList){
                // Category 250 compares the group id.
                if (d.category==250){
                    //分组
                    if(t.channel==d.groupInfo.getGroupId()&&t.getStatus()==d.category)
                        removeList.add(t);
                }else if(d.category==1){
                    //设备
                    if(t.channel==d.deviceInfo.deviceId&&t.sceneId==d.deviceInfo.subId&&t.getStatus()==d.category)
                        removeList.add(t);
                } else if (d.category==2){
                    //场景
                    if(t.channel==d.sceneInfo.sceneId&&t.getStatus()==d.category)
                        removeList.add(t);
                }else if(d.category==3||d.category==4){
                    // For categories 3 and 4, deviceInfo takes precedence. The device match also
                    // needs the row's sub id to equal the sub index, and applianceInfo is checked
                    // only when deviceInfo is null.
                    if(d.deviceInfo!=null){
                        if(t.channel==d.deviceInfo.deviceId&&t.getSubId()==d.deviceInfo.getSubIndex()&&t.getStatus()==d.category)
                            removeList.add(t);
                    }else if(d.applianceInfo!=null){
                        if(t.channel==d.applianceInfo.id&&t.getStatus()==d.category)
                            removeList.add(t);
                    }
                }else if(d.category==5){
                    // Category 5 matches on device id and status alone, with no sub id.
                    if(t.channel==d.deviceInfo.deviceId&&
                            t.getStatus()==d.category)
                        removeList.add(t);
                }else if(d.category==254){
                    // Category 254 checks applianceInfo first, the reverse of the order used for 3
                    // and 4.
                    if(d.applianceInfo!=null){
                        if(t.channel==d.applianceInfo.getId()&&t.getStatus()==d.category){
                            removeList.add(t);
                        }
                    }else if(d.deviceInfo!=null){
                        if(t.channel==d.deviceInfo.getDeviceIdValue()&&t.getStatus()==d.category){
                            removeList.add(t);
                        }
                    }
                }else if(d.category==249){
                    // For category 249 the three checks are separate ifs, so every non-null source
                    // is compared against the row.
                    if(d.deviceInfo!=null){
                        if(t.channel==d.deviceInfo.getDeviceIdValue()&&
                                t.getStatus()==d.category)
                            removeList.add(t);
                    }
                    if(d.applianceInfo!=null){
                        if(t.channel==d.applianceInfo.getId()&&t.getStatus()==d.category){
                            removeList.add(t);
                        }
                    }
                    if(d.selroFenInfo!=null){
                        if(t.channel==d.selroFenInfo.getDeviceId()&&
                                t.getStatus()==d.category)
                            removeList.add(t);
                    }
                }
            }
        }
        // The matched rows are passed even when the list is empty.
        mPresenter.saveCommonUseDevices(0,removeList);
    }

    /**
     *确认后移除标签下的选定设备
     */
    public void showDeleteConfirm(List<DeviceInfoDto> devices) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.COMMON_USE_DELETE);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
        }
        // Texts and listeners are reassigned on every show, so the OK button always acts on the
        // list passed in this time.
        confirmDialog.getTitleTv().setVisibility(View.GONE);
        confirmDialog.getMsgTv().setText("确认要删除设备吗？");
        confirmDialog.getCancelTv().setText(R.string.hy_cancel);
        confirmDialog.getOkTv().setText(R.string.hy_ok);
        confirmDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the removal starts.
                confirmDialog.dismiss();
                //执行移除功能
                removeSelectedTagDevices(devices, tagId);
            }
        });
        confirmDialog.show();
    }
}
