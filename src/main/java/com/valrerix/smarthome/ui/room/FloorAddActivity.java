/*
 * Shows a screen for adding a new floor or for renaming or deleting an existing one, chosen by a
 * mode extra in the launching Intent. onCreate reads the mode and floor entity, binds and injects,
 * wires the listeners, and asks the presenter to load the preset floors; updateFloorList is the
 * public entry that refills that preset grid. Tapping a preset copies its name into the edit
 * field. The finish button, or the keyboard's Done key, validates the trimmed name and sends it to
 * the presenter to add or modify. onResumeUpdate consumes a pending 402 event and either reports a
 * sensitive-word result or resubmits the last name stored by the finish click.
 */
package com.valrerix.smarthome.ui.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.FloorDto;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;
import com.valrerix.smarthome.utils.RepeatClickUtils;

import app.util.LengthLimitWatcher;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.ExpiryHolder;
import app.model.group.IconItem;
import app.search.CameraAlarmManager;
import app.prefs.UserPrefs;
import app.presenter.room.FloorAddPresenter;
import app.room.adapter.FloorAdapter;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Mode, the edited floor and the preset list are fields shared by onCreate's listeners,
 * onResumeUpdate and the presenter-facing public methods.
 */
public class FloorAddActivity extends AuthBaseActivity<FloorAddPresenter> {

    /**
     * Key used both in the Intent and in saved state; onCreate accepts any value but -1, and
     * everything other than VIEW_TYPE_EDIT takes the add path.
     */
    public static final String VIEW_TYPE_KEY = "view_type";
    public static final String SORT_FLOOR_ENTITY_KEY = "Sort_floor_Entity";
    public static final int VIEW_TYPE_ADD = 1;
    public static final int VIEW_TYPE_EDIT = 2;
    /**
     * A result with this request code and RESULT_OK closes this screen in onActivityResult.
     */
    public static final int REQUEST_CODE_FLOOR = 1;

    /**
     * -1 means no mode was supplied, which makes onCreate finish before any view is bound.
     */
    private int viewType = -1;
    @Inject
    public CameraAlarmManager floorManager;

    /**
     * Null in add mode; in edit mode its floor index drives the delete query and the delete
     * request, and index 0 marks the default floor.
     */
    private SortFloorInfoEntity sortFloorInfoEntity;
    private InputMethodManager inputMethodManager;

    private ImageButton backBtn;
    private TextView titleTv, moreBtn;

    private KeyboardEditText valueTv;
    private ImageView inputDeleteBtn;
    private TextView singleAddView;

    private LinearLayout abnormalRootLl;
    private ImageView tipIv;
    private TextView tipTv;

    /**
     * Set only by the finish click after validation, then reused by onResumeUpdate when it
     * resubmits.
     */
    private String currentFloorName;
    private TextView outLengthTv;

    private RelativeLayout deleteBtnRl;
    private List<List<IconItem>> roomGroups = new ArrayList<>();
    @Inject
    public SortFloorInfoEntityDao sortFloorInfoEntityDao;
    private RecyclerView floorListView;
    private FloorAdapter floorAdapter;
    /**
     * Owned by this activity and handed to FloorAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    List<FloorDto> floorDtos = new ArrayList<>();
    /**
     * Built on the first delete confirmation and reused afterwards.
     */
    private ConfirmDialog confirmDialog;

    public SortFloorInfoEntityDao getSortFloorInfoEntityDao() {
        return sortFloorInfoEntityDao;
    }

    public SortFloorInfoEntity getSortFloorInfoEntity() {
        return sortFloorInfoEntity;
    }

    public CameraAlarmManager getFloorManager() {
        return floorManager;
    }

    /**
     * Clears the room groups and shows the failure overlay with its icon and text; nothing in this
     * class hides the overlay again.
     */
    public void showLoadError() {
        roomGroups.clear();
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consumes clicks on the error view
            }
        });

        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_failure);
    }

    /**
     * Requires sortFloorInfoEntity, which only edit mode has; the delete button that leads here is
     * shown only in edit mode for a non-zero floor index.
     */
    public void showDeleteConfirmDialog() {
        if (null == confirmDialog) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType91);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
        }

        {
            // Texts and listeners are reapplied on every call, even when the dialog object is
            // reused.
            confirmDialog.getTitleTv().setText("删除确认");
            confirmDialog.getMsgTv().setText("确认要删除楼层吗？");
            confirmDialog.getCancelTv().setText(R.string.hy_cancel);
            confirmDialog.getOkTv().setText(R.string.hy_ok);
        }
        confirmDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the presenter is asked to delete the floor by its
                // index.
                confirmDialog.dismiss();
                mPresenter.deleteFloor(sortFloorInfoEntity.getFloorIndex());
            }
        });
        confirmDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with REQUEST_CODE_FLOOR closes the screen; any other code or a
        // cancelled result leaves it open.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_FLOOR) {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // step1: parse arguments
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra(VIEW_TYPE_KEY)) {
                viewType = intent.getIntExtra(VIEW_TYPE_KEY, -1);
            }

            if (intent.hasExtra(SORT_FLOOR_ENTITY_KEY)) {
                sortFloorInfoEntity = intent.getParcelableExtra(SORT_FLOOR_ENTITY_KEY);
            }
        }

        // Values from a restored state override those just read from the Intent.
        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey(VIEW_TYPE_KEY)) {
                viewType = savedInstanceState.getInt(VIEW_TYPE_KEY, -1);
            }

            if (savedInstanceState.containsKey(SORT_FLOOR_ENTITY_KEY)) {
                sortFloorInfoEntity = savedInstanceState.getParcelable(SORT_FLOOR_ENTITY_KEY);
            }
        }

        // Bails out before setContentView, so the code below may assume bound views and, in edit
        // mode, an entity; for example a mode of 3 passes this check and runs as add.
        if (viewType == -1 || (viewType == VIEW_TYPE_EDIT && sortFloorInfoEntity == null)) {
            finish();
            return;
        }


        // step2: bind view
        setContentView(R.layout.hy_activity_floor_add);
        initStatusBarColor();
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);

        valueTv = findViewById(R.id.value_tv);
        inputDeleteBtn = findViewById(R.id.input_delete_btn);
        singleAddView = findViewById(R.id.sigle_add_view);
        abnormalRootLl = findViewById(R.id.abnormal_root_ll);
        tipIv = findViewById(R.id.tip_iv);
        tipTv = findViewById(R.id.tip_tv);
        outLengthTv = findViewById(R.id.out_length_tv);
        floorListView = findViewById(R.id.listView);
        deleteBtnRl = findViewById(R.id.delete_btn_rl);

        // dragger2 inject
        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        //隐藏键盘
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides any soft keyboard left open by the current focus; failures are only printed.
        View view = getCurrentFocus();
        if (view != null && inputMethodManager.isActive()) {
            try {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // step3: update default value
        deleteBtnRl.setVisibility(View.GONE);
        // Floor index 0 shows the localized default name and keeps the delete button hidden; any
        // other index shows the stored name and the delete button.
        if (viewType == VIEW_TYPE_EDIT) {
            titleTv.setText(R.string.hy_floor_editor);
            if (sortFloorInfoEntity.getFloorIndex() == 0) {
                setFloorName(getString(R.string.hy_default_floor));
            } else {
                deleteBtnRl.setVisibility(View.VISIBLE);
                setFloorName(sortFloorInfoEntity.getName());
            }

            // INVISIBLE hides the preset grid and button but keeps their layout space.
            singleAddView.setVisibility(View.INVISIBLE);
            floorListView.setVisibility(View.INVISIBLE);


        } else {
            titleTv.setText(R.string.hy_floor_add);
            singleAddView.setVisibility(View.VISIBLE);
            floorListView.setVisibility(View.VISIBLE);
        }

        moreBtn.setVisibility(View.VISIBLE);
        moreBtn.setText(R.string.hy_finish);

        // step4: bind event
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second tap that arrives too soon after the first, so one name is not
                // submitted twice.
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                currentFloorName = valueTv.getText().toString().trim();
                // Input of only spaces trims to an empty string and is rejected here.
                if (currentFloorName.equals("")) {
                    showToast("请输入楼层名称");
                    return;
                }
                String defaultFloorName = getString(R.string.hy_default_floor);
                // Rejects the default floor's name in either mode; editing floor 0 without
                // changing its prefilled name ends here with the "already exists" toast.
                if (defaultFloorName.equals(currentFloorName)) {
                    showToast("已存在\"" + defaultFloorName + "\"楼层");
                    return;
                }
                if (SensitiveWordUtil.containsSensitiveWord(currentFloorName)) {
                    showToast(R.string.hy_sensitive_info);
                    return;
                }

                // Edit mode renames the held entity; add mode creates a floor under the family id
                // stored in user prefs.
                if (viewType == VIEW_TYPE_EDIT) {
                    mPresenter.modifyFloor(sortFloorInfoEntity, currentFloorName);

                } else {
                    Integer defaultFamily = UserPrefs.getInstance().getFamilyId();
                    mPresenter.addFloor(defaultFamily, currentFloorName);

                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        inputDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing through setFloorName also moves the cursor to the end of the now-empty
                // field.
                setFloorName("");

            }
        });

        deleteBtnRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looks for local room records with the same uid, family id and floor index; any
                // match blocks deletion with a toast and no dialog.
                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();

                List<SortRoomInfoEntity> list = ValreRixAppManager.instance()
                        .getAppComponent()
                        .getSortRoomInfoEntityDao()
                        .queryBuilder()
                        .where(SortRoomInfoEntityDao.Properties.uid.eq(uid),
                                SortRoomInfoEntityDao.Properties.familyId.eq(familyId),
                                SortRoomInfoEntityDao.Properties.floorId.eq(sortFloorInfoEntity.getFloorIndex()))
                        .list();
                // A null or empty result counts as no rooms, so the confirmation dialog opens.
                if (list != null && list.size() > 0) {
                    showToast(R.string.hy_floor_delete_info);
                } else {
                    showDeleteConfirmDialog();
                }
            }
        });

        // Both emoji conditions show the same unsupported-character toast when they match.
        valueTv.setFilters(new InputFilter[]{new ZFCharInputFilter().addCondition(new Emoji2InputCondition() {
            @Override
            public void onMatch() {
                showToast(R.string.hy_no_support_emoji_char);
            }
        }).addCondition(new Emoji1InputCondition() {
            @Override
            public void onMatch() {
                showToast(R.string.hy_no_support_emoji_char);
            }
        })});
        // Passed as the limit to LengthLimitWatcher; when it reports an overflow, the field is
        // replaced by the text the watcher supplies and the over-length hint appears.
        int maxChineseCharNum = 20;
        valueTv.addTextChangedListener(new LengthLimitWatcher(maxChineseCharNum, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onOverLimit(String beforeText, String currentText) {
                // Setting the text resets the cursor, so the selection is moved back to the end
                // and typing continues there.
                valueTv.setText(currentText);
                valueTv.setSelection(valueTv.length());
                outLengthTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onWithinLimit(String beforeText, String currentText) {
                // The hint stays visible until the watcher reports text within the limit again.
                outLengthTv.setVisibility(View.GONE);
            }
        }));

        valueTv.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Skipped while the field is unfocused, so text set by code without focus does not
                // change the clear button.
                if (!valueTv.isFocused()) {
                    return;
                }
                boolean isVisible = s.length() > 0;
                inputDeleteBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        });

        valueTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done runs the same validation and submit path as the finish button; returning
                // false still lets the editor's default Done handling run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    moreBtn.performClick();
                }
                return false;
            }
        });

        floorAdapter = new FloorAdapter(this, floorDtos);
        floorAdapter.setSelectListener(new FloorAdapter.FloorSelectListener() {
            @Override
            public void onFloorSelected(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int viewType, int position) {
                // Keeps a single selection: every item is cleared, the tapped one is marked, and
                // its name is copied into the field.
                for (FloorDto dto : floorDtos) {
                    dto.setSelected(false);
                }
                FloorDto selector = floorDtos.get(position);
                selector.setSelected(true);

                setFloorName(selector.getName());

                // A full refresh redraws both the old and the new selected item.
                floorAdapter.notifyDataSetChanged();
            }
        });

        // Lays the presets out in three columns.
        floorListView.setLayoutManager(new GridLayoutManager(this, 3));
        floorListView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getApplicationContext()));
        floorListView.setAdapter(floorAdapter);

        // step5: load data
        mPresenter.loadDefaultFloors();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored Intent only; mode and entity are parsed in onCreate and are not
        // re-read here.
        setIntent(intent);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // The event is removed before handling, so each 402 event is acted on once.
        CodedResponse event = getGlobalEvent(ProtocolCodes.CODE_402);
        if (null != event) {
            removeGlobalEvent(ProtocolCodes.CODE_402);
            // Each ExpiryHolder item is handled separately; two items whose value is neither 1 nor
            // 2 would resubmit the name twice.
            for (Object object : event.items) {
                if (object instanceof ExpiryHolder) {
                    ExpiryHolder expiry = (ExpiryHolder) object;
                    switch (expiry.value) {
                        // Values 1 and 2 only show a message; any other value resubmits
                        // currentFloorName in the current mode.
                        case 1:
                            showToast(R.string.hy_sensitive_info);
                            break;
                        case 2:
                            showToast(R.string.hy_sensitive_info_error);
                            break;
                        default:
                            if (viewType == VIEW_TYPE_EDIT) {
                                mPresenter.modifyFloor(sortFloorInfoEntity, currentFloorName);
                            } else {
                                Integer defaultFamily = UserPrefs.getInstance().getFamilyId();
                                mPresenter.addFloor(defaultFamily, currentFloorName);
                            }
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The entity is stored under the same key that onCreate reads back after recreation.
        if (sortFloorInfoEntity != null) {
            outState.putParcelable(SORT_FLOOR_ENTITY_KEY, sortFloorInfoEntity);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public FloorAddPresenter createPresenter() {
        // The presenter receives this activity and is reached through mPresenter.
        return new FloorAddPresenter(this);
    }

    /**
     * Setting the text fires the length and clear-button watchers, and the cursor is then placed
     * at the end.
     */
    public void setFloorName(String name) {
        valueTv.setText(name);
        valueTv.setSelection(valueTv.length());
    }

    /**
     * Refills the shared list in place so the adapter keeps the same reference.
     */
    public void updateFloorList(List<FloorDto> list) {
        floorDtos.clear();
        floorDtos.addAll(list);
        floorAdapter.notifyDataSetChanged();
    }

    /**
     * Starts in add mode with no floor entity.
     */
    public static void startAddActivity(Activity activity) {
        Intent intent = new Intent(activity, FloorAddActivity.class);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_ADD);
        activity.startActivity(intent);
    }

    /**
     * Passes the entity along with the edit mode, so onCreate's guard lets the screen open.
     */
    public static void startEditActivity(Activity activity, SortFloorInfoEntity sortFloorInfoEntity) {
        Intent intent = new Intent(activity, FloorAddActivity.class);
        intent.putExtra(SORT_FLOOR_ENTITY_KEY, sortFloorInfoEntity);
        intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_EDIT);
        activity.startActivity(intent);
    }
}
