/*
 * Backs the home control fragment: it turns EventBus notifications into coded responses that the
 * fragment registers, loads scenes and groups from local tables for the current user and family,
 * fetches scene templates over an encrypted HTTP call, and forwards delete, update, sort and
 * scene-toggle requests to the app-wide presenter or the socket manager. The constructor registers
 * with EventBus and checkAttached unregisters, so the subscriber methods only fire between those
 * two calls. Event handlers and result consumers fetch the view again through getFragment and
 * return early on null, because results can arrive after the view is gone. The reactive loaders
 * query on the work scheduler, sort and group on new threads, and deliver to the fragment on the
 * Android main thread.
 */
package com.valrerix.smarthome.presenter.home;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.event.GroupDeviceUpdateEvent;
import com.valrerix.smarthome.event.GroupUpdateEvent;
import com.valrerix.smarthome.event.SceneActionUpdatedEvent;
import com.valrerix.smarthome.event.SceneCondUpdatedEvent;
import com.valrerix.smarthome.event.SceneUpdateEvent;
import com.valrerix.smarthome.event.SelectFamilyUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SceneTemplateDetail;
import com.valrerix.smarthome.model.entity.SceneTemplateInfo;
import com.valrerix.smarthome.model.entity.SceneTemplateRule;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.home.MainControlFragment;
import com.valrerix.smarthome.ui.scenes.SceneListActivity;
import com.valrerix.smarthome.utils.AESUtils;

import app.socket.request.ModifySceneMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.util.ByteCodec;
import app.ui.fragment.presenter.FragmentPresenter;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.ApplianceEntityHolder;
import app.event.GroupInfoEvent;
import app.event.LongValueHolder;
import app.event.SceneActionAddedEvent;
import app.event.GroupInfoChangedEvent;
import app.event.SceneActionDeletedEvent;
import app.event.GroupStatusChangedEvent;
import app.event.SceneActionInfoChangedEvent;
import app.event.GroupValueChangedEvent;
import app.event.LongHolder;
import app.event.SceneInfoChangedEvent;
import app.event.CounterHolder;
import app.model.group.TripleGroup;
import com.valrerix.smarthome.R;
import app.prefs.UserPrefs;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Declares no fields of its own; the loaders read uid and family from UserPrefs when they run, the
 * other methods take ids as arguments, and the view is reached only through getFragment.
 */
public class MainControlPresenter extends FragmentPresenter<MainControlFragment> {

	public MainControlPresenter(MainControlFragment fragment) {
		super(fragment);
		EventBus.getDefault().register(this);
	}

	/**
	 * Returns a map from rule key to rule, or null when Gson throws on malformed input, so callers
	 * must null-check as the template loader does; for example a JSON object with two top-level
	 * keys yields a two-entry map.
	 */
	public static HashMap<String, SceneTemplateRule> parseSceneTemplateRules(String json) {
		HashMap<String, SceneTemplateRule> templateRuleMap = null;
		try {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic type at runtime; passing
			// HashMap.class instead would leave the values as Gson tree maps rather than
			// SceneTemplateRule objects.
			Type type = new TypeToken<HashMap<String, SceneTemplateRule>>(){}.getType();
			templateRuleMap = gson.fromJson(json, type);

		} catch (Exception e) {
			// malformed JSON leaves the result null
		}
		return templateRuleMap;
	}

	/**
	 * Delegates the delete to the app-wide presenter; only onSuccess does any work, and onStart
	 * only fetches the fragment.
	 */
	public void deleteScene(final int sceneId) {
		ValreRixAppManager.instance().getPresenter().deleteScene(sceneId, new OnResponseListener(){
			@Override
			public void onStart() {
				MainControlFragment f = getFragment();
				if (f == null) {
					return;
				}
			}

			@Override
			public void onError(Exception e) {
			}

			@Override
			public void onFailure(Message responseMessage) {
			}

			@Override
			public void onSuccess(Message message) {
				// Re-reads scenes for the current user and family and hands them to the fragment
				// as a non-search update.
				loadScenes(false);
			}

			@Override
			public boolean isNotify() {
				return false;
			}

			@Override
			public void onComplete() {
			}
		});
	}
	/**
	 * Same listener shape as deleteScene: only onSuccess does any work, and onError, onFailure and
	 * onComplete are empty.
	 */
	public void deleteGroup(final int groupId) {
		ValreRixAppManager.instance().getPresenter().deleteGroup(groupId, new OnResponseListener(){
			@Override
			public void onStart() {
				MainControlFragment f = getFragment();
				if (f == null) {
					return;
				}
			}

			@Override
			public void onError(Exception e) {
			}

			@Override
			public void onFailure(Message responseMessage) {
			}

			@Override
			public void onSuccess(Message message) {
				loadScenes(false);
			}

			@Override
			public boolean isNotify() {
				return false;
			}

			@Override
			public void onComplete() {
			}
		});
	}

	/**
	 * Prefixes the argument with the class's simple name and a dash, so getTag("load") returns
	 * "MainControlPresenter-load".
	 */
	public String getTag(String tag) {

		return MainControlPresenter.class.getSimpleName() + "-" + tag;
	}

	/**
	 * Builds an encrypted template request, posts it, decrypts the reply and splits the templates
	 * map into the global and part lists that the fragment shows.
	 */
	public void loadSceneTemplates() {

		HttpCommonDataRequest request = new HttpCommonDataRequest();
		String cmd = "SceneTemplatesRequest";
		request.setCmd(cmd);
		// The shared request envelope carries an empty payload; only the cmd on the outer request
		// names what is asked for.
		HttpCommonBodyRequest tokRequest = WeatherRepository.getInstance().buildCommonRequest();
		tokRequest.setRequest("");
		Gson gson = new Gson();
		String json = gson.toJson(tokRequest);
		// A fresh 16-character IV is made for every call and sent in plain text ahead of the
		// ciphertext, because CBC decryption needs the same IV; body is the IV followed by the
		// Base64 text, so 32 cipher bytes become 16 + 44 characters plus the trailing newline that
		// Base64.DEFAULT adds.
		String iv = AppConstant.generateRandomAlphanumeric16();
		String body = iv + Base64.encodeToString(ByteCodec.decode(AESUtils.encryptWithIv(json, "YOUR_16_BYTE_KEY", iv, "AES/CBC/PKCS5Padding")), Base64.DEFAULT);
		request.setBody(body);
		Log.i("info", "getSceneTemplate-----");
		// The post runs on a new thread, the map step hops to the work scheduler and returns its
		// input unchanged, and the observer runs on the main thread so it can touch the fragment.
		ValreRixAppManager.instance().getAppComponent().getHttpService()
				.postCommonData(request)
				.subscribeOn(Schedulers.newThread())
				.observeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
				.map(new Function<HttpCommonBodyResponse, HttpCommonBodyResponse>() {
					@Override
					public HttpCommonBodyResponse apply(HttpCommonBodyResponse commonBodyResponse) throws Exception {
						return commonBodyResponse;
					};
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<HttpCommonBodyResponse>() {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(HttpCommonBodyResponse response) {
						// The reply can land after the fragment is detached; in that case the
						// templates are dropped.
						MainControlFragment f = getFragment();
						if (f == null) {
							return;
						}
						// A non-zero error code reaches no branch here, so the fragment keeps
						// whatever template lists it had before.
						if(response.getError_code() == 0){
							String body = response.getBody();
							String decrypt = WeatherRepository.getInstance().decryptResponse(body);
							SceneTemplateInfo info = new Gson().fromJson(decrypt, SceneTemplateInfo.class);
							// Key "0" feeds the global list and key "1" the part list; other keys
							// are ignored, and a missing key gives null, which the loops treat as
							// empty, so the fragment still receives an empty list.
							ConcurrentHashMap<String, SceneTemplateDetail[]> templates = info.getTemplates();
							SceneTemplateDetail[] globalTemplates = templates.get("0");
							List<SceneTemplateDetail> tmdGlobaList = new ArrayList<>();
							if(globalTemplates != null){
							for(int i = 0; i < globalTemplates.length; i++){
								tmdGlobaList.add(globalTemplates[i]);
							}}
							f.setGlobalTemplates(tmdGlobaList);
							// Only the first global template's rule is parsed, and only so that
							// each key and value can be logged; the parsed map is not passed to
							// the fragment.
							if(globalTemplates != null && globalTemplates.length > 0){
								String rule = globalTemplates[0].getRule();
								Log.i("info", " scene template rule--" + rule);
								HashMap<String, SceneTemplateRule> ruleMap = parseSceneTemplateRules(rule);
								if(ruleMap != null){
									for(Object key : ruleMap.keySet()){
										Log.i("info", "key为：" + key + "值为：" + ruleMap.get(key));
									}
								}
							}
							// Same copy as the global list, so a null array gives an empty list
							// rather than a null argument to setPartTemplates.
							SceneTemplateDetail[] partTemplates = templates.get("1");
							List<SceneTemplateDetail> tmdPartList = new ArrayList<>();
							if(partTemplates != null){
								for(int i = 0; i< partTemplates.length; i++){
									tmdPartList.add(partTemplates[i]);
								}
							}
							f.setPartTemplates(tmdPartList);
						}
					}

					@Override
					public void onError(Throwable e) {

						// A failure is only logged; procComplete is not reached on this path,
						// since a stream ends with either onError or onComplete, never both.
						Log.i("info", " scene template error--" + e);
					}

					@Override
					public void onComplete() {
						// Runs only after a successful stream end, once onNext has handled the
						// single response.
						procComplete();
					}
				});

	}

	/**
	 * Accepts holders tagged with DeviceManagerActivity or with no class, which covers the error
	 * and failure posts from updateScene and updateGroup; holders tagged with SceneListActivity by
	 * sendSceneCommand are ignored here.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeviceOperationFailEvent(ApplianceEntityHolder e) {
		MainControlFragment f = getFragment();
		if (f == null) {
			return;
		}
		Class clazz = e.clazz;
		if (clazz != null && clazz != DeviceManagerActivity.class) {
			return;
		}
		// The whole holder is the payload of the CODE_212 response, so the fragment receives both
		// the tag class and the entity.
		CodedResponse response = new CodedResponse(ProtocolCodes.CODE_212);
		response.add(e);

		f.addRegistration(response);

	}
	/**
	 * The event's contents are not read; the fragment is told only the CODE_32 id.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeviceUpdatedEvent(DeviceUpdatedEvent e) {
		MainControlFragment f = getFragment();
		if (f == null) {
			return;
		}

		f.addRegistrationById(ProtocolCodes.CODE_32);
	}
	/**
	 * The added group object becomes the payload of the CODE_126 response.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGroupAddedEvent(GroupInfoEvent e) {
		MainControlFragment f = getFragment();
		if (f == null) {
			return;
		}
		CodedResponse response = new CodedResponse(ProtocolCodes.CODE_126);
		response.add(e.group);

		f.addRegistration(response);
	}
	/**
	 * EventBus picks a handler by the posted event's class, so group deletions arrive as
	 * LongValueHolder and map to CODE_120, while scene deletions arrive as LongHolder and map to
	 * CODE_105.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGroupDeleteUpdateEvent(LongValueHolder e) {
		MainControlFragment f = getFragment();
		if (f == null) {
			return;
		}
		CodedResponse response = new CodedResponse(ProtocolCodes.CODE_120);
		response.add(e.value);

		f.addRegistration(response);

	}
	/**
	 * The response goes out with no payload; the event's contents are not read.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGroupDeviceUpdateEvent(GroupDeviceUpdateEvent e) {
		MainControlFragment f = getFragment();
		if (f == null) {
			return;
		}
		CodedResponse response = new CodedResponse(ProtocolCodes.CODE_123);
		f.addRegistration(response);

	}
	/**
	 * The group-info, group-status, group-value and the three scene-action handlers below share
	 * one shape: each wraps the event's notification in a response under its own code.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGroupInfoChangedEvent(GroupInfoChangedEvent e) {
		MainControlFragment f = getFragment();
		if (f == null) {
			return;
		}
		CodedResponse response = new CodedResponse(ProtocolCodes.CODE_121);
		response.add(e.notification);

		f.addRegistration(response);
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGroupStatusChangedEvent(GroupStatusChangedEvent e) {
		MainControlFragment f = getFragment();
		if (f == null) {
			return;
		}
		CodedResponse response = new CodedResponse(ProtocolCodes.CODE_125);
		response.add(e.notification);

		f.addRegistration(response);

	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGroupValueChangedEvent(GroupValueChangedEvent e) {
		MainControlFragment f = getFragment();
		if (f == null) {
			return;
		}
		CodedResponse response = new CodedResponse(ProtocolCodes.CODE_124);
		response.add(e.notification);

		f.addRegistration(response);

	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSceneActionAddedEvent(SceneActionAddedEvent e) {
		MainControlFragment f = getFragment();
		if (f == null) {
			return;
		}
		CodedResponse response = new CodedResponse(ProtocolCodes.CODE_106);
		response.add(e.notification);

		f.addRegistration(response);

	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSceneActionDeletedEvent(SceneActionDeletedEvent e) {
		MainControlFragment f = getFragment();
		if (f == null) {
			return;
		}
		CodedResponse response = new CodedResponse(ProtocolCodes.CODE_107);
		response.add(e.notification);

		f.addRegistration(response);
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSceneActionInfoChangedEvent(SceneActionInfoChangedEvent e) {
		MainControlFragment f = getFragment();
		if (f == null) {
			return;
		}
		CodedResponse response = new CodedResponse(ProtocolCodes.CODE_108);
		response.add(e.notification);

		f.addRegistration(response);

	}
	/**
	 * Like onDeviceUpdatedEvent, only the CODE_104 id reaches the fragment.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSceneActionUpdatedEvent(SceneActionUpdatedEvent e) {
		MainControlFragment f = getFragment();
		if (f == null) {
			return;
		}
		f.addRegistrationById(ProtocolCodes.CODE_104);
	}
	/**
	 * The response carries no payload, like the group-device handler.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSceneCondUpdatedEvent(SceneCondUpdatedEvent e) {
		MainControlFragment f = getFragment();
		if (f == null) {
			return;
		}
		CodedResponse response = new CodedResponse(ProtocolCodes.CODE_102);
		f.addRegistration(response);
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSceneDeleteUpdateEvent(LongHolder e) {
		MainControlFragment f = getFragment();
		if (f == null) {
			return;
		}
		CodedResponse response = new CodedResponse(ProtocolCodes.CODE_105);
		response.add(e.value);

		f.addRegistration(response);

	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSceneInfoChangedEvent(SceneInfoChangedEvent e) {
		MainControlFragment f = getFragment();
		if (f == null) {
			return;
		}
		CodedResponse response = new CodedResponse(ProtocolCodes.CODE_101);
		response.add(e.notification);

		f.addRegistration(response);

	}
	/**
	 * getValue is the only payload for CODE_290.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSceneOrderChangedEvent(CounterHolder e) {
		MainControlFragment f = getFragment();
		if (f == null) {
			return;
		}
		CodedResponse response = new CodedResponse(ProtocolCodes.CODE_290);
		response.add(e.getValue());

		f.addRegistration(response);

	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSceneUpdateEvent(SceneUpdateEvent e) {
		MainControlFragment f = getFragment();
		if (f == null) {
			return;
		}
		f.addRegistrationById(ProtocolCodes.CODE_100);

	}
	/**
	 * Fires after the selected family changes; only the CODE_50 id is registered, and the loaders
	 * pick up the new family from UserPrefs the next time they run.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSelectFamilyUpdatedEvent(SelectFamilyUpdatedEvent e) {
		MainControlFragment f = getFragment();
		if (f == null) {
			return;
		}

		f.addRegistrationById(ProtocolCodes.CODE_50);
	}

	/**
	 * On error or failure the scene is posted back in a holder tagged DeviceManagerActivity, which
	 * onDeviceOperationFailEvent turns into a CODE_212 registration, and then the base class
	 * handler for the error or server message runs.
	 */
	public void updateScene(boolean isAdd, SceneInfoEntity scene) {
		final SceneInfoEntity fdevice = scene;

		ValreRixAppManager.instance().getPresenter().updateScene(isAdd, scene, new OnResponseListener() {
			@Override
			public void onError(Exception e) {
				EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, fdevice));
				handleError(e);
			}

			@Override
			public void onFailure(Message responseMessage) {
				EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class,fdevice));
				handleServerMessage(responseMessage);
			}

		});
	}

	/**
	 * Reads the current user's scenes for the current family, sorts them by version, splits them
	 * into two labelled groups and passes both groups to the fragment on the main thread.
	 */
	public void loadScenes(boolean isSearch) {

		// generate calls this consumer until it completes; it emits one list and then completes,
		// so the chain sees exactly one item.
		Observable.generate(new Consumer<Emitter<List<SceneInfoEntity>>>() {
			public void accept(Emitter<List<SceneInfoEntity>> emitter) throws Exception {
				// uid and familyId are read when the chain subscribes, not when loadScenes is
				// called, so a family change in between is picked up.
				Long uid = UserPrefs.getInstance().getUid();
				Integer familyId = UserPrefs.getInstance().getFamilyId();
				List<SceneInfoEntity> groups = new ArrayList<>();
				groups = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder()
                .where(SceneInfoEntityDao.Properties.uid.eq(uid), SceneInfoEntityDao.Properties.familyId.eq(familyId))
                .build().list();
				emitter.onNext(groups);
				emitter.onComplete();
			}
        })
            .subscribeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
            .observeOn(Schedulers.newThread())
                .flatMap(new Function<List<SceneInfoEntity>, ObservableSource<List<SceneInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<SceneInfoEntity>> apply(List<SceneInfoEntity> list) throws Exception {

						// Sorts in place in ascending version order, so versions 3, 1, 2 come out
						// as 1, 2, 3; Collections.sort is stable, so scenes with equal versions
						// keep their query order.
						Collections.sort(list, new Comparator<SceneInfoEntity>() {
							@Override
							public int compare(SceneInfoEntity o1, SceneInfoEntity o2) {
								if(o1.getVersion() == o2.getVersion()){

									return 0;
								}
								if(o1.getVersion() < o2.getVersion()){
									return -1; //as a increment sort type
								}
								if(o1.getVersion() > o2.getVersion()){
									return 1; //as a increment sort type
								}
								return 0;
							}
						});

                        return Observable.just(list);
                    }
                })
            .observeOn(Schedulers.newThread())
                .flatMap(new Function<List<SceneInfoEntity>, ObservableSource<List<TripleGroup<SceneInfoEntity, Integer, String>>>>() {
                    @Override
                    public ObservableSource<List<TripleGroup<SceneInfoEntity, Integer, String>>> apply(List<SceneInfoEntity> groups) throws Exception {
                        List<TripleGroup<SceneInfoEntity, Integer, String>> result = new ArrayList<>();
                        ArrayList<SceneInfoEntity> showScenes = new ArrayList<>();
                        ArrayList<SceneInfoEntity> hideScenes = new ArrayList<>();
                        // A scene with deviceCount zero goes to the first group and any other
                        // count goes to the second, so counts 0, 2 and 0 give two scenes in the
                        // first group and one in the second.
                        for (int i = 0; i < groups.size(); i++) {
                            SceneInfoEntity scene = groups.get(i);
                            if (scene.deviceCount == 0) {
                                showScenes.add(scene);
                            } else {
                                hideScenes.add(scene);
                            }
                        }
                        // Each group pairs a string resource id and an empty string with its list;
                        // both groups are always added, even when empty, with the first group
                        // ahead of the second.
                        TripleGroup<SceneInfoEntity, Integer, String> sg = new TripleGroup(R.string.hy_show, "", showScenes);
                        TripleGroup<SceneInfoEntity, Integer, String> hg = new TripleGroup(R.string.hy_hidden, "", hideScenes);
                        result.add(sg);
                        result.add(hg);

                        return Observable.just(result);
                    }
                })
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<TripleGroup<SceneInfoEntity, Integer, String>>>() {
                    public void accept(List<TripleGroup<SceneInfoEntity, Integer, String>> data) throws Exception {
                        MainControlFragment f = getFragment();
                        if (f != null) {
                            // isSearch is passed through unchanged so that the fragment can tell a
                            // search refresh from a normal one.
                            f.updateScenes(data, isSearch);
                        }
                    }
                });
    }

	//查询本地有关设备
	public List<DeviceEntity> queryDevices(long uid, int fmid, int dvid) {

		// Runs synchronously on the caller's thread and returns every local row that matches all
		// three ids, or an empty list when none match.
		return ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder()
				.where(DeviceEntityDao.Properties.uid.eq(uid),
						DeviceEntityDao.Properties.familyId.eq(fmid),
						DeviceEntityDao.Properties.deviceId.eq(dvid)).build().list();
	}

	//更新ｇ组信息
	public void updateGroup(long uid, GroupInfoEntity group, int sceneId) {
		// Mirrors updateScene: on error or failure the group is posted back in a holder tagged
		// DeviceManagerActivity and the base class handler runs; sceneId is passed to the app
		// presenter unchanged.
		final GroupInfoEntity fgroup = group;

		ValreRixAppManager.instance().getPresenter().updateGroup( uid, group, sceneId, new OnResponseListener() {
			@Override
			public void onError(Exception e) {
				EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, fgroup));
				handleError(e);
			}

			@Override
			public void onFailure(Message responseMessage) {
				EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, fgroup));
				handleServerMessage(responseMessage);
			}

		});

	}

	/**
	 * Shares its name with the SceneUpdateEvent handler, but EventBus dispatches by parameter
	 * type, so this one only receives GroupUpdateEvent and registers CODE_122.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSceneUpdateEvent(GroupUpdateEvent e) {
		MainControlFragment f = getFragment();
		if (f == null) {
			return;
		}
		f.addRegistrationById(ProtocolCodes.CODE_122);
	}

	/**
	 * Same pipeline as loadScenes, but for groups: it sorts them in ascending order of the version
	 * field and hands the whole list to the fragment without splitting it.
	 */
	public void loadGroups(boolean isSearch) {

		Observable.generate(new Consumer<Emitter<List<GroupInfoEntity>>>() {
			public void accept(Emitter<List<GroupInfoEntity>> emitter) throws Exception {
				Long uid = UserPrefs.getInstance().getUid();
				Integer familyId = UserPrefs.getInstance().getFamilyId();
				List<GroupInfoEntity> groups = new ArrayList<>();
				groups = ValreRixAppManager.instance().getAppComponent().getGroupInfoEntityDao().queryBuilder()
                .where(GroupInfoEntityDao.Properties.uid.eq(uid), GroupInfoEntityDao.Properties.familyId.eq(familyId))
                .build().list();
				emitter.onNext(groups);
				emitter.onComplete();
			}
		})
            .subscribeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
            .observeOn(Schedulers.newThread())
                .flatMap(new Function<List<GroupInfoEntity>, ObservableSource<List<GroupInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<GroupInfoEntity>> apply(List<GroupInfoEntity> list) throws Exception {

						Collections.sort(list, new Comparator<GroupInfoEntity>() {
							@Override
							public int compare(GroupInfoEntity o1, GroupInfoEntity o2) {
								if(o1.version == o2.version){

									return 0;
								}
								if(o1.version < o2.version){
									return -1; //as a increment sort type
								}
								if(o1.version > o2.version){
									return 1; //as a increment sort type
								}
								return 0;
							}
						});

                        return Observable.just(list);
                    }
                })
            .observeOn(Schedulers.newThread())
                .flatMap(new Function<List<GroupInfoEntity>, ObservableSource<List<GroupInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<GroupInfoEntity>> apply(List<GroupInfoEntity> groups) throws Exception {
                        // Copies the sorted list into a new ArrayList with no filtering, so every
                        // group that was queried reaches the fragment.
                        List<GroupInfoEntity> showDevices = new ArrayList<>();
                        showDevices.addAll(groups);

                        return Observable.just(showDevices);
                    }
                })
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<GroupInfoEntity>>() {
                    public void accept(List<GroupInfoEntity> data) throws Exception {
                        MainControlFragment f = getFragment();
                        if (f != null) {
                            f.updateGroups(data, isSearch);
                        }
                    }
                });
    }

	/**
	 * Forwards the sort array, alarm flag and position to the app presenter; success, failure and
	 * error are only logged under the "info" tag.
	 */
	public void setFamilyTypeSortLogged(String[] familySortArray, int isAlarm, int position) {
		ValreRixAppManager.instance().getPresenter().setFamilyTypeSort(familySortArray, isAlarm, position, new OnResponseListener() {
			@Override
			public void onStart() {

				MainControlFragment a = getFragment();
				if (a == null) {
					return;
				}
			}

			@Override
			public void onComplete() {
				MainControlFragment a = getFragment();
				if (a == null) {
					return;
				}
			}

			@Override
			public void onError(Exception e) {
				Log.i("info", "setFamilyTypeSort onError---");
			}

			@Override
			public void onFailure(Message responseMessage) {
				Log.i("info", "setFamilyTypeSort onFailure---");
			}

			@Override
			public void onSuccess(Message message) {
				Log.i("info", "setFamilyTypeSort onSuccess---");
			}

			@Override
			public boolean isNotify() {
				return false;
			}
		});

	}

	/**
	 * Builds a modify-scene message carrying the scene id and the enabled flag, wraps it in a
	 * PendingRequest and sends it over the socket manager.
	 */
	public void sendSceneCommand(SceneInfoEntity scene, boolean enabled) {
		ModifySceneMessage request = MessageFactory.buildModifySceneWithFlag(scene.getSceneId(), enabled);
		final SceneInfoEntity fscene = scene;
		PendingRequest pendingRequest = new PendingRequest(request);

		SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onError(Exception e) {
				// The holder is tagged SceneListActivity, which onDeviceOperationFailEvent in this
				// class ignores, so only other subscribers react to it before handleError runs.
				EventBus.getDefault().post(new ApplianceEntityHolder(SceneListActivity.class, fscene));
				handleError(e);
			}

			@Override
			public void onFailure(Message responseMessage) {
				EventBus.getDefault().post(new ApplianceEntityHolder(SceneListActivity.class, fscene));
				handleServerMessage(responseMessage);
			}

			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * Unregisters from EventBus before the base check runs, so from this call on none of the
	 * handlers here receive events.
	 */
	@Override
	public void checkAttached() {
		EventBus.getDefault().unregister(this);
		super.checkAttached();
	}

	/**
	 * Sends the same request with the same listener as setFamilyTypeSortLogged; the two methods
	 * differ only in name.
	 */
	public void setFamilyTypeSort(String[] familySortArray, int isAlarm, int position) {

		ValreRixAppManager.instance().getPresenter().setFamilyTypeSort(familySortArray, isAlarm, position, new OnResponseListener() {
			@Override
			public void onStart() {

				MainControlFragment a = getFragment();
				if (a == null) {
					return;
				}
			}

			@Override
			public void onComplete() {
				MainControlFragment a = getFragment();
				if (a == null) {
					return;
				}
			}

			@Override
			public void onError(Exception e) {
				Log.i("info", "setFamilyTypeSort onError---");
			}

			@Override
			public void onFailure(Message responseMessage) {
				Log.i("info", "setFamilyTypeSort onFailure---");
			}

			@Override
			public void onSuccess(Message message) {
				Log.i("info", "setFamilyTypeSort onSuccess---");
			}

			@Override
			public boolean isNotify() {
				return false;
			}
		});
	}
}
