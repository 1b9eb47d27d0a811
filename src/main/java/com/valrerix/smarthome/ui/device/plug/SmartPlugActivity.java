/*
 * Shows one smart plug's screen: its name, room, on/off state and power reading, a power toggle,
 * share, delete and more-settings actions, and a two-page pager with the month and year
 * consumption fragments. initData builds the views, injects the DAOs, wires listeners and ends by
 * asking the presenter to load the device. The presenter then calls back onDeviceUpdated for name
 * and room text and refreshUi for state and power. The device comes from the base class field
 * `device`, which every listener and callback reads.
 */
package com.valrerix.smarthome.ui.device.plug;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.device.DeviceBaseActivity;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;
import com.valrerix.smarthome.ui.widget.view.NoScrollViewPager;
import com.valrerix.smarthome.ui.widget.view.SegmentView;
import com.valrerix.smarthome.ui.widget.view.SegmentView1;

import app.prefs.UserPrefs;
import device.presenter.SmartPlugPresenter;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import com.valrerix.smarthome.R;
import device.view.DeviceDetailView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SmartPlugActivity extends DeviceBaseActivity<SmartPlugPresenter> implements DeviceDetailView {


    public ImageButton backBtn;
    public TextView nameTv;
    public ImageView shareBtn;
    public ImageView deleteBtn;
    public ImageView moreBtn;
    public TextView powerNumTv;
    public TextView roomTv;
    public TextView statusTv;
    public ImageView bgIv;
    public ImageView iconIv;
    public SegmentView1 segmentView;
    public ImageView openCloseBtn;
    public FrameLayout openCloseFl;
    public NoScrollViewPager viewPager;
    public List<Fragment> fragments = new ArrayList<Fragment>();

    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;
    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;

    /**
     * Puts the entity into the intent under the key "Device_info_Entity", so any code reading the
     * extra must use exactly that key.
     */
    public static Intent newIntent(Activity activity, DeviceInfoEntity deviceInfoEntity) {
        Intent intent = new Intent(activity, SmartPlugActivity.class);
        intent.putExtra("Device_info_Entity", deviceInfoEntity);
        return intent;
    }

    public static void start(Activity activity, DeviceInfoEntity deviceInfoEntity) {
        Intent intent = newIntent(activity, deviceInfoEntity);
        activity.startActivity(intent);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Skips all setup when the activity is already closing, so no layout, injection or
        // presenter load happens for a screen that is going away.
        if (isFinishing()) {
            return;
        }

        setContentView(R.layout.hy_activity_smart_plug);
        initStatusBarColor();

        backBtn = (ImageButton) findViewById(R.id.back_btn);
        nameTv = (TextView) findViewById(R.id.name_tv);
        shareBtn = (ImageView) findViewById(R.id.share_btn);
        deleteBtn = (ImageView) findViewById(R.id.delete_btn);
        moreBtn = (ImageView) findViewById(R.id.more_btn);
        powerNumTv = (TextView) findViewById(R.id.power_num_tv);
        roomTv = (TextView) findViewById(R.id.room_tv);
        statusTv = (TextView) findViewById(R.id.status_tv);
        bgIv = (ImageView) findViewById(R.id.bg_iv);
        iconIv = (ImageView) findViewById(R.id.icon_iv);

        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        openCloseBtn = (ImageView) findViewById(R.id.open_close_btn);
        openCloseFl = (FrameLayout) findViewById(R.id.open_close_fl);

        //注入依赖
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build().inject(this);


        // The fragments must be in the list before the adapter is set, because PageAdapter reads
        // its count and items from this list: index 0 is the month page and index 1 the year page.
        fragments.add(new SocketMonthFragment());
        fragments.add(new SocketYearFragment());

        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager()));

        nameTv.setText(R.string.hy_socket);

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceMoreActivity.start(SmartPlugActivity.this, device);
            }
        });

        // Share stays visible only when the family type is 1 and the device is not online; any
        // other combination hides it.
        if (UserPrefs.getInstance().getFamilyType() != 1 || device.isOnline()) {
            shareBtn.setVisibility(View.GONE);
        }

        //设备管理权限判断
        if (UserPrefs.getInstance().isDeviceManage() && device.getProductType() != 4)
            deleteBtn.setVisibility(View.VISIBLE);

        // Product type 4 shows the more button and, by the condition above, never shows delete;
        // every other type hides more.
        if (device.getProductType() == 4) {
            moreBtn.setVisibility(View.VISIBLE);
        } else {
            moreBtn.setVisibility(View.GONE);
        }


        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion goes through the app-wide presenter from the app manager rather than
                // this screen's own mPresenter, with this activity passed as the view.
                ValreRixAppManager.instance().getPresenter().deleteDevice(device.getDeviceId(), SmartPlugActivity.this);
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the share request from the device id value, sub id and sub type, with
                // share type fixed at 3.
                ShareDevice shareDevice = new ShareDevice();
                shareDevice.setDeviceId(device.getDeviceIdValue());
                shareDevice.setSubId(device.getSubId());
                shareDevice.setSubType(device.getSubType());
                shareDevice.setShareType(3);


                ValreRixAppManager.instance().getPresenter().shareDevice(shareDevice, SmartPlugActivity.this);
            }
        });


        //切换页面
        segmentView = (SegmentView1) this.findViewById(R.id.segmentview);

        segmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                // Only segment positions 0 and 1 are mapped to pager pages; any other position is
                // ignored.
                switch (position) {
                    case 0:
                        viewPager.setCurrentItem(0);
                        break;
                    case 1:
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        });


        //控制
        openCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling is left to the presenter; the new state reaches the screen through
                // refreshUi rather than being set here.
                mPresenter.switchPower(device);
            }
        });

        viewPager.setNoScroll(true);
        //回调监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmartPlugActivity.this.finish();
            }
        });


        // The shared typeface is applied only to the power number.
        Typeface typeface = GlobalVarFactory.instance().getTypeface();
        powerNumTv.setTypeface(typeface);

        // Runs last so that every view, listener and injected DAO is ready before the presenter's
        // callbacks touch them.
        mPresenter.loadDevice(device);
    }

    @Override
    public SmartPlugPresenter createPresenter() {
        return new SmartPlugPresenter(this);
    }

    @Override
    public void onEventsProcessed() {

    }

    @Override
    public void onDeviceUpdated() {
        // Room label rule: room id 0 shows the default-room string; otherwise the room is looked
        // up by room id, family id and user id together.
        nameTv.setText(device.name);

        if (device.getRoomId() == 0) {
            roomTv.setText(R.string.hy_default_room);
        } else {
            SortRoomInfoEntity sortRoomInfoEntity = sortRoomInfoEntityDao.queryBuilder().where(SortRoomInfoEntityDao.Properties.roomId.eq(device.getRoomId()), SortRoomInfoEntityDao.Properties.familyId.eq(device.getFamilyId()), SortRoomInfoEntityDao.Properties.uid.eq(device.sUid)).build().unique();
            // When no matching room is found the label keeps whatever text it had before.
            if (sortRoomInfoEntity != null)
                roomTv.setText(sortRoomInfoEntity.getName());

        }
    }

    @Override
    public void onValuesUpdated() {

    }

    @Override
    public void refreshUi() {
        // Integer division drops the remainder, so a raw power of 1234 shows as 123 and 9 shows as
        // 0.
        int power = device.getPower() / 10;

        // A value of 0 or a status of 0 each counts as off. Off also forces the displayed power to
        // 0, whatever the device reports, and switches every image to its off variant.
        if (device.getValue() == 0 || device.getStatus() == 0) {
            power = 0;
            statusTv.setText(R.string.hy_device_off_status);
            bgIv.setImageResource(R.drawable.hy_smart_plug_close_bg);
            iconIv.setImageResource(R.drawable.hy_ic_smart_plug_close_icon);
            openCloseBtn.setImageResource(R.drawable.hy_light_off_on_icon_normal1);
            openCloseFl.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);
        } else {
            statusTv.setText(R.string.hy_device_on_status);
            bgIv.setImageResource(R.drawable.hy_smart_plug_open_bg);
            iconIv.setImageResource(R.drawable.hy_ic_smart_plug_open_icon);
            openCloseBtn.setImageResource(R.drawable.hy_light_off_on_icon_open);
            openCloseFl.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);
        }

        powerNumTv.setText(String.valueOf(power));
    }


    /**
     * FragmentPagerAdapter over the activity's own fragments list; getItem returns the same
     * pre-built instances instead of creating new ones.
     */
    public class PageAdapter extends FragmentPagerAdapter {
        public PageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoEntityDao;
    }
}
