/*
 * Settings screen for one scene, opened in edit mode with a delete button or in create mode with a
 * finish button. The scene is held in sceneInfo, set through setSceneInfo, and must be non-null
 * after super.onCreate or the screen finishes. Rows of a fixed six-title menu open the sub-screens
 * for area, tasks, conditions, panels and more settings, while the row at index 4 is a switch sent
 * to setSceneEnabled. On resume, queued protocol events refresh the header, patch fields of the
 * held scene, close the screen when an event names its id, or reload it through the presenter.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.presenter.scenes.SceneSettingPresenter;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneInfoChangedNotification;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.divider.DeviceMoreDivider;
import com.valrerix.smarthome.utils.Tools;

import app.scene.adapter2.SceneSettingAdapter;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.ApplianceEntityHolder;
import app.event.DeviceInfoDtoEvent;
import list.listener.OnItemClickListener;
import list.listener.OnItemSwipeListener;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SceneSettingActivity extends SceneBaseActivity<SceneSettingPresenter> {

    /**
     * Mode values carried in EXTRA_VIEW_TYPE; any other value, including the -1 default, makes
     * onCreate finish.
     */
    public static final int VIEW_TYPE_EDIT = 1;
    public static final int VIEW_TYPE_CREATE = 2;

    public static final String EXTRA_VIEW_TYPE = "SCENE_VIEW_TYPE";

    /**
     * -1 means no mode was supplied.
     */
    public int viewType = -1;

    @Inject
    public SceneInfoEntityDao sceneInfoDao;

    /**
     * Created on the first showDeleteDialog call and reused afterwards.
     */
    public ConfirmDialog deleteDialog;
    public ImageView backBtn;
    public TextView titleTv;
    public ImageButton moreBtn;
    public TextView finishBtn;
    public LinearLayout sceneNameLayout;
    public ImageView iconImage;
    public TextView sceneNameTv;
    public RecyclerView listView;
    public SceneSettingAdapter menuAdapter;

    @Override public SceneInfoEntityDao getSceneInfoEntityDao() {
        return sceneInfoDao;
    }

    /**
     * Both launchers put the scene under the same key and differ only in the mode extra they add.
     */
    public static void launchEdit(Activity activity, SceneInfoEntity sceneInfo) {
        Intent i = new Intent(activity, SceneSettingActivity.class);
        i.putExtra("SceneInfoEntity", sceneInfo);
        i.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_EDIT);
        activity.startActivity(i);
    }

    public static void launchCreate(Activity activity, SceneInfoEntity sceneInfo) {
        Intent i = new Intent(activity, SceneSettingActivity.class);
        i.putExtra("SceneInfoEntity", sceneInfo);
        i.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_CREATE);
        activity.startActivity(i);
    }

    /**
     * Adds no mode extra, so callers must add EXTRA_VIEW_TYPE themselves or onCreate finishes.
     */
    public static Intent newIntent(Activity activity, SceneInfoEntity sceneInfo) {
        Intent i = new Intent(activity, SceneSettingActivity.class);
        i.putExtra("SceneInfoEntity", sceneInfo);
        return i;
    }

    /**
     * Dialog texts are set only when it is first built, while the listeners are reattached on
     * every call and read sceneInfo at tap time.
     */
    public void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(this, R.style.hy_Dialog_Fullscreen);
            deleteDialog.setCancelable(true);
            deleteDialog.setCanceledOnTouchOutside(true);
            deleteDialog.getTitleTv().setText(R.string.hy_prompt);
            deleteDialog.getMsgTv().setText("确认删除该场景？");
            deleteDialog.getCancelTv().setText(R.string.hy_cancel);
            deleteDialog.getOkTv().setText(R.string.hy_ok);
        }

        deleteDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                deleteDialog.dismiss();
                // The dialog is dismissed before the delete request, which is sent with the
                // scene's type and id.
                mPresenter.deleteScene(sceneInfo.getSceneType(),sceneInfo.getSceneId());
            }
        });
        deleteDialog.show();
    }

    /**
     * Tools.setSceneIcon picks the icon from the scene's category.
     */
    public void refreshMoreIcon() {
        Tools.setSceneIcon(iconImage, sceneInfo.getCategory());
    }

    /**
     * Rebinds the adapter to the held scene and redraws only rows 0 and 4; the other rows keep
     * their bound views.
     */
    public void refreshHeader() {
        sceneNameTv.setText(sceneInfo.getName());
        menuAdapter.setScene(sceneInfo);
        menuAdapter.notifyItemChanged(0);
        menuAdapter.notifyItemChanged(4);
        refreshMoreIcon();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sceneInfo must already be set once super.onCreate returns; otherwise the screen closes
        // before any view is built.
        if (sceneInfo == null) {
            finish();
            return;
        }

        final Intent intent = getIntent();
        if (intent != null) {
            viewType = intent.getIntExtra(EXTRA_VIEW_TYPE, -1);
        }

        // When a saved bundle exists its value replaces the intent's, and -1 is used if the key is
        // absent there.
        if (savedInstanceState != null) {
            viewType = savedInstanceState.getInt(EXTRA_VIEW_TYPE, -1);
        }

        if (viewType == -1) {
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_scene_setting);
        initStatusBarColor();

        backBtn = (ImageView) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.name_tv);
        moreBtn = (ImageButton) findViewById(R.id.more_btn);
        finishBtn = (TextView) findViewById(R.id.finish_btn);
        sceneNameLayout = (LinearLayout) findViewById(R.id.scene_name_ll);
        iconImage = (ImageView) findViewById(R.id.icon_iv);
        sceneNameTv = (TextView) findViewById(R.id.scene_name_tv);
        listView = (RecyclerView) findViewById(R.id.listView);

        //Dragger注入
        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        titleTv.setText(R.string.hy_scene_setting);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // The MULTIPLY filter tints the scene icon with the active color while its shape stays the
        // same.
        iconImage.setColorFilter(iconImage.getResources().getColor(R.color.hy_image_view_active_color),
                PorterDuff.Mode.MULTIPLY);
        // Edit mode shows the delete button and create mode the finish button, so exactly one of
        // them is visible.
        moreBtn.setVisibility(viewType == VIEW_TYPE_EDIT ? View.VISIBLE : View.GONE);
        finishBtn.setVisibility(viewType == VIEW_TYPE_CREATE ? View.VISIBLE : View.GONE);

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (sceneInfo == null) {
                    finish();
                    return;
                }
                showDeleteDialog();
            }
        });

        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // Tapping the name row opens SceneAddActivity's edit flow for the held scene.
        sceneNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                SceneAddActivity.startEdit(SceneSettingActivity.this, sceneInfo);
            }
        });

        // Title order fixes the row positions: the click handler, refreshHeader and
        // onSceneInfoChanged address rows by index, so inserting a title shifts all of them.
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.hy_scene_area));
        titles.add(getString(R.string.hy_scene_execution_task));
        titles.add(getString(R.string.hy_scene_execution_condition));
        titles.add(getString(R.string.hy_association_panel));
        titles.add(getString(R.string.hy_show_scene));
        titles.add(getString(R.string.hy_more_settings));

        menuAdapter = new SceneSettingAdapter(titles);
        menuAdapter.setScene(sceneInfo);

        listView.setHasFixedSize(true);
        listView.setAdapter(menuAdapter);

        listView.setItemAnimator(new DefaultItemAnimator());
        listView.addItemDecoration(new DeviceMoreDivider(this, R.color.hy_divider_color));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        listView.setLayoutManager(manager);

        menuAdapter.setItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                                              RecyclerView.ViewHolder holder, int position) {
                // Row 4 has no click branch because its switch is handled by the check listener
                // below; for example, tapping row 3 opens SceneRelationLightListActivity for this
                // scene.
                if(position==0){
                    // 执行区域
                    SceneAreaActivity.start105(SceneSettingActivity.this,sceneInfo);
                }else if (position==1){
                    //执行任务
                    SceneExecuteTaskActivity.start(SceneSettingActivity.this,sceneInfo,1);
                }else if (position==2){
                    //执行条件
                    SceneExecuteCondActivity.start(SceneSettingActivity.this,sceneInfo,1);
                }else if (position==3){
                    //设备灯
                    SceneRelationLightListActivity.start(SceneSettingActivity.this,sceneInfo);
                }else if (position==5){
                    //更多设置
                    SceneMoreSettingActivity.launchEdit(SceneSettingActivity.this,sceneInfo);
                }
            }
        });

        // Toggling the row's switch sends the new checked state and the held scene to
        // setSceneEnabled.
        menuAdapter.setCheckListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipe(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, boolean checked, int position) {
                mPresenter.setSceneEnabled(checked,sceneInfo);
            }
        });

        // Posts the scene wrapped as a DeviceInfoDto on the default EventBus before the first
        // load, for subscribers outside this screen.
        EventBus.getDefault().post(new DeviceInfoDtoEvent(new DeviceInfoDto(sceneInfo)));

        // Initial load; onResumeUpdate repeats it while other events remain queued.
        mPresenter.loadSceneInfo(sceneInfo);
    }

    @Override public void onResumeUpdate() {
        super.onResumeUpdate();

        // Each handled code is removed before its items are walked, so it is processed once even
        // when the screen finishes during the loop.
        CodedResponse response2 = getEvent(ProtocolCodes.CODE_212);
        if (response2 != null) {
            removeEvent(ProtocolCodes.CODE_212);
            for (Object sceneHolderObj : response2.items) {
                if (!(sceneHolderObj instanceof ApplianceEntityHolder)) {
                    continue;
                }

                ApplianceEntityHolder holder = (ApplianceEntityHolder) sceneHolderObj;
                onSceneUpdated(holder);
            }
        }

        CodedResponse rsp = getEvent(ProtocolCodes.CODE_101);
        if (rsp != null) {
            removeEvent(ProtocolCodes.CODE_101);

            for (Object obj : rsp.items) {
                if (obj instanceof SceneInfoChangedNotification) {
                    SceneInfoChangedNotification changed = (SceneInfoChangedNotification) obj;
                    onSceneInfoChanged(changed);
                }
            }
        }

        CodedResponse sceneRsp = getEvent(ProtocolCodes.CODE_105);
        if (sceneRsp != null) {
            removeEvent(ProtocolCodes.CODE_105);
            for (Object sceneIdObj : sceneRsp.items) {
                if (!(sceneIdObj instanceof Long)) {
                    continue;
                }

                Long sceneId = (Long) sceneIdObj;
                // A matching id finishes the screen and calls clearEvent; the loop still compares
                // any remaining ids.
                if (this.sceneInfo.sceneId == sceneId.longValue()) {
                    finish();
                    clearEvent();
                }
            }
        }

        // Any event still queued leads to a full reload, with CODE_100 removed before the
        // presenter call.
        if (!isEmptyEvent()) {
            removeEvent(ProtocolCodes.CODE_100);
            mPresenter.loadSceneInfo(sceneInfo);
        }

    }

    /**
     * Stores the scene that the header, the menu and the event handlers all read.
     */
    @Override public void setSceneInfo(SceneInfoEntity sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    @Override public SceneSettingPresenter createPresenter() {
        return new SceneSettingPresenter(this);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_VIEW_TYPE, viewType);
    }

    /**
     * Holders without a scene or for another scene are ignored; a match refreshes the header from
     * the held scene, not from the holder's copy.
     */
    private void onSceneUpdated(ApplianceEntityHolder holder) {
        SceneInfoEntity scene = holder.scene;
        if (scene == null) {
            return;
        }

        if (sceneInfo.sceneId == scene.sceneId) {
            refreshHeader();
        }
    }

    /**
     * changeType is a bit mask in which each set bit copies one field from the notification into
     * the held scene and redraws only the view showing it. For example, changeType 5 sets bits 1
     * and 4: the name text is updated and row 0 is redrawn, while bits 8, 0x20 and 0x200 change
     * nothing.
     */
    private void onSceneInfoChanged(SceneInfoChangedNotification notification) {

        int changeType = notification.getChangeType();
        SceneInfo sceneInfo = notification.sceneInfo;

        // Nothing happens when no scene is held yet or when the notification names another scene
        // id.
        if(this.sceneInfo==null){
            return;
        }

        if(sceneInfo.getSceneId()!=this.sceneInfo.sceneId){
            return;
        }

        if ((changeType & 0x20) != 0) {
            this.sceneInfo.roomId = sceneInfo.getTimeout();
        }

        if ((changeType & 8) != 0) {
            this.sceneInfo.category = sceneInfo.getDelay();

            // The icon is redrawn at once so it follows the newly stored category.
            refreshMoreIcon();
        }

        if ((changeType & 1) != 0) {
            this.sceneInfo.name = sceneInfo.getSceneName();
            sceneNameTv.setText(this.sceneInfo.getName());
        }

        if ((changeType & 4) != 0) {
            this.sceneInfo.status = sceneInfo.getPriority();
            menuAdapter.notifyItemChanged(0);
        }

        if ((changeType & 0x200) != 0) {

            this.sceneInfo.deviceCount = sceneInfo.getRepeatCount();
            // Row 4 is redrawn because it renders from the held scene, which was just changed.
            menuAdapter.notifyItemChanged(4);

        }

    }
}
