/*
 * Shows the contact-us page. It binds the title bar, sets the title, hides the more button and
 * makes back finish the screen. It then fills the after-sales phone text and puts a color span
 * over the first two characters of the section labels. Apart from its views it holds no state, and
 * its presenter comes from createPresenter.
 */
package com.valrerix.smarthome.ui.person;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.alarm.presenter.ContactUsPresenter;
import com.valrerix.smarthome.R;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import androidx.core.content.ContextCompat;

/**
 * 联系我们
 */
public class ContactUsActivity extends AuthBaseActivity<ContactUsPresenter> {
    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;

    public JustifiedTextView sectionLabel1;
    public JustifiedTextView sectionLabel2;
    public JustifiedTextView sectionLabel3;

    public TextView afterSalesPhoneTv;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置显示内容视图
        setContentView(R.layout.hy_activity_contact_us);

        //实现状态栏变色效果
        initStatusBarColor();

        backBtn =  findViewById(R.id.back_btn);
        titleTv =  findViewById(R.id.title_tv);
        moreBtn =  findViewById(R.id.more_btn);
        
        sectionLabel1 = findViewById(R.id.section_label1);
        sectionLabel2 = findViewById(R.id.section_label2);
        sectionLabel3 = findViewById(R.id.section_label3);
        
        afterSalesPhoneTv = findViewById(R.id.after_sales_phone_tv);

        // The title is set here because the shared title bar layout is reused across screens.
        titleTv.setText(R.string.hy_dynamic_contact_us);
        moreBtn.setVisibility(View.GONE);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ContextCompat.getColor(this, android.R.color.black);

        int highlightColor = ContextCompat.getColor(this, R.color.hy_contact_us_text1);

        // Fixed text written straight into the phone view rather than taken from a resource.
        afterSalesPhoneTv.setText("400-0000-000");

        // End index of each span: characters 0 and 1 of a label are covered. A label shorter than
        // two characters would make setSpan throw IndexOutOfBoundsException.
        int checkVal = 2;
        
        String session = sectionLabel1.getText().toString();
        // Copies the label's current text into a builder so a span can be added and the styled
        // text set back.
        SpannableStringBuilder tal1 = new SpannableStringBuilder(session);
        tal1.setSpan(new ForegroundColorSpan(highlightColor),0,checkVal, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sectionLabel1.setText(tal1);

        session = sectionLabel2.getText().toString();
        SpannableStringBuilder tal2 = new SpannableStringBuilder(session);
        tal2.setSpan(new ForegroundColorSpan(highlightColor),0,checkVal, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sectionLabel2.setText(tal2);

        session = sectionLabel3.getText().toString();
        SpannableStringBuilder tal3 = new SpannableStringBuilder(session);
        tal3.setSpan(new ForegroundColorSpan(highlightColor),0,checkVal, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sectionLabel3.setText(tal3);
        
    }

    @Override
    public ContactUsPresenter createPresenter() {
        return new ContactUsPresenter(this);
    }


}
