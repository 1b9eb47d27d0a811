/*
 * Builds the message center list and keeps its unread data current. loadMessages zips two
 * single-item database queries with two fixed entries. The queries fetch the newest stored
 * messages of types 9 and 8 for the signed-in user, and the fixed entries have types 15 and 16.
 * The result is a four-item list in that order, passed to refreshList, and its subscription is
 * registered with the base presenter under the key getMessage. refreshSysMessages only triggers a
 * query through the app-wide presenter, while unread updates arrive through the CommandHolder bus
 * handler.
 */
package com.valrerix.smarthome.presenter.person;

import android.text.TextUtils;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.FamilyApplyInviteMsgEntityDao;
import com.valrerix.smarthome.model.dto.MsgCenterItemDto;
import com.valrerix.smarthome.model.entity.FamilyApplyInviteMsgEntity;
import com.valrerix.smarthome.ui.person.MsgCenterActivity;

import app.event.CommandHolder;
import app.prefs.UserPrefs;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgCenterPresenter extends AuthBasePresenter<MsgCenterActivity> {
    public MsgCenterPresenter(MsgCenterActivity activity) {
        super(activity);
    }

    public void loadMessages() {
        // zip pairs the first item of each source, and each source emits exactly one item, so the
        // combiner runs once; the invite source is listed first, so its item precedes the apply
        // item.
        Disposable subscribe = Observable.zip(getInviteMessageObservable(), getApplyMessageObservable(), new BiFunction<MsgCenterItemDto, MsgCenterItemDto, List<MsgCenterItemDto>>() {

            @Override
            public List<MsgCenterItemDto> apply(@NonNull MsgCenterItemDto inviteMessageObservable, @NonNull MsgCenterItemDto applyMessageObservable) throws Exception {
                List<MsgCenterItemDto> ls = new ArrayList<>();
                ls.add(inviteMessageObservable);
                ls.add(applyMessageObservable);

                MsgCenterItemDto ruleMsgCenterItemDto = new MsgCenterItemDto();
                ruleMsgCenterItemDto.title = "安防记录";
                // The priority field is filled with a drawable resource id, here and in both
                // query-based items.
                ruleMsgCenterItemDto.priority = R.drawable.hy_msg_icon;
                ruleMsgCenterItemDto.msgType = 15;
                ls.add(ruleMsgCenterItemDto);

                MsgCenterItemDto zoneMsgCenterItemDto = new MsgCenterItemDto();
                zoneMsgCenterItemDto.title = "防区状态";
                zoneMsgCenterItemDto.priority = R.drawable.hy_msg_icon;
                zoneMsgCenterItemDto.msgType = 16;
                ls.add(zoneMsgCenterItemDto);

                return ls;
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MsgCenterItemDto>>() {
                    @Override
                    public void accept(@NonNull List<MsgCenterItemDto> msgCenterItemDtos) throws Exception {
                        MsgCenterActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        activity.refreshList(msgCenterItemDtos);
                    }
                });
        addDisposable("getMessage", subscribe);
    }


    /**
     * Asks the app-wide presenter to query system messages with both numeric arguments set to 0.
     * The listener only overrides isNotify to return true and handles no result here.
     */
    public void refreshSysMessages() {
        ValreRixAppManager.instance()
                .getPresenter()
                .querySysMessages(0, 0, new OnResponseListener() {
                    @Override
                    public boolean isNotify() {
                        return true;
                    }
                });
    }

    /**
     * Every CommandHolder event on the bus reaches this handler; its command is stored through
     * setUnreadCntDto before CODE_71 is flagged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYSMsgUnreadCntUpdatedEvent(CommandHolder commandHolder) {
        MsgCenterActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        activity.setUnreadCntDto(commandHolder.command);
        activity.setNeedUpdate(ProtocolCodes.CODE_71);
    }

    /**
     * Custom Observable that, on each subscribe, queries the newest type 8 message for the current
     * uid (highest msgId, one row) and emits one item, then completes.
     */
    private Observable<MsgCenterItemDto> getApplyMessageObservable() {
        return new Observable<MsgCenterItemDto>() {
            @Override
            public void subscribeActual(Observer<? super MsgCenterItemDto> observer) {
                Long uid = UserPrefs.getInstance().getUid();

                FamilyApplyInviteMsgEntity inviteMessageEntity = ValreRixAppManager.instance()
                        .getAppComponent()
                        .getFamilyApplyInviteMsgEntityDao()
                        .queryBuilder()
                        .where(
                                FamilyApplyInviteMsgEntityDao.Properties.uid.eq(uid),
                                FamilyApplyInviteMsgEntityDao.Properties.msgType.eq(8)
                        )
                        .orderDesc(FamilyApplyInviteMsgEntityDao.Properties.msgId)
                        .limit(1)
                        .build()
                        .unique();
                MsgCenterItemDto dto = new MsgCenterItemDto();
                dto.title = "申请消息";
                dto.priority = R.drawable.hy_msg_center_apply_join_icon;
                dto.msgType = 8;

                // Without a stored message the item still appears, with empty content and no time.
                // An empty applicantName is replaced by a fixed label before the text is built
                // from applicantId and that name.
                if (null != inviteMessageEntity) {
                    dto.time = inviteMessageEntity.createTime;
                    String applicantName = inviteMessageEntity.applicantName;
                    if (TextUtils.isEmpty(applicantName)) {
                        applicantName = "我的家庭";
                    }
                    dto.content = new StringBuilder()
                            .append(inviteMessageEntity.applicantId)
                            .append("申请加入家庭")
                            .append("(")
                            .append(applicantName)
                            .append(")")
                            .toString();
                } else {
                    dto.content = "";
                }
                observer.onNext(dto);
                observer.onComplete();
            }
        };
    }

    /**
     * Same pattern as getApplyMessageObservable, but for type 9 with its own title, icon and text;
     * the row it reads is kept in a variable named applyMessageEntity.
     */
    private Observable<MsgCenterItemDto> getInviteMessageObservable() {

        return new Observable<MsgCenterItemDto>() {
            @Override
            public void subscribeActual(Observer<? super MsgCenterItemDto> observer) {
                Long uid = UserPrefs.getInstance().getUid();
                FamilyApplyInviteMsgEntity applyMessageEntity = ValreRixAppManager.instance()
                        .getAppComponent()
                        .getFamilyApplyInviteMsgEntityDao()
                        .queryBuilder()
                        .where(
                                FamilyApplyInviteMsgEntityDao.Properties.uid.eq(uid),
                                FamilyApplyInviteMsgEntityDao.Properties.msgType.eq(9)
                        )
                        .orderDesc(FamilyApplyInviteMsgEntityDao.Properties.msgId)
                        .limit(1)
                        .build()
                        .unique();
                MsgCenterItemDto dto = new MsgCenterItemDto();
                dto.title = "邀请消息";
                dto.priority = R.drawable.hy_msg_center_invate_join_icon;
                dto.msgType = 9;

                if (null != applyMessageEntity) {
                    String applicantName = applyMessageEntity.applicantName;
                    if (TextUtils.isEmpty(applicantName)) {
                        applicantName = "我的家庭";
                    }
                    dto.time = applyMessageEntity.createTime;
                    dto.content = new StringBuilder()
                            .append(applyMessageEntity.applicantId)
                            .append("邀请您加入家庭")
                            .append("(")
                            .append(applicantName)
                            .append(")")
                            .toString();
                } else {
                    dto.content = "";
                }
                observer.onNext(dto);
                observer.onComplete();
            }
        };
    }
}
