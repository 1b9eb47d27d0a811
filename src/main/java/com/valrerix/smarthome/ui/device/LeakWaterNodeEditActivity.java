/*
 * Renames an existing leak-water node and sends the change through the presenter. onCreate reads
 * the device and node from the intent, lets saved state override them, and finishes when there is
 * no node. Otherwise it injects the DAO, fills the name field from the node, and applies the
 * clear-button, emoji filter and 32-length rules. onSaveInstanceState stores both objects under
 * the intent keys, so recreation follows the same path.
 */
package com.valrerix.smarthome.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.contract.listener.SimpleTextWatcher;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.LeakagePointEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.LeakagePointEntity;
import com.valrerix.smarthome.socket.entity.nano.ModifyWaterLeakagePointRequest;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import com.valrerix.smarthome.R;
import app.util.LengthLimitWatcher;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import device.presenter.LeakWaterNodeEditPresenter;

import javax.inject.Inject;

public class LeakWaterNodeEditActivity extends AuthBaseActivity<LeakWaterNodeEditPresenter> {

  /**
   * The DAO is injected in onCreate only when a node is present; otherwise it stays null.
   */
  @Inject
  public LeakagePointEntityDao leakagePointEntityDao;

  public ImageButton backButton;
  public TextView titleTextView;
  public TextView saveButton;
  public KeyboardEditText deviceNameEditText;
  public ImageView inputDeleteButton;

  /**
   * The same keys serve both the launch intent and saved state.
   */
  public static final String DEVICE_INFO_KEY = "device_info_key";
  public static final String LEAK_NODE_KEY = "device_leak_node_key";
  public DeviceInfoEntity deviceInfo;
  public LeakagePointEntity leakNode;

  public LeakagePointEntityDao getLeakagePointEntityDao() {
    return leakagePointEntityDao;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.hy_activity_leak_water_node_edit);
    Intent intent = this.getIntent();
    if (intent != null) {
      if (intent.hasExtra(DEVICE_INFO_KEY)) {
        deviceInfo = intent.getParcelableExtra(DEVICE_INFO_KEY);
      }
      if (intent.hasExtra(LEAK_NODE_KEY)) {
        leakNode = intent.getParcelableExtra(LEAK_NODE_KEY);
      }
    }
    // Saved state is read after the intent, so restored objects take precedence on recreation.
    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey(DEVICE_INFO_KEY)) {
        deviceInfo = savedInstanceState.getParcelable(DEVICE_INFO_KEY);
      }
      if (savedInstanceState.containsKey(LEAK_NODE_KEY)) {
        leakNode = savedInstanceState.getParcelable(LEAK_NODE_KEY);
      }
    }
    // Without a node there is no point id to send, so the screen closes before any view is wired.
    if (leakNode == null) {
      finish();
    } else {
      setContentView(R.layout.hy_activity_leak_water_node_edit);
      initStatusBarColor();
      backButton = findViewById(R.id.back_btn);
      titleTextView = findViewById(R.id.title_tv);
      saveButton = findViewById(R.id.more_btn);
      deviceNameEditText = findViewById(R.id.device_name_et);
      inputDeleteButton = findViewById(R.id.input_delete_btn);
      DaggerAppComponent.builder()
              .appComponent(ValreRixAppManager.instance().getAppComponent())
              .appToolsModule(new AppToolsModule())
              .activityModule(new ActivityModule(this))
              .build()
              .inject(this);
      titleTextView.setText(R.string.hy_setting);
      backButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          finish();
        }
      });
      saveButton.setText(R.string.hy_save);
      saveButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The name is trimmed first, so a name of only spaces triggers the empty-name toast and
          // sends nothing.
          String deviceName = deviceNameEditText.getText().toString().trim();
          if (TextUtils.isEmpty(deviceName)) {
            showToast("请输入漏水节点名称");
            return;
          }
          ModifyWaterLeakagePointRequest request = new ModifyWaterLeakagePointRequest();
          // The point id comes from the node and the type and threshold from the device; this
          // screen always sends enabled as 0.
          request.setPointId(leakNode.pointId)
                  .setName(deviceName)
                  .setThreshold(deviceInfo.subId)
                  .setType(deviceInfo.deviceId)
                  .setEnabled(0);
          mPresenter.modifyWaterLeakagePoint(request);
        }
      });
      backButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          finish();
        }
      });
      inputDeleteButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          deviceNameEditText.setText("");
        }
      });

      // The field starts with the node's location text and the cursor at its end.
      deviceNameEditText.setText(leakNode.getLocation());
      deviceNameEditText.setSelection(deviceNameEditText.length());
      // The clear button shows only while the field is focused and non-empty.
      deviceNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          boolean inputDeleteDisplay = hasFocus && deviceNameEditText.getText().length() > 0;
          inputDeleteButton.setVisibility(inputDeleteDisplay ? View.VISIBLE : View.GONE);
        }
      });
      deviceNameEditText.addTextChangedListener(new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
          // Changes made while unfocused, such as the initial fill, leave visibility to the focus
          // listener.
          if (!deviceNameEditText.isFocused()) {
            return;
          }
          boolean inputDeleteDisplay = editable.length() > 0;
          inputDeleteButton.setVisibility(inputDeleteDisplay ? View.VISIBLE : View.GONE);
        }
      });
      // Both emoji conditions show the same unsupported-character toast on a match.
      deviceNameEditText.setFilters(new InputFilter[]{new ZFCharInputFilter()
              .addCondition(new Emoji2InputCondition() {
                @Override
                public void onMatch() {
                  showToast(R.string.hy_no_support_emoji_char);
                }
              })
              .addCondition(new Emoji1InputCondition() {
                @Override
                public void onMatch() {
                  showToast(R.string.hy_no_support_emoji_char);
                }
              })});
      // Names longer than 32 as LengthLimitWatcher counts them are replaced with the shortened
      // text, and the cursor is moved to its end.
      deviceNameEditText.addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
        @Override
        public void onTextTruncated(String original, String afterTrim) {
          deviceNameEditText.setText(afterTrim);
          deviceNameEditText.setSelection(deviceNameEditText.length());
        }

        @Override
        public void onTextNotTruncated(String original, String afterTrim) {
        }
      }));
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    if (deviceInfo != null) {
      outState.putParcelable(DEVICE_INFO_KEY, deviceInfo);
    }
    if (leakNode != null) {
      outState.putParcelable(LEAK_NODE_KEY, leakNode);
    }

    super.onSaveInstanceState(outState);
  }

  /**
   * Puts both objects in the intent; onCreate finishes at once if leakNode is null.
   */
  public static void launch(Activity activity, DeviceInfoEntity deviceInfo, LeakagePointEntity leakNode) {
    Intent intent = new Intent(activity, LeakWaterNodeEditActivity.class);
    intent.putExtra(DEVICE_INFO_KEY, deviceInfo);
    intent.putExtra(LEAK_NODE_KEY, leakNode);
    activity.startActivity(intent);
  }

  @Override
  public LeakWaterNodeEditPresenter createPresenter() {
    return new LeakWaterNodeEditPresenter(this);
  }

}
