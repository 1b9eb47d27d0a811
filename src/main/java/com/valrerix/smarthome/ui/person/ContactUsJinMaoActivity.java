/*
 * Shows an alternate contact-us page. It binds its title bar, network and connection-status views,
 * section labels and sales phone view. It sets the title, hides the more button and makes back
 * finish the screen. It then writes the phone text and re-colors the first two characters of two
 * section labels. Its presenter is built in createPresenter, and it keeps no state beyond the view
 * fields.
 */
package com.valrerix.smarthome.ui.person;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.alarm.presenter.ContactUsJinMaoPresenter;
import com.valrerix.smarthome.R;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

/**
 * 联系我们
 */
public class ContactUsJinMaoActivity extends AuthBaseActivity<ContactUsJinMaoPresenter> {
    public RelativeLayout titleBar;
    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public LinearLayout netWorkLayout;
    public TextView networkDescTv;
    public LinearLayout connectStatusLayout;

    public JustifiedTextView sectionLabel2;
    public JustifiedTextView sectionLabel3;

    public TextView salesPhoneTv;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置显示内容视图
        setContentView(R.layout.hy_activity_contact_us_jin_mao);

        //实现状态栏变色效果
        initStatusBarColor();

        // Every view lookup assumes hy_activity_contact_us_jin_mao defines these ids, since no
        // result is null-checked before use.
        titleBar = findViewById(R.id.title_bar);
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        netWorkLayout = findViewById(R.id.net_work_layout);
        networkDescTv = findViewById(R.id.network_desc_tv);
        connectStatusLayout = findViewById(R.id.connect_status_layout);
        sectionLabel2 = findViewById(R.id.section_label2);
        sectionLabel3 = findViewById(R.id.section_label3);
        
        salesPhoneTv = findViewById(R.id.sales_phone_tv);

        titleTv.setText(R.string.hy_dynamic_contact_us);
        moreBtn.setVisibility(View.GONE);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // Fixed text set directly into the sales phone view.
        salesPhoneTv.setText("18600000000");

        // Span end index: each label needs at least two characters, or setSpan throws
        // IndexOutOfBoundsException.
        int checkVal = 2;

        int highlightColor = ContextCompat.getColor(this, R.color.hy_contact_us_text1);

        String session = sectionLabel2.getText().toString();
        SpannableStringBuilder tal2 = new SpannableStringBuilder(session);
        // Colors characters 0 to 1, then puts the styled text back into the label.
        tal2.setSpan(new ForegroundColorSpan(highlightColor),0,checkVal, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sectionLabel2.setText(tal2);

        session = sectionLabel3.getText().toString();
        SpannableStringBuilder tal3 = new SpannableStringBuilder(session);
        // Same two-character span applied to the third label, whose styled text is set back right
        // after.
        tal3.setSpan(new ForegroundColorSpan(highlightColor),0,checkVal, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sectionLabel3.setText(tal3);
        
        

    }

    @Override
    public ContactUsJinMaoPresenter createPresenter() {
        return new ContactUsJinMaoPresenter(this);
    }


}
