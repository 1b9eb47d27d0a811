/*
 * Shows one appliance's cloud alarm messages for a single chosen day and message type, and sends
 * every reload through the presenter's loadCloudMsgs with the fixed "ybell" argument, the day held
 * in the calendar field, the appliance serial and alarmType. Results come back through
 * refreshMsgList or one of the four show...State methods, which swap between the list and a shared
 * placeholder layout. The more button opens a calendar dialog that changes the day, and tapping
 * the title opens a popup that changes the type; both are built on first use, write the shared
 * state first and then reload. Tapping a row opens the image viewer with the whole list and the
 * row position.
 */
package com.valrerix.smarthome.cat_eye.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.cat_eye.model.dto.CloudMsgDto;
import com.valrerix.smarthome.cat_eye.presenter.FenmeNoCloudMsgListPresenter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.ui.widget.dialog.CalendarDialog;
import com.valrerix.smarthome.ui.widget.divider.CommonPaddingRecyclerDivider;
import com.valrerix.smarthome.ui.widget.view.NestedLinearLayout;
import com.othershe.calendarview.bean.DateBean;

import app.fenmeno.adapter.CloudMsgAdapter;
import app.fenmeno.dialog.LayoutProvider;
import list.listener.OnItemClickListener;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 猫眼云消息提醒记录
 */

public class FenmeNoCloudMsgListActivity extends AuthBaseActivity<FenmeNoCloudMsgListPresenter> implements LayoutProvider {

    /**
     * Key for the ApplianceInfoEntity parcelable in both the launching intent and the saved state;
     * start writes it and onCreate reads it from both places.
     */
    public static final String APPLIANCE_INFO_KEY = "appliance_info";
    public static final String SESSION_ID_KEY = "session_id";

    public  ImageButton moreBtn;

    public  ImageButton backBtn;

    public  TextView titleTv;
    public  TextView networkDescTv;
    public  LinearLayout networkLayout;
    public  LinearLayout connectStatusLayout;
    public  LinearLayout titleLayout;

    public  RecyclerView msgRecyclerView;

    public  NestedLinearLayout abnormalRootLayout;
    public  ImageView tipImage;
    public  TextView tipText;
    public  FrameLayout container;
    public  FrameLayout placeholderLayout;
    /**
     * Appliance whose messages are shown; onCreate finishes the screen when this stays null, so
     * later code reads its serial and id without checks.
     */
    public ApplianceInfoEntity applianceInfo;

    public CloudMsgAdapter adapter;

    // "50": doorbell messages, "57": infrared alarm messages
    public String alarmType = "50";

    /**
     * Two-digit-year pattern, used only by updateTitle.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd", Locale.CHINA);

    /**
     * Day currently queried; it starts as now and only the calendar dialog's single-choose
     * listener changes it, setting year, month and day while keeping the time of day.
     */
    public Calendar calendar = Calendar.getInstance();

    /**
     * Built on the first showCalendarDialog call and reused afterwards, so its listeners are wired
     * only once.
     */
    public CalendarDialog calendarDialog;

    /**
     * Built on the first showPopupMenu call and reused afterwards, so its item listeners are wired
     * only once.
     */
    public PopupWindow popupWindow;

    /**
     * Backing list handed to the adapter and to the image viewer; it is only cleared and refilled,
     * never replaced, so the adapter and the positions passed to the viewer always refer to the
     * same data.
     */
    public ArrayList<CloudMsgDto> cloudMsgs = new ArrayList<>();

    @Override
    public boolean isSupportShowConnectDialog() {
        return false;
    }

    private void initView() {

        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        moreBtn = (ImageButton) findViewById(R.id.more_btn);
        networkLayout = (LinearLayout) findViewById(R.id.net_work_layout);
        networkDescTv = (TextView) findViewById(R.id.network_desc_tv);
        connectStatusLayout = (LinearLayout) findViewById(R.id.connect_status_layout);
        msgRecyclerView = (RecyclerView) findViewById(R.id.listView);

        abnormalRootLayout = (NestedLinearLayout) findViewById(R.id.abnormal_root_ll);
        tipImage = (ImageView) findViewById(R.id.tip_iv);
        tipText = (TextView) findViewById(R.id.tip_tv);
        container = (FrameLayout) findViewById(R.id.container_fl);
        titleLayout = (LinearLayout) findViewById(R.id.title_ll);
    }

    private void initViewEvent() {

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalendarDialog();
            }
        });

        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The appliance comes from the launching intent first; a saved-state bundle that holds the
        // key overrides it, so a recreated activity uses the value written in onSaveInstanceState.
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra(APPLIANCE_INFO_KEY)) {
                applianceInfo = intent.getParcelableExtra(APPLIANCE_INFO_KEY);
            }
        }
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(APPLIANCE_INFO_KEY)) {
                applianceInfo = savedInstanceState.getParcelable(APPLIANCE_INFO_KEY);
            }
        }
        // Without an appliance there is no serial to query, so the screen finishes before
        // inflating the layout, and the return keeps initView and the presenter call from running.
        if (applianceInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_cat_eye_alarm_list);

        initStatusBarColor();
        initView();
        initViewEvent();

        adapter = new CloudMsgAdapter(cloudMsgs);
        msgRecyclerView.addItemDecoration(new CommonPaddingRecyclerDivider(this));
        msgRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        msgRecyclerView.setAdapter(adapter);
        // The click position indexes cloudMsgs directly because the adapter was built over that
        // same list.
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> parent, RecyclerView.ViewHolder holder, int position) {
                FenmeNoCloudMsgImageViewActivity.start2(FenmeNoCloudMsgListActivity.this, applianceInfo, cloudMsgs, position);
            }
        });

        updateTitle();

        // The first load uses the current day and the default type "50".
        mPresenter.loadCloudMsgs("ybell", calendar.getTime(), applianceInfo.serial, alarmType);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // A pending CODE_215 event is taken and removed before its items are scanned; if any item
        // is an Integer equal to this appliance's id, the screen finishes, and items of other
        // types are ignored.
        CodedResponse codedResponse = getEvent(ProtocolCodes.CODE_215);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_215);
            for (Object temp : codedResponse.items) {
                if (temp instanceof Integer && ((Integer) temp).intValue() == applianceInfo.id) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so the appliance survives recreation and is picked up by the
        // savedInstanceState branch in onCreate.
        outState.putParcelable(APPLIANCE_INFO_KEY, applianceInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {
        // Returns the screen's layout resource; it does not depend on applianceInfo.
        return R.layout.hy_activity_cat_eye_alarm_list;
    }

    /**
     * Writes a year-month label into the dialog header and zero-pads single-digit months: month 3
     * becomes "03月", month 11 stays "11月". calendarDialog must be non-null here; it is, because
     * only showCalendarDialog calls this, once the dialog exists, and so does the dialog's pager
     * listener.
     */
    private void showYearMonth(int year, int month) {
        StringBuilder sb = new StringBuilder();
        sb.append(year).append("年");
        if (month < 10) {
            sb.append("0");
        }
        sb.append(month).append("月");
        calendarDialog.getTvDate().setText(sb);
    }

    /**
     * All three failure states follow one pattern: hide and empty the list, show the placeholder,
     * and make a tap on the placeholder retry with the calendar day and alarmType read at click
     * time.
     */
    public void showLoadFailedState() {
        msgRecyclerView.setVisibility(View.GONE);
        cloudMsgs.clear();
        adapter.notifyDataSetChanged();

        abnormalRootLayout.setVisibility(View.VISIBLE);
        abnormalRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadCloudMsgs("ybell", calendar.getTime(), applianceInfo.serial, alarmType);
            }
        });

        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_load_data_failure);
    }

    /**
     * Same as showLoadFailedState except for the network-error text.
     */
    public void showNetworkErrorState() {
        msgRecyclerView.setVisibility(View.GONE);

        cloudMsgs.clear();
        adapter.notifyDataSetChanged();

        abnormalRootLayout.setVisibility(View.VISIBLE);
        abnormalRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadCloudMsgs("ybell", calendar.getTime(), applianceInfo.serial, alarmType);
            }
        });

        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_net_work_abnormal);
    }

    /**
     * Same retry behaviour as the other failure states, with the timeout text.
     */
    public void showTimeoutState() {
        msgRecyclerView.setVisibility(View.GONE);

        cloudMsgs.clear();
        adapter.notifyDataSetChanged();

        abnormalRootLayout.setVisibility(View.VISIBLE);
        abnormalRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadCloudMsgs("ybell", calendar.getTime(), applianceInfo.serial, alarmType);
            }
        });

        tipImage.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipText.setText(R.string.hy_load_data_out_time);
    }

    /**
     * Unlike the failure states, the empty result removes the placeholder's click listener, so
     * tapping it does not reload.
     */
    public void showEmptyState() {
        msgRecyclerView.setVisibility(View.GONE);

        cloudMsgs.clear();
        adapter.notifyDataSetChanged();

        abnormalRootLayout.setVisibility(View.VISIBLE);
        abnormalRootLayout.setOnClickListener(null);

        tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText("这一天安安静静，没有任何消息哦~");
    }

    /**
     * The success path hides the placeholder and drops any retry listener left by a failure state,
     * then replaces the list contents in place and shows the list. An empty msgs argument leaves a
     * visible but empty list.
     */
    public void refreshMsgList(List<CloudMsgDto> msgs) {
        abnormalRootLayout.setVisibility(View.GONE);
        abnormalRootLayout.setOnClickListener(null);

        cloudMsgs.clear();
        cloudMsgs.addAll(msgs);
        adapter.notifyDataSetChanged();

        msgRecyclerView.setVisibility(View.VISIBLE);
    }

    public void showCalendarDialog() {
        if (calendarDialog == null) {
            calendarDialog = new CalendarDialog(this, DialogTypeConstant.dialogType62);
            calendarDialog.setCancelable(true);
            calendarDialog.setCanceledOnTouchOutside(true);
            // The selectable range runs from the month one year back to the current month, both
            // formatted as "yyyy.M", and the dialog opens on the current month. This local
            // calendar shadows the field, so it only computes these bounds and never changes the
            // queried day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.M", Locale.CHINESE);
            Calendar calendar = Calendar.getInstance();
            String lastDate = sdf.format(calendar.getTime());
            // The header starts at the current month; Calendar.MONTH is zero-based, hence the + 1.
            showYearMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
            calendar.add(Calendar.YEAR, -1);
            String nextDate = sdf.format(calendar.getTime());
            calendarDialog.getCalendar().setStartEndDate(nextDate, lastDate).setInitDate(lastDate).init();
            calendarDialog.getCalendar().setOnPagerChangeListener(new OnPagerChangeListener() {
                @Override
                public void onPagerChanged(int[] date) {
                    showYearMonth(date[0], date[1]);
                }
            });

            calendarDialog.getToDay().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calendarDialog.getCalendar().today();
                }
            });
            // Picking a day dismisses the dialog, writes the chosen date into the activity's
            // calendar field, then reloads. The outer reference is needed because the local
            // calendar shadows the field. getSolar is read as year, month, day with a one-based
            // month, so month 1 is stored as Calendar.MONTH 0.
            calendarDialog.getCalendar().setOnSingleChooseListener(new OnSingleChooseListener() {
                @Override
                public void onSingleChoose(View view, DateBean date) {

                    calendarDialog.dismiss();

                    int[] cDate = date.getSolar();
                    FenmeNoCloudMsgListActivity.this.calendar.set(Calendar.YEAR, cDate[0]);
                    FenmeNoCloudMsgListActivity.this.calendar.set(Calendar.MONTH, cDate[1] - 1);
                    FenmeNoCloudMsgListActivity.this.calendar.set(Calendar.DAY_OF_MONTH, cDate[2]);

                    mPresenter.loadCloudMsgs("ybell", FenmeNoCloudMsgListActivity.this.calendar.getTime(), applianceInfo.serial, alarmType);
                }
            });
        }
        calendarDialog.show();
    }

    /**
     * The popup is focusable and closes on outside touches, and its content is measured up front
     * so its size is known before the first show. The window is dimmed to 0.8 alpha while it is
     * open, and the dismiss listener restores 1.0, so every way of closing it, the item clicks
     * included, undims the screen.
     */
    public void showPopupMenu() {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.hy_cat_eye_cloud_msg_popupwindow, null, false);
            final PopupHolder popupHolder = new PopupHolder(contentView);
            popupWindow = new PopupWindow(popupHolder.contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.hy_menu_bottom_bar);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    getWindow().setAttributes(lp);
                }
            });

            // Each item dismisses the popup, then sets alarmType and the title, then reloads, so
            // retry listeners and later date changes use the new type.
            popupHolder.upToLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    alarmType = "50";
                    titleTv.setText(R.string.hy_doorbell);

                    mPresenter.loadCloudMsgs("ybell", calendar.getTime(), applianceInfo.serial, alarmType);
                }
            });

            popupHolder.downToLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    alarmType = "57";
                    titleTv.setText(R.string.hy_ir_alarm);

                    mPresenter.loadCloudMsgs("ybell", calendar.getTime(), applianceInfo.serial, alarmType);
                }
            });
        }
        View contentView = popupWindow.getContentView();
        int windowWidth = contentView.getMeasuredWidth();
        int windowHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        // The popup is placed at the top with a y offset equal to the container's top in window
        // coordinates, which aligns it with the container's top edge.
        container.getLocationInWindow(location);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.8f;
        getWindow().setAttributes(lp);
        popupWindow.showAtLocation(titleLayout, Gravity.TOP, 0, location[1]);
    }

    /**
     * The visible title ends up as the type text: "50" maps to 门铃 and any other value to 红外.
     */
    public void updateTitle() {
        String today = dateFormat.format(calendar.getTime());
        titleTv.setText(today);
        if ("50".equals(alarmType)) {
            titleTv.setText("门铃");
        } else {
            titleTv.setText("红外");
        }
    }

    @Override
    public FenmeNoCloudMsgListPresenter createPresenter() {
        return new FenmeNoCloudMsgListPresenter(this);
    }

    /**
     * Finds the popup's two item rows; showPopupMenu makes upToLayout select type "50" and
     * downToLayout select type "57".
     */
    public class PopupHolder extends ContentViewHolder {
        public LinearLayout contentLayout;
        public LinearLayout upToLayout;
        public LinearLayout downToLayout;

        public PopupHolder(View view) {
            super(view);
            contentLayout = (LinearLayout) view.findViewById(R.id.content_view);
            upToLayout = (LinearLayout) view.findViewById(R.id.up_to_ll);
            downToLayout = (LinearLayout) view.findViewById(R.id.down_to_ll);
        }
    }

    /**
     * Keeps the inflated root so showPopupMenu can hand it to the PopupWindow.
     */
    public static class ContentViewHolder {
        public View contentView;

        public ContentViewHolder(View view) {
            contentView = view;
        }
    }

    /**
     * Only the appliance is passed; onCreate finishes at once if it is missing.
     */
    public static void start(Activity activity, ApplianceInfoEntity applianceInfo) {
        Intent intent = new Intent(activity, FenmeNoCloudMsgListActivity.class);
        intent.putExtra(APPLIANCE_INFO_KEY, applianceInfo);
        activity.startActivity(intent);
    }

}
