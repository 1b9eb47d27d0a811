/*
 * Lets the user move one room to a different floor by choosing from a list of floors and saving.
 * It is launched with a floor entity and a room entity as Parcelable extras; without both it
 * closes at once. The floor index of the current choice is kept in selectedPosition, which starts
 * as the given floor's index and changes on each selection. On save, that index goes with the
 * room's existing type and name to RoomModifyFloorPresenter.modifyRoom, and the presenter fills
 * the list through showFloors.
 */
package com.valrerix.smarthome.ui.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.room.RoomModifyFloorPresenter;
import com.valrerix.smarthome.ui.widget.divider.CommonPaddingRecyclerDivider;
import com.valrerix.smarthome.ui.widget.view.SwipeItemLayout;

import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import com.valrerix.smarthome.R;
import app.room.adapter.SortFloorAdapter;
import app.search.CameraAlarmManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RoomModifyFloorActivity extends AuthBaseActivity<RoomModifyFloorPresenter> {
    /**
     * Keys shared by the launching intent and the saved-state bundle.
     */
    public static final String EXTRA_FLOOR_ENTITY = "Sort_Floor_Entity";
    public static final String EXTRA_ROOM_ENTITY = "Sort_Room_Entity";
    /**
     * A result with this request code and RESULT_OK closes this screen; see onActivityResult.
     */
    public static final int REQUEST_CODE = 1;

    public SortFloorInfoEntity floorEntity;
    public SortRoomInfoEntity roomEntity;

    @Inject
    public SortFloorInfoEntityDao sortFloorInfoEntityDao;

    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;

    public TextView titleTv;
    public ImageButton backBtn;
    public ImageButton delBtn;
    public TextView moreBtn;
    public ImageView tipIv;
    public TextView tipTv;
    public LinearLayout abnormalRootLl;
    public RecyclerView listView;

    public List<SortFloorInfoEntity> floorList = new ArrayList<>();
    /**
     * Holds a floor index read from SortFloorInfoEntity.getFloorIndex(), not a row position in the
     * list. -1 means nothing has been chosen yet.
     */
    public int selectedPosition = -1;
    public SortFloorAdapter adapter;
    public TextView singleAddView;

    @Inject
    public CameraAlarmManager floorHelper;
    public InputMethodManager inputMethodManager;

    /**
     * Opens FloorAddActivity, not this class, and starts it without a request code.
     */
    public static void startFloorAdd(Activity activity) {
        activity.startActivity(new Intent(activity, FloorAddActivity.class));
    }

    public static void startModifyFloor(Activity activity, SortFloorInfoEntity floorInfoEntity, SortRoomInfoEntity sortRoomInfoEntity) {
        Intent intent = new Intent(activity, RoomModifyFloorActivity.class);
        intent.putExtra(EXTRA_FLOOR_ENTITY, floorInfoEntity);
        intent.putExtra(EXTRA_ROOM_ENTITY, sortRoomInfoEntity);
        activity.startActivity(intent);
    }

    public SortFloorInfoEntityDao getSortFloorInfoEntityDao() {
        return sortFloorInfoEntityDao;
    }

    public SortRoomInfoEntityDao getSortRoomInfoEntityDao() {
        return sortRoomInfoEntityDao;
    }

    public SortFloorInfoEntity getFloorEntity() {
        return floorEntity;
    }

    public CameraAlarmManager getFloorHelper() {
        return floorHelper;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match before this screen finishes.
        if (resultCode == RESULT_OK && REQUEST_CODE == requestCode) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_FLOOR_ENTITY)) {
                floorEntity = intent.getParcelableExtra(EXTRA_FLOOR_ENTITY);
            }
            if (intent.hasExtra(EXTRA_ROOM_ENTITY)) {
                roomEntity = intent.getParcelableExtra(EXTRA_ROOM_ENTITY);
            }
        }

        // Values from the saved state replace those from the intent. Only the floor entity is ever
        // saved, so after a restore the room entity still comes from the intent.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_FLOOR_ENTITY)) {
                floorEntity = savedInstanceState.getParcelable(EXTRA_FLOOR_ENTITY);
            }
            if (savedInstanceState.containsKey(EXTRA_ROOM_ENTITY)) {
                roomEntity = savedInstanceState.getParcelable(EXTRA_ROOM_ENTITY);
            }
        }

        // Both entities are needed by the save button, so without either one the screen finishes
        // before any layout is set.
        if (floorEntity == null || roomEntity == null) {
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_modify_floor);

        // Seeds the selection with the floor the room is on now, so saving without choosing keeps
        // that floor's index.
        selectedPosition = floorEntity.getFloorIndex();

        initStatusBarColor();

        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        delBtn = (ImageButton) findViewById(R.id.del_btn);
        moreBtn = (TextView) findViewById(R.id.more_btn);
        singleAddView = (TextView) findViewById(R.id.sigle_add_view);

        abnormalRootLl = (LinearLayout) findViewById(R.id.abnormal_root_ll);
        tipIv = (ImageView) findViewById(R.id.tip_iv);
        tipTv = (TextView) findViewById(R.id.tip_tv);
        listView = (RecyclerView) findViewById(R.id.listView);

        // Adds AppToolsModule to the component, unlike the room list screen, and injects
        // floorHelper along with the DAOs.
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build().inject(this);
        this.inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard if a view has focus. Any exception is printed and ignored, so the
        // screen still opens.
        final View linkView = getCurrentFocus();
        if (linkView != null && inputMethodManager.isActive()) {
            try {
                inputMethodManager.hideSoftInputFromWindow(linkView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        titleTv.setText(R.string.hy_floor_change);
        moreBtn.setVisibility(View.VISIBLE);
        moreBtn.setText(R.string.hy_save);
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Floor index 0 is sent as -1 and every other index as itself. For example,
                // choosing index 2 calls modifyRoom(room, type, name, 2), and index 0 calls
                // modifyRoom(room, type, name, -1).
                if (selectedPosition == 0) {
                    mPresenter.modifyRoom(roomEntity, roomEntity.roomType, roomEntity.name, -1);
                } else {
                    mPresenter.modifyRoom(roomEntity, roomEntity.roomType, roomEntity.name, selectedPosition);
                }
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new SortFloorAdapter(this, floorList);
        // Passes the starting floor index so the adapter can mark it as selected.
        adapter.setSelectedFloorId(selectedPosition);
        adapter.setSelectListener(new SortFloorAdapter.SortFloorSelectListener() {
            @Override
            public void onSortFloorSelected(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int position, int pos) {
                // Uses pos to look up the floor in floorList and stores that floor's index. The
                // position argument is not used.
                selectedPosition = floorList.get(pos).getFloorIndex();
            }
        });

        listView.addItemDecoration(new CommonPaddingRecyclerDivider(this));
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getApplicationContext()));
        listView.setAdapter(adapter);

        mPresenter.loadFloors();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent. The entities read in onCreate are not read again.
        setIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (floorEntity != null) {
            outState.putParcelable(EXTRA_FLOOR_ENTITY, floorEntity);
        }
        super.onSaveInstanceState(outState);
    }

    public void showFloors(List<SortFloorInfoEntity> floors) {
        // The adapter is notified on both paths, so clearing the list for an empty result is
        // redrawn as well.
        floorList.clear();
        if (floors.isEmpty()) {
            showEmpty();
        } else {
            abnormalRootLl.setVisibility(View.GONE);
            abnormalRootLl.setOnClickListener(null);
            floorList.addAll(floors);
        }
        adapter.notifyDataSetChanged();
    }

    public void showEmpty() {
        listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(null);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText(R.string.hy_no_data);
    }

    public void showLoadFailure() {
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_failure);
    }

    @Override
    public RoomModifyFloorPresenter createPresenter() {
        return new RoomModifyFloorPresenter(this);
    }
}
