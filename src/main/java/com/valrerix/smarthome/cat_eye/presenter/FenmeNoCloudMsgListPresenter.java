/*
 * Asks the cloud service for one device's message files on a given day and turns the returned file
 * paths into timestamped CloudMsgDto entries for FenmeNoCloudMsgListActivity. The request carries
 * the day formatted as yyyyMMdd, the event type and a single file name. The response leads to one
 * of four outcomes: the empty state, a refreshed list, a timeout state or a load-failed state. The
 * subscription's Disposable is stored under a key so that onError or onComplete can remove it. A
 * LevelHolder EventBus handler forwards the level to the activity as a CODE_215 coded response.
 */
package com.valrerix.smarthome.cat_eye.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.cat_eye.model.dto.CloudMsgDto;
import com.valrerix.smarthome.cat_eye.ui.FenmeNoCloudMsgListActivity;
import com.valrerix.smarthome.model.http.request.FenmeNoCloudMsgRequest;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.LevelHolder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FenmeNoCloudMsgListPresenter extends AuthBasePresenter<FenmeNoCloudMsgListActivity> {

    /**
     * Locale.CHINA fixes how digits are formatted and parsed, whatever the device locale. The same
     * two compact patterns parse the date and time segments of the returned paths. Both instances
     * are static and shared by every presenter.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss", Locale.CHINA);

    public FenmeNoCloudMsgListPresenter(FenmeNoCloudMsgListActivity activity) {
        super(activity);
    }

    public static SimpleDateFormat getTimeFormat() {
        return timeFormat;
    }

    public static SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder holder) {

        FenmeNoCloudMsgListActivity context = getActivity();
        if (context == null) {
            return;
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_215);
        codedResponse.add(holder.level);
        context.setNeedUpdate(codedResponse);
    }

    public void loadCloudMsgs(String deviceId, Date date, String fileName,String eventType) {


        String names = dateFormat.format(date);

        ArrayList<String> fileNames = new ArrayList<>();
        // The list always holds exactly one element, which may be null when the caller passes
        // null.
        fileNames.add(fileName);
        FenmeNoCloudMsgRequest request = new FenmeNoCloudMsgRequest(deviceId, names, eventType, fileNames);

        ValreRixAppManager.instance().getAppComponent().getCloudService()
                .queryCloudMsgs(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Inside the anonymous Observer, hashCode() is the observer's own, not the
                        // presenter's. onError and onComplete build the same key, so they find
                        // this subscription again.
                        addDisposable(hashCode() + "", d);
                        procStart();
                    }

                    @Override
                    public void onNext(List<String> files) {
                        FenmeNoCloudMsgListActivity context = getActivity();
                        if(context==null)return;
                        // A null or empty response shows the empty state and skips refreshMsgList.
                        if(files==null||files.size()==0){
                            context.showEmptyState();
                            return;
                        }

                        Calendar calendar = Calendar.getInstance();
                        List<CloudMsgDto> msgs=new ArrayList<>();
                        // a file name that fails to parse keeps the previous entry's time
                        long time=0;
                        for (String file : files) {

                            try {
                                // Each path needs at least three '/'-separated segments: segment 1
                                // holds the date, and segment 2 starts with six HHmmss digits. For
                                // example, a segment 2 beginning "093015" gives 09:30:15. Fewer
                                // segments or characters throw and are caught below.
                                String[] split= file.split("/");
                                Date d=getTimeFormat().parse(split[2].substring(0,6));
                                Date date;
                                // For event type "57", the first two characters of the date
                                // segment are dropped before parsing as yyyyMMdd; other types
                                // parse the whole segment.
                                if("57".equals(eventType)) {
                                    date = getDateFormat().parse(split[1].substring(2));
                                }else {
                                    date = getDateFormat().parse(split[1]);
                                }
                                // The deprecated Date getters count years from 1900 and months
                                // from zero. Calendar.MONTH is also zero-based, so only the year
                                // needs +1900.
                                calendar.set(Calendar.YEAR,date.getYear()+1900);
                                calendar.set(Calendar.MONTH,date.getMonth());
                                calendar.set(Calendar.DAY_OF_MONTH,date.getDate());

                                calendar.set(Calendar.HOUR_OF_DAY,d.getHours());
                                calendar.set(Calendar.MINUTE,d.getMinutes());
                                calendar.set(Calendar.SECOND,d.getSeconds());
                                time=calendar.getTime().getTime();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Every file gets an entry even when parsing fails, so the list size
                            // always equals the response size. If the first file fails to parse,
                            // its time stays 0.
                            msgs.add(new CloudMsgDto(eventType,file,time));
                        }
                        context.refreshMsgList(msgs);
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeDispose(hashCode() + "");
                        FenmeNoCloudMsgListActivity context = getActivity();
                        if (context == null) {
                            return;
                        }
                        // A TimeoutException gets its own state; any other Throwable shows the
                        // generic load-failed state.
                        if(e instanceof TimeoutException){
                            context.showTimeoutState();
                        }else {
                            context.showLoadFailedState();
                        }
                    }

                    @Override
                    public void onComplete() {
                        removeDispose(hashCode() + "");
                        procComplete();
                    }
                });


    }
}
