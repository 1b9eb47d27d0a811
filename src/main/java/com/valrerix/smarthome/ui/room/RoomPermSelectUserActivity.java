/*
 * Lists family members who can still be given access to one room, and submits permission grants
 * for the members the user ticks. The room entity comes from start's intent extra or from saved
 * state. onCreate wires the views and asks the presenter to load the room's permissions.
 * setRoomPerms must run before updateUserList, because the filter in updateUserList reads
 * roomPerms. userItems is shared by the adapter, both click listeners and the filter, and each
 * member's pending flag marks a selection; the abnormal panel replaces the list for empty, failed,
 * timed-out or offline loads.
 */
package com.valrerix.smarthome.ui.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.RoomPerm;
import com.valrerix.smarthome.ui.widget.divider.CommonBottomDividerDecoration;
import com.valrerix.smarthome.utils.other.RoomPermUtils;

import com.valrerix.smarthome.R;
import app.room.adapter.PermissionUserAdapter;
import app.model.group.RoomPermDetail;
import app.model.group.FamilyMemberItem;
import app.prefs.UserPrefs;
import app.presenter.room.RoomPermSelectPresenter;
import list.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RoomPermSelectUserActivity extends AuthBaseActivity<RoomPermSelectPresenter> {
    /**
     * Key used both for the launch intent extra and for the saved instance state bundle.
     */
    public static final String EXTRA_SORT_ROOM_ENTITY="Sort_Room_Entity";
    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public RecyclerView listView;
    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;

    /**
     * Members currently shown; the adapter is constructed with this same list, and each item's
     * pending flag records whether that member is selected.
     */
    public List<FamilyMemberItem> userItems=new ArrayList<>();
    /**
     * Permission entries searched by updateUserList; setRoomPerms replaces its contents wholesale.
     */
    public List<RoomPermDetail> roomPerms=new ArrayList<>();
    public PermissionUserAdapter adapter;
    public SortRoomInfoEntity sortRoomInfo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        if(intent!=null && intent.hasExtra(EXTRA_SORT_ROOM_ENTITY)){
            sortRoomInfo=intent.getParcelableExtra(EXTRA_SORT_ROOM_ENTITY);
        }
        // Checked after the intent, so state saved before recreation takes precedence over the
        // launch extra.
        if(savedInstanceState!=null && savedInstanceState.containsKey(EXTRA_SORT_ROOM_ENTITY)){
            sortRoomInfo=savedInstanceState.getParcelable(EXTRA_SORT_ROOM_ENTITY);
        }
        setContentView(R.layout.hy_activity_room_perm_select_user);
        initStatusBarColor();
        backBtn= (ImageButton) findViewById(R.id.back_btn);
        titleTv= (TextView) findViewById(R.id.title_tv);
        moreBtn= (TextView) findViewById(R.id.more_btn);
        listView= (RecyclerView) findViewById(R.id.listView);
        abnormalRootLl= (LinearLayout) findViewById(R.id.abnormal_root_ll);
        tipIv= (ImageView) findViewById(R.id.tip_iv);
        tipTv= (TextView) findViewById(R.id.tip_tv);


        // Grant every selected member permission for this room
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds one RoomPerm per pending member, each granting the permission string ALL
                // on this room's roomCode.
                ArrayList<RoomPerm> selectedRoomPerms=new ArrayList<>();
                for(FamilyMemberItem userItem:userItems){
                    if(userItem.pending){
                        RoomPerm roomPerm=new RoomPerm();
                        roomPerm.setMemberId(userItem.memberId);
                        roomPerm.setRoomId(sortRoomInfo.roomCode);
                        roomPerm.setPermission("ALL");
                        selectedRoomPerms.add(roomPerm);
                    }
                }
                Integer familyId= UserPrefs.getInstance().getFamilyId();
                // The array is presized to the list length, so toArray fills and returns that same
                // array; with no pending members a zero-length array is passed to the presenter.
                RoomPerm[] roomPermArray=new RoomPerm[selectedRoomPerms.size()];
                roomPermArray=selectedRoomPerms.toArray(roomPermArray);
                mPresenter.setRoomPerms(familyId, roomPermArray);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



        // Enable the confirm button only while at least one member is selected
        adapter=new PermissionUserAdapter(userItems);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> baseAdapter, RecyclerView.ViewHolder viewHolder, int position) {
                // Recounts pending flags over the whole list on every click instead of keeping a
                // running total, so the button state follows whatever the clicked row changed.
                int userSelectCount=0;
                for(FamilyMemberItem userItem:userItems){
                    if(userItem.pending){
                        userSelectCount++;
                    }
                }
                moreBtn.setEnabled(userSelectCount>0);
            }
        });
        listView.addItemDecoration(new CommonBottomDividerDecoration(this,R.color.hy_divider_color,R.dimen.hy_lay_dp_16));
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);


        Integer familyId= UserPrefs.getInstance().getFamilyId();
        // Initial load; it reads sortRoomInfo.roomCode, so the entity must have arrived through
        // the intent or saved state by this point.
        mPresenter.loadRoomPerms(familyId,sortRoomInfo.roomCode);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored only when present, so a restore that finds no key keeps the value read from the
        // intent.
        if(sortRoomInfo!=null) {
            outState.putParcelable(EXTRA_SORT_ROOM_ENTITY, sortRoomInfo);
        }
        super.onSaveInstanceState(outState);
    }

    // Keeps only members that have a permission entry which does not already cover all rooms
    public void updateUserList(List<FamilyMemberItem> memberItems){
        userItems.clear();
        // One probe object is reused for every lookup with only memberId changed, so matching
        // depends on how RoomPermDetail equality treats memberId. Members with no entry are
        // dropped, and so are members whose entry covers all rooms. If roomPerms is still empty,
        // every member is dropped and the no-data panel shows. Example: members 7 and 9 with a
        // single entry for 7 that isAllRooms rejects gives a list holding only member 7.
        RoomPermDetail searchRoomPermDto=new RoomPermDetail(0);
        for(int i=0;i<memberItems.size();i++){
            FamilyMemberItem memberItem=memberItems.get(i);
            searchRoomPermDto.memberId=memberItem.memberId;
            int index=roomPerms.indexOf(searchRoomPermDto);
            if(index!=-1){
                RoomPermDetail item=roomPerms.get(index);
                if(!RoomPermUtils.isAllRooms(item)){
                    userItems.add(memberItem);
                }
            }

        }
        refreshListVisibility();

    }

    /**
     * Chooses between the list and the no-data panel; the adapter is notified only in the branch
     * where its rows become visible.
     */
    private void refreshListVisibility() {
        if(userItems.isEmpty()){
            showNoData();
        }else{
            listView.setVisibility(View.VISIBLE);
            abnormalRootLl.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * This view and the timeout and network-error views below all make the abnormal panel tappable
     * to reload this room's permissions. They differ only in the tip text.
     */
    public void showLoadFailure() {
        listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        // The listener is replaced on each call, and the family id is read at tap time, so a retry
        // uses whatever family is stored then.
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer familyId= UserPrefs.getInstance().getFamilyId();
                mPresenter.loadRoomPerms(familyId,sortRoomInfo.roomCode);
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_failure);
    }

    public void showTimeout() {
        listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer familyId= UserPrefs.getInstance().getFamilyId();
                mPresenter.loadRoomPerms(familyId,sortRoomInfo.roomCode);
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_out_time);
    }

    public void showNetworkError() {
        listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer familyId= UserPrefs.getInstance().getFamilyId();
                mPresenter.loadRoomPerms(familyId,sortRoomInfo.roomCode);
            }
        });
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_net_work_abnormal);
    }

    public void showNoData(){
        listView.setVisibility(View.GONE);
        abnormalRootLl.setVisibility(View.VISIBLE);
        // Clears any retry listener left by the failure views, so tapping the empty panel does
        // nothing.
        abnormalRootLl.setOnClickListener(null);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText(R.string.hy_no_data);
    }

    @Override
    public RoomPermSelectPresenter createPresenter() {
        return new RoomPermSelectPresenter(this);
    }

    /**
     * Copies into the existing list instead of reassigning the field, so the list object stays the
     * same one updateUserList searches; it does not refresh the screen by itself.
     */
    public void setRoomPerms(ArrayList<RoomPermDetail> roomPerms) {
        this.roomPerms.clear();
        this.roomPerms.addAll(roomPerms);
    }

    /**
     * Launch helper that stores the room entity under the extra key onCreate reads.
     */
    public static void start(Activity activity,SortRoomInfoEntity sortRoomInfo) {
        Intent intent=new Intent(activity, RoomPermSelectUserActivity.class);
        intent.putExtra(EXTRA_SORT_ROOM_ENTITY,sortRoomInfo);
        activity.startActivity(intent);
    }

    // Accessors used by the listeners above
}
