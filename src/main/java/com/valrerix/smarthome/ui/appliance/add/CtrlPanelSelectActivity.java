/*
 * Shows a grouped grid of appliance types that can be added, split into an RS485 group and an
 * infrared group, and sends a tap on a type to the matching ApplianceAddActivity launcher.
 * onCreate reads the optional view-type extra first, because loadApplianceGroups uses it to fill
 * the shared groups list. The adapter is then built over that same list, so later icon-id updates
 * change the very entities the grid shows. Icon ids come from PNG files cached in the app's files
 * directory, or, when that directory is absent, from the presenter. Every add screen started here
 * uses REQUEST_CODE, and an OK result for it closes this screen too.
 */
package com.valrerix.smarthome.ui.appliance.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.http.response.DefaultIconsResult;
import com.valrerix.smarthome.presenter.appliance.CtrlPanelSelectPresenter;
import com.valrerix.smarthome.ui.widget.dialog.SheetTwoDialog;
import com.valrerix.smarthome.ui.wifi.aircondplug.PelteZoPlugConfigWifiActivity;

import com.valrerix.smarthome.R;
import app.ui.adapter.ApplianceSelectGroupAdapter;
import app.model.group.ApplianceGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CtrlPanelSelectActivity extends AuthBaseActivity<CtrlPanelSelectPresenter> implements PelteZoPlugAddSheetFragment.OnSheetActionListener {


    /**
     * Intent extra key read in onCreate; its int value decides which groups loadApplianceGroups
     * puts on screen.
     */
    public static final String EXTRA_VIEW_TYPE = "view_type";


    /**
     * Request code passed to every add screen this activity starts; onActivityResult only reacts
     * to this code.
     */
    public static final int REQUEST_CODE = 10;
    /**
     * Values for viewType: VIEW_TYPE_RS485 shows only the RS485 group and VIEW_TYPE_INFRARED shows
     * only the infrared group.
     */
    public static final int VIEW_TYPE_RS485 = 1;
    public static final int VIEW_TYPE_INFRARED = 2;

    public ImageButton backBtn;
    public TextView titleTv;
    public RecyclerView listView;
    public ImageButton moreBtn;

    public ApplianceSelectGroupAdapter adapter;
    /**
     * Adapter's backing list, indexed by groupPosition in the click handler, so the order groups
     * are added is the order they appear on screen.
     */
    public List<ApplianceGroup> groups = new ArrayList<>();

    /**
     * Stays -1 when no extra is given, which shows both groups; a value other than -1, 1 or 2
     * leaves groups empty.
     */
    public int viewType = -1;


    /**
     * Created on the first showBrandDialog call and reused afterwards; only its texts and
     * listeners are reset on each call.
     */
    public SheetTwoDialog sheetDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before loadApplianceGroups runs, since that method filters the groups on viewType.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_VIEW_TYPE)) {
            viewType = intent.getIntExtra(EXTRA_VIEW_TYPE, -1);
        }


        setContentView(R.layout.hy_activity_ctrl_panel_select);

        initStatusBarColor();

        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        listView = findViewById(R.id.list_view);

        titleTv.setText("家电类型");
        moreBtn.setVisibility(View.INVISIBLE);

        backBtn.setOnClickListener((view) -> {
            finish();
        });
        // Fills groups before the adapter is created over the same list object.
        loadApplianceGroups();

        adapter = new ApplianceSelectGroupAdapter(this, groups);
        listView.setAdapter(adapter);
        // Column count comes from a resource, so it can differ per device configuration without
        // code changes.
        int columnNum = getResources().getInteger(R.integer.hy_select_appliance_type_column_num);
        listView.setLayoutManager(new GroupedGridLayoutManager(this, columnNum, adapter));

        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Guards against negative positions, such as a click reported for a holder that no
                // longer has a valid position.
                if (groupPosition >= 0 && childPosition >= 0) {
                    ApplianceInfoEntity entity = groups.get(groupPosition).getAppliances().get(childPosition);
                    // Dispatch depends on the group name matching the literal used in
                    // loadApplianceGroups. Within the RS485 group the type picks the launcher; for
                    // example type 32 goes to startPanel5Bare2. Type 1 always uses startPanel8
                    // with "ZHONGHONG" and gives no brand choice, and a type not listed here does
                    // nothing.
                    if (groups.get(groupPosition).getName().equals("rs485家电")) {
                        if (entity.getType() == 1) {
                            //中央空调
                            ApplianceAddActivity.startPanel8(CtrlPanelSelectActivity.this, 1, "ZHONGHONG", REQUEST_CODE, null);
                        } else if (entity.getType() == 9) {
                            ApplianceAddActivity.startPanel2(CtrlPanelSelectActivity.this, entity.getType(), REQUEST_CODE, null);
                        } else if (entity.getType() == 32) {
                            ApplianceAddActivity.startPanel5Bare2(CtrlPanelSelectActivity.this, entity.getType(), REQUEST_CODE, null);
                        } else if (entity.getType() == 33) {
                            ApplianceAddActivity.startPanel7(CtrlPanelSelectActivity.this, entity.getType(), REQUEST_CODE, null);
                        } else if (entity.getType() == 35) {
                            ApplianceAddActivity.startPanel20(CtrlPanelSelectActivity.this, entity.getType(), REQUEST_CODE, null);
                        } else if (entity.getType() == 36) {
                            ApplianceAddActivity.startPanel21(CtrlPanelSelectActivity.this, entity.getType(), REQUEST_CODE, null);
                        } else if (entity.getType() == 39) {
                            ApplianceAddActivity.startPanel22(CtrlPanelSelectActivity.this, entity.getType(), REQUEST_CODE, null);
                        } else if (entity.getType() == 37) {
                            ApplianceAddActivity.startPanel23(CtrlPanelSelectActivity.this, entity.getType(), REQUEST_CODE, null);
                        } else if (entity.getType() == 239) {
                            ApplianceAddActivity.startPanel6(CtrlPanelSelectActivity.this, entity.getType(), REQUEST_CODE, null);
                        }
                    } else if (groups.get(groupPosition).getName().equals("红外家电")) {
                        // Each infrared entry, the custom type 240 included, opens the same add
                        // screen with no preselected device.
                        ApplianceAddActivity.startForResult((Activity) CtrlPanelSelectActivity.this, entity.getType(), (DeviceInfoEntity) null, REQUEST_CODE);
                    }
                }
            }
        });
    }

    /**
     * 加载家电分组信息
     */
    public void loadApplianceGroups() {
        //RS485
        ArrayList<ApplianceInfoEntity> rs485Appliances = new ArrayList<>();
        // RS485 entries carry only a type, plus a name for type 1; their order here is their
        // display order.
        ApplianceInfoEntity rs485Appliance3 = new ApplianceInfoEntity();
        rs485Appliance3.setType(1);
        rs485Appliance3.setName("中央空调");
        rs485Appliances.add(rs485Appliance3);
        ApplianceInfoEntity rs485Appliance13 = new ApplianceInfoEntity();
        rs485Appliance13.setType(9);
        rs485Appliances.add(rs485Appliance13);
        ApplianceInfoEntity rs485Appliance22 = new ApplianceInfoEntity();
        rs485Appliance22.setType(32);
        rs485Appliances.add(rs485Appliance22);
        ApplianceInfoEntity rs485Appliance23 = new ApplianceInfoEntity();
        rs485Appliance23.setType(33);
        rs485Appliances.add(rs485Appliance23);
        ApplianceInfoEntity rs485Appliance6 = new ApplianceInfoEntity();
        rs485Appliance6.setType(35);
        rs485Appliances.add(rs485Appliance6);
        ApplianceInfoEntity rs485Appliance7 = new ApplianceInfoEntity();
        rs485Appliance7.setType(36);
        rs485Appliances.add(rs485Appliance7);
        ApplianceInfoEntity rs485Appliance8 = new ApplianceInfoEntity();
        rs485Appliance8.setType(39);
        rs485Appliances.add(rs485Appliance8);
        ApplianceInfoEntity rs485Appliance9 = new ApplianceInfoEntity();
        rs485Appliance9.setType(37);
        rs485Appliances.add(rs485Appliance9);
        ApplianceInfoEntity rs485Appliance10 = new ApplianceInfoEntity();
        rs485Appliance10.setType(239);
        rs485Appliances.add(rs485Appliance10);
        ApplianceGroup rs485Group = new ApplianceGroup("rs485家电", "", true, rs485Appliances);


        // Every infrared entry is tagged with protocol 1; type 240 also gets a fixed name.
        ArrayList<ApplianceInfoEntity> infraredAppliances = new ArrayList<>();
        ApplianceInfoEntity infraredAppliance1 = new ApplianceInfoEntity();
        infraredAppliance1.setType(1);
        infraredAppliance1.setProtocol(1);
        infraredAppliances.add(infraredAppliance1);
        ApplianceInfoEntity infraredAppliance2 = new ApplianceInfoEntity();
        infraredAppliance2.setType(2);
        infraredAppliance2.setProtocol(1);
        infraredAppliances.add(infraredAppliance2);
        ApplianceInfoEntity infraredAppliance3 = new ApplianceInfoEntity();
        infraredAppliance3.setType(240);
        infraredAppliance3.setName("自定义");
        infraredAppliance3.setProtocol(1);
        infraredAppliances.add(infraredAppliance3);
        ApplianceGroup infraredGroup = new ApplianceGroup("红外家电", "", true, infraredAppliances);

        // For example, viewType 2 adds only the infrared group, so only files and icons for that
        // group find a match below.
        if (viewType == -1) {
            groups.add(rs485Group);
            groups.add(infraredGroup);
        } else if (viewType == VIEW_TYPE_RS485) {
            groups.add(rs485Group);
        } else if (viewType == VIEW_TYPE_INFRARED) {
            groups.add(infraredGroup);
        }

        // Whether this cache directory exists decides where icon ids come from: local files, or a
        // request to the presenter.
        File rsIconFile = new File(this.getFilesDir().getAbsolutePath() + "/default_appliances_icons");
        File[] files = rsIconFile.listFiles();
        Log.i("info", rsIconFile.getPath() + " ---file.exists()----" + rsIconFile.exists() + "----" + files);
        if (!rsIconFile.exists()) {
            // No icon ids are set on this path. They are only assigned if applyDefaultIcons is
            // later given the icon list.
            mPresenter.loadDefaultIcons("appliances", "zh_CN");
        } else {
            // icon file names are <protocol>_<sub type>_<icon id>.png
            for (File file : files) {
                if (file.isFile()) {
                    String name = file.getName();
                    // For example, "1_32_7.png" splits into "1", "32" and "7.png", which gives
                    // protocol 1, type 32 and icon id 7. That id goes to the RS485 entry of type
                    // 32.
                    String[] names = name.split("_");
                    String agreement = names[0];
                    String sub_type = names[1];
                    String icon_id = names[2].replace(".png", "");

                    // Protocol "1" maps to the RS485 group and "2" to the infrared group. A file
                    // whose group is not in groups, because of viewType, is skipped.
                    if (agreement.equals("1")) {
                        for (ApplianceGroup data : groups) {
                            if (data.getName().equals("rs485家电")) {
                                for (int i = 0; i < data.getAppliances().size(); i++) {
                                    // Types are compared as strings, so type 32 matches "32".
                                    // Every entry with that type in the group gets the id.
                                    if (sub_type.equals("" + data.getAppliances().get(i).getType())) {
                                        data.getAppliances().get(i).setIconId(Integer.parseInt(icon_id));
                                    }
                                }
                            }
                        }
                    } else if (agreement.equals("2")) {
                        for (ApplianceGroup data : groups) {
                            if (data.getName().equals("红外家电")) {
                                for (int i = 0; i < data.getAppliances().size(); i++) {
                                    if (sub_type.equals("" + data.getAppliances().get(i).getType())) {
                                        data.getAppliances().get(i).setIconId(Integer.parseInt(icon_id));
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
    }


    /**
     * The presenter created here is the mPresenter used by loadApplianceGroups and
     * applyDefaultIcons.
     */
    @Override
    public CtrlPanelSelectPresenter createPresenter() {
        return new CtrlPanelSelectPresenter(this);
    }


    /**
     * Sheet callbacks from PelteZoPlugAddSheetFragment. Both start their screen with REQUEST_CODE,
     * so an OK result from either also closes this activity.
     */
    @Override
    public void onOneItemSelected() {
        PelteZoPlugConfigWifiActivity.startForResult(this, null, REQUEST_CODE);
    }

    @Override
    public void onTwoItemSelected() {
        PelteZoPlugAddActivity.start19(this, null, REQUEST_CODE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Once an add screen started from here reports success, this selection screen closes
        // instead of staying on the stack.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            finish();
        }
    }

    /**
     * Listeners are reattached on every call. Each brand item dismisses the sheet, then starts
     * panel 8 for type 1 with its brand string, "ZHONGHONG" or "MIDEA".
     */
    public void showBrandDialog() {
        if (sheetDialog == null) {
            sheetDialog = new SheetTwoDialog(this, DialogTypeConstant.dialogType63);
            sheetDialog.setCancelable(true);
            sheetDialog.setCanceledOnTouchOutside(true);
        }
        sheetDialog.getOneItem().setText("中弘空调网关");
        sheetDialog.getTwoItem().setText("美的空调网关");
        sheetDialog.getCancelTv().setText(R.string.hy_cancel);

        sheetDialog.getOneItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                ApplianceAddActivity.startPanel8(CtrlPanelSelectActivity.this, 1, "ZHONGHONG", REQUEST_CODE, null);
            }
        });
        sheetDialog.getTwoItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                ApplianceAddActivity.startPanel8(CtrlPanelSelectActivity.this, 1, "MIDEA", REQUEST_CODE, null);
            }
        });
        sheetDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
            }
        });
        sheetDialog.show();
    }

    /**
     * 打开当前页面
     *
     * @param activity
     */
    public static void start(Activity activity) {
        // Starts without a view-type extra, so both groups are shown and no result is expected.
        activity.startActivity(new Intent(activity, CtrlPanelSelectActivity.class));
    }

    /**
     * Same as start, but passes viewType so only the chosen group is listed.
     */
    public static void startWithViewType(Activity activity, int viewType) {
        Intent intent = new Intent(activity, CtrlPanelSelectActivity.class);
        intent.putExtra(EXTRA_VIEW_TYPE, viewType);
        activity.startActivity(intent);
    }

    /**
     * 打开当前页面，可获取activity结果
     *
     * @param activity
     */
    public static void startForResult(Activity activity, int requestCode) {
        // Also passes no view-type extra, so both groups are shown.
        activity.startActivityForResult(new Intent(activity, CtrlPanelSelectActivity.class), requestCode);
    }


    @Override
    public void showFragmentDialog(DialogFragment dialogFragment, String tag) {
        // Removes any fragment already registered under this tag before showing, so one tag never
        // has two dialogs on screen.
        Fragment prev = getSupportFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(prev);
            ft.commit();
        }
        dialogFragment.show(getSupportFragmentManager(), tag);
    }

    /**
     * For each icon, protoc 1 updates the matching RS485 entry and protoc 2 the matching infrared
     * entry, matched by comparing sub_type with the type as a string. For example, protoc 2 with
     * sub_type "240" sets the custom infrared entry's id. Every icon is passed to downloadIcon,
     * matched or not, and the grid is refreshed once after the loop.
     */
    public void applyDefaultIcons(List<DefaultIconsResult.IconsBean> icons) {

        for (int i = 0; i < icons.size(); i++) {
            if (icons.get(i).getProtoc() == 1) {
                for (ApplianceGroup data : groups) {
                    if (data.getName().equals("rs485家电")) {
                        for (int j = 0; j < data.getAppliances().size(); j++) {
                            if (icons.get(i).getSub_type().equals("" + data.getAppliances().get(j).getType())) {
                                data.getAppliances().get(j).setIconId(icons.get(i).getIcon_id());
                            }
                        }
                    }
                }
            } else if (icons.get(i).getProtoc() == 2) {
                for (ApplianceGroup data : groups) {
                    if (data.getName().equals("红外家电")) {
                        for (int j = 0; j < data.getAppliances().size(); j++) {
                            if (icons.get(i).getSub_type().equals("" + data.getAppliances().get(j).getType())) {
                                data.getAppliances().get(j).setIconId(icons.get(i).getIcon_id());
                            }
                        }
                    }
                }
            }
            mPresenter.downloadIcon(icons.get(i).getSub_type(), icons.get(i).getIcon_id(), icons.get(i).getProtoc());

        }
        adapter.notifyDataSetChanged();
    }
}
