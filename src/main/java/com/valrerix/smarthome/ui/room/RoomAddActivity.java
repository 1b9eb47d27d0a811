/*
 * Shows one screen that either adds a room or edits an existing one, chosen by the view type
 * passed in the starting intent. onCreate checks that mode, binds the views, installs emoji and
 * length filters on the name field, and then asks the presenter for default room types and floors.
 * The public methods bindPageGroups, updateFloorDtos, setFloorList and showLoadError put loaded
 * data or an error state on screen. The finish button checks the name and sends an add or modify
 * request through the presenter, remembering the name, icon id and floor it sent. On resume, a
 * stored CODE_402 event decides whether that same request is sent again.
 */
package com.valrerix.smarthome.ui.room;

import android.app.Activity;
import android.content.Context;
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

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.FloorDto;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.room.RoomAddPresenter;
import com.valrerix.smarthome.ui.widget.dialog.FloorSelectDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;
import com.valrerix.smarthome.utils.RepeatClickUtils;

import app.room.adapter.FloorAdapter;
import app.room.adapter.FloorSelectAdapter;
import app.ui.adapter.PanelPagerAdapter;
import app.search.CameraAlarmManager;
import app.model.group.IconItem;
import app.prefs.UserPrefs;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.ExpiryHolder;
import list.listener.OnItemClickListener;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.util.LengthLimitWatcher;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements PanelPagerAdapter.GridConfig so the icon pager adapter can read its grid size from
 * this activity's resource-backed row and column counts.
 */
public class RoomAddActivity extends AuthBaseActivity<RoomAddPresenter> implements PanelPagerAdapter.GridConfig {
    /**
     * Intent and saved-state keys; onCreate reads both keys from each source, and the saved state
     * wins when both are present.
     */
    public static final String EXTRA_SORT_ROOM_ENTITY = "Sort_Room_Entity";
    public static final String EXTRA_VIEW_TYPE = "view_type";
    public static final int VIEW_TYPE_ADD = 0x1;
    public static final int VIEW_TYPE_EDIT = 0x2;


    /**
     * Request code passed to RoomPermActivity; a RESULT_OK reply under this code closes this
     * screen as well.
     */
    public static final int REQUEST_CODE_FINISH = 0x1;
    /**
     * -1 means no mode was supplied, which makes onCreate finish at once.
     */
    public int viewType = -1;

    public InputMethodManager inputMethodManager;
    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public KeyboardEditText roomEdit;
    public ImageView inputDeleteBtn;
    public TextView singleAddView;
    public LinearLayout abnormalRootLayout;
    public ImageView tipIv;
    public TextView tipTv;
    public RecyclerView recyclerView;
    public LinearLayout pointLayout;
    public View point1View;
    public View pointView;
    public LinearLayout floorLayout;
    public TextView floorTv;
    public TextView outLengthTv;
    /**
     * Room being edited; in edit mode onCreate requires it to be non-null.
     */
    public SortRoomInfoEntity editingRoom;
    public int rowCount;
    public int columnCount;
    /**
     * selectedItemId, roomName and floorId keep the values of the last submit so onResumeUpdate
     * can send the same request again.
     */
    public int selectedItemId;
    public String roomName;
    /**
     * Floor index of the room; 0 for a new room until a floor is confirmed in the dialog.
     */
    public int floorId = 0;
    /**
     * Icon pages, each a list of IconItem; the selected flags on these items decide the room type
     * that is submitted.
     */
    public List<List<IconItem>> pageGroups = new ArrayList<>();
    public List<SortFloorInfoEntity> floorList = new ArrayList<>();
    public FloorSelectAdapter floorAdapter;
    public FloorSelectDialog floorSelectDialog;
    /**
     * Pending choice inside the floor dialog; it becomes floorId only when the confirm button is
     * pressed.
     */
    public SortFloorInfoEntity selectedFloor;
    public List<FloorDto> floorDtoList = new ArrayList<>();
    public PanelPagerAdapter pagerAdapter;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public FloorAdapter floorDtoAdapter;

    /**
     * Filled by the Dagger inject call in onCreate, so these fields are null before that call.
     */
    @Inject
    public SortRoomInfoEntityDao roomDao;
    @Inject
    public CameraAlarmManager roomHelper;

    @Override
    public RoomAddPresenter createPresenter() {
        return new RoomAddPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match, so results from other requests
        // leave this screen open.
        if (RESULT_OK == resultCode && requestCode == REQUEST_CODE_FINISH) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the mode from the intent first; a recreated activity then overrides it from
        // savedInstanceState below.
        Intent intent = getIntent();
        if(intent != null) {
            if (intent.hasExtra(EXTRA_VIEW_TYPE)) {
                viewType = intent.getIntExtra(EXTRA_VIEW_TYPE, -1);
            }
            if(intent.hasExtra(EXTRA_SORT_ROOM_ENTITY)){
                editingRoom = intent.getParcelableExtra(EXTRA_SORT_ROOM_ENTITY);
            }
        }

        if(savedInstanceState != null) {
            if(savedInstanceState.containsKey(EXTRA_VIEW_TYPE)){
                viewType = savedInstanceState.getInt(EXTRA_VIEW_TYPE, -1);
            }
            if(savedInstanceState.containsKey(EXTRA_SORT_ROOM_ENTITY)){
                editingRoom = savedInstanceState.getParcelable(EXTRA_SORT_ROOM_ENTITY);
            }
        }

        // Finishes before setContentView and returns, so none of the findViewById calls or
        // listeners run without a valid mode, and edit mode never runs with a null room.
        if(viewType == -1 || (viewType == VIEW_TYPE_EDIT && editingRoom == null)){
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_room_add);
        initStatusBarColor();
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        roomEdit = findViewById(R.id.room_tv);
        inputDeleteBtn = findViewById(R.id.input_delete_btn);
        singleAddView = findViewById(R.id.sigle_add_view);
        abnormalRootLayout = findViewById(R.id.abnormal_root_ll);
        tipIv = findViewById(R.id.tip_iv);
        tipTv = findViewById(R.id.tip_tv);
        recyclerView = findViewById(R.id.recyclerView);
        pointLayout = findViewById(R.id.point_ll);
        point1View = findViewById(R.id.point1_view);
        pointView = findViewById(R.id.point_view);
        floorLayout = findViewById(R.id.floor_ll);
        floorTv = findViewById(R.id.floor_tv);
        outLengthTv = findViewById(R.id.out_length_tv);

        // Injection has to come before the presenter is used at the end of onCreate, because the
        // getters below return these injected fields.
        DaggerAppComponent.newBuilder().appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build().inject(this);

        // Hides the soft keyboard only if some view already has focus and the input method is
        // active; any exception is printed and ignored.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFoucsView = getCurrentFocus();
        if (currentFoucsView != null && inputMethodManager.isActive()) {
            try {
                inputMethodManager.hideSoftInputFromWindow(currentFoucsView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Row and column counts come from integer resources, so the icon grid size can differ
        // between resource configurations.
        rowCount = getResources().getInteger(R.integer.hy_device_scene_room_row);
        columnCount = getResources().getInteger(R.integer.hy_device_scene_room_column);
        // Edit mode shows the current name and hides the quick-add grid and the floor picker;
        // floorId is taken from the room's number.
        if (viewType == VIEW_TYPE_EDIT) {
            titleTv.setText(R.string.hy_room_editor);
            floorId = editingRoom.getRoomNo();
            String tempRoomName = "";
            // A room with code 0 and a blank name is shown under the localized default room name
            // instead of an empty field.
            if (editingRoom.getRoomCode() == 0 && editingRoom.getName().trim().length() == 0) {
                tempRoomName = getString(R.string.hy_default_room);
            } else {
                tempRoomName = editingRoom.getName();
            }
            applyRoomName(tempRoomName);
            singleAddView.setVisibility(View.GONE);
            floorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            // Add mode starts on floor 0 and shows the floor picker and the quick-add grid.
            floorId  = 0;
            titleTv.setText(R.string.hy_room_add);
            singleAddView.setVisibility(View.VISIBLE);
            floorLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        moreBtn.setVisibility(View.VISIBLE);
        moreBtn.setText(R.string.hy_finish);
        // Validates, then submits; each failed check shows a toast and returns without calling the
        // presenter.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops a click that RepeatClickUtils treats as a repeat, so the request is not
                // sent twice.
                if (RepeatClickUtils.isRepeatClick()) {
                    return;
                }
                // A room with code 0 can be opened for editing but never saved.
                if ((viewType == VIEW_TYPE_EDIT && editingRoom != null && editingRoom.getRoomCode() == 0)) {
                    showToast("\"默认房间\"不允许操作");
                    return;
                }
                // The name is trimmed first, so "  Kitchen " is sent as "Kitchen" and a name made
                // only of spaces counts as empty.
                roomName = roomEdit.getText().toString().trim();
                if (roomName.equals("")) {
                    showToast("请输入房间名称");
                    return;
                }
                // A new or edited room may not take the default room's name.
                String defaultRoomName = getString(R.string.hy_default_room);
                if (defaultRoomName.equals(roomName)) {
                    showToast("已存在\"" + defaultRoomName + "\"房间");
                    return;
                }
                // Stored in the field rather than a local so the retry in onResumeUpdate sends the
                // same icon.
                selectedItemId = findSelectedItemId();
                // 敏感性验证
                if (SensitiveWordUtil.containsSensitiveWord(roomName)) {
                    showToast(R.string.hy_sensitive_info);
                } else {
                    // familyId comes from user preferences only for an add; a modify takes the
                    // existing room entity.
                    if (viewType == VIEW_TYPE_EDIT) {
                        mPresenter.modifyRoom(editingRoom, selectedItemId, roomName, floorId);
                    } else {
                        Integer familyId = UserPrefs.getInstance().getFamilyId();
                        mPresenter.addRoom(familyId, selectedItemId, roomName, floorId);
                    }
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Clears the name through applyRoomName, which also moves the cursor to the end.
        inputDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyRoomName("");
            }
        });
        // 过滤表情字符
        KeyboardEditText ke = roomEdit;
        // inputFilters is the same array as availableFilterList, so writing index 0 through it
        // fills the array that is passed to setFilters.
        InputFilter[] availableFilterList = new InputFilter[1];
        InputFilter[] inputFilters = availableFilterList;
        // addCondition returns a filter that is reused for the next call, which puts both emoji
        // conditions in one filter; a match shows a toast.
        ZFCharInputFilter inputFilter1 = new ZFCharInputFilter();
        inputFilter1 = inputFilter1.addCondition(new Emoji2InputCondition() {
            @Override
            public void onMatch() {
                showToast(R.string.hy_no_support_emoji_char);
            }
        });
        ZFCharInputFilter inputFilter = inputFilter1.addCondition(new Emoji1InputCondition() {
            @Override
            public void onMatch() {
                showToast(R.string.hy_no_support_emoji_char);
            }
        });

        inputFilters[0] = inputFilter;
        // setFilters replaces every filter the field had before with this one-element array.
        ke.setFilters(availableFilterList);

        floorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFloorSelectDialog();
            }
        });

        // Limits the name to 20; when exceeded, the callback writes back the text it is given,
        // puts the cursor at the end and shows the over-length hint until the length is within the
        // limit again.
        LengthLimitWatcher watcher = new LengthLimitWatcher(20, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onLengthExceeded(String tag, String currentText) {
                roomEdit.setText(currentText);
                roomEdit.setSelection(roomEdit.length());
                outLengthTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLengthOk(String tag, String currentText) {
                outLengthTv.setVisibility(View.GONE);
            }
        });
        roomEdit.addTextChangedListener(watcher);

        // Shows the delete button only while the field has text and has focus.
        roomEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text set from code while the field is not focused, such as the edit-mode name,
                // leaves the delete button as it is.
                if (!roomEdit.isFocused()) {
                    return;
                }
                boolean visible = false;
                if (s.length() > 0) {
                    visible = true;
                }

                inputDeleteBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
        // The keyboard's Done key runs the same checks as the finish button; returning false lets
        // the default Done handling continue.
        roomEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    moreBtn.performClick();
                }
                return false;
            }
        });

        // Quick-add list shown in a 3-column grid; tapping an entry marks only that entry and
        // copies its name into the name field.
        floorDtoAdapter = new FloorAdapter(this, floorDtoList);
        floorDtoAdapter.setSelectListener(new FloorAdapter.FloorSelectListener() {
            @Override
            public void onFloorSelected(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int index, int itemTypeId) {
                for (FloorDto floorDto : floorDtoList) {
                    floorDto.setSelected(false);
                }

                // itemTypeId is used as the position in floorDtoList, so it must lie between 0 and
                // size minus 1.
                FloorDto floorDto = floorDtoList.get(itemTypeId);
                floorDto.setSelected(true);
                setRoomNameText(floorDto.getName());

                floorDtoAdapter.notifyDataSetChanged();
            }
        });
        // The swipe touch listener is attached to the grid before the adapter is set.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        SwipeItemLayout.OnSwipeItemTouchListener listener = new SwipeItemLayout.OnSwipeItemTouchListener(getApplicationContext());
        recyclerView.addOnItemTouchListener(listener);
        recyclerView.setAdapter(floorDtoAdapter);
        // The icon pages have no pager in this layout, so no page is ever scrolled and the
        // indicator stays where bindPageGroups puts it.
        pagerAdapter = new PanelPagerAdapter(this);
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener();

        // Both loads start after every view and adapter above exists, because the methods that
        // show their results use those fields.
        mPresenter.loadDefaultRoomTypes();
        mPresenter.loadFloorList();

    }

    /**
     * Only replaces what getIntent returns; the mode and room read in onCreate are not read again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Handles one stored CODE_402 event, removing it first so the same event is not handled again
     * on a later resume.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        // Only ExpiryHolder items inside the event are acted on; each one found triggers its own
        // toast or request.
        CodedResponse eventCodedResponse = getGlobalEvent(ProtocolCodes.CODE_402);
        if (eventCodedResponse != null) {
            removeGlobalEvent(ProtocolCodes.CODE_402);
            for (Object data : eventCodedResponse.items) {
                if (data instanceof ExpiryHolder) {
                    ExpiryHolder dataBean = (ExpiryHolder) data;
                    int checkCode = dataBean.value;
                    // value 1 and value 2 each show a different sensitive-content toast; any other
                    // value sends the last request again.
                    if (checkCode == 1) {
                        showToast(R.string.hy_sensitive_info);
                    } else if (checkCode == 2) {
                        showToast(R.string.hy_sensitive_info_error);
                    } else {
                        // Repeats the request with the name, icon id and floor stored by the last
                        // finish-button submit.
                        if (viewType == VIEW_TYPE_EDIT) {
                            mPresenter.modifyRoom(editingRoom, selectedItemId, roomName, floorId);
                        } else {
                            Integer familyId = UserPrefs.getInstance().getFamilyId();
                            mPresenter.addRoom(familyId, selectedItemId, roomName, floorId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the edited room under the same key onCreate reads, so the room can be read back after
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (null != editingRoom) {
            outState.putParcelable(EXTRA_SORT_ROOM_ENTITY, editingRoom);
        }
        super.onSaveInstanceState(outState);
    }

    public SortRoomInfoEntityDao getRoomDao() {
        return roomDao;
    }

    public CameraAlarmManager getRoomHelper() {
        return roomHelper;
    }

    @Override
    public int getSpanCount() {
        return columnCount;
    }

    /**
     * Icons per page is rows times columns; for example, 2 rows and 4 columns give 8 icons per
     * page.
     */
    @Override
    public int getRowCount() {
        return rowCount * columnCount;
    }

    @Override
    public int getItemSpacing() {
        return rowCount;
    }

    /**
     * Goes through every page and keeps the icon id of the last selected item it meets; returns 0
     * when nothing is selected.
     */
    public int findSelectedItemId() {
        int selectedRoomType = 0;
        for (List<IconItem> list : pageGroups) {
            for (IconItem sceneCardBean : list) {
                if (sceneCardBean.selected) {
                    selectedRoomType = sceneCardBean.getIconId();
                }
            }
        }
        return selectedRoomType;
    }

    /**
     * Sets selected on the first item with a matching id and stops; it does not clear selected
     * flags on other items.
     */
    public void markSelectedItem(int selectedId) {
        for (List<IconItem> list : pageGroups) {
            for (IconItem sceneCardBean : list) {
                if (sceneCardBean.getIconId() == selectedId) {
                    sceneCardBean.selected = true;
                    return;
                }
            }
        }
    }

    public SortRoomInfoEntity getEditingRoom() {
        return editingRoom;
    }

    /**
     * Replaces the quick-add entries in place, so the adapter, which holds this same list, sees
     * the new data.
     */
    public void updateFloorDtos(List<FloorDto> dataList) {
        floorDtoList.clear();
        floorDtoList.addAll(dataList);
        floorDtoAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the icon pages, so a submit after a load failure sends icon id 0, and shows the
     * load-failure message.
     */
    public void showLoadError() {
        pageGroups.clear();
        abnormalRootLayout.setVisibility(View.VISIBLE);
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_failure);
    }

    /**
     * Replaces the icon pages and draws one indicator dot per page, each a square of the
     * hy_lay_dp_6 dimension.
     */
    public void bindPageGroups(List<List<IconItem>> dataBeanList) {
        abnormalRootLayout.setVisibility(View.GONE);
        pageGroups.clear();
        pageGroups.addAll(dataBeanList);

        // Old dots are removed first, so calling this again leaves exactly one dot per page.
        pointLayout.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.hy_lay_dp_6);
        // 初始化游标
        for (int i = 0; i < pageGroups.size(); i++) {
            View view = new View(this);
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(size,
                    size);
            view.setLayoutParams(params);
            view.setBackgroundResource(R.drawable.hy_main_weather_point2);
            pointLayout.addView(view);
        }
        // The moving indicator gets the same size as a dot, with the same size as left and right
        // padding.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pointView
                .getLayoutParams();
        params.width = size;
        params.height = size;
        pointView.setPadding(size, 0, size, 0);
        pointView.setLayoutParams(params);

        // In edit mode the room's existing type is marked selected before the pager shows the
        // groups; type 0 marks nothing.
        if (null != editingRoom && editingRoom.getRoomType() != 0) {
            markSelectedItem(editingRoom.getRoomType());
        }
        // pagerAdapter and pageChangeListener are assigned in onCreate.
        pagerAdapter.setGroups(dataBeanList);
        pagerAdapter.notifyDataSetChanged();
        // Reports the first page with zero offset after the groups are replaced.
        pageChangeListener.onPageScrolled(0, 0, 0);
    }

    /**
     * Add mode needs only the view type; no room entity is passed.
     */
    public static void startAddRoom(Activity activity) {
        Intent intent = new Intent(activity, RoomAddActivity.class);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_ADD);
        activity.startActivity(intent);
    }

    /**
     * Edit mode needs both extras, otherwise onCreate finishes at once.
     */
    public static void startEditRoom(Activity activity, SortRoomInfoEntity entity) {
        Intent intent = new Intent(activity, RoomAddActivity.class);
        intent.putExtra(EXTRA_SORT_ROOM_ENTITY, entity);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_EDIT);
        activity.startActivity(intent);
    }

    /**
     * Opens the permission screen for a result, so an OK reply also finishes this screen through
     * onActivityResult.
     */
    public void startRoomPerm(SortRoomInfoEntity entity) {
        RoomPermActivity.launchForResult(this, entity, REQUEST_CODE_FINISH);
    }

    /**
     * The dialog is built once and reused, but a new adapter and new button listeners are set on
     * each open.
     */
    public void showFloorSelectDialog() {
        if (floorSelectDialog == null) {
            floorSelectDialog = new FloorSelectDialog(this, DialogTypeConstant.dialogType94);
            floorSelectDialog.setCancelable(true);
            floorSelectDialog.setCanceledOnTouchOutside(true);
            floorSelectDialog.getListView().addOnItemTouchListener(
                    new SwipeItemLayout.OnSwipeItemTouchListener(getApplicationContext()));
        }
        // Starts the pending choice at the floor whose index equals floorId; it stays null when
        // none matches.
        selectedFloor = null;
        for (SortFloorInfoEntity floor : floorList) {
            if (floor.getFloorIndex() == floorId) {
                selectedFloor = floor;
                break;
            }
        }

        RecyclerView tempRecyclerView = floorSelectDialog.getListView();
        floorAdapter = new FloorSelectAdapter(this, floorList);
        // A tap only moves the highlight and the pending choice; floorId changes only when confirm
        // is pressed.
        floorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int position) {
                selectedFloor = floorList.get(position);
                int selectedIndex = selectedFloor.getFloorIndex();
                floorAdapter.setSelectedIndex(selectedIndex);
            }
        });
        tempRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        tempRecyclerView.setAdapter(floorAdapter);
        // Highlights by floor index, not by list position, matching how item taps call
        // setSelectedIndex.
        floorAdapter.setSelectedIndex(floorId);

        floorSelectDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floorSelectDialog.dismiss();
            }
        });

        floorSelectDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floorSelectDialog.dismiss();
                // selectedFloor is reset to the confirmed floor on each open. If no floor matches
                // and nothing was picked, the floor falls back to 0.
                if (selectedFloor == null) {
                    floorId = 0;
                } else {
                    floorId = selectedFloor.getFloorIndex();
                }

                // The label is set for every floor whose index matches; with no match the label
                // keeps its previous text.
                for (int i = 0; i < floorList.size(); i++) {
                    if (floorId == floorList.get(i).getFloorIndex()) {
                        floorTv.setText(floorList.get(i).getName());
                    }
                }
            }
        });

        floorSelectDialog.show();
    }

    /**
     * Replaces the field text and puts the cursor after the last character; the text watchers run
     * on this change.
     */
    public void applyRoomName(String roomName) {
        roomEdit.setText(roomName);
        roomEdit.setSelection(roomEdit.length());
    }

    public void setRoomNameText(String roomName) {
        this.roomEdit.setText(roomName);
        roomEdit.setSelection(roomEdit.length());
    }


    /**
     * Copies the loaded floors into the list shared with the dialog adapter and shows the name of
     * the floor matching floorId.
     */
    public void setFloorList(List<SortFloorInfoEntity> dataList) {
        floorList.clear();
        floorList.addAll(dataList);
        for (int i = 0; i < floorList.size(); i++) {
            if (floorId == floorList.get(i).getFloorIndex()) {
                floorTv.setText(floorList.get(i).getName());
            }
        }
    }

}
