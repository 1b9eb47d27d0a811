/*
 * Hosts the visitor management screen: a member tab and a link tab, each backed by a fragment
 * declared in the layout, plus an invite button that opens device selection. Tab clicks reset both
 * tab colours, highlight the chosen one, record currentTab and run a fragment transaction for it.
 * Token-delete callbacks from VisitorUrlFragment are passed on to that fragment's delete dialog.
 * On pause, a SubscribeRequestEvent is posted on the default EventBus.
 */
package com.valrerix.smarthome.ui.visitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.contract.OnResponseListener;

import app.event.SubscribeRequestEvent;
import app.visitor.VisitorManagerPresenter;
import com.valrerix.smarthome.R;

import org.greenrobot.eventbus.EventBus;

public class VisitorManagerActivity extends AuthBaseActivity<VisitorManagerPresenter> implements VisitorUrlFragment.TokenDeleteListener {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, VisitorManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public ImageButton backButton;
    public TextView titleText;
    public TextView moreButton;
    public TextView memberTab;
    public TextView urlTab;


    public VisitorMemberFragment memberFragment;
    public VisitorUrlFragment urlFragment;
    public FragmentManager fragmentManager;

    public static final int TAB_MEMBER = 0;
    public static final int TAB_URL = 1;

    /**
     * Updated by showMemberTab and showUrlTab before switchTab runs with it.
     */
    public int currentTab = TAB_MEMBER;

    /**
     * Index 0 calls c on urlFragment and f on memberFragment, and index 1 does the reverse. Any
     * other index adds neither step, yet f() is still called on the transaction.
     */
    private void switchTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (index == 0) {
            transaction.hide(urlFragment);
            transaction.show(memberFragment);
        } else if (index == 1) {
            transaction.hide(memberFragment);
            transaction.show(urlFragment);
        }
        transaction.commit();
    }

    /**
     * resetTabColors runs first so that only the chosen tab keeps the highlight colour.
     */
    public void showMemberTab() {
        resetTabColors();
        currentTab = TAB_MEMBER;
        memberTab.setTextColor(getColor(R.color.hy_font_title_4));
        switchTab(currentTab);
    }

    public void showUrlTab() {
        resetTabColors();
        currentTab = TAB_URL;
        urlTab.setTextColor(getColor(R.color.hy_font_title_4));
        switchTab(currentTab);
    }

    public void resetTabColors() {
        memberTab.setTextColor(getColor(R.color.hy_font_title_5));
        urlTab.setTextColor(getColor(R.color.hy_font_title_5));
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_visitor_manager);
        initStatusBarColor();
        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);
        memberTab = findViewById(R.id.member_tv);
        urlTab = findViewById(R.id.url_tv);

        titleText.setText("访客管理");
        moreButton.setText("邀请");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invite always opens device selection in VIEW_MODE_1.
                ShareSelectDeviceListActivity.launch(VisitorManagerActivity.this, ShareSelectDeviceListActivity.VIEW_MODE_1);
            }
        });

        memberTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberTab();
            }
        });

        urlTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUrlTab();
            }
        });

        // The fragments are looked up by the layout ids member_frg and url_frg before
        // showMemberTab, which hands them to switchTab.
        fragmentManager = getSupportFragmentManager();
        memberFragment = (VisitorMemberFragment) fragmentManager.findFragmentById(R.id.member_frg);
        urlFragment = (VisitorUrlFragment) fragmentManager.findFragmentById(R.id.url_frg);

        memberTab.setTextColor(getColor(R.color.hy_font_title_4));
        showMemberTab();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener's isNotify always returns true, and the event is posted every time the
        // screen pauses.
        EventBus.getDefault().post(new SubscribeRequestEvent(new OnResponseListener() {
            @Override
            public boolean isNotify() {
                return true;
            }
        }));
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
    }

    @Override
    public VisitorManagerPresenter createPresenter() {
        return new VisitorManagerPresenter(this);
    }

    @Override
    public void onTokenDelete(long id) {
        // Forwards the id only when urlFragment was found; otherwise the callback does nothing.
        if(null!=urlFragment){
            urlFragment.showDeleteDialog(VisitorManagerActivity.this,id);
        }
    }
}
