/*
 * Presenter for the device editor screen: it sends edit requests over the socket connection and
 * loads the icon picker over HTTP. updateDevice checks which part of the DeviceInfoDto is set and
 * sends one of three socket requests. Each of the three finishes the activity on success and
 * passes failures to procFailure. loadIconList builds an encrypted HTTP body, decrypts the reply
 * and splits the icons into pages sized by the activity's grid. Callbacks fetch the activity again
 * with getActivity and skip UI work when it is null, because replies can arrive after the screen
 * has gone.
 */
package com.valrerix.smarthome.presenter.device;

import android.util.Base64;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.SelroFenListUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.GetDefaultIconListRequest;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.model.http.response.IconListResult;
import com.valrerix.smarthome.socket.entity.nano.DeviceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceInfoRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifySelroFenInfoRequest;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.DeviceInfoChangedNotificationMessage;
import com.valrerix.smarthome.ui.device.add.DeviceEditorActivity;
import com.valrerix.smarthome.utils.AESUtils;

import app.socket.response.ModifyApplianceResponseMessage;
import app.socket.response.ModifyDeviceInfoResponseMessage;
import app.socket.response.ModifySelroFenInfoResponseMessage;
import app.socket.request.ModifyApplianceMessage;
import app.socket.request.ModifyDeviceInfoMessage;
import app.socket.request.ModifySelroFenInfoMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.util.CodecUtils;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.MessageHolder;
import app.event.DeviceDelUpdatedEvent;
import app.model.group.IconItem;
import app.prefs.UserPrefs;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.Query;

public class DeviceEditorPresenter extends AuthBasePresenter<DeviceEditorActivity> {

	/**
	 * Tag under which the icon request's Disposable is registered with addDisposable; onError and
	 * onComplete remove it again.
	 */
	public static final String GET_ICON_TAG = "getIcon";

	public DeviceEditorPresenter(DeviceEditorActivity activity) {
		super(activity);
	}

	/**
	 * Matches local rows on the current uid and family id from UserPrefs plus the given device id.
	 * Uses list() rather than unique(), so it returns an empty list when nothing matches and every
	 * row when several match. The query runs on the calling thread.
	 */
	public List<DeviceEntity> queryDevices(int deviceId) {
		DeviceEntityDao deviceEntityDao = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao();
		Long uid = UserPrefs.getInstance().getUid();
		Integer familyId = UserPrefs.getInstance().getFamilyId();
		Query<DeviceEntity> deviceEntityQuery =
				deviceEntityDao.queryBuilder().where(DeviceEntityDao.Properties.uidProperty.eq(uid),
														DeviceEntityDao.Properties.familyIdProperty.eq(familyId),
														DeviceEntityDao.Properties.deviceIdProperty.eq(deviceId)).build();
		return deviceEntityQuery.list();
	}

	/**
	 * 修改设备
	 */
	public void updateDevice(int icon, String name, DeviceInfoDto dto) {
		// The order of the checks picks the request: a dto with both selroFenInfo and deviceInfo
		// set is sent only as a SelroFen rename. The icon is used only on the deviceInfo path.
		SelroFenInfoEntity selroFenInfoEntity = dto.selroFenInfo;
		if (selroFenInfoEntity != null) {
			modifySelroFenInfo(name, selroFenInfoEntity.serialNumber);
			return;
		}

		DeviceInfoEntity deviceInfoEntity = dto.deviceInfo;
		if (deviceInfoEntity != null) {
			modifyDeviceInfo(icon, name, deviceInfoEntity);
			return;
		}

		ApplianceInfoEntity applianceInfoEntity = dto.applianceInfo;
		if (applianceInfoEntity != null) {
			modifyAppliance(name, applianceInfoEntity);
			return;
		}

		// Reached only when all three parts of the dto are null: it shows a toast, records the
		// arguments and the dto as an exception for statistics, and closes the screen after 2750
		// ms.
		DeviceEditorActivity activity = getActivity();
		showToast("\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
		if (activity != null) {
			BaiduStatisticsAdapter.recordException(activity,
					new IllegalArgumentException(
							"icon=" + icon + ",name=" + name + ",deviceEntity=" + dto.toString()));
			activity.finishDelay(2750);
		}

	}

	/**
	 * Fetches the icon list for the given type and language and hands it to the activity as pages.
	 * Does nothing if the activity is already gone when it is called.
	 */
	public void loadIconList(String type, String lang) {
		DeviceEditorActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		HttpCommonDataRequest commonDataRequest = new HttpCommonDataRequest();
		commonDataRequest.setCmd("IconListRequest");

		// The common body carries the icon request as a JSON string in its request field; the
		// whole body is then serialized again and encrypted.
		HttpCommonBodyRequest commonBodyRequest = WeatherRepository.getInstance().buildCommonRequest();

		GetDefaultIconListRequest iconListRequest = new GetDefaultIconListRequest();
		iconListRequest.setLang(lang);
		iconListRequest.setTheme_type("1");
		iconListRequest.setType(type);
		commonBodyRequest.setRequest(new Gson().toJson(iconListRequest));

		// The random string serves as IV and is sent in front of the cipher text
		String randomKey = AppConstant.generateRandomAlphanumeric16();
		String cipher = AESUtils.encryptWithIv(new Gson().toJson(commonBodyRequest), "YOUR_16B_AES_KEY", randomKey, "AES/CBC/PKCS5Padding");
		// The cipher text is converted to bytes and Base64-encoded with DEFAULT flags, which
		// insert line breaks. The 16-character random string is then prepended, so the body is IV
		// followed by Base64 cipher text.
		byte[] bytes = CodecUtils.toBytes(cipher);
		String cipherStr = Base64.encodeToString(bytes, Base64.DEFAULT);
		commonDataRequest.setBody(randomKey + cipherStr);

		// The request runs on a new thread and its results arrive on the main thread, where the
		// dialog and the activity are touched.
		activity.getDataHelper().postData(commonDataRequest)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<HttpCommonBodyResponse>() {
					@Override
					public void onSubscribe(@NonNull Disposable d) {
						// Registering the Disposable under the tag lets the base presenter cancel
						// this request by name.
						addDisposable(GET_ICON_TAG, d);
						showLoadingDialog();
					}

					@Override
					public void onNext(@NonNull HttpCommonBodyResponse httpCommonBodyResponse) {
						// There are two error codes: the outer HTTP envelope's and the decrypted
						// IconListResult's. A nonzero outer code gives neither a page update nor a
						// message, and onComplete still closes the dialog.
						if (httpCommonBodyResponse.getError_code() == 0) {
							String response = httpCommonBodyResponse.getBody();
							String text = WeatherRepository.getInstance().decryptResponse(response);
							IconListResult iconListResult = new Gson().fromJson(text, IconListResult.class);
							if (iconListResult.getError_code() == 0) {
								DeviceEditorActivity activity = getActivity();
								if (activity == null) {
									return;
								}

								// Ceiling division into pages. With 4 columns and 2 rows, pageSize
								// is 8; 19 icons give 19 / 8 = 2 with remainder 3, so 3 pages:
								// [0,8), [8,16) and [16,19), the last clipped by the endIndex
								// check. An empty icon list gives zero pages, and updateRooms
								// receives an empty list.
								int pageSize = activity.getColumnCount() * activity.getPageRows();
								List<List<IconItem>> rooms = new ArrayList<>();
								List<IconListResult.IconsBean> iconsBeans = iconListResult.getIcons();
								int listSize = iconsBeans.size();
								int roomSize = listSize / pageSize;
								roomSize = listSize % pageSize == 0 ? roomSize : roomSize + 1;
								for (int i = 0; i < roomSize; i++) {
									int fromIndex = i * pageSize;
									int endIndex = fromIndex + pageSize;
									if (endIndex > iconsBeans.size()) {
										endIndex = iconsBeans.size();
									}

									List<IconListResult.IconsBean> subIconsBeans = iconsBeans.subList(fromIndex, endIndex);
									List<IconItem> subIconItems = new ArrayList<>();
									for (IconListResult.IconsBean iconsBean : subIconsBeans) {
										// Every item gets the result's shared prefix together with
										// its own bean.
										subIconItems.add(new IconItem(iconListResult.getPrefix(), iconsBean));
									}

									rooms.add(subIconItems);
								}

								activity.updateRooms(rooms);
							} else {
								// Errors are posted on EventBus as a MessageHolder instead of
								// being shown directly, so a subscriber elsewhere shows the text.
								EventBus.getDefault().post(new MessageHolder("\u8bf7\u6c42\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5"));
							}
						}
					}

					@Override
					public void onError(@NonNull Throwable e) {
						// onError and onComplete both clear the tag and the dialog, because the
						// stream ends with only one of them.
						DeviceEditorPresenter.this.removeDispose(GET_ICON_TAG);
						DeviceEditorPresenter.this.cancelLoadingDialog();
						EventBus.getDefault().post(new MessageHolder("\u8bf7\u6c42\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5"));
					}

					@Override
					public void onComplete() {
						DeviceEditorPresenter.this.removeDispose(GET_ICON_TAG);
						DeviceEditorPresenter.this.cancelLoadingDialog();
					}
				});
	}

	/**
	 * Main-thread EventBus handler: it wraps a device deletion event in a CodedResponse with
	 * CODE_36 and passes it to the activity's setNeedUpdate.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent deviceDelUpdatedEvent) {
		DeviceEditorActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		CodedResponse<DeviceDelUpdatedEvent> codedResponse = new CodedResponse<>(ProtocolCodes.CODE_36);
		codedResponse.add(deviceDelUpdatedEvent);
		activity.setNeedUpdate(codedResponse);
	}

	/**
	 * Renames an appliance with type 3, the new name and the appliance id. Start, completion,
	 * failure and error go to the base proc handlers, and success only closes the screen.
	 */
	private void modifyAppliance(String name, ApplianceInfoEntity applianceInfoEntity) {
		ModifyApplianceRequest request = new ModifyApplianceRequest();
		request.setType(3);
		request.setName(name);
		request.setApplianceId(applianceInfoEntity.getId());

		ModifyApplianceMessage message = MessageFactory.buildModifyAppliance(request);
		PendingRequest pendingRequest = new PendingRequest(message);

		SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>() {
			@Override
			public void onStart() {
				procStart();
			}

			@Override
			public void onComplete() {
				procComplete();
			}

			@Override
			public void onSuccess(ModifyApplianceResponseMessage message1) {
				DeviceEditorActivity activity = getActivity();
				if (activity == null) {
					return;
				}

				activity.finish();
			}

			@Override
			public void onFailure(ModifyApplianceResponseMessage message2) {
				procFailure(message2);
			}

			@Override
			public void onError(Exception exception) {
				procError(exception);
			}
		});
	}

	/**
	 * 修改设备信息
	 */
	public void modifySelroFenInfo(String name, String deviceRoot) {
		// deviceRoot is used as the serial number both in the request (operation 1) and in the
		// local lookup after success.
		ModifySelroFenInfoRequest request = new ModifySelroFenInfoRequest();
		request.setOperation(1);
		request.setName(name);
		request.setSerialNumber(deviceRoot);
		ModifySelroFenInfoMessage uploadDeviceLogMessage = MessageFactory.buildModifySelroFenInfo(request);
		PendingRequest pendingRequest = new PendingRequest(uploadDeviceLogMessage);

		SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifySelroFenInfoResponseMessage>() {
			@Override
			public void onStart() {
				procStart();
			}

			@Override
			public void onComplete() {
				procComplete();
			}

			@Override
			public void onSuccess(ModifySelroFenInfoResponseMessage message) {
				// The camera's new name is kept in the local store (its rows show its model), and its lists read it again.
				SelroFenInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getSelroFenInfoEntityDao();
				// Local rows are changed only after the server confirms. Every row for this uid,
				// family and serial is updated in one transaction, and the event with the serial
				// is posted even if no row matched.
				List<SelroFenInfoEntity> cameras = dao.queryBuilder().where(SelroFenInfoEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid()),
						SelroFenInfoEntityDao.Properties.FamilyId.eq(UserPrefs.getInstance().getFamilyId()),
						SelroFenInfoEntityDao.Properties.DeviceSerial.eq(deviceRoot)).list();
				for (SelroFenInfoEntity camera : cameras) {
					camera.deviceName = name;
					camera.model = name;
				}
				dao.updateInTx(cameras);
				EventBus.getDefault().post(new SelroFenListUpdatedEvent(deviceRoot));
				DeviceEditorActivity activity = getActivity();
				if (activity == null) {
					return;
				}
				activity.finish();
			}

			@Override
			public void onFailure(ModifySelroFenInfoResponseMessage message) {
				procFailure(message);
			}

			@Override
			public void onError(Exception exception) {
				procError(exception);
			}
		});
	}


	/**
	 * 修改设备信息
	 */
	private void modifyDeviceInfo(int icon, String name, DeviceInfoEntity deviceInfoEntity) {
		// Field mapping of the request: type takes deviceId, mode takes the icon, subType takes
		// subId, channel takes subType, and index is fixed at 6.
		ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
		request.setName(name)
				.setType(deviceInfoEntity.deviceId).setMode(icon).setSubType(deviceInfoEntity.subId).setChannel(deviceInfoEntity.subType).setIndex(6);

		ModifyDeviceInfoMessage message = MessageFactory.buildModifyDeviceInfo(request);
		PendingRequest pendingRequest = new PendingRequest(message);

		SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
			@Override
			public void onSuccess(ModifyDeviceInfoResponseMessage message) {
				// On success it builds a DeviceInfoChangedNotification locally, with command id
				// 1037, and gives it to the socket manager's runOnExecutor. In it, the power level
				// carries the icon, status carries subId, mode carries subType and brightness
				// carries 6.
				int commandId = 1037;

				int deviceType = deviceInfoEntity.deviceId;
				int deviceStatus = deviceInfoEntity.subId;
				int deviceMode = deviceInfoEntity.subType;
				int linkType = 6;
				DeviceInfoChangedNotification deviceInfoChangedNotification = new DeviceInfoChangedNotification();
				deviceInfoChangedNotification.setDeviceType(deviceType);
				deviceInfoChangedNotification.setPowerLevel(icon);
				deviceInfoChangedNotification.setDeviceName(name);
				deviceInfoChangedNotification.setDeviceStatus(deviceStatus);
				deviceInfoChangedNotification.setDeviceMode(deviceMode);
				deviceInfoChangedNotification.setBrightness(linkType);

				Message<DeviceInfoChangedNotification> deviceInfoChangedNotificationMessage = new DeviceInfoChangedNotificationMessage();
				deviceInfoChangedNotificationMessage.setBody(deviceInfoChangedNotification);
				deviceInfoChangedNotificationMessage.setCommandId(commandId);
				SmartHomeSocketManager.getInstance().runOnExecutor(deviceInfoChangedNotificationMessage);

				DeviceEditorActivity deviceEditorActivity = getActivity();
				if (deviceEditorActivity != null) {
					deviceEditorActivity.finish();
				}
			}

			// Failures go to procFailure, like the other two requests.
			@Override
			public void onFailure(ModifyDeviceInfoResponseMessage message) {
				procFailure(message);
			}
		});
	}

}
