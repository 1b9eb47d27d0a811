/*
 * Lets the user rename a device, appliance or selroFen item, carried as a DeviceInfoDto, and, when
 * an icon type is given, pick its room icon from a paged grid. One of the three static launchers
 * puts the DTO and icon type into the intent. onCreate reads them back, injects dependencies, sets
 * up the name field's filters and length limit, and then either asks the presenter for icons or
 * hides the grid. updateRooms fills the shared rooms list that the grid click handler, selectRoom
 * and getSelectedRoomId all read and write. Saving sends the name and the selected icon id to the
 * presenter. onResumeUpdate handles pending presenter and global events.
 */
package com.valrerix.smarthome.ui.device.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceEditorPresenter;
import com.valrerix.smarthome.ui.scenes.SceneAddActivity;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import com.valrerix.smarthome.R;
import app.scene.adapter2.ScenePagerAdapter;
import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.text.filter.PatternFilter;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ExpiryHolder;
import app.event.DeviceDelUpdatedEvent;
import app.model.group.IconItem;
import app.search.CameraAlarmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * The PageLayoutConfig methods below tell ScenePagerAdapter how many rows and columns to lay out
 * on each icon page.
 */
public class DeviceEditorActivity extends AuthBaseActivity<DeviceEditorPresenter> implements ScenePagerAdapter.PageLayoutConfig {

    /**
     * Extra and saved-state key for the DeviceInfoDto; ICON_TYPE_KEY stores the icon type the same
     * way.
     */
    public static final String DEVICE_INFO_KEY = "Device_Info_Entity";
    public static final String ICON_TYPE_KEY = "device_icon_type";

    /**
     * Each launcher wraps its entity in a DeviceInfoDto, so onCreate only has to read one
     * parcelable type whichever kind of item is being edited.
     */
    public static void launchWithDevice(Activity context, DeviceInfoEntity deviceInfoEntity, String iconType) {
        DeviceInfoDto dto = new DeviceInfoDto(deviceInfoEntity);
        Intent intent = new Intent(context, DeviceEditorActivity.class);
        intent.putExtra(DEVICE_INFO_KEY, dto);
        intent.putExtra(ICON_TYPE_KEY, iconType);
        context.startActivity(intent);
    }

    public static void launchWithAppliance(Activity context, ApplianceInfoEntity applianceInfoEntity, String iconType) {
        DeviceInfoDto dto = new DeviceInfoDto(applianceInfoEntity);
        Intent intent = new Intent(context, DeviceEditorActivity.class);
        intent.putExtra(DEVICE_INFO_KEY, dto);
        intent.putExtra(ICON_TYPE_KEY, iconType);
        context.startActivity(intent);
    }

    /**
     * The string argument becomes the icon type; a null value makes onCreate hide the icon grid.
     */
    public static void launchWithSelroFen(Activity activity, SelroFenInfoEntity item, String string) {
        DeviceInfoDto dto = new DeviceInfoDto(item);
        Intent intent = new Intent(activity, DeviceEditorActivity.class);
        intent.putExtra(DEVICE_INFO_KEY, dto);
        intent.putExtra(ICON_TYPE_KEY, string);
        activity.startActivity(intent);
    }

    /**
     * Filled by the Dagger inject call in onCreate, so it is null before that point.
     */
    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;
    @Inject
    public CameraAlarmManager dataHelper;

    /**
     * Non-null only when an icon type was passed in; it decides both whether the icon grid is
     * shown and whether a room id is looked up on save.
     */
    public String iconType;
    public DeviceInfoDto deviceInfo;
    public ImageButton backBtn;
    public TextView titleTv;

    public TextView moreBtn;
    public KeyboardEditText nameEdit;
    public ImageView deleteBtn;

    public TextView singleAddView;
    public ViewPager viewPager;
    public RelativeLayout pointLayout;
    public LinearLayout pointContainer;
    public View pointView;

    public ScenePagerAdapter roomPagerAdapter;
    public ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Read from integer resources in onCreate; getPageItemCount multiplies them to give the number
     * of icons per page.
     */
    public int roomRows;
    public int roomColumns;
    /**
     * Outer list is indexed by the click handler's row and counted by updateRooms for page dots;
     * inner lists hold IconItems whose selected flag records the chosen icon.
     */
    public List<List<IconItem>> rooms = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras are read first, and saved state then overrides them, so a recreated
        // activity keeps the values it saved and not the launch values.
        if (getIntent() != null) {
            deviceInfo = getIntent().getParcelableExtra(DEVICE_INFO_KEY);
            iconType = getIntent().getStringExtra(ICON_TYPE_KEY);
        }
        if (savedInstanceState != null) {
            deviceInfo = savedInstanceState.getParcelable(DEVICE_INFO_KEY);
            iconType = savedInstanceState.getString(ICON_TYPE_KEY);
        }
        // Without a DTO there is nothing to edit, so the activity closes before inflating any
        // views or injecting.
        if (deviceInfo == null) {
            finish();
            return;
        }
        // Injection has to run before setContentView and before mPresenter is used, because the
        // fields filled here are read later in onCreate.
        DaggerAppComponent.newBuilder().appComponent(ValreRixAppManager.instance()
                .getAppComponent()).appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this)).build().inject(this);
        setContentView(R.layout.hy_activity_device_editor);
        //状态栏颜色
        initStatusBarColor();
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = (TextView) findViewById(R.id.more_btn);
        nameEdit = findViewById(R.id.device_name_tv);
        deleteBtn = findViewById(R.id.input_delete_btn);
        singleAddView = findViewById(R.id.sigle_add_view);
        viewPager = findViewById(R.id.viewPager);
        pointLayout = findViewById(R.id.point_rl);
        pointContainer = findViewById(R.id.point_ll);
        pointView = findViewById(R.id.point_view);
        roomRows = getResources().getInteger(R.integer.hy_device_scene_room_row);
        roomColumns = getResources().getInteger(R.integer.hy_device_scene_room_column);

        if (deviceInfo.applianceInfo != null) {
            titleTv.setText(R.string.hy_edit_appliance);
            nameEdit.setHint(R.string.hy_please_appliance_name);
        } else {
            titleTv.setText(R.string.hy_device_edit);
        }
        // Pre-fills the current name and moves the cursor to its end.
        nameEdit.setText(deviceInfo.getName());
        nameEdit.setSelection(nameEdit.length());
        moreBtn.setVisibility(View.VISIBLE);
        moreBtn.setText(R.string.hy_save);
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtils.hideKeyboard(DeviceEditorActivity.this);
                // The room id computed here is not used by this handler; saveDevice computes its
                // own before sending.
                int roomId = 0;
                if (iconType != null) {
                    roomId = getSelectedRoomId();
                }
                String name = nameEdit.getText().toString();
                // A name made only of spaces counts as empty. The toast wording depends on whether
                // the item is an appliance.
                if (name.trim().equals("")) {
                    if (deviceInfo.applianceInfo != null) {
                        showToast(R.string.hy_appliance_name_empty_tip);
                    } else {
                        showToast(R.string.hy_device_name_empty_tip);
                    }
                    return;
                }
                // A name that passes the local sensitive-word check goes to saveDevice, which
                // repeats the blank check so that the check also covers calls from onResumeUpdate
                // and triggerSave.
                if (SensitiveWordUtil.containsSensitiveWord(name)) {
                    showToast(R.string.hy_sensitive_info);
                } else {
                    saveDevice();
                }
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEdit.setText("");
            }
        });
        // The clear button is shown only while the field has focus and holds text; the text
        // watcher below keeps it in step while typing.
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                deleteBtn.setVisibility(hasFocus && nameEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        nameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Skipping unfocused changes stops programmatic setText calls, such as choosing an
                // icon, from showing the clear button.
                if (!nameEdit.isFocused()) {
                    return;
                }
                deleteBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        // The two emoji conditions are always installed and each shows the same toast when it
        // matches.
        ZFCharInputFilter inputFilter = new ZFCharInputFilter().addCondition(new Emoji2InputCondition() {
            @Override
            public void onMatch() {
                showToast(R.string.hy_no_support_emoji_char);
            }
        }).addCondition(new Emoji1InputCondition() {
            @Override
            public void onMatch() {
                showToast(R.string.hy_no_support_emoji_char);
            }
        });
        // Only selroFen items get the extra pattern, which rejects space, underscore, the listed
        // punctuation and newline, carriage return and tab characters.
        if (deviceInfo.selroFenInfo != null) {
            inputFilter.addCondition(new PatternFilter(Pattern.compile("[ _`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?]|\\n|\\r|\\t")) {
                @Override
                public void onMatch() {
                    showToast("不支持的字符");
                }
            });
        }

        nameEdit.setFilters(new InputFilter[]{inputFilter});

        // Every branch sets the limit to 32, so the name is capped at 32 for all item kinds.
        final int originalMaxLength;
        if (deviceInfo.selroFenInfo != null || deviceInfo.applianceInfo != null) {
            originalMaxLength = 32;
        } else {
            Integer subTypeStr = null;
            if (deviceInfo.deviceInfo != null) {
                subTypeStr = deviceInfo.deviceInfo.getSubType();
            }
            originalMaxLength = 32;
        }
        nameEdit.addTextChangedListener(new LengthLimitWatcher(originalMaxLength, new LengthLimitWatcher.LengthLimitCallback() {

            // LengthLimitWatcher reports a trimmed string here; it is written back and the cursor
            // is moved to the end so typing can continue.
            @Override
            public void onReplace(String original, String current) {
                nameEdit.setText(current);
                nameEdit.setSelection(nameEdit.length());
            }

            @Override
            public void onOverflow(String original, String removed) {
            }
        }));

        // The keyboard's Done action runs the same path as the Save button. Returning false leaves
        // the keyboard's default handling in place.
        nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    moreBtn.performClick();
                }
                return false;
            }
        });
        // The icon grid is built only when an icon type exists; otherwise its header, pager and
        // page dots are hidden.
        if (iconType != null) {
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Slides the indicator view between the page dots. For example, with firstLeft
                    // 10 px and an offset of 28 px, position 1 at positionOffset 0.5 gives a left
                    // margin of 28 + 14 + 10 = 52 px. With no dots, nothing moves.
                    if (pointContainer.getChildCount() > 0) {
                        int firstLeft = pointContainer.getChildAt(0).getLeft();
                        int offset = getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_14);
                        RelativeLayout.LayoutParams pointLayoutParams = (RelativeLayout.LayoutParams) pointView.getLayoutParams();
                        pointLayoutParams.leftMargin = (int) (position * offset + offset * positionOffset) + firstLeft;
                        pointView.setLayoutParams(pointLayoutParams);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            roomPagerAdapter = new ScenePagerAdapter(this);
            roomPagerAdapter.setPageClickListener(new SceneAddActivity.OnChildSelectListener() {
                @Override
                public void onChildSelect(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                                RecyclerView.ViewHolder holder, int row, int column) {
                    // Clears every selection first so that only one icon is ever selected, then
                    // marks the clicked one using row as the outer index and column as the inner
                    // index.
                    for (List<IconItem> rowItems : rooms) {
                        for (IconItem child : rowItems) {
                            child.selected = false;
                        }
                    }
                    IconItem clickedItem = rooms.get(row).get(column);
                    clickedItem.selected = true;
                    roomPagerAdapter.notifyDataSetChanged();
                    // Picking an icon also replaces the typed name with the icon's name.
                    nameEdit.setText(clickedItem.getName());
                    nameEdit.setSelection(nameEdit.length());

                }
            });
            viewPager.setAdapter(roomPagerAdapter);
            viewPager.addOnPageChangeListener(pageChangeListener);
            // Asks for the icon list for this icon type with a fixed locale argument; updateRooms
            // is the method that loads icons into rooms and the pager.
            mPresenter.loadIconList(iconType, "zh_CN");
        } else {
            singleAddView.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            pointLayout.setVisibility(View.GONE);
        }

        //H407中控屏不能设置设备图标
        if(null!=deviceInfo && null!=deviceInfo.deviceInfo){
            // Looks up the device entity by id and hides the icon grid when the first match has
            // that alias, even if an icon type was supplied.
            List<DeviceEntity> deviceEntityList =mPresenter.queryDevices(deviceInfo.deviceInfo.deviceId);
            if(null!=deviceEntityList && deviceEntityList.size()>0){
                if(deviceEntityList.get(0).getAlias().equals("H407-US-ST00")){
                    singleAddView.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    pointLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Sends the trimmed-check name as typed, together with the selected icon id. The id is 0 when
     * there is no icon type or no icon is selected.
     */
    private void saveDevice() {
        DeviceUtils.hideKeyboard(DeviceEditorActivity.this);
        int roomId = 0;
        if (iconType != null) {
            roomId = getSelectedRoomId();
        }
        String name = nameEdit.getText().toString();
        if (name.trim().equals("")) {
            if (deviceInfo.applianceInfo != null) {
                showToast(R.string.hy_appliance_name_empty_tip);
            } else {
                showToast(R.string.hy_device_name_empty_tip);
            }
            return;
        }
        mPresenter.updateDevice(roomId, name, deviceInfo);
    }

    /**
     * Replaces the stored intent, but onCreate is not rerun, so deviceInfo and iconType keep their
     * original values.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Each event is removed before it is handled, so it is acted on only once. ExpiryHolder
        // value 1 or 2 shows a toast; any other value calls saveDevice.
        CodedResponse event = getGlobalEvent(ProtocolCodes.CODE_402);
        if (event != null) {
            removeGlobalEvent(ProtocolCodes.CODE_402);
            for (Object res : event.items) {
                if (res instanceof ExpiryHolder) {
                    switch (((ExpiryHolder) res).value) {
                        case 1:
                            showToast(R.string.hy_sensitive_info);
                            break;
                        case 2:
                            showToast(R.string.hy_sensitive_info_error);
                            break;
                        default:
                            saveDevice();
                            break;
                    }
                }
            }
        }
        // If a delete event names the device id of the selroFen or device being edited, the screen
        // closes, because there is nothing left to edit.
        event = getEvent(ProtocolCodes.CODE_36);
        if (event != null) {
            removeEvent(ProtocolCodes.CODE_36);
            for (Object obj : event.items) {
                if (obj instanceof DeviceDelUpdatedEvent) {
                    DeviceDelUpdatedEvent dduEvent = (DeviceDelUpdatedEvent) obj;
                    if (deviceInfo.selroFenInfo != null && deviceInfo.selroFenInfo.deviceId == dduEvent.deviceId) {
                        finish();
                        return;
                    }
                    if (deviceInfo.deviceInfo != null && deviceInfo.deviceInfo.deviceId == dduEvent.deviceId) {
                        finish();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both values are saved only when present; onCreate relies on the DTO and closes the
        // screen if it is missing after recreation.
        if (deviceInfo != null) {
            outState.putParcelable(DEVICE_INFO_KEY, deviceInfo);
        }
        if (iconType != null) {
            outState.putString(ICON_TYPE_KEY, iconType);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public DeviceEditorPresenter createPresenter() {
        return new DeviceEditorPresenter(this);
    }

    public interface RoomClickListener {
        void onRoomClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                         RecyclerView.ViewHolder holder, int row, int column);
    }


    /**
     * Returns the icon id of the last selected item found, or 0 when nothing is selected or rooms
     * is empty.
     */
    public int getSelectedRoomId() {
        int selectedRoomId = 0;
        for (List<IconItem> rowItems : rooms) {
            for (IconItem child : rowItems) {
                if (child.selected) {
                    selectedRoomId = child.getIconId();
                }
            }
        }
        return selectedRoomId;
    }

    /**
     * Copies the item references into rooms, so selection flags set here also show through the
     * list handed to the adapter. Adds one dot per outer list entry. For example, three entries
     * give three dots.
     */
    public void updateRooms(List<List<IconItem>> rooms) {
        this.rooms.clear();
        this.rooms.addAll(rooms);
        pointContainer.removeAllViews();
        int pointSize = getResources().getDimensionPixelSize(R.dimen.hy_lay_dp_6);
        for (int i = 0; i < this.rooms.size(); i++) {
            View point = new View(this);
            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(pointSize, pointSize);
            point.setLayoutParams(layoutParams);
            point.setBackgroundResource(R.drawable.hy_main_weather_point2);
            pointContainer.addView(point);
        }
        // The indicator is sized like a dot and padded by one dot width on each side.
        RelativeLayout.LayoutParams pointViewParams = (RelativeLayout.LayoutParams) pointView.getLayoutParams();
        pointViewParams.width = pointSize;
        pointViewParams.height = pointSize;
        pointView.setPadding(pointSize, 0, pointSize, 0);
        pointView.setLayoutParams(pointViewParams);
        // For a plain device with a nonzero resolved icon id, the matching icon starts out
        // selected, so saving without a click keeps the current icon.
        if (deviceInfo != null && deviceInfo.deviceInfo != null && deviceInfo.resolveIconId() != 0) {
            selectRoom(deviceInfo.resolveIconId());
        }
        roomPagerAdapter.setPages(rooms);
        roomPagerAdapter.notifyDataSetChanged();
        // A manual scroll callback at position 0 places the indicator on the first dot once the
        // dots exist.
        pageChangeListener.onPageScrolled(0, 0, 0);
    }

    /**
     * Sets each item's flag so that only icons whose id equals roomId are selected; any id with no
     * match clears every selection.
     */
    public void selectRoom(long roomId) {
        for (List<IconItem> rowItems : rooms) {
            for (IconItem child : rowItems) {
                child.selected = (child.getIconId() == roomId);
            }
        }
    }


    /**
     * For example, 2 rows and 4 columns give 8 icons per page.
     */
    @Override
    public int getPageItemCount() {
        return roomRows * roomColumns;
    }

    @Override
    public int getColumnCount() {
        return roomColumns;
    }

    @Override
    public int getPageRows() {
        return roomRows;
    }

    public DeviceInfoDto getDeviceInfo() {
        return deviceInfo;
    }

    public SortRoomInfoEntityDao getSortRoomInfoEntityDao() {
        return sortRoomInfoEntityDao;
    }


    /**
     * These static accessors give outside helpers the activity's fields and its private saveDevice
     * method.
     */
    public static String getIconType(DeviceEditorActivity activity) {
        return activity.iconType;
    }

    public static KeyboardEditText getNameEdit(DeviceEditorActivity activity) {
        return activity.nameEdit;
    }

    /**
     * Runs the blank-name check and the presenter update without the sensitive-word check that the
     * Save button performs.
     */
    public static void triggerSave(DeviceEditorActivity activity) {
        activity.saveDevice();
    }

    public static ImageView getDeleteBtn(DeviceEditorActivity activity) {
        return activity.deleteBtn;
    }

    public static TextView getMoreBtn(DeviceEditorActivity activity) {
        return activity.moreBtn;
    }

    public static LinearLayout getPointContainer(DeviceEditorActivity activity) {
        return activity.pointContainer;
    }

    public static View getPointView(DeviceEditorActivity activity) {
        return activity.pointView;
    }

    public CameraAlarmManager getDataHelper() {
        return dataHelper;
    }

}
