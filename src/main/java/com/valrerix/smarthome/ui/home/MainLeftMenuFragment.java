/*
 * Builds and runs the app's left side menu: a user header with avatar, nickname and masked phone,
 * tappable scene, device and room counters, a settings row with an update red point, and a list of
 * menu entries. The menu content and the exit behaviour both depend on the app variant string from
 * the app settings, tested through the Aar predicates. After the view exists,
 * FrMainLeftMenuPresenter loads the data and calls back into the public setters and show methods.
 * onPeriodicCheck then polls the registrations kept by BaseFragment to decide which parts to
 * reload. The presenter and all views are created in onCreateView, so the data loads in
 * onActivityCreated and the periodic check must not run before that.
 */
package com.valrerix.smarthome.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.baselibrary.adapter.aar.Aar;
import com.valrerix.smarthome.component.NetWorkManager;
import com.valrerix.smarthome.event.LogoutEvent;
import com.valrerix.smarthome.model.dto.TDUserDto;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.model.prefs.AppVersionRedPointPref;
import com.valrerix.smarthome.presenter.home.FrMainLeftMenuPresenter;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneInfoChangedNotification;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.family.FamilyAccessRecordActivity;
import com.valrerix.smarthome.ui.family.FamilyManagerActivity;
import com.valrerix.smarthome.ui.gateway.GatewayListActivity;
import com.valrerix.smarthome.ui.person.ContactUsActivity;
import com.valrerix.smarthome.ui.person.ContactUsJinMaoActivity;
import com.valrerix.smarthome.ui.person.DeleteUserActivity;
import com.valrerix.smarthome.ui.person.LoginManagerActivity;
import com.valrerix.smarthome.ui.person.MyQRCodeActivity;
import com.valrerix.smarthome.ui.person.SecurityAlarmActivity;
import com.valrerix.smarthome.ui.person.SettingActivity;
import com.valrerix.smarthome.ui.person.UserInfoActivity;
import com.valrerix.smarthome.ui.room.AreaManagerActivity;
import com.valrerix.smarthome.ui.scenes.SceneListActivity;
import com.valrerix.smarthome.ui.widget.divider.LeftMenuRecyclerDivider;
import com.valrerix.smarthome.utils.Tools;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import app.device.list.MenuAdapter;
import list.listener.OnItemClickListener;
import app.model.group.IntPair;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment hosted by an activity that implements LoadingDialogListener; tap handling opens other
 * activities, and user, count and avatar data is pushed in by the presenter through the public
 * methods below.
 */
public class MainLeftMenuFragment extends BaseFragment {


    /**
     * Bundle keys written by newInstance and read back in onCreate into mParam1 and mParam2.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public LinearLayout userIconLayout;


    public String mParam1;
    public String mParam2;

    public ImageView qrCodeIv;



    public RoundedImageView userIcon;
    public TextView nickTv;
    public TextView phoneTv;
    /**
     * Created in onCreate from createMenuItems, so its item list is fixed for the fragment's
     * lifetime; onCreateView attaches it to the RecyclerView and sets its click listener.
     */
    public MenuAdapter menuAdapter;

    /**
     * Created in onCreateView with this fragment as its view, so it is null until the view has
     * been inflated.
     */
    public FrMainLeftMenuPresenter presenter3;


    /**
     * Shown or hidden by updateRedPoint; it uses INVISIBLE rather than GONE, so the row keeps its
     * layout space either way.
     */
    public View settingRedPoint;

    /**
     * 创建一个新实例
     */

    public static MainLeftMenuFragment newInstance(String param1, String param2) {
        // Standard fragment factory: the arguments go into a Bundle so they survive fragment
        // re-creation, rather than into constructor parameters.
        MainLeftMenuFragment fragment = new MainLeftMenuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Returns the menu rows as IntPair(drawable id, string id) for the current app variant. The
     * first predicate that matches wins, so branch order matters if a variant string satisfies
     * more than one. The click handler dispatches on the string id, so a label always triggers the
     * same action in every variant. An unknown variant throws, which makes onCreate fail.
     */
    private List<IntPair> createMenuItems() {
        String appAar = ValreRixAppManager.instance().getAppSettings().getAppAar();
        List<IntPair> items = new ArrayList<>();
        // Nine rows, and the only branch that adds the login manager and remove user entries.
        if (Aar.isFullMenuAar(appAar)) {
            items.add(new IntPair(R.drawable.hy_tint_left_nav_family_manager_icon, R.string.hy_dynamic_home_manager));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_family_member_icon, R.string.hy_family_member));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_gateway, R.string.hy_smart_host));
            items.add(new IntPair(R.drawable.hy_device_login_icon, R.string.hy_manager_login));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_access_record_icon, R.string.hy_access_records));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_security_icon, R.string.hy_security_record));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_constant_us_icon, R.string.hy_dynamic_contact_us));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_exit_icon, R.string.hy_exit_login));
            items.add(new IntPair(R.drawable.hy_device_delete_icon, R.string.hy_remove_user));
        } else if (Aar.isCustomContactAar(appAar)) {
            items.add(new IntPair(R.drawable.hy_tint_left_nav_family_manager_icon, R.string.hy_dynamic_home_manager));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_family_member_icon, R.string.hy_family_member));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_gateway, R.string.hy_smart_host));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_access_record_icon, R.string.hy_access_records));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_security_icon, R.string.hy_security_record));
            items.add(new IntPair(R.drawable.hy_left_nav_constant_us_icon, R.string.hy_dynamic_contact_us));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_exit_icon, R.string.hy_exit_login));
        } else if (Aar.isEmbeddedAar(appAar)) {
            items.add(new IntPair(R.drawable.hy_tint_left_nav_family_manager_icon, R.string.hy_dynamic_home_manager));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_family_member_icon, R.string.hy_family_member));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_gateway, R.string.hy_smart_host));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_access_record_icon, R.string.hy_access_records));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_security_icon, R.string.hy_security_record));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_exit_icon, R.string.hy_exit_login));
        } else if (Aar.isCompactAvatarAar(appAar)) {
            items.add(new IntPair(R.drawable.hy_tint_left_nav_family_manager_icon, R.string.hy_dynamic_home_manager));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_gateway, R.string.hy_smart_host));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_access_record_icon, R.string.hy_access_records));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_security_icon, R.string.hy_security_record));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_exit_icon, R.string.hy_exit_login));
        } else if (Aar.isNoExitAar(appAar)) {
            items.add(new IntPair(R.drawable.hy_tint_left_nav_family_manager_icon, R.string.hy_dynamic_home_manager));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_family_member_icon, R.string.hy_family_member));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_gateway, R.string.hy_smart_host));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_access_record_icon, R.string.hy_access_records));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_security_icon, R.string.hy_security_record));
        } else if (Aar.isStandaloneAar(appAar)) {
            items.add(new IntPair(R.drawable.hy_tint_left_nav_family_manager_icon, R.string.hy_dynamic_home_manager));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_family_member_icon, R.string.hy_family_member));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_gateway, R.string.hy_smart_host));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_access_record_icon, R.string.hy_access_records));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_security_icon, R.string.hy_security_record));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_exit_icon, R.string.hy_exit_login));
        } else if (Aar.isContactUsAar(appAar)) {
            items.add(new IntPair(R.drawable.hy_tint_left_nav_family_manager_icon, R.string.hy_dynamic_home_manager));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_family_member_icon, R.string.hy_family_member));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_gateway, R.string.hy_smart_host));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_access_record_icon, R.string.hy_access_records));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_security_icon, R.string.hy_security_record));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_constant_us_icon, R.string.hy_dynamic_contact_us));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_exit_icon, R.string.hy_exit_login));
        } else if (Aar.isResellerAar(appAar)) {
            items.add(new IntPair(R.drawable.hy_tint_left_nav_family_manager_icon, R.string.hy_dynamic_home_manager));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_family_member_icon, R.string.hy_family_member));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_gateway, R.string.hy_smart_host));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_access_record_icon, R.string.hy_access_records));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_security_icon, R.string.hy_security_record));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_exit_icon, R.string.hy_exit_login));
        } else if (Aar.isOemAar(appAar)) {
            items.add(new IntPair(R.drawable.hy_tint_left_nav_family_manager_icon, R.string.hy_dynamic_home_manager));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_family_member_icon, R.string.hy_family_member));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_gateway, R.string.hy_smart_host));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_access_record_icon, R.string.hy_access_records));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_security_icon, R.string.hy_security_record));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_exit_icon, R.string.hy_exit_login));
        } else if (Aar.isHostedAar(appAar)) {
            items.add(new IntPair(R.drawable.hy_tint_left_nav_family_manager_icon, R.string.hy_dynamic_home_manager));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_family_member_icon, R.string.hy_family_member));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_gateway, R.string.hy_smart_host));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_access_record_icon, R.string.hy_access_records));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_security_icon, R.string.hy_security_record));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_exit_icon, R.string.hy_exit_login));
        } else if (Aar.isNoMemberAar(appAar)) {
            items.add(new IntPair(R.drawable.hy_tint_left_nav_family_manager_icon, R.string.hy_dynamic_home_manager));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_gateway, R.string.hy_smart_host));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_access_record_icon, R.string.hy_access_records));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_security_icon, R.string.hy_security_record));
            items.add(new IntPair(R.drawable.hy_tint_left_nav_exit_icon, R.string.hy_exit_login));
        } else {
            // Reached when no predicate matches, for example a null or unrecognised variant
            // string; the exception carries the value for diagnosis.
            throw new RuntimeException("Unsupported appAar,appAar=" + appAar);
        }
        return items;
    }


    public LinearLayout linearLayout;
    public LinearLayout sceneLayout;
    public TextView sceneNumTv;
    public LinearLayout deviceLayout;
    public TextView deviceNumTv;
    public LinearLayout roomLayout;
    public TextView roomNumTv;
    public RecyclerView menuRecyclerView;
    public LinearLayout bottomBtnLayout;
    public RelativeLayout settingLayout;

    /**
     * Takes a boxed Long, so a null count is displayed through String.valueOf rather than
     * throwing.
     */
    public void setSceneCount(Long count) {
        sceneNumTv.setText(String.valueOf(count));
    }

    /**
     * Set in onAttach from the host activity and cleared in onDetach, so it is non-null only while
     * the fragment is attached.
     */
    public LoadingDialogListener loadingDialogListener;

    public interface LoadingDialogListener {
        void onDataReady();
    }

    public TextView settingTv;
    public TextView hintTv;

    /**
     * Polled check that turns pending registrations from BaseFragment into presenter reloads. Each
     * group of protocol codes is removed as it is handled, so one batch of notifications causes a
     * single reload. It uses presenter3 and the views, so it relies on onCreateView having already
     * run.
     */
    @Override
    public void onPeriodicCheck() {
        super.onPeriodicCheck();


        // A pending CODE_205 re-evaluates the settings red point from the version preferences.
        if (getRegistration(ProtocolCodes.CODE_205) != null) {
            removeRegistration(ProtocolCodes.CODE_205);
            updateRedPoint();
        }

        // A pending CODE_13 reloads the header user data, choosing between the two presenter loads
        // with the same setting used in onActivityCreated.
        if (getRegistration(ProtocolCodes.CODE_13) != null) {
            removeRegistration(ProtocolCodes.CODE_13);
            if (ValreRixAppManager.instance().getAppSettings().shouldLoadUserInfo()) {
                presenter3.loadUserInfo();
            } else {
                presenter3.loadUserEntity();
            }
        }


        // If any of these nine codes is pending, all nine are removed together and the device
        // count is reloaded once. For example, CODE_41 and CODE_214 arriving in the same period
        // cause a single loadDeviceCount call.
        if (
                getRegistration(ProtocolCodes.CODE_32) != null
                        ||
                        getRegistration(ProtocolCodes.CODE_41) != null
                        ||
                        getRegistration(ProtocolCodes.CODE_36) != null
                        ||
                        getRegistration(ProtocolCodes.CODE_130) != null
                        ||
                        getRegistration(ProtocolCodes.CODE_42) != null
                        ||
                        getRegistration(ProtocolCodes.CODE_214) != null
                        ||
                        getRegistration(ProtocolCodes.CODE_120) != null
                        ||
                        getRegistration(ProtocolCodes.CODE_123) != null
                        ||
                        getRegistration(ProtocolCodes.CODE_215) != null
                ) {
            removeRegistration(ProtocolCodes.CODE_32);
            removeRegistration(ProtocolCodes.CODE_41);
            removeRegistration(ProtocolCodes.CODE_36);
            removeRegistration(ProtocolCodes.CODE_130);
            removeRegistration(ProtocolCodes.CODE_42);
            removeRegistration(ProtocolCodes.CODE_214);
            removeRegistration(ProtocolCodes.CODE_120);
            removeRegistration(ProtocolCodes.CODE_123);
            removeRegistration(ProtocolCodes.CODE_215);

            presenter3.loadDeviceCount();
        }

        // The same pattern for the three codes that trigger a room count reload.
        if (
                getRegistration(ProtocolCodes.CODE_53) != null
                        ||
                        getRegistration(ProtocolCodes.CODE_54) != null
                        ||
                        getRegistration(ProtocolCodes.CODE_55) != null) {
            removeRegistration(ProtocolCodes.CODE_53);
            removeRegistration(ProtocolCodes.CODE_54);
            removeRegistration(ProtocolCodes.CODE_55);
            presenter3.loadRoomCount();

        }

        // CODE_100 and CODE_105 are checked separately, so if both are pending the scene count is
        // requested twice in one check.
        if (getRegistration(ProtocolCodes.CODE_100) != null) {

            presenter3.loadSceneCount();
            removeRegistration(ProtocolCodes.CODE_100);
        }
        if (getRegistration(ProtocolCodes.CODE_105) != null) {

            presenter3.loadSceneCount();
            removeRegistration(ProtocolCodes.CODE_105);

        }
        // CODE_101 carries a list of items. Only the SceneInfoChangedNotification entries are
        // passed on; anything else in the list is ignored.
        CodedResponse codedResponse1 = getRegistration(ProtocolCodes.CODE_101);
        if (codedResponse1 != null) {
            removeRegistration(ProtocolCodes.CODE_101);
            List<Object> sceneInfoChangedNotificationList = codedResponse1.items;
            for (Object object : sceneInfoChangedNotificationList) {
                if (object instanceof SceneInfoChangedNotification) {
                    //场景的修改通知
                    handleSceneChange((SceneInfoChangedNotification) object);
                }
            }
        }
        //联网时重新加载之前头像加载失败的用户信息
        if (NetWorkManager.getInstance().isConnected()) {
            // This reads a different store from getRegistration: it is the per-class SparseArray
            // keyed by short code that loadAvatar and loadUserIcon fill when an avatar download
            // fails. It is checked only while the network reports a connection, so each failed
            // load is retried once per reconnection check, and the mark is removed before the
            // retry.
            SparseArray registrations = findRegistrations(MainLeftMenuFragment.class);
            if ((null != registrations) && (registrations.size() > 0) && registrations.get(ProtocolCodes.CODE_13.shortValue()) != null) {
                registrations.remove(ProtocolCodes.CODE_13.shortValue());
                presenter3.loadUserEntity();
            }
        }

    }


    /**
     * Runs the exit action for the current app variant. Six variants post a LogoutEvent on the
     * default EventBus for a subscriber elsewhere to handle. The other five only finish the host
     * activity, and do nothing if the fragment is already detached. An unknown variant throws,
     * matching createMenuItems.
     */
    public void scheduleCheck() {
        String appAar = ValreRixAppManager.instance().getAppSettings().getAppAar();
        // Kept in step with createMenuItems: every variant listed there also needs a branch here,
        // or choosing the exit entry throws.
        if (Aar.isFullMenuAar(appAar) || Aar.isStandaloneAar(appAar) || Aar.isOemAar(appAar) || Aar.isCustomContactAar(appAar) || Aar.isResellerAar(appAar) || Aar.isContactUsAar(appAar)) {
            EventBus.getDefault().post(new LogoutEvent());
        } else if (Aar.isEmbeddedAar(appAar)) {
            Activity activity1 = getActivity();
            if (activity1 != null) {
                activity1.finish();
            }
        } else if (Aar.isCompactAvatarAar(appAar)) {
            Activity activity1 = getActivity();
            if (activity1 != null) {
                activity1.finish();
            }
        } else if (Aar.isNoExitAar(appAar)) {
            Activity activity1 = getActivity();
            if (activity1 != null) {
                activity1.finish();
            }
        } else if (Aar.isHostedAar(appAar)) {
            Activity activity1 = getActivity();
            if (activity1 != null) {
                activity1.finish();
            }
        } else if (Aar.isNoMemberAar(appAar)) {
            Activity activity1 = getActivity();
            if (activity1 != null) {
                activity1.finish();
            }
        } else {
            throw new RuntimeException("Unsupported appAar,appAar=" + appAar);
        }
    }

    /**
     * Reads both version codes from AppVersionRedPointPref on every call. For example, a last code
     * of 970 with a viewed code of 965 shows the point, 970 with 970 hides it, and 950 with 0
     * hides it because 950 does not exceed 960.
     */
    public void updateRedPoint() {
        int newVersionCode = AppVersionRedPointPref.getInstance().getLastVersionCode();
        int oldVersionCode = AppVersionRedPointPref.getInstance().getViewVersionCode();
        // 最新版本号大于 960 且尚未查看过时显示红点
        if (960 < newVersionCode && oldVersionCode < newVersionCode) {
            settingRedPoint.setVisibility(View.VISIBLE);
        } else {
            settingRedPoint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * First place where both the presenter and the views exist, so the initial red point state and
     * all four data loads start here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateRedPoint();

        // The setting picks either the fuller user info load or the local user entity load;
        // onPeriodicCheck repeats the same choice.
        if (ValreRixAppManager.instance().getAppSettings().shouldLoadUserInfo()) {
            presenter3.loadUserInfo();
        } else {
            presenter3.loadUserEntity();
        }
        presenter3.loadDeviceCount();
        presenter3.loadRoomCount();
        presenter3.loadSceneCount();

    }

    /**
     * Enforces that the host context implements LoadingDialogListener. Any other host fails fast
     * with a RuntimeException at attach time.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoadingDialogListener) {
            loadingDialogListener = (LoadingDialogListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement LoadingDialogListener");
        }
    }


    /**
     * Reads the factory arguments only if any were set. It builds the menu adapter here, before
     * the view exists, so createMenuItems' exception for an unknown variant surfaces in onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        menuAdapter = new MenuAdapter(getContext(), createMenuItems());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The presenter is replaced on each view creation, so callbacks always target the current
        // view set.
        presenter3 = new FrMainLeftMenuPresenter(this);
        View view = inflater.inflate(R.layout.hy_fragment_main_left_menu, container, false);
        qrCodeIv = view.findViewById(R.id.left_qr_code_iv);
        userIconLayout = view.findViewById(R.id.leftNavUserIconLl);
        userIcon = view.findViewById(R.id.left_nav_user_icon);
        nickTv = view.findViewById(R.id.left_nav_nick_tv);
        phoneTv = view.findViewById(R.id.left_nav_phone_tv);
        linearLayout = view.findViewById(R.id.linearLayout);
        sceneLayout = view.findViewById(R.id.scene_ll);
        sceneNumTv = view.findViewById(R.id.scene_num_tv);
        deviceLayout = view.findViewById(R.id.device_ll);
        deviceNumTv = view.findViewById(R.id.device_num_tv);
        roomLayout = view.findViewById(R.id.room_ll);
        roomNumTv = view.findViewById(R.id.room_num_tv);
        menuRecyclerView = view.findViewById(R.id.left_menu_listview);
        bottomBtnLayout = view.findViewById(R.id.bottom_btn);
        settingLayout = view.findViewById(R.id.setting_rl);
        settingTv = view.findViewById(R.id.setting_tv);
        settingRedPoint = view.findViewById(R.id.setting_red_point);
        hintTv = view.findViewById(R.id.textView2);

        // The compact avatar variant uses the hy_lay_dp_5 corner radius; every other variant uses
        // hy_lay_dp_35.
        String appAar = ValreRixAppManager.instance().getAppSettings().getAppAar();
        if (Aar.isCompactAvatarAar(appAar)) {
            userIcon.setCornerRadius(getResources().getDimension(R.dimen.hy_lay_dp_5));
        } else {
            userIcon.setCornerRadius(getResources().getDimension(R.dimen.hy_lay_dp_35));
        }
        bottomBtnLayout.setVisibility(ValreRixAppManager.instance().getAppSettings().isBottomButtonEnabled() ? View.VISIBLE : View.GONE);
        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.start(getActivity());
            }
        });
        // When user info is disabled, the header gets no click listener, so tapping it does
        // nothing.
        if (ValreRixAppManager.instance().getAppSettings().isUserInfoEnabled()) {
            userIconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.start(getActivity());
                }
            });
        }
        deviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceManagerActivity.start(getActivity());
            }
        });
        sceneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SceneListActivity.start(getActivity());
            }
        });
        roomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AreaManagerActivity.start(getActivity());
            }
        });
        // The QR code icon may be hidden, but its click listener is still set, so it works as soon
        // as it is visible.
        qrCodeIv.setVisibility(ValreRixAppManager.instance().getAppSettings().isQrCodeEnabled() ? View.VISIBLE : View.GONE);
        qrCodeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyQRCodeActivity.start(getActivity());
            }
        });
        // Looks up the tapped row and branches on its string id. A row whose label matches no
        // branch does nothing.
        menuAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder vh, int position) {
                IntPair item = menuAdapter.getItem(position);
                if (item.second == R.string.hy_dynamic_home_manager) {
                    startActivity(new Intent(getActivity(), FamilyManagerActivity.class));
                } else if (item.second == R.string.hy_family_member) {
                    // The host activity must be a MainActivity: the cast is unchecked, and it is
                    // skipped only when the fragment has no activity.
                    FragmentActivity activityFragment = getActivity();
                    if (activityFragment != null) {
                        MainActivity activity = (MainActivity) activityFragment;
                        activity.scheduleRefresh();
                    }
                } else if (item.second == R.string.hy_access_records) {
                    startActivity(new Intent(getActivity(), FamilyAccessRecordActivity.class));
                } else if (item.second == R.string.hy_security_record) {
                    startActivity(new Intent(getActivity(), SecurityAlarmActivity.class));
                } else if (item.second == R.string.hy_dynamic_contact_us) {
                    // The variant is re-read on each tap, and the custom contact variant opens its
                    // own contact activity instead of ContactUsActivity.
                    String appAar = ValreRixAppManager.instance().getAppSettings().getAppAar();
                    if (Aar.isCustomContactAar(appAar)) {
                        startActivity(new Intent(getActivity(), ContactUsJinMaoActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), ContactUsActivity.class));
                    }
                } else if (item.second == R.string.hy_exit_login) {
                    // Despite its name, scheduleCheck performs the variant's exit action described
                    // above.
                    scheduleCheck();
                } else if (item.second == R.string.hy_smart_host) {
                    GatewayListActivity.startGatewayList(getActivity());
                } else if (item.second == R.string.hy_remove_user) {
                    startActivity(new Intent(getActivity(), DeleteUserActivity.class));
                } else if (item.second == R.string.hy_manager_login) {
                    startActivity(new Intent(getActivity(), LoginManagerActivity.class));
                }
            }
        });

        menuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        menuRecyclerView.setAdapter(menuAdapter);
        // Allowed because the adapter's item count comes from createMenuItems and does not change
        // after creation.
        menuRecyclerView.setHasFixedSize(true);
        menuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        menuRecyclerView.addItemDecoration(new LeftMenuRecyclerDivider(getActivity(), R.color.hy_divider_color));
        return view;
    }

    /**
     * Clears the listener set in onAttach so the fragment no longer holds the detached activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        loadingDialogListener = null;
    }

    /**
     * Called by the presenter with the loaded total; like the other setters, it expects
     * onCreateView to have run.
     */
    public void setDeviceCount(long total) {
        deviceNumTv.setText(String.valueOf(total));
    }

    /**
     * Loads the user's avatar with Picasso, showing the default icon while loading and on error.
     * Success clears the CODE_13 mark under this class; failure sets it, so onPeriodicCheck
     * retries with loadUserEntity once the network is connected.
     */
    public void loadAvatar(TDUserDto userDto) {
        Picasso.get().load(userDto.avatar)
                .placeholder(R.drawable.hy_user_default_icon)
                .error(R.drawable.hy_user_default_icon)
                .into(userIcon, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        removeRegistration(MainLeftMenuFragment.class, ProtocolCodes.CODE_13.shortValue());
                    }

                    @Override
                    public void onError(Exception e) {
                        // 加载失败时登记，联网后重新加载
                        register(MainLeftMenuFragment.class, ProtocolCodes.CODE_13.shortValue());
                    }
                });
    }

    /**
     * Room counterpart of setDeviceCount, called by the presenter with the loaded total.
     */
    public void setRoomCount(long total) {
        roomNumTv.setText(String.valueOf(total));
    }

    /**
     * Fills the header from a UserEntity. An empty or null nickname is replaced by the
     * hy_please_nick_name text. The mobile number passes through Tools.getSuffixAfterDash and then
     * Tools.maskString before it is shown.
     */
    public void showUserEntity(UserEntity userEntity) {
        String nickName = TextUtils.isEmpty(userEntity.getNickname()) ? getString(R.string.hy_please_nick_name) : userEntity.getNickname();
        nickTv.setText(nickName);
        String phoneNumber = Tools.maskString(Tools.getSuffixAfterDash(userEntity.getMobile()));
        phoneTv.setText(phoneNumber);
    }

    /**
     * Same display rules as showUserEntity, but reading the fields of a TDUserDto.
     */
    public void showUserDto(TDUserDto userDto) {
        String nickName = TextUtils.isEmpty(userDto.nickName) ? getString(R.string.hy_please_nick_name) : userDto.nickName;
        nickTv.setText(nickName);
        String phoneNumber = Tools.maskString(Tools.getSuffixAfterDash(userDto.phoneNum));
        phoneTv.setText(phoneNumber);
    }

    /**
     * The head icon URL takes precedence: it is expanded by Tools.buildImageUrl and loaded with
     * the same retry marking as loadAvatar. Only when it is empty is iconImageUrl used, through
     * Tools.loadImageUrl, without any retry marking. When both are empty the current icon is left
     * unchanged.
     */
    public void loadUserIcon(String headIconUrl, String iconImageUrl) {
        if (!TextUtils.isEmpty(headIconUrl)) {
            String headIconUrl2 = Tools.buildImageUrl(headIconUrl);
            Picasso.get().load(headIconUrl2)
                    .placeholder(R.drawable.hy_user_default_icon)
                    .error(R.drawable.hy_user_default_icon)
                    .into(userIcon, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            removeRegistration(MainLeftMenuFragment.class, ProtocolCodes.CODE_13.shortValue());
                        }

                        @Override
                        public void onError(Exception e) {
                            register(MainLeftMenuFragment.class, ProtocolCodes.CODE_13.shortValue());
                        }
                    });
        } else if (!TextUtils.isEmpty(iconImageUrl)) {
            Tools.loadImageUrl(userIcon, iconImageUrl, R.drawable.hy_user_default_icon);
        }
    }

    /**
     * 处理场景修改事件
     */
    private void handleSceneChange(SceneInfoChangedNotification sceneInfoChangedNotification) {
        // Only the change type decides the action here; the scene info itself is read but not
        // used.
        int changeType = sceneInfoChangedNotification.getChangeType();
        SceneInfo sceneInfo = sceneInfoChangedNotification.sceneInfo;
        // 变化类型含 0x200 标志时刷新场景数量
        if ((changeType & 0x200) != 0) {
            presenter3.loadSceneCount();
        }
    }


}
