/*
 * Shows the raw text of a scanned QR code on its own screen, with a fixed title and the action
 * button hidden. The text comes from start's intent extra or from saved state, and the screen
 * closes at once if neither supplies it. onSaveInstanceState writes the text back under the same
 * key, so recreation keeps it.
 */
package com.valrerix.smarthome.ui.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;

import com.valrerix.smarthome.R;
import g.g.d.y.scan.InvalidQrCodeContentPresenter;

public class InvalidQrCodeContentActivity extends AuthBaseActivity<InvalidQrCodeContentPresenter> {
    public static final String EXTRA_QR_CODE_CONTENT="qr_code_content";

    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public TextView qrcodeTv;
    public String qrCodeContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        if(intent!=null && intent.hasExtra(EXTRA_QR_CODE_CONTENT)){
            qrCodeContent=intent.getStringExtra(EXTRA_QR_CODE_CONTENT);
        }
        // Read after the intent, so saved state takes precedence when the activity is recreated.
        if(savedInstanceState!=null && savedInstanceState.containsKey(EXTRA_QR_CODE_CONTENT)){
            qrCodeContent=savedInstanceState.getString(EXTRA_QR_CODE_CONTENT);
        }
        // Finishing and returning before setContentView means no views are bound and no listeners
        // are set up for a screen with nothing to show.
        if(qrCodeContent==null){
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_invalid_qr_code_content);
        initStatusBarColor();
        backBtn= (ImageButton) findViewById(R.id.back_btn);
        titleTv= (TextView) findViewById(R.id.title_tv);
        moreBtn= (TextView) findViewById(R.id.more_btn);
        qrcodeTv= (TextView) findViewById(R.id.qrcode_tv);

        // The shared toolbar's action button has no use on this screen.
        moreBtn.setVisibility(View.GONE);
        titleTv.setText("扫描结果");

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shown as plain text in a TextView, so the scanned content is displayed as-is rather than
        // interpreted.
        qrcodeTv.setText(qrCodeContent);

    }

    @Override
    public InvalidQrCodeContentPresenter createPresenter() {
        return new InvalidQrCodeContentPresenter(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(qrCodeContent!=null){
            outState.putString(EXTRA_QR_CODE_CONTENT,qrCodeContent);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Launch helper; a null argument still reaches onCreate, which then finishes immediately.
     */
    public static void start(Activity activity, String s) {
        Intent intent=new Intent(activity, InvalidQrCodeContentActivity.class);
        intent.putExtra(EXTRA_QR_CODE_CONTENT,s);
        activity.startActivity(intent);
    }

    /**
     * Builds a minimal HTML page with a viewport meta tag and inline styles, and inserts the
     * content unchanged between the body tags.
     */
    public String wrapHtml(String content){

        String start = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>html{padding:15px;}" +
                " body{word-wrap:break-word;font-size:16px;padding:0px;margin:0px;parseColor:#FFF;}" +
                " pre{padding:0px;margin:0px;font-size:16px;parseColor:#FFF;line-height:1.3;}" +
                "</style></head>" + "<body>";
        String end = "</body></html>";
        return start + content + end;
    }
}
