/*
 * Lets the user share a family-invite link, either as a WeChat web-page message or by copying it
 * to the clipboard. The link is built in getShareLink from the ShareLinkTokenDto passed to start
 * and from the current family row, found in the local DAO by the user id and family id held in
 * UserPrefs. onCreate builds the link once for the copy action, while shareToWeChat rebuilds it on
 * every tap.
 */
package com.valrerix.smarthome.ui.home;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.model.dto.ShareLinkTokenDto;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.utils.AESUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.prefs.UserPrefs;
import app.tag.presenter.InviteMembersSharePresenter;
import app.util.ByteCodec;
import com.valrerix.smarthome.R;

public class InviteMembersShareActivity extends AuthBaseActivity<InviteMembersSharePresenter> {
    public static final String EXTRA_DEVICE = "device";
    public static final String EXTRA_MEMBER_TYPE = "member_type";
    public ImageButton backButton;
    public TextView titleText;
    public ShareLinkTokenDto shareLinkToken;
    public LinearLayout wxLayout;
    public LinearLayout copyLayout;
    public int memberType;
    private ClipboardManager.OnPrimaryClipChangedListener clipChangedListener;

    /**
     * The token is passed as a Parcelable extra; a missing member type is later read as 0.
     */
    public static void start(Activity activity, ShareLinkTokenDto device, int memberType) {
        Intent intent = new Intent(activity, InviteMembersShareActivity.class);
        intent.putExtra(EXTRA_DEVICE, device);
        intent.putExtra(EXTRA_MEMBER_TYPE, memberType);
        activity.startActivity(intent);
    }

    /**
     * Returns an empty string when no family row matches the current user and family. Otherwise
     * the family note and family code are AES/CBC encrypted, converted with ByteCodec and
     * Base64-encoded, then appended as FM, FN and memberType parameters. The token URL is joined
     * with "&", so it is expected to carry a query already, and shareLinkToken must be set.
     */
    public String getShareLink() {
        FamilyInfoEntityDao familyInfoDao = ValreRixAppManager.instance().getDaoSession().getFamilyInfoEntityDao();
//根据familyId获取familyName
        FamilyInfoEntity unique = familyInfoDao.queryBuilder().where(FamilyInfoEntityDao.Properties.uid.eq(UserPrefs.getInstance().getUid()), FamilyInfoEntityDao.Properties.familyId.eq(UserPrefs.getInstance().getFamilyId())).limit(1).unique();
        if (unique == null) {
            return "";
        }
        String mFamilyName = unique.getFamilyNote();
        String familyNameToStr = AESUtils.encryptWithIv(mFamilyName, "YOUR_AES_KEY_16B", "YOUR_AES_KEY_16B", "AES/CBC/PKCS5Padding");
        String familyCodeToStr = AESUtils.encryptWithIv(unique.getFamilyCode() + "", "YOUR_AES_KEY_16B", "YOUR_AES_KEY_16B", "AES/CBC/PKCS5Padding");
        String familyCodeBase64 = Base64.encodeToString(ByteCodec.toBytes(familyCodeToStr), Base64.DEFAULT);
        String familyNameBase64 = Base64.encodeToString(ByteCodec.toBytes(familyNameToStr), Base64.DEFAULT);
        String link = shareLinkToken.getUrl() + "&FM=" + familyCodeBase64 + "&FN=" + familyNameBase64 + "&memberType=" + memberType;
        // Base64.DEFAULT breaks lines every 76 characters and ends with a newline, so every "\n"
        // is stripped to keep the URL on one line.
        String linkNew = link.replace("\n", "");
        return linkNew;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_invite_members_desc);
        initStatusBarColor();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_DEVICE)) {
                // Without this extra shareLinkToken stays null, and building the link cannot
                // succeed.
                shareLinkToken = intent.getParcelableExtra(EXTRA_DEVICE);
            }
            this.memberType = intent.getIntExtra(EXTRA_MEMBER_TYPE, 0);
        }

        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleText = (TextView) findViewById(R.id.title_tv);
        wxLayout = (LinearLayout) findViewById(R.id.wx_ll);
        copyLayout = (LinearLayout) findViewById(R.id.copy_ll);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Computed once at creation, so the copy action shares this snapshot even if the current
        // family changes later.
        final String shareLink = getShareLink();

        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat();
            }
        });

        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(shareLink);
            }
        });

    }

    public void shareToWeChat() {
//根据mFamilyCode和UserId获取FamilyName
        Long uid = UserPrefs.getInstance().getUid();
        int familyCode = UserPrefs.getInstance().getFamilyId();
        FamilyInfoEntityDao familyInfoDao = ValreRixAppManager.instance().getDaoSession().getFamilyInfoEntityDao();
        // Runs the same lookup as getShareLink; with no matching family the tap silently does
        // nothing.
        FamilyInfoEntity familyInfoEntity = familyInfoDao.queryBuilder().where(FamilyInfoEntityDao.Properties.uid.eq(uid), FamilyInfoEntityDao.Properties.familyId.eq(familyCode)).build().unique();
        if (familyInfoEntity == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = getShareLink();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // The title combines the family note, fixed text and digits from
        // AppConstant.generateRandomDigits.
        msg.title = familyInfoEntity.getFamilyNote() + "分享链接" + AppConstant.generateRandomDigits();

        msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.thumb));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession sends the message to a chat conversation rather than a timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.sendReq(req);

    }

    public void copyToClipboard(String link) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
//添加剪贴板数据改变监听器
        if (clipChangedListener == null) {
            clipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    showToast("链接已复制");
                }
            };
            clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
        }
        ClipData clipData = ClipData.newPlainText("link", link);
//为剪贴板设置内容
        clipboardManager.setPrimaryClip(clipData);
    }

    @Override
    public void onDestroy() {
        // Unregistered here so the clipboard service no longer holds the activity's listener after
        // it is destroyed.
        if (clipChangedListener != null) {
            ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(clipChangedListener);
            clipChangedListener = null;
        }
        super.onDestroy();
    }

    @Override
    public InviteMembersSharePresenter createPresenter() {
        return new InviteMembersSharePresenter(this);
    }
}
