/*
 * Sends the socket requests for the model selection screen. It loads brands with their models for
 * one category and filter, saves a chosen brand and model code on an appliance, and sets an
 * appliance password. Each request is wrapped by MessageFactory into a PendingRequest and sent
 * through SmartHomeSocketManager. Callbacks pass progress and errors to the base presenter's proc*
 * helpers and touch the activity only while getActivity returns one. loadBrands turns the brand
 * array into CustomApplianceGroup rows, one per brand that has models, for showModels.
 */
package app.presenter.appliance;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.dto.CustomApplianceBrandDto;
import com.valrerix.smarthome.model.dto.CustomApplianceModelDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ApplianceBrand;
import com.valrerix.smarthome.socket.entity.nano.ApplianceExtra;
import com.valrerix.smarthome.socket.entity.nano.ApplianceModel;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceBrandsRequest;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceBrandsResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.appliance.CustomApplianceModelSelectActivity;

import app.event.MessageHolder;
import app.model.group.CustomApplianceGroup;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.ListApplianceBrandsMessage;
import app.socket.request.ModifyApplianceMessage;
import app.socket.response.ListApplianceBrandsResponseMessage;
import app.socket.response.ModifyApplianceResponseMessage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CustomApplianceModelPresenter extends AuthBasePresenter<CustomApplianceModelSelectActivity> {
    public CustomApplianceModelPresenter(CustomApplianceModelSelectActivity activity) {
        super(activity);
    }

    /**
     * categoryCode and filter are put into the request as given. Narrowing the result is left to
     * the server.
     */
    public void loadBrands(String categoryCode, String filter){
        ListApplianceBrandsRequest request = new ListApplianceBrandsRequest();
        request.setCategoryCode(categoryCode);
        request.setFilter(filter);
        ListApplianceBrandsMessage message = MessageFactory.buildListApplianceBrands(request);

        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ListApplianceBrandsResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onSuccess(ListApplianceBrandsResponseMessage message) {
                CustomApplianceModelSelectActivity activity = getActivity();

                // A late response after the screen has closed is ignored.
                if(null==activity) return;

                ListApplianceBrandsResponse response = message.getResponse();

                // Example: brands A with two models, B with an empty models array and C with null
                // models produce one group, A with two child DTOs. B and C are skipped.
                ArrayList<CustomApplianceGroup> list = new ArrayList<>();
                ApplianceBrand[] brands = response.brands;
                if(null!=brands&&brands.length>0){

                    for(ApplianceBrand brand : brands){
                        CustomApplianceBrandDto brandDto = new CustomApplianceBrandDto(brand);
                        ApplianceModel[] applianceModels = brand.models;
                        if(null==applianceModels||applianceModels.length==0){
                            continue;
                        }
                        ArrayList<CustomApplianceModelDto> childList = new ArrayList<>();
                        for(ApplianceModel applianceModel : brand.models){
                            childList.add(new CustomApplianceModelDto(applianceModel));
                        }
                        // Each group holds the brand DTO, an empty string and the brand's model
                        // DTOs in server order.
                        CustomApplianceGroup group = new CustomApplianceGroup(brandDto, "", childList);
                        list.add(group);
                    }
                    // When every brand was skipped the list is empty, so no data is shown.
                    if(list.isEmpty()){
                        activity.showNoData();
                    }else{
                        activity.showModels(list);
                    }
                }else{
                    // A null or zero-length brand array goes straight to showNoData without
                    // building any groups.
                    activity.showNoData();
                }
            }

            @Override
            public void onFailure(ListApplianceBrandsResponseMessage message) {
                // Base failure handling runs first and still runs when the activity is gone. Only
                // the error view depends on the activity.
                procFailure(message);
                CustomApplianceModelSelectActivity activity = getActivity();
                if(null==activity) return;
                activity.showLoadError();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
                CustomApplianceModelSelectActivity activity = getActivity();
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
     * Sends operation 6 with an ApplianceExtra carrying just the brand and model codes for the
     * entity's id. On success the activity finishes. On failure or error it stays open and only
     * the proc* helpers react.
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
     * Sends operation 8 with the new password and hint for the given appliance id.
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
                // The activity is only checked for presence. When it is gone the success is not
                // announced.
                CustomApplianceModelSelectActivity activity = getActivity();

                if(null==activity) return;

                // Success is announced as an EventBus MessageHolder, so whichever subscriber is
                // registered shows it, not this presenter.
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
