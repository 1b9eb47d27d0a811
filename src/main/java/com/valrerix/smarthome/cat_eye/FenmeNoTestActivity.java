/*
 * Screen that creates a FenmeNoTestPresenter for itself and exposes the two callbacks the presenter
 * uses after a connection attempt: a long toast on failure, or a jump to FenmeNoPlayActivity on
 * success.
 */
package com.valrerix.smarthome.cat_eye;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valrerix.smarthome.cat_eye.ui.FenmeNoPlayActivity;

import com.valrerix.smarthome.R;

public class FenmeNoTestActivity extends AppCompatActivity {


    public FenmeNoTestPresenter presenter;
    public Button connectButton;

    public void showConnectFailure(){
        Toast.makeText(this,"失败",Toast.LENGTH_LONG).show();
    }

    public void openPlayActivity(){
        // The intent carries no extras, so the play screen receives nothing from here.
        Intent intent=new Intent(this,FenmeNoPlayActivity.class);

        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_cat_eye_test);

        // The presenter holds this activity and calls back into it from its connect result.
        presenter=new FenmeNoTestPresenter(this);

        connectButton=findViewById(R.id.connect_btn);

        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }
}
