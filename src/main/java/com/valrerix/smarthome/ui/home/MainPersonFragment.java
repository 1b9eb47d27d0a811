/*
 * Shows the signed-in user's nickname, masked phone number and avatar in a header, above a menu of
 * rows that each open another screen. onCreateView creates the MainPersonPresenter and wires every
 * view before the lifecycle methods use it. onActivityCreated, onResume and onHiddenChanged ask
 * that presenter to load or fetch the user, and the public show and load methods fill the header.
 * Which menu entries appear depends on the family type stored in UserPrefs. Avatar loads add or
 * clear a CODE_13 registration, and onPeriodicCheck reloads the local user when it finds one.
 */
package com.valrerix.smarthome.ui.home;

import android.Manifest;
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
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.zxing.activity.CaptureActivity;
import com.valrerix.smarthome.component.NetWorkManager;
import com.valrerix.smarthome.event.LogoutEvent;
import com.valrerix.smarthome.model.dto.TDUserDto;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.presenter.home.MainPersonPresenter;
import com.valrerix.smarthome.ui.device.DeviceGuardStatusActivity;
import com.valrerix.smarthome.ui.device.DeviceTypeListActivity;
import com.valrerix.smarthome.ui.family.FamilyAccessRecordActivity;
import com.valrerix.smarthome.ui.family.FamilyManagerActivity;
import com.valrerix.smarthome.ui.gateway.GatewayListActivity;
import com.valrerix.smarthome.ui.permissions.FamilyPermissionsManagerActivity;
import com.valrerix.smarthome.ui.person.ContactUsActivity;
import com.valrerix.smarthome.ui.person.MyQRCodeActivity;
import com.valrerix.smarthome.ui.person.OperateRecordActivity;
import com.valrerix.smarthome.ui.person.QuestionRespActivity;
import com.valrerix.smarthome.ui.person.SettingActivity;
import com.valrerix.smarthome.ui.person.ThemeSettingActivity;
import com.valrerix.smarthome.ui.person.UserInfoActivity;
import com.valrerix.smarthome.ui.room.AreaManagerActivity;
import com.valrerix.smarthome.ui.visitor.VisitorManagerActivity;
import com.valrerix.smarthome.utils.Tools;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.valrerix.smarthome.R;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Needs a host activity that implements PersonCallback, because onAttach casts the context to it.
 */
public class MainPersonFragment extends MainBaseFragment<MainPersonPresenter> {

    public static final int CAMERA_REQUEST_CODE = 1007;
    /**
     * Set in onAttach. Every use checks it for null first, so a click or hide change that arrives
     * without a host does nothing.
     */
    public PersonCallback callback;
    public ImageView shareFamilyIcon;
    public ImageView qrCodeIcon;
    public ImageView myQrCodeIcon;
    public LinearLayout userIconLayout;
    public RoundedImageView userIcon;
    public TextView nickText, phoneText;
    public LinearLayout familyLayout;
    public LinearLayout gatewayLayout;
    public LinearLayout deviceLayout;
    public LinearLayout areaLayout;
    public LinearLayout themeLayout;
    public LinearLayout operateRecordLayout;
    public LinearLayout accessRecordLayout;
    public LinearLayout guardStatusLayout;
    public LinearLayout aboutLayout;
    public LinearLayout moreSettingLayout;
    public LinearLayout questionRespLayout;
    public LinearLayout visitorLayout;
    public LinearLayout permissionLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The presenter must exist before onActivityCreated and onResume, which call loadLocalUser
        // on it.
        presenter = new MainPersonPresenter(this);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.hy_fragment_main_person, container, false);
        shareFamilyIcon = root.findViewById(R.id.share_family_iv);
        qrCodeIcon = root.findViewById(R.id.qr_code_iv);
        myQrCodeIcon = root.findViewById(R.id.my_qr_code_iv);
        userIconLayout = root.findViewById(R.id.user_icon_ll);
        userIcon = root.findViewById(R.id.user_icon);
        nickText = root.findViewById(R.id.nick_tv);
        phoneText = root.findViewById(R.id.phone_tv);
        familyLayout = root.findViewById(R.id.family_ll);
        gatewayLayout = root.findViewById(R.id.gateway_ll);
        deviceLayout = root.findViewById(R.id.device_ll);
        areaLayout = root.findViewById(R.id.area_ll);
        themeLayout = root.findViewById(R.id.theme_ll);
        operateRecordLayout = root.findViewById(R.id.operate_record_ll);
        accessRecordLayout = root.findViewById(R.id.access_record_ll);
        guardStatusLayout = root.findViewById(R.id.guard_status_ll);
        aboutLayout = root.findViewById(R.id.about_ll);
        moreSettingLayout = root.findViewById(R.id.more_setting_ll);
        questionRespLayout = root.findViewById(R.id.question_resp_ll);
        visitorLayout = root.findViewById(R.id.visitor_ll);
        permissionLayout = root.findViewById(R.id.permission_ll);
        // Sharing the family is left to the host activity; the fragment only reports the tap.
        shareFamilyIcon.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onShareFamilyClick();
                }
            }
        });
        qrCodeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the camera permission check rather than starting the scanner
                // directly.
                openScanQrCodeActivity();
            }
        });
        myQrCodeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyQRCodeActivity.start(getActivity());
            }
        });
        userIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.start(getActivity());
            }
        });
        familyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FamilyManagerActivity.class));
            }
        });
        gatewayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GatewayListActivity.startGatewayList(getActivity());
            }
        });
        deviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DeviceTypeListActivity.class));
            }
        });
        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AreaManagerActivity.start(getActivity());
            }
        });
        guardStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               startActivity(new Intent(getActivity(),DeviceGuardStatusActivity.class));
            }
        });
        themeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),ThemeSettingActivity.class));
            }
        });
        operateRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),OperateRecordActivity.class));

            }
        });
        accessRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FamilyAccessRecordActivity.class));
            }
        });
        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ContactUsActivity.class));
            }
        });
        moreSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.start(getActivity());
            }
        });
        questionRespLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), QuestionRespActivity.class));
            }
        });
        visitorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VisitorManagerActivity.launch(getActivity());
            }
        });
        // Hides the permissions row at creation for any family type other than 1. The visitor row
        // and share icon keep their layout visibility until updateMenuVisibility runs in onResume.
        if(UserPrefs.getInstance().getFamilyType() != 1) {
            permissionLayout.setVisibility(View.GONE);
        }
        permissionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyPermissionsManagerActivity.start(getActivity());
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills the header from locally stored user data once the activity exists.
        presenter.loadLocalUser();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement PersonCallback.
        callback = (PersonCallback) context;
    }

    /**
     * Re-reads the family type on every call so a changed type takes effect. For example, type 2
     * hides the visitor row, the share icon and the permissions row, while type 3 shows the first
     * two and hides permissions.
     */
    private void updateMenuVisibility(){
        int userType = UserPrefs.getInstance().getFamilyType();
        // family types 1 and 3 see the visitor entry and share icon; only type 1 sees permissions
        if(userType == 1 || userType == 3) {
            visitorLayout.setVisibility(View.VISIBLE);
            shareFamilyIcon.setVisibility(View.VISIBLE);
        }else{
            visitorLayout.setVisibility(View.GONE);
            shareFamilyIcon.setVisibility(View.GONE);
        }
        if(userType == 1){
            permissionLayout.setVisibility(View.VISIBLE);
        }else{
            permissionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on show and hide transactions. Only on show, and only with a host attached, it
     * re-enables editing in the host and fetches the user from the server with the stored access
     * token. The menu visibility is refreshed in both directions.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (callback != null) {
                callback.setEditable(true);
                String token = UserPrefs.getInstance().getAccessToken();
                presenter.fetchUserInfo(token);
            }
        }
        updateMenuVisibility();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the user and the menu on every resume, so the header and menu follow the current
        // stored values.
        presenter.loadLocalUser();
        updateMenuVisibility();
    }


    /**
     * Without camera permission it does not request it; it only reports the denial to the host. If
     * a grant later arrives under request code 1007, EasyPermissions invokes this method again and
     * the scanner opens.
     */
    @AfterPermissionGranted(CAMERA_REQUEST_CODE)
    public void openScanQrCodeActivity(){
        if (EasyPermissions.hasPermissions(getActivity(), new String[]{Manifest.permission.CAMERA})) {
            // Have permission, do the thing!
            Intent intentScan = new Intent(getActivity(), CaptureActivity.class);
            // Starts the scanner activity in a new task.
            intentScan.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentScan);
        }else {
            if (callback != null) {
                callback.onCameraPermissionDenied();
            }
        }
    }

    /**
     * An empty or null nickname falls back to the prompt string. The mobile value is split at the
     * dash: the getPrefixBeforeDash part is shown as is, and the getSuffixAfterDash part is passed
     * through maskString. The two are joined with a single space.
     */
    public void showUserInfo(UserEntity user) {
        //昵称
        String nick = TextUtils.isEmpty(user.getNickname()) ? getString(R.string.hy_please_nick_name) : user.getNickname();
        nickText.setText(nick);
        //手机号
        String maskStr = Tools.maskString(Tools.getSuffixAfterDash(user.getMobile()));
        phoneText.setText(Tools.getPrefixBeforeDash(user.getMobile()) + " " + maskStr);
    }



    /**
     * Implemented by the host activity, which receives the editing toggle, share taps and camera
     * denials from this fragment.
     */
    public interface PersonCallback {
        void setEditable(boolean editable);

        void onShareFamilyClick();

        void onCameraPermissionDenied();
    }

    /**
     * Checks two places. The first branch removes any CODE_13 registration before reloading, so
     * each registration triggers one reload. The second runs only while the network is connected:
     * it looks up the registrations kept under this class and, if a CODE_13 entry is present,
     * removes it and reloads. Both branches can fire in the same call.
     */
    @Override
    public void onPeriodicCheck() {
        // reload the user when an avatar refresh is pending
        if (getRegistration(ProtocolCodes.CODE_13) != null) {
            removeRegistration(ProtocolCodes.CODE_13);
            presenter.loadLocalUser();
        }

        if (NetWorkManager.getInstance().isConnected()) {
            SparseArray<CodedResponse> registered = findRegistrations(MainPersonFragment.class);
            if (registered != null && registered.size() > 0 && registered.get(ProtocolCodes.CODE_13.shortValue()) != null) {
                registered.remove(ProtocolCodes.CODE_13.shortValue());
                presenter.loadLocalUser();
            }
        }
    }

    /**
     * Posts a LogoutEvent on the default EventBus and does nothing else, leaving the handling to
     * its subscribers.
     */
    public void scheduleCheck() {
         EventBus.getDefault().post(new LogoutEvent());
     }

    /**
     * An empty avatar is passed to Picasso as null, which per Picasso's load contract makes no
     * request and shows the placeholder. A successful load clears the CODE_13 registration kept
     * under MainLeftMenuFragment; a failure adds it, marking the avatar as still pending.
     */
    public void loadAvatar(TDUserDto user) {
        Picasso.get().load(TextUtils.isEmpty(user.avatar) ? null : user.avatar).placeholder(R.drawable.hy_user_default_icon).error(R.drawable.hy_user_default_icon).into(userIcon, new Callback() {
            @Override
            public void onSuccess() {
                removeRegistration(MainLeftMenuFragment.class, ProtocolCodes.CODE_13.shortValue());
            }

            @Override
            public void onError(Exception e) {
                //加载失败的情况下注册
                register(MainLeftMenuFragment.class, ProtocolCodes.CODE_13.shortValue());
            }
        });
    }

    public void loadAvatarByPath(String headImage) {
        // Builds the full image address from the stored path. Success and failure then update the
        // same CODE_13 registration under MainLeftMenuFragment as loadAvatar does.
        String imageUrl = Tools.buildImageUrl(headImage);
        Picasso.get().load(imageUrl).placeholder(R.drawable.hy_user_default_icon).error(R.drawable.hy_user_default_icon).into(userIcon, new Callback() {
            @Override
            public void onSuccess() {
                removeRegistration(MainLeftMenuFragment.class, ProtocolCodes.CODE_13.shortValue());
            }

            @Override
            public void onError(Exception e) {
                //加载失败的情况下注册
                register(MainLeftMenuFragment.class, ProtocolCodes.CODE_13.shortValue());
            }
        });
    }

    /**
     * Uses the same nickname fallback as showUserInfo. For the phone it shows only the masked part
     * after the dash and drops the prefix.
     */
    public void showUserDtoInfo(TDUserDto user) {
        //昵称
        String nick = TextUtils.isEmpty(user.nickName) ? getString(R.string.hy_please_nick_name) : user.nickName;
        nickText.setText(nick);
        //手机号
        String maskStr = Tools.maskString(Tools.getSuffixAfterDash(user.phoneNum));
        phoneText.setText(maskStr);
    }
}
