/*
 * Drives the gas-arm binding list. It loads candidate devices from the local greenDAO tables,
 * marks those already bound to a target device, and sends bind or unbind requests over the socket
 * connection. Most of its main-thread EventBus handlers wrap the event, or one field of it, in a
 * CodedResponse tagged with a ProtocolCodes constant and pass it to the activity's setNeedUpdate.
 * Two pass only the code, and one calls addNewWorkTaskEvent instead. Every handler and callback
 * that uses the activity first returns early when it is null.
 */
package device.presenter;

import app.event.CodeEvent;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.DeviceStatusChangedEvent;
import app.event.DeviceValueChangedEvent;
import app.event.GasArmBindingChangeEvent;
import app.event.GasArmBindingChangedEvent;
import app.event.GasArmBindingEvent;
import app.event.RoomInfoChangedEvent;
import app.event.ValueEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import app.socket.request.ModifyGasArmBindingMessage;
import app.socket.response.ModifyGasArmBindingResponseMessage;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.event.IconsUpdatedEvent;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GasArmBindingEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GasArmBindingEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.GasArmBinding;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.device.GasBindingGasArmListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GasBindingPresenter extends AuthBasePresenter<GasBindingGasArmListActivity> {

	public GasBindingPresenter(GasBindingGasArmListActivity activity) {
		super(activity);
	}

	/**
	 * resultType goes both into the request message and into onSuccess. There, 1 shows the
	 * bind-success toast and 2 the unbind-success toast; any other value succeeds silently.
	 */
	public void bindGasArm(GasArmBinding binding, final int resultType) {
		final ModifyGasArmBindingMessage message = MessageFactory.buildModifyGasArmBinding(binding, resultType);
        final PendingRequest request = new PendingRequest(message);
        // onStart and onComplete call procStart and procComplete without the null check that the
        // other callbacks make.
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<ModifyGasArmBindingResponseMessage>() {
            @Override
            public void onStart() {
            	procStart();
            }

            @Override
            public void onFailure(ModifyGasArmBindingResponseMessage responseMessage) {
                // Failure and error reach procFailure and procError only while the activity is
                // still alive; otherwise the response is dropped.
                GasBindingGasArmListActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                procFailure(responseMessage);
            }

            @Override
            public void onError(Exception e) {
            	GasBindingGasArmListActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                procError(e);
            }

            @Override
            public void onSuccess(ModifyGasArmBindingResponseMessage responseMessage) {
                GasBindingGasArmListActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if(resultType == 1){
                	activity.showToast("绑定成功");
                }else if(resultType == 2){
                	activity.showToast("解绑成功");
                }
            }
            
            @Override
            public void onComplete() {
            	procComplete();
            }
        });
	}

	 /**
     * 设备被删除事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
    	GasBindingGasArmListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The whole event is the payload here. The detail handler below sends only event.value,
        // and the status handler only event.notification.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_36);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    /**
     * 设备详情变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailChangedEvent(ValueEvent event) {
    	GasBindingGasArmListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_38);
        response.add(event.value);
        activity.setNeedUpdate(response);
    }

    /**
     * 设备信息变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
    	GasBindingGasArmListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_40);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    /**
     * 设备状态变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusChangedEvent(DeviceStatusChangedEvent event) {
    	GasBindingGasArmListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_39);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }
	 
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        GasBindingGasArmListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // No payload is attached; the activity receives the bare code.
        activity.setNeedUpdate(ProtocolCodes.CODE_32);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceValueChangedEvent(DeviceValueChangedEvent event) {
    	GasBindingGasArmListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_37);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGasArmBindingAddedEvent(GasArmBindingEvent event) {
    	GasBindingGasArmListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_170);
        // Added bindings carry event.binding, while the deleted and modified handlers below carry
        // event.notification.
        response.add(event.binding);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGasArmBindingDeletedEvent(GasArmBindingChangedEvent event) {
    	GasBindingGasArmListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_171);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGasArmBindingModifyEvent(GasArmBindingChangeEvent event) {
    	GasBindingGasArmListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_172);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIconsUpdatedEvent(IconsUpdatedEvent event) {
        GasBindingGasArmListActivity gEventEntityHolder = getActivity();
        if (gEventEntityHolder == null) {
            return;
        }
        // Unlike the other handlers, this queues a short code through addNewWorkTaskEvent rather
        // than calling setNeedUpdate.
        gEventEntityHolder.addNewWorkTaskEvent(ProtocolCodes.CODE_15.shortValue());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomDeletedUpdatedEvent(CodeEvent event) {
        GasBindingGasArmListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_55);
        // Only the event's code field is carried as payload.
        response.add(event.code);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoChangedUpdatedEvent(RoomInfoChangedEvent event) {
    	GasBindingGasArmListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_58);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUpdatedEvent(RoomUpdatedEvent event) {
    	GasBindingGasArmListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.CODE_53);
    }

	/**
	 * 加载可绑定的设备列表，并标记已与目标设备绑定的设备
	 * 
	 * @param targetDeviceInfoEntity 目标设备
	 */
	public void loadGasArmDevices(DeviceInfoEntity targetDeviceInfoEntity) {
		GasBindingGasArmListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The uid and family id from preferences scope all three queries below, so rows of other
        // users or families never enter the list.
        final Long uid = UserPrefs.getInstance().getUid();
        final Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceInfoDto> dtos = new ArrayList<>();
        // Candidates are devices of type 14 in ascending SortOrder, which fixes the order in which
        // they appear in the list.
        List<DeviceInfoEntity> deviceInfos = activity
        		.getDeviceInfoEntityDao()
        		.queryBuilder()
        		.where(DeviceInfoEntityDao.Properties.Uid.eq(uid), DeviceInfoEntityDao.Properties.Type.eq(14), 
        				DeviceInfoEntityDao.Properties.FamilyId.eq(familyId))
        		.orderAsc(DeviceInfoEntityDao.Properties.SortOrder)
        		.build().list();
        // Binding rows are those whose device id and sub id equal the target's.
        // targetDeviceInfoEntity must be non-null, because its getters are called here.
        List<GasArmBindingEntity> gasArmBindings = activity
        		.getGasArmBindingEntityDao()
        		.queryBuilder()
        		.where(
        				GasArmBindingEntityDao.Properties.FamilyId.eq(familyId), GasArmBindingEntityDao.Properties.Uid.eq(uid), 
        				GasArmBindingEntityDao.Properties.DeviceId.eq(targetDeviceInfoEntity.getDeviceId()), GasArmBindingEntityDao.Properties.SubId.eq(targetDeviceInfoEntity.getSubId())
        			).list();
        List<SortRoomInfoEntity> roomInfos = activity.getSortRoomInfoEntityDao().queryBuilder().where(SortRoomInfoEntityDao.Properties.Uid.eq(uid),
        		SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId))
       		 .build().list();
		// Each device becomes exactly one DTO, so the output has as many entries as the device
		// query returned, selected or not.
		for(DeviceInfoEntity devByFamily : deviceInfos){
			DeviceInfoDto entity = new DeviceInfoDto(devByFamily);
			for(GasArmBindingEntity gasArmBindingEntity : gasArmBindings){
				// A binding's armTimeout and disarmDelay values are compared with the device id
				// and sub id. For example, a binding holding 5 and 2 marks device 5, sub 2 as
				// selected.
				int gasArmDeviceId = gasArmBindingEntity.getArmTimeout();
				int gasArmSubId = gasArmBindingEntity.getDisarmDelay();
				// Scanning continues after a match, so duplicate bindings only set the same flag
				// again; the cost grows as devices times bindings.
				if(devByFamily.getDeviceId() == gasArmDeviceId &&
						devByFamily.getSubId() == gasArmSubId){
					entity.selected = true;
				}
			}
  			// indexOf relies on SortRoomInfoEntity.equals to match the probe built from roomId.
  			// When no room matches, index is -1 and roomName stays unset.
  			int index = roomInfos.indexOf(new SortRoomInfoEntity(devByFamily.roomId));
  			if(index != -1){
  				SortRoomInfoEntity r = roomInfos.get(index);
  				// A roomCode of 0 shows the localized default-room label instead of the stored
  				// room name.
  				if(r.roomCode == 0){
  					entity.roomName = activity.getString(R.string.hy_default_room);
  				}else{
  					entity.roomName = r.name;
  				}
  			}
  			dtos.add(entity);
		}
		// The activity receives the complete list in one call, after every device has been
		// processed.
		activity.setDevices(dtos);
	}
}
