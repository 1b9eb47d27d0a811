/*
 * Shows the details of one share link in two tabs, members and devices. Each tab is backed by a
 * fragment declared in the layout, and switching hides one fragment and shows the other. The token
 * arrives in the intent, the member tab is selected first, and then the presenter is asked to load
 * the link details. updateLinkToken stores a newer token and refreshes only the fragment for the
 * tab currently shown, while the device tab re-parses the token's rights each time it is opened.
 */
package com.valrerix.smarthome.ui.visitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.dto.ShareLinkTokenDto;

import com.valrerix.smarthome.R;
import app.event.SubscribeRequestEvent;
import app.visitor.ShareLinkDetailPresenter;

import org.greenrobot.eventbus.EventBus;

public class ShareLinkDetailActivity extends AuthBaseActivity<ShareLinkDetailPresenter> {

    public static void start(Activity activity, ShareLinkTokenDto device) {
        Intent intent = new Intent(activity, ShareLinkDetailActivity.class);
        intent.putExtra(ShareLinkDetailActivity.deviceExtraKey, device);
        activity.startActivity(intent);
    }

    /**
     * Intent extra key used by start and read back in onCreate.
     */
    public static final String deviceExtraKey = "device";
    /**
     * Tab indices kept in currentTab and passed to switchTab.
     */
    public static final int TAB_MEMBER = 0;
    public static final int TAB_DEVICE = 1;

    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;

    public TextView memberTv;
    public TextView deviceTv;

    public ShareLinkDetailMemberFragment memberFragment;
    public ShareLinkDetailDeviceFragment deviceFragment;

    /**
     * Which tab is visible; updateLinkToken uses it to choose which fragment to refresh.
     */
    public int currentTab = TAB_MEMBER;

    public ShareLinkTokenDto shareLinkToken;

    public FragmentManager fragmentManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_share_link_detail);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(ShareLinkDetailActivity.deviceExtraKey)) {
                shareLinkToken = intent.getParcelableExtra(ShareLinkDetailActivity.deviceExtraKey);
            }
        }

        Gson gson = new Gson();
        Log.i("info", "shareLinkTokenDto=====" + gson.toJson(shareLinkToken));

        initStatusBarColor();

        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        memberTv = findViewById(R.id.member_tv);
        deviceTv = findViewById(R.id.device_tv);

        titleTv.setText("链接管理");
        moreBtn.setText("邀请");
        // The invite button is GONE, so its click handler below cannot be reached from the screen
        // while it stays hidden.
        moreBtn.setVisibility(View.GONE);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareSelectDeviceListActivity.launch(ShareLinkDetailActivity.this, 1);
            }
        });

        memberTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMemberTab();
            }
        });

        deviceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeviceTab();
            }
        });

        fragmentManager = this.getSupportFragmentManager();
        // Both fragments sit in the layout and are found by id, not added by a transaction, so
        // switchTab only toggles their visibility.
        memberFragment = (ShareLinkDetailMemberFragment) fragmentManager.findFragmentById(R.id.member_frg);
        deviceFragment = (ShareLinkDetailDeviceFragment) fragmentManager.findFragmentById(R.id.device_frg);

        memberTv.setTextColor(getColor(R.color.hy_font_title_4));
        showMemberTab();


        // Requested after the member tab is selected, so currentTab already holds a valid tab when
        // updateLinkToken runs.
        mPresenter.loadShareLinkDetail(shareLinkToken);
    }

    /**
     * An index other than TAB_MEMBER or TAB_DEVICE commits an empty transaction and leaves
     * visibility unchanged.
     */
    private void switchTab(int index) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (index == TAB_MEMBER) {
            fragmentTransaction.hide(deviceFragment);
            fragmentTransaction.show(memberFragment);
        } else if (index == TAB_DEVICE) {
            fragmentTransaction.hide(memberFragment);
            fragmentTransaction.show(deviceFragment);
        }
        fragmentTransaction.commit();
    }

    public void showDeviceTab() {
        resetTabColors();

        currentTab = TAB_DEVICE;
        deviceTv.setTextColor(getColor(R.color.hy_font_title_4));

        switchTab(currentTab);

        // Rights are parsed from whichever token is held now: the one from the intent, or a newer
        // one from updateLinkToken.
        deviceFragment.parseRights(shareLinkToken.getRights());
    }

    public void showMemberTab() {
        resetTabColors();

        currentTab = TAB_MEMBER;
        memberTv.setTextColor(getColor(R.color.hy_font_title_4));

        switchTab(currentTab);
    }

    public void resetTabColors() {
        memberTv.setTextColor(getColor(R.color.hy_font_title_5));
        deviceTv.setTextColor(getColor(R.color.hy_font_title_5));
    }

    /**
     * With currentTab at 0 (TAB_MEMBER) the new users go to the member fragment; otherwise the new
     * rights go to the device fragment. A later switch to the device tab re-parses rights, but
     * switching to the member tab does not pass users again.
     */
    public void updateLinkToken(ShareLinkTokenDto shareLinkToken) {
        this.shareLinkToken = shareLinkToken;
        if (currentTab == 0) {
            //加载成员页面数据
            memberFragment.showMembers(shareLinkToken.getUsers());
        } else {
            //加载设备页面数据
            deviceFragment.parseRights(shareLinkToken.getRights());
        }
    }


    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Fires on every pause, the same way the link-created screen does.
        EventBus.getDefault().post(new SubscribeRequestEvent(new OnResponseListener() {
            @Override
            public boolean isNotify() {
                return true;
            }
        }));
    }

    @Override
    public ShareLinkDetailPresenter createPresenter() {
        return new ShareLinkDetailPresenter(this);
    }
}
