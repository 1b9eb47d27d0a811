/*
 * Sends the socket requests for the category selection screen: listing categories, saving a brand
 * and model on an appliance, and setting an appliance password. Each method builds a nano request
 * and wraps it through MessageFactory in a PendingRequest. It sends it with the
 * SmartHomeSocketManager singleton and passes start, failure, error and complete callbacks to the
 * base presenter's proc* helpers. Screen updates happen only when getActivity still returns an
 * activity, so late responses after the screen closes make no view calls.
 */
package app.presenter.appliance;

import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCategory;
import com.valrerix.smarthome.socket.entity.nano.ApplianceExtra;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceCategoriesRequest;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceCategoriesResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.appliance.CustomApplianceCategorySelectActivity;

import app.event.MessageHolder;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.ListApplianceCategoriesMessage;
import app.socket.request.ModifyApplianceMessage;
import app.socket.response.ListApplianceCategoriesResponseMessage;
import app.socket.response.ModifyApplianceResponseMessage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CustomApplianceCategoryPresenter extends AuthBasePresenter<CustomApplianceCategorySelectActivity> {

    public CustomApplianceCategoryPresenter(CustomApplianceCategorySelectActivity activity) {
        super(activity);
    }

    /**
     * The request carries no filter fields. A non-empty categories array goes to showCategories,
     * and a null or empty array goes to showNoData. Failure and error both end in showLoadError.
     */
    public void loadCategories(){
        ListApplianceCategoriesRequest request = new ListApplianceCategoriesRequest();
        ListApplianceCategoriesMessage message = MessageFactory.buildListApplianceCategories(request);

        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ListApplianceCategoriesResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onSuccess(ListApplianceCategoriesResponseMessage message) {
                CustomApplianceCategorySelectActivity activity = getActivity();

                // The response can arrive after the activity is gone, in which case the result is
                // dropped without touching the view.
                if(null==activity) return;

                ListApplianceCategoriesResponse response = message.getResponse();

                // Gson writes the whole category array to the log as JSON on every success; a null
                // array logs as the text null.
                Log.i("aaa","ListApplianceCategoriesResponseMessage--"+new Gson().toJson(response.categories));
                // The array is copied element by element into an ArrayList, keeping server order.
                ArrayList<ApplianceCategory> list = new ArrayList<>();
                ApplianceCategory[] categories = response.categories;
                if(null!=categories&&categories.length>0){

                    for(ApplianceCategory category : categories){
                        list.add(category);
                    }
                    activity.showCategories(list);
                }else{
                    activity.showNoData();
                }
            }

            @Override
            public void onFailure(ListApplianceCategoriesResponseMessage message) {
                // procFailure runs before the activity check, so base failure handling still
                // happens when the screen has closed.
                procFailure(message);
                CustomApplianceCategorySelectActivity activity = getActivity();
                if(null==activity) return;
                activity.showLoadError();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
                CustomApplianceCategorySelectActivity activity = getActivity();
                if(null==activity) return;
                activity.showLoadError();
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }



    /**
     * Sends operation 6 with an ApplianceExtra holding only the brand and model codes for the
     * entity's id. Success closes the activity. Failure and error leave it open and go only
     * through the proc* helpers.
     */
    public void modifyApplianceExtra(ApplianceInfoEntity applianceInfoEntity, String brandCode, String modelCode){
                ModifyApplianceRequest request = new ModifyApplianceRequest();
                request.setOperation(6);
                request.extra = new ApplianceExtra();
                request.extra.setBrandCode(brandCode);
                request.extra.setModelCode(modelCode);
                request.setApplianceId(applianceInfoEntity.getId());

                ModifyApplianceMessage message = MessageFactory.buildModifyAppliance(request);

                PendingRequest pendingRequest = new PendingRequest(message);

                //3.发送请求给服务器
                SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>() {
                    @Override
                    public void onStart() {
                        procStart();
                    }

                    @Override
                    public void onSuccess(ModifyApplianceResponseMessage message) {
                        BaseActivity activity = getActivity();

                        if(null==activity) return;
                        // Finishing on success returns the user to the previous screen once the
                        // server has accepted the new codes.
                        activity.finish();
                    }

                    @Override
                    public void onFailure(ModifyApplianceResponseMessage message) {
                        procFailure(message);
                    }

                    @Override
                    public void onError(Exception e) {
                        procError(e);
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    /**
     * Sends operation 8 with the password and hint for the given appliance id. The appliance
     * entity is not needed here, only its id.
     */
    public void setAppliancePassword(int applianceId, String password, String passwordHint){
        //1.创建消息
        ModifyApplianceRequest request = new ModifyApplianceRequest();
        request.setOperation(8);
        request.setApplianceId(applianceId);
        request.setPassword(password);
        request.setPasswordHint(passwordHint);

        ModifyApplianceMessage message = MessageFactory.buildModifyAppliance(request);

        PendingRequest pendingRequest = new PendingRequest(message);

        //3.发送请求给服务器
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onSuccess(ModifyApplianceResponseMessage message) {
                // The activity is fetched only to check that the screen still exists. If it is
                // gone, the success message is not posted.
                CustomApplianceCategorySelectActivity activity = getActivity();

                if(null==activity) return;

                // The result is reported through an EventBus MessageHolder rather than a direct
                // activity call, so any registered subscriber can show it.
                EventBus.getDefault().post(new MessageHolder("设置密码成功"));
            }

            @Override
            public void onFailure(ModifyApplianceResponseMessage message) {
                procFailure(message);
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }
}
