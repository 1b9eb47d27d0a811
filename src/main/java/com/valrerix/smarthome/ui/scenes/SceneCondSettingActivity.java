/*
 * Presents and saves one scene trigger condition, built from the device, appliance or room in
 * deviceInfo and, when editing, from an existing SceneCondEntity. onCreate reads Intent extras and
 * then saved state, and injects the DAOs. It then inflates exactly one ViewStub, picked by
 * condType plus the device sub type, appliance type or roomParam. Each stub's inflate listener
 * creates the matching holder and calls refreshCondViews, so holder fields are only non-null after
 * their stub is inflated. The save button funnels into saveCondition, which reads the visible
 * controls and the shared selection fields (selectedValue, selectedInt, illumValue,
 * selectedDoorLockUser), builds a SceneCondInfo and hands it either to the app-wide presenter
 * (result mode, then finish) or to this screen's presenter.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.BaseEmojiInputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.DeviceAttrEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneCondEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceAttrEntity;
import com.valrerix.smarthome.model.entity.SceneCondEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DoorLockUser;
import com.valrerix.smarthome.socket.entity.nano.SceneCondInfo;
import com.valrerix.smarthome.ui.device.lock.user.DoorLockUserManagerActivity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmEditDialog;
import com.valrerix.smarthome.ui.widget.dialog.SheetTwoDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.ui.widget.view.MyRadioGroup;
import com.kyleduo.switchbutton.SwitchButton;

import g.h.a.dialog.EnvPickerView;
import g.h.a.dialog.PickerDialog;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.DeviceDelUpdatedEvent;
import app.text.filter.PatternFilter;
import app.text.filter.SpanFilter;
import app.scene.presenter.SceneCondSettingPresenter;
import com.valrerix.smarthome.R;
import app.util.LengthLimitWatcher;
import app.util.RoomNameLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Screen class; SceneCondSettingPresenter comes from createPresenter and is reached through
 * mPresenter for deleting, loading door lock users and saving.
 */
public class SceneCondSettingActivity
	extends AuthBaseActivity< SceneCondSettingPresenter >

{

	/**
	 * Request code for the door lock user picker started from the sub type 19 row;
	 * onActivityResult only reacts to this code together with RESULT_OK.
	 */
	public static final         int            REQUEST_DOOR_LOCK_USER  = 45;
	/**
	 * The same key strings name both the Intent extras written by the launch helpers and the
	 * Bundle entries written by onSaveInstanceState, so onCreate can read either source with one
	 * set of keys.
	 */
	public static final         String         DEVICE_INFO_KEY         = "device_Info_Entity";
	public static final         String         ROOM_INFO_KEY           = "room_Info_Entity";
	public static final         String         SCENE_INFO_KEY          = "Scene_Info_Entity";
	public static final         String         SCENE_COND_KEY          = "Scene_Cond_Entity";
	public static final         String         SCENE_COND_TYPE_KEY     = "Scene_Cond_Type";
	public static final         String         RETURN_RESULT_KEY       = "return_result";
	public static final         String         ACTION_TYPE_KEY         = "action_type";
	public static final         String         VIEW_TYPE_KEY           = "View_type";
	/**
	 * VIEW_TYPE_EDIT is what launch and launchForResult send when no existing condition is passed;
	 * VIEW_TYPE_ADD is what launchEdit and launchEditForResult send together with a
	 * SceneCondEntity. refreshCondViews pre-fills controls from sceneCond only for VIEW_TYPE_ADD.
	 */
	public static final         int            VIEW_TYPE_EDIT          = 1;
	public static final         int            VIEW_TYPE_ADD           = 2;
	/**
	 * True only when started through launchForResult or launchEditForResult; saveCondition then
	 * calls the app-wide presenter, sets RESULT_OK and finishes instead of using mPresenter.
	 */
	public                      boolean        returnResult            = false;
	/**
	 * Copied unchanged into the saved SceneCondInfo; this screen never branches on it.
	 */
	public                      int            actionType              = -1;
	/**
	 * Stays -1 when no view type extra or saved value exists, which matches neither constant, so
	 * refreshCondViews takes its non-pre-fill branches.
	 */
	public                      int            viewType                = -1;
	/**
	 * Chooses the branch in inflateCondViews, refreshCondViews and saveCondition: 0 reads
	 * deviceInfo.deviceInfo, 2 reads deviceInfo.applianceInfo, 4 reads roomParam and roomId, and 1
	 * inflates the switch stub only.
	 */
	public                      int            condType                = 0;
	/**
	 * Field injection happens in onCreate after the Intent is parsed; before that call this field
	 * is still null.
	 */
	@Inject
	public                      SceneCondEntityDao sceneCondDao;
	@Inject
	public                      SortRoomInfoEntityDao sortRoomInfoDao;
	public                      ImageButton    backBtn;
	public                      TextView       moreBtn;
	public                      TextView       titleTv;
	public                      TextView       nameLabel;
	public                      LinearLayout   nameLl;
	public                      TextView       nameTv;
	public                      TextView       roomTv;
	/**
	 * Read without null checks by inflateCondViews, bindDeviceHeader and saveCondition, so every
	 * launch must supply it.
	 */
	public                      DeviceInfoDto  deviceInfo;
	/**
	 * Replaced by an empty SceneInfoEntity in onCreate when absent, so saveCondition can always
	 * call getSceneId on it.
	 */
	public                      SceneInfoEntity sceneInfo;
	//关联条件
	public                      SceneCondEntity sceneCond;
	/**
	 * Only restored from and written back to the saved-state Bundle.
	 */
	public                      SortRoomInfoEntity roomInfo;

	/**
	 * Each ViewStub below is paired with the holder created when it inflates; only one pair is
	 * inflated per screen, and every other holder stays null.
	 */
	public ViewStub gasVs;              // 燃气有害气体
	public ResponseRelieveHolder responseRelieveHolder = null;

	public ViewStub irDetectorVs;       // 人体存在
	public PersonPresenceHolder personPresenceHolder = null;

	public ViewStub doorAlarmVs;        // 门窗探测器
	public SecurityCondHolder securityHolder = null;

	public ViewStub deviceActionVs;     // 设备开关
	public SwitchBtnHolder switchBtnHolder = null;

	public ViewStub roomTempViewStub;           // 区域温湿度
	public TempCondHolder tempCondHolder = null;

	public ViewStub roomIllumViewStub;          // 区域光照感应
	public RoomIllumHolder roomIllumHolder = null;

	public ViewStub envViewStub;          // 室内传感环境
	public ExeTextHolder exeTextHolder = null;

	public ViewStub radioSwitchVs;
	public RadioSwitchHolder radioSwitchHolder = null;

	public ViewStub smokeVs;           // 烟雾传感
	public FireHolder fireHolder = null;

	public ViewStub sosVs;            // sos报警
	public SosHolder sosHolder = null;

	public ViewStub waterVs;          // 水浸
	public SosWaterHolder sosWaterHolder = null;

	public ViewStub applianceActionViewStub;
	public ApplianceDoorLockHolder applianceLockHolder = null;

	public ViewStub deviceActionViewStub;
	public DeviceDoorLockHolder deviceLockHolder = null;

	public ViewStub lightStub;
	public LightCondHolder lightHolder;

	/**
	 * Inflated only for condType 2 with appliance type 9... no, 37; its holder backs the presence,
	 * fall-down and illuminance threshold options.
	 */
	public ViewStub presenceSensorStub;
	public PresenceSensorHolder presenceHolder = null;

	/**
	 * Built on the first showIllumPopup call and reused afterwards, so its choice listeners are
	 * bound only once.
	 */
	public PopupWindow illumPopup;

	/**
	 * The three dialogs are created lazily on first use and reused; their click listeners are
	 * re-bound every time they are shown.
	 */
	public SheetTwoDialog tempHumiDialog;
	public ConfirmDialog confirmDialog;
	public ConfirmEditDialog confirmEditDialog;

	/**
	 * Option list handed to the PickerDialog in showModePicker.
	 */
	public ArrayList<String> modeItems = new ArrayList<>();

	/**
	 * Rebuilt on every showValuePicker call; the field holds the most recent picker.
	 */
	public EnvPickerView pickerDialog;
	public EnvPickerView altPickerDialog;

	/**
	 * Lux threshold for the appliance type 37 screen, seeded from sceneCond's channel when
	 * pre-filling and overwritten by the illuminance input dialog; both threshold rows read and
	 * write this one value.
	 */
	public int illumValue;

	// 执行条件
	public String selectedValue;
	/**
	 * Threshold number paired with selectedValue; set by pre-fill, by the value picker callback,
	 * or by parsing the room illuminance field in saveCondition.
	 */
	public Integer selectedInt;
	/**
	 * Door lock user chosen through the picker result or found by matchDoorLockUser; saveCondition
	 * stores its id as channel and its name as unit.
	 */
	public DoorLockUser selectedDoorLockUser;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// Intent extras are read first; each key is taken only when present, so absent extras
		// leave the field defaults in place.
		Intent intent = getIntent();
		if( intent != null )
		{
			if( intent.hasExtra( DEVICE_INFO_KEY ) )
			{
				deviceInfo = intent.getParcelableExtra( DEVICE_INFO_KEY );
			}
			if( intent.hasExtra( SCENE_INFO_KEY ) )
			{
				sceneInfo = intent.getParcelableExtra( SCENE_INFO_KEY );
			}
			if( intent.hasExtra( SCENE_COND_KEY ) )
			{
				sceneCond = intent.getParcelableExtra( SCENE_COND_KEY );
			}
			if( intent.hasExtra( VIEW_TYPE_KEY ) )
			{
				viewType = intent.getIntExtra( VIEW_TYPE_KEY, -1 );
			}
			if( intent.hasExtra( ACTION_TYPE_KEY ) )
			{
				actionType = intent.getIntExtra( ACTION_TYPE_KEY, -1 );
			}
			if( intent.hasExtra( SCENE_COND_TYPE_KEY ) )
			{
				condType = intent.getIntExtra( SCENE_COND_TYPE_KEY, -1 );
			}
			if( intent.hasExtra( RETURN_RESULT_KEY ) )
			{
				returnResult = intent.getBooleanExtra( RETURN_RESULT_KEY, false );
			}
		}
		// Saved state is read after the Intent so values restored after recreation override the
		// extras; sceneCond and returnResult are not in this Bundle and come only from the Intent
		// that Android hands back on recreation.
		if( savedInstanceState != null )
		{
			if( savedInstanceState.containsKey( DEVICE_INFO_KEY ) )
			{
				deviceInfo = savedInstanceState.getParcelable( DEVICE_INFO_KEY );
			}
			if( savedInstanceState.containsKey( SCENE_INFO_KEY ) )
			{
				sceneInfo = savedInstanceState.getParcelable( SCENE_INFO_KEY );
			}
			if( savedInstanceState.containsKey( SCENE_COND_KEY ) )
			{
				sceneCond = savedInstanceState.getParcelable( SCENE_COND_KEY );
			}
			if( savedInstanceState.containsKey( VIEW_TYPE_KEY ) )
			{
				viewType = savedInstanceState.getInt( VIEW_TYPE_KEY, -1 );
			}
			if( savedInstanceState.containsKey( ACTION_TYPE_KEY ) )
			{
				actionType = savedInstanceState.getInt( ACTION_TYPE_KEY, -1 );
			}
			if( savedInstanceState.containsKey( SCENE_COND_TYPE_KEY ) )
			{
				condType = savedInstanceState.getInt( SCENE_COND_TYPE_KEY, -1 );
			}
		}

		if( savedInstanceState != null )
		{
			if( savedInstanceState.containsKey( ROOM_INFO_KEY ) )
			{
				roomInfo = savedInstanceState.getParcelable( ROOM_INFO_KEY );
			}
		}
		// Guarantees a non-null sceneInfo for saveCondition even when the launcher passed none.
		if( sceneInfo == null )
		{
			sceneInfo = new SceneInfoEntity();
		}
		// The pre-fill and edit save paths dereference sceneCond, so an edit launch without it
		// finishes at once; the return is required because finish() does not stop the rest of
		// onCreate from running.
		if( viewType == VIEW_TYPE_ADD )
		{
			if( sceneCond == null )
			{
				finish();
				return;
			}
		}
		// Injects sceneCondDao and sortRoomInfoDao; it runs only after the early finish check, so
		// a rejected launch never builds the component.
		DaggerAppComponent.builder().appComponent( ValreRixAppManager.instance().getAppComponent() ).appToolsModule( new AppToolsModule() ).activityModule( new ActivityModule( this ) ).build().inject( this );
		// The layout must be set before any findViewById below, otherwise every lookup returns
		// null.
		setContentView( R.layout.hy_activity_scene_cond_setting );
		initStatusBarColor();
		backBtn = findViewById( R.id.back_btn );
		titleTv = findViewById( R.id.title_tv );
		moreBtn = findViewById( R.id.more_btn );
		nameLabel = findViewById( R.id.name_label );
		nameLl = findViewById( R.id.name_ll );
		nameTv = findViewById( R.id.name_tv );
		roomTv = findViewById( R.id.room_tv );
		titleTv.setText( R.string.hy_scene_condition_setting );
		// moreBtn acts as the save button; refreshCondViews may turn it into an icon-only delete
		// button for sub types 3 and 4.
		moreBtn.setText( R.string.hy_save );

		// The stubs must be looked up before inflateCondViews runs, since that method calls
		// inflate() on one of them.
		gasVs = findViewById( R.id.gas_vs );                      // 燃气有害气体
		irDetectorVs = findViewById( R.id.ir_dector_vs );                // 人体存在
		doorAlarmVs = findViewById( R.id.door_alarm_vs );               // 门窗探测器
		deviceActionVs = findViewById( R.id.device_action_vs );        // 设备开关
		roomTempViewStub = findViewById( R.id.room_temp_vs );           // 区域温湿度
		roomIllumViewStub = findViewById( R.id.room_ill_vs );            // 区域光照感应
		envViewStub = findViewById( R.id.env_vs );                       //温湿度
		radioSwitchVs = findViewById( R.id.cur_dim_vs );
		smokeVs = findViewById( R.id.smoke_vs );                   //煤气烟感
		sosVs = findViewById( R.id.sos_vs );                       //sos
		waterVs = findViewById( R.id.water_vs );                     //水浸

		applianceActionViewStub = findViewById( R.id.appliance_door_lock_vs ); //智能门锁
		deviceActionViewStub = findViewById( R.id.device_door_lock_vs );   // 设备门锁
		lightStub = findViewById( R.id.device_light_vs );
		presenceSensorStub = findViewById( R.id.presence_sensor_vs );        //智能-人体
		moreBtn.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				// With an existing condition, a sub type 3 or 4 device asks the presenter to
				// delete the condition instead of saving. Without sceneCond, such as an edit-view
				// launch, the same device falls through to the last branch and saves through
				// saveCondition(0).
				if( condType == 0 && sceneCond != null && deviceInfo.deviceInfo != null && ( deviceInfo.deviceInfo.subType == 3 || deviceInfo.deviceInfo.subType == 4 ) )
				{
					final Integer familyId = UserPrefs.getInstance().getFamilyId();
					mPresenter.deleteSceneCond( familyId, sceneCond.sceneId, sceneCond.condId );
				}
				else if( condType == 2 && deviceInfo.applianceInfo != null )
				{
					// Appliance type 9 takes a user number from the text field; the parsed number
					// reaches saveCondition as userCode, which its type 9 branch keeps as the
					// saved mode.
					if( deviceInfo.applianceInfo.type == 9 )
					{
						String userCode = applianceLockHolder.userCodeTv.getText().toString().trim();
						// An empty field or the value 0 goes through the confirmation dialog,
						// which saves with user code 0; for example "12" saves with 12, "0" asks
						// first.
						if( TextUtils.isEmpty( userCode ) )
						{
							showClearUserDialog( 0 );
							return;
						}
						try
						{
							// Parsing can still fail on text that is not a plain integer; the
							// catch turns that into a toast asking for a numeric user code without
							// other characters.
							int val = Integer.parseInt( userCode );
							if( val == 0 )
							{
								showClearUserDialog( 0 );
							}
							else
							{
								saveCondition( val );
							}
						} catch( Exception e )
						{
							e.printStackTrace();
							showToast( "请输入正确的用户数字编号，不能包含其他字符" );
						}
					}
					else if( deviceInfo.applianceInfo.type == 37 )
					{
						// Appliance type 37 passes 0, but saveCondition overwrites mode with 1 for
						// that type, so the argument has no effect here. Other appliance types do
						// nothing on this click.
						saveCondition( 0 );
					}
				}
				else
				//门锁
				if( condType == 0 && deviceInfo.deviceInfo != null && deviceInfo.deviceInfo.subType == 19 )
				{
					// applyDoorLockUser stores the chosen user's id as this tag, so an Integer tag
					// means a user has been picked; without one the toast asks the user to choose
					// a lock user and nothing is saved.
					final Object tag = deviceLockHolder.userCodeTv.getTag();
					if( tag instanceof Integer )
					{
						saveCondition( ( Integer ) tag );
					}
					else
					{
						showToast( "请选择门锁用户" );
					}
				}
				else
				{
					// Every remaining case saves with user code 0; for condType 0 saveCondition
					// replaces that mode with the device's sub id anyway.
					saveCondition( 0 );
				}

			}
		} );
		backBtn.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				// Finishing without setResult gives a caller that used a for-result launcher
				// RESULT_CANCELED.
				finish();
			}
		} );
		// Inflation comes first; each inflate listener calls refreshCondViews synchronously, so
		// the chosen holder is populated before the header is bound.
		inflateCondViews();
		bindDeviceHeader();
	}

	/**
	 * Registers each listener before calling inflate() because ViewStub fires it during inflate; a
	 * listener set afterwards would never run and the holder would stay null. condType 1 always
	 * uses the switch stub, condType 2 picks by appliance type 9 or 37, condType 4 picks
	 * illuminance for roomParam 1 and temperature otherwise, and any other condType inflates
	 * nothing.
	 */
	private void inflateCondViews()
	{
		if( condType == 0 )
		{
			// Each sub type maps to exactly one stub. Sub types with no branch here inflate
			// nothing. Any holder later read for them stays null.
			final int subType = deviceInfo.resolveSubType();                 //        获取设备子类型
			if( subType == 11 )
			{
				doorAlarmVs.setOnInflateListener( new ViewStub.OnInflateListener()
				{
					@Override
					public void onInflate( ViewStub stub, View view )
					{
						securityHolder = new SecurityCondHolder( view );
						refreshCondViews();
					}
				} );
				// A ViewStub can be inflated only once because it removes itself from its parent,
				// so this method must run a single time per Activity instance, as onCreate does.
				doorAlarmVs.inflate();
			}
			else if( subType == 6 || subType == 13 )
			{                        //      气感 烟感
				gasVs.setOnInflateListener( new ViewStub.OnInflateListener()
				{
					@Override
					public void onInflate( ViewStub stub, View view )
					{
						responseRelieveHolder = new ResponseRelieveHolder( view );
						refreshCondViews();
					}
				} );
				gasVs.inflate();
			}
			else if( subType == 9 )
			{                           //              烟雾报警
				smokeVs.setOnInflateListener( new ViewStub.OnInflateListener()
				{
					@Override
					public void onInflate( ViewStub stub, View view )
					{
						fireHolder = new FireHolder( view );
						refreshCondViews();
					}
				} );
				smokeVs.inflate();
			}
			else if( subType == 18 )
			{                            //         sos报警
				sosVs.setOnInflateListener( new ViewStub.OnInflateListener()
				{
					@Override
					public void onInflate( ViewStub stub, View view )
					{
						sosHolder = new SosHolder( view );
						refreshCondViews();
					}
				} );
				sosVs.inflate();
			}
			else if( subType == 10 )
			{                        //       水浸
				waterVs.setOnInflateListener( new ViewStub.OnInflateListener()
				{
					@Override
					public void onInflate( ViewStub stub, View view )
					{
						sosWaterHolder = new SosWaterHolder( view );
						refreshCondViews();
					}
				} );
				waterVs.inflate();
			}
			else if( subType == 8 )
			{                       //     人体存在
				irDetectorVs.setOnInflateListener( new ViewStub.OnInflateListener()
				{
					@Override
					public void onInflate( ViewStub stub, View view )
					{
						personPresenceHolder = new PersonPresenceHolder( view );
						refreshCondViews();
					}
				} );
				irDetectorVs.inflate();
			}
			else if( subType == 12 )
			{                      //        室内环境
				envViewStub.setOnInflateListener( new ViewStub.OnInflateListener()
				{
					@Override
					public void onInflate( ViewStub stub, View view )
					{
						exeTextHolder = new ExeTextHolder( view );
						refreshCondViews();
					}
				} );
				envViewStub.inflate();
			}
			else if( subType == 4 || subType == 3 )
			{
				radioSwitchVs.setOnInflateListener( new ViewStub.OnInflateListener()
				{
					@Override
					public void onInflate( ViewStub stub, View view )
					{
						radioSwitchHolder = new RadioSwitchHolder( view );
						refreshCondViews();
					}
				} );
				radioSwitchVs.inflate();
			}
			else if( subType == 5 || subType == 14 || subType == 2 )
			{
				deviceActionVs.setOnInflateListener( new ViewStub.OnInflateListener()
				{
					@Override
					public void onInflate( ViewStub stub, View view )
					{
						switchBtnHolder = new SwitchBtnHolder( view );
						refreshCondViews();
					}
				} );
				deviceActionVs.inflate();
			}
			else if( subType == 1 )
			{
				lightStub.setOnInflateListener( new ViewStub.OnInflateListener()
				{
					@Override
					public void onInflate( ViewStub stub, View view )
					{
						lightHolder = new LightCondHolder( view );
						refreshCondViews();
					}
				} );
				lightStub.inflate();
			}
			else if( subType == 19 )
			{                                 //      门锁
				deviceActionViewStub.setOnInflateListener( new ViewStub.OnInflateListener()
				{
					@Override
					public void onInflate( ViewStub stub, View view )
					{
						deviceLockHolder = new DeviceDoorLockHolder( view );
						refreshCondViews();
					}
				} );
				deviceActionViewStub.inflate();
			}
		}
		else if( condType == 1 )
		{
			deviceActionVs.setOnInflateListener( new ViewStub.OnInflateListener()
			{
				@Override
				public void onInflate( ViewStub stub, View view )
				{
					switchBtnHolder = new SwitchBtnHolder( view );
					refreshCondViews();
				}
			} );
			deviceActionVs.inflate();
		}
		else if( condType == 2 )
		{
			// Requires applianceInfo to be non-null for condType 2; an appliance type other than 9
			// or 37 inflates no stub.
			final int applianceType = deviceInfo.applianceInfo.type;
			if( applianceType == 9 )
			{
				applianceActionViewStub.setOnInflateListener( new ViewStub.OnInflateListener()
				{
					@Override
					public void onInflate( ViewStub stub, View view )
					{
						applianceLockHolder = new ApplianceDoorLockHolder( view );
						refreshCondViews();
					}
				} );
				applianceActionViewStub.inflate();
			}
			else if( applianceType == 37 )
			{
				presenceSensorStub.setOnInflateListener( new ViewStub.OnInflateListener()
				{
					@Override
					public void onInflate( ViewStub stub, View view )
					{
						presenceHolder = new PresenceSensorHolder( view );
						refreshCondViews();
					}
				} );
				presenceSensorStub.inflate();

			}
		}
		else if( condType == 4 )
		{
			// roomParam 1 selects the editable illuminance layout; every other value gets the
			// temperature picker layout.
			if( deviceInfo.roomParam == 1 )
			{
				roomIllumViewStub.setOnInflateListener( new ViewStub.OnInflateListener()
				{
					@Override
					public void onInflate( ViewStub stub, View view )
					{
						roomIllumHolder = new RoomIllumHolder( view );
						refreshCondViews();
					}
				} );
				roomIllumViewStub.inflate();
			}
			else
			{
				roomTempViewStub.setOnInflateListener( new ViewStub.OnInflateListener()
				{
					@Override
					public void onInflate( ViewStub stub, View view )
					{
						tempCondHolder = new TempCondHolder( view );
						refreshCondViews();
					}
				} );
				roomTempViewStub.inflate();
			}
		}
	}

	/**
	 * Returns the injected DAO, which is null if called before onCreate has run injection.
	 */
	public SceneCondEntityDao getSceneCondDao()
	{
		return sceneCondDao;
	}

	@Override
	public void onNewIntent( Intent intent )
	{
		super.onNewIntent( intent );
		// Only replaces what getIntent returns; the fields parsed in onCreate are not re-read
		// here.
		setIntent( intent );
	}

	@Override
	public void onSaveInstanceState( Bundle outState )
	{
		// Writes the values onCreate's Bundle branch reads back after recreation; roomInfo is
		// written only when set because onCreate checks containsKey before reading it.
		outState.putParcelable( DEVICE_INFO_KEY, deviceInfo );
		outState.putParcelable( SCENE_INFO_KEY, sceneInfo );
		outState.putInt( SCENE_COND_TYPE_KEY, condType );
		outState.putInt( ACTION_TYPE_KEY, actionType );
		outState.putInt( VIEW_TYPE_KEY, viewType );
		outState.putInt( VIEW_TYPE_KEY, viewType );
		if( roomInfo != null )
		{
			outState.putParcelable( ROOM_INFO_KEY, roomInfo );
		}
		super.onSaveInstanceState( outState );
	}

	/**
	 * Consumes the pending CODE_36 event once by removing it, then finishes when a
	 * DeviceDelUpdatedEvent names this screen's device. Example: deviceInfo.deviceInfo.deviceId 12
	 * and an event with deviceId 12 finishes; an event for 13 is skipped. A null deviceInfo
	 * finishes on any such event, while a deviceInfo without deviceInfo (appliance or room) skips
	 * them all.
	 */
	@Override
	public void onResumeUpdate()
	{
		super.onResumeUpdate();
		final CodedResponse event = getEvent( ProtocolCodes.CODE_36 );
		if( event != null )
		{
			removeEvent( ProtocolCodes.CODE_36 );
			for( Object item : event.items )
			{
				if( item instanceof DeviceDelUpdatedEvent )
				{
					DeviceDelUpdatedEvent delAllUpdatedEvent = ( DeviceDelUpdatedEvent ) item;
					if( deviceInfo != null )
					{
						if( deviceInfo.deviceInfo == null || deviceInfo.deviceInfo.deviceId != delAllUpdatedEvent.deviceId )
						{
							continue;
						}
					}
					finish();
				}
			}
		}
	}

	/**
	 * Room entries hide the name row and show roomName directly; device entries show their name,
	 * and sub type 2 relabels the name row with the scene name string. A room id of 0 shows the
	 * default room label; other ids are resolved through RoomNameLoader using the current uid and
	 * family id.
	 */
	public void bindDeviceHeader()
	{
		if( deviceInfo.isRoomInfo )
		{
			nameLl.setVisibility( View.GONE );
		}
		else
		{
			nameTv.setText( deviceInfo.getName() );
		}
		if( !deviceInfo.isRoomInfo && deviceInfo.resolveSubType() == 2 )
		{
			nameLabel.setText( R.string.hy_scene_name );
		}
		if( deviceInfo.resolveRoomId() == 0 )
		{
			roomTv.setText( R.string.hy_default_room );
		}
		else
		{
			final Long uid = UserPrefs.getInstance().getUid();
			if( deviceInfo.isRoomInfo )
			{
				roomTv.setText( deviceInfo.roomName );
			}
			else
			{
				RoomNameLoader.getInstance().showRoomName( roomTv, uid, deviceInfo.resolveFamilyId(), deviceInfo.resolveRoomId() );
			}
		}
	}

	/**
	 * Runs from inside each inflate listener, so only the branch whose holder was just created
	 * executes. In pre-fill mode (VIEW_TYPE_ADD) sceneCond's channel picks the radio button or
	 * switch state; otherwise the first option is checked as a default. The branches dereference
	 * their holder directly, so they rely on inflateCondViews having chosen the same branch.
	 */
	public void refreshCondViews()
	{
		if( condType == 0 )
		{
			int subType = deviceInfo.resolveSubType();
			if( subType == 11 )
			{
				if( viewType == VIEW_TYPE_ADD )
				{
					// Channel 0 to 3 maps onto the four buttons in layout order; any other channel
					// checks nothing here, and saveCondition later reads whichever button the
					// group has checked.
					final int mode = sceneCond.getChannel();
					if( mode == 0 )
					{
						securityHolder.cbResponseOpenBtn.setChecked( true );
					}
					else if( mode == 1 )
					{
						securityHolder.cbResponseCloseBtn.setChecked( true );
					}
					else if( mode == 2 )
					{
						securityHolder.cbBuFangOpenBtn.setChecked( true );
					}
					else if( mode == 3 )
					{
						securityHolder.cbBuFangCloseBtn.setChecked( true );
					}
				}
				else
				{
					// Checking through the group by id also unchecks any sibling, unlike
					// setChecked on a single button.
					securityHolder.securityGroup.check( securityHolder.cbResponseOpenBtn.getId() );
				}
			}
			else if( subType == 6 || subType == 13 )
			{
				//气感 烟感
				if( viewType == VIEW_TYPE_ADD )
				{
					final int mode = sceneCond.getChannel();
					if( mode == 0 )
					{    //0-响应    1-解除
						responseRelieveHolder.cbResponseBtn.setChecked( true );
					}
					else if( mode == 1 )
					{
						responseRelieveHolder.cbRelieveBtn.setChecked( true );
					}
				}
				else
				{
					responseRelieveHolder.responseGroup.check( responseRelieveHolder.cbResponseBtn.getId() );
				}

			}
			else if( subType == 9 )
			{
				//烟雾报警
				if( viewType == VIEW_TYPE_ADD )
				{
					// Only channel 0 is mapped; saveCondition for sub type 9 reads rbFire's tag
					// whether or not it is checked.
					final int mode = sceneCond.getChannel();
					if( mode == 0 )
					{
						fireHolder.rbFire.setChecked( true );
					}
				}
				else
				{
					fireHolder.fireGroup.check( fireHolder.rbFire.getId() );
				}
			}
			else if( subType == 18 )
			{
				//sos报警
				if( viewType == VIEW_TYPE_ADD )
				{
					final int mode = sceneCond.getChannel();
					if( mode == 0 )
					{
						sosHolder.rbSos.setChecked( true );
					}
				}
				else
				{
					sosHolder.sosGroup.check( sosHolder.rbSos.getId() );
				}
			}
			else if( subType == 8 )
			{
				//人体存在
				if( viewType == VIEW_TYPE_ADD )
				{
					final int mode = sceneCond.getChannel();
					if( mode == 0 )
					{
						personPresenceHolder.rbHasPerson.setChecked( true );
					}
					else if( mode == 1 )
					{
						personPresenceHolder.rbNoPerson.setChecked( true );
					}
					else if( mode == 2 )
					{
						personPresenceHolder.rbLaifang.setChecked( true );
					}
				}
				else
				{
					personPresenceHolder.personGroup.check( personPresenceHolder.rbHasPerson.getId() );
				}

			}
			else if( subType == 10 )
			{
				//水浸
				if( viewType == VIEW_TYPE_ADD )
				{
					// Channels 0, 1 and 2 select rbSos, rbWater and rbWaterRelieve in that order;
					// saveCondition later parses the checked button's tag.
					if( sceneCond.getChannel() == 0 )
					{
						sosWaterHolder.rbSos.setChecked( true );
					}
					else if( sceneCond.getChannel() == 1 )
					{
						sosWaterHolder.rbWater.setChecked( true );
					}
					else if( sceneCond.getChannel() == 2 )
					{
						sosWaterHolder.rbWaterRelieve.setChecked( true );
					}
				}
				else
				{
					sosWaterHolder.sosWaterGroup.check( sosWaterHolder.rbSos.getId() );
				}
			}
			else if( subType == 12 )
			{
				//室内环境
				if( viewType == VIEW_TYPE_ADD )
				{
					// The stored unit and channel are copied into the shared selection fields so a
					// save without touching the picker keeps the original condition; a tap opens
					// the temperature or humidity choice.
					selectedValue = sceneCond.getUnit();
					selectedInt = sceneCond.getChannel();
					updateEnvDesc( selectedValue, selectedInt );
				}

				exeTextHolder.exeConLl.setOnClickListener( new View.OnClickListener()
				{
					@Override
					public void onClick( View v )
					{
						showTempHumiDialog();
					}
				} );
			}
			else if( subType == 4 || subType == 3 )
			{
				// In pre-fill mode the save button becomes an icon-only delete button, with the
				// icon on the right and hy_lay_dp_16 of end padding; this matches the save click,
				// which deletes whenever sceneCond exists for these sub types.
				if( radioSwitchHolder != null && viewType == VIEW_TYPE_ADD )
				{
					radioSwitchHolder.switchRb.setChecked( true );
					moreBtn.setText( "" );
					Drawable drawableLeft = getResources().getDrawable( R.drawable.hy_device_delete_icon );
					moreBtn.setCompoundDrawablesWithIntrinsicBounds( null, null, drawableLeft, null );
					moreBtn.setPadding( 0, 0, ( int ) getResources().getDimension( R.dimen.hy_lay_dp_16 ), 0 );
				}
				else
				{
					moreBtn.setText( R.string.hy_save );
					radioSwitchHolder.switchRb.setChecked( true );
				}
			}
			else if( subType == 5 || subType == 14 || subType == 2 )
			{
				if( switchBtnHolder != null && viewType == VIEW_TYPE_ADD )
				{
					// Any non-zero channel shows the switch as on, so channel 1 and channel 1000
					// both give on and only 0 gives off.
					final boolean isOpen = sceneCond.getChannel() != 0;
					switchBtnHolder.switchBtn.setChecked( isOpen );
				}
			}
			else if( subType == 19 )
			{
				//门锁
				deviceLockHolder.exeConLl.setOnClickListener( new View.OnClickListener()
				{
					@Override
					public void onClick( View v )
					{
						DoorLockUserManagerActivity.startForSelect( SceneCondSettingActivity.this, deviceInfo.deviceInfo, selectedDoorLockUser != null ? selectedDoorLockUser.getUserId() : -1, REQUEST_DOOR_LOCK_USER );
					}
				} );
				if( viewType == VIEW_TYPE_ADD )
				{
					// Stored conditions keep the lock user id in channel, so it is handed to the
					// presenter as the user to look up among the lock's users.
					final int channel = sceneCond.getChannel();
					mPresenter.loadDoorLockUsers( deviceInfo.deviceInfo, channel );
				}
				// The open-door option is checked on every path; this holder never assigns its
				// close-door button.
				deviceLockHolder.rbOpenDoor.setChecked( true );
			}
			else if( subType == 1 )
			{
				// A stored condition's order value is used as the device id for the attribute
				// lookup; without a condition, or when order is -1, the device's own id is used.
				int deviceId = sceneCond != null ? sceneCond.order : -1;
				if( deviceId == -1 && deviceInfo.deviceInfo != null )
				{
					deviceId = deviceInfo.deviceInfo.deviceId;
				}

				DeviceAttrEntity deviceAttrEntity = findDeviceAttr( deviceId );
				// findDeviceAttr can return null when no row matches, since unique() yields null
				// for no result. A missing row is treated as temperature 0 and mode 0.
				lightHolder.rbFire.setVisibility( deviceAttrEntity != null && deviceAttrEntity.temperature > 0 ? View.VISIBLE : View.GONE );
				// mode > 0 shows the radio group and hides the switch row; saveCondition picks
				// which control to read by checking whether actionLl is visible, so the two must
				// stay in sync. A temperature above 0 additionally reveals the third radio option.
				if( deviceAttrEntity != null && deviceAttrEntity.getMode() > 0 )
				{
					lightHolder.actionLl.setVisibility( View.GONE );
					lightHolder.lightGroup.setVisibility( View.VISIBLE );
				}
				else
				{
					lightHolder.actionLl.setVisibility( View.VISIBLE );
					lightHolder.lightGroup.setVisibility( View.GONE );
				}
				if( viewType == VIEW_TYPE_ADD )
				{
					// Pre-fill: channel 0 gives switch off with rbClose, channel 1 gives switch on
					// with rbOpen, and any other channel, for example 1000, gives switch on with
					// rbFire.
					lightHolder.switchBtn.setChecked( sceneCond.getChannel() != 0 );
					if( sceneCond.getChannel() == 0 )
					{
						lightHolder.rbClose.setChecked( true );
					}
					else if( sceneCond.getChannel() == 1 )
					{
						lightHolder.rbOpen.setChecked( true );
					}
					else
					{
						lightHolder.rbFire.setChecked( true );
					}
				}
				else
				{
					lightHolder.switchBtn.setChecked( true );
					lightHolder.rbClose.setChecked( true );
				}
			}
		}
		else if( condType == 1 )
		{
			// setCheckedImmediatelyNoEvent, from the SwitchButton library, sets the state without
			// animation and without notifying a change listener.
			if( switchBtnHolder != null && viewType == VIEW_TYPE_ADD )
			{
				final int switchValue = sceneCond.getChannel();
				switchBtnHolder.switchBtn.setCheckedImmediatelyNoEvent( switchValue != 0 );
			}
		}
		else if( condType == 2 )
		{
			final int applianceType = deviceInfo.applianceInfo.type;
			if( applianceType == 9 )
			{
				// Pre-fill for appliance type 9: channel 0 checks close door, 1 checks open door,
				// and the stored status is shown as the user number with the cursor placed at its
				// end.
				if( applianceLockHolder != null && viewType == VIEW_TYPE_ADD )
				{ //门锁类型控制
					final int closeOpen = sceneCond.getChannel();
					if( closeOpen == 0 )
					{
						applianceLockHolder.rbCloseDoor.setChecked( true );
					}
					else if( closeOpen == 1 )
					{
						applianceLockHolder.rbOpenDoor.setChecked( true );
					}
					applianceLockHolder.userCodeTv.setText( String.valueOf( sceneCond.getStatus() ) );
					applianceLockHolder.userCodeTv.setSelection( applianceLockHolder.userCodeTv.getText().toString().length() );
				}
				// The watcher and filter are attached after the pre-fill text is set, so they
				// apply only to later edits. When the watcher reports its limit exceeded, the
				// field is replaced with the subText it supplies and the cursor moved to the end;
				// typing any non-digit triggers the digits-only toast.
				if( applianceLockHolder != null )
				{
					applianceLockHolder.userCodeTv.addTextChangedListener( new LengthLimitWatcher( 3, new LengthLimitWatcher.LengthLimitCallback()
					{
						@Override
						public void onLimitExceeded( String text, String subText )
						{
							applianceLockHolder.userCodeTv.setText( subText );
							applianceLockHolder.userCodeTv.setSelection( applianceLockHolder.userCodeTv.getText().length() );
						}

						@Override
						public void onWithinLimit( String text, String subText )
						{

						}
					} ) );
					applianceLockHolder.userCodeTv.setFilters( new InputFilter[]{

							new ZFCharInputFilter().addCondition( new PatternFilter( Pattern.compile( "[^0-9]" ) )
							{
								@Override
								public void onMatch()
								{
									showToast( "请输入数字" );
								}
							} )

					} );
				}
			}
			else if( applianceType == 37 )
			{
				if( presenceHolder != null )
				{

					// Devices whose manufacturer equals this exact string get no illuminance
					// options; all others lose the fall-down row. getManufacturer() must be
					// non-null for this comparison.
					if( deviceInfo.applianceInfo.getManufacturer().equals( "H404-UK-ST00" ) )
					{
						presenceHolder.illumDownRb.setVisibility( View.GONE );
						presenceHolder.rbDownLl.setVisibility( View.GONE );
						presenceHolder.illumUpRb.setVisibility( View.GONE );
						presenceHolder.rbUpLl.setVisibility( View.GONE );
					}
					else
					{
						presenceHolder.fallDownLl.setVisibility( View.GONE );
					}
					// Selecting an illuminance option reveals only its threshold row and writes
					// the current illumValue as both label and tag; saveCondition parses that tag.
					// Example: illumValue 300 shows "300Lux" with tag "300".
					presenceHolder.radioGroup.setOnCheckedChangeListener( new MyRadioGroup.OnCheckedChangeListener()
					{
						@Override
						public void onCheckedChanged( MyRadioGroup radioGroup, int checkedId )
						{
							if( checkedId == R.id.illum_down_rb )
							{
								presenceHolder.rbDownLl.setVisibility( View.VISIBLE );
								presenceHolder.rbUpLl.setVisibility( View.GONE );

								presenceHolder.rbDownTv.setTag( String.valueOf( illumValue ) );
								presenceHolder.rbDownTv.setText( illumValue + "Lux" );
							}
							else
							if( checkedId == R.id.illum_up_rb )
							{
								presenceHolder.rbDownLl.setVisibility( View.GONE );
								presenceHolder.rbUpLl.setVisibility( View.VISIBLE );

								presenceHolder.rbUpTv.setTag( String.valueOf( illumValue ) );
								presenceHolder.rbUpTv.setText( illumValue + "Lux" );
							}
							else
							{
								presenceHolder.rbDownLl.setVisibility( View.GONE );
								presenceHolder.rbUpLl.setVisibility( View.GONE );
							}
						}
					} );
					// The flag string tells the input dialog which row to update when confirmed;
					// both rows share the single illumValue.
					presenceHolder.rbDownLl.setOnClickListener( new View.OnClickListener()
					{
						@Override
						public void onClick( View v )
						{
							showIllumInputDialog( "ILLUM DOWN", illumValue );
						}
					} );
					presenceHolder.rbUpLl.setOnClickListener( new View.OnClickListener()
					{
						@Override
						public void onClick( View v )
						{
							showIllumInputDialog( "ILLUM UP", illumValue );
						}
					} );
					// Pre-fill: unit "ILLUM DOWN" or "ILLUM UP" selects that threshold option with
					// channel as the lux value; any other unit treats channel 0 as nobody, 1 as
					// body and anything else as fall-down. The unit must be non-null because
					// equals is called on it.
					if( viewType == VIEW_TYPE_ADD )
					{
						illumValue = sceneCond.getChannel();
						final String unit = sceneCond.getUnit();
						if( unit.equals( "ILLUM DOWN" ) )
						{
							presenceHolder.illumDownRb.setChecked( true );
							presenceHolder.rbDownTv.setTag( String.valueOf( illumValue ) );
							presenceHolder.rbDownTv.setText( illumValue + "Lux" );
							presenceHolder.rbUpLl.setVisibility( View.GONE );
							presenceHolder.rbDownLl.setVisibility( View.VISIBLE );
						}
						else if( unit.equals( "ILLUM UP" ) )
						{
							presenceHolder.illumUpRb.setChecked( true );

							presenceHolder.rbUpTv.setTag( String.valueOf( illumValue ) );
							presenceHolder.rbUpTv.setText( illumValue + "Lux" );
							presenceHolder.rbDownLl.setVisibility( View.GONE );
							presenceHolder.rbUpLl.setVisibility( View.VISIBLE );
						}
						else
						{
							if( illumValue == 0 )
							{
								presenceHolder.nobodyRb.setChecked( true );
							}
							else
							if( illumValue == 1 )
							{
								presenceHolder.bodyRb.setChecked( true );
							}
							else
							{
								presenceHolder.fallDownRb.setChecked( true );
							}
							presenceHolder.rbDownLl.setVisibility( View.GONE );
							presenceHolder.rbUpLl.setVisibility( View.GONE );
						}
					}
					else
					{
						presenceHolder.nobodyRb.setChecked( true );
						presenceHolder.rbDownLl.setVisibility( View.GONE );
						presenceHolder.rbUpLl.setVisibility( View.GONE );
					}
				}
			}
		}
		else if( condType == 4 )
		{
			// This path uses the unit strings "ILLU DOWN" and "ILLU UP", which differ from the
			// "ILLUM DOWN" and "ILLUM UP" strings of the presence sensor path; each path only
			// compares against its own spelling.
			if( deviceInfo.roomParam == 1 )
			{
				//光照
				if( roomIllumHolder != null )
				{
					if( viewType == VIEW_TYPE_ADD )
					{
						selectedValue = sceneCond.getUnit();
						selectedInt = sceneCond.getChannel();
						roomIllumHolder.exeConTv.setText( String.valueOf( selectedInt ) );
						roomIllumHolder.exeConTv.setSelection( roomIllumHolder.exeConTv.getText().toString().length() );
						// Any stored unit other than "ILLU DOWN", including null, is normalised to
						// "ILLU UP" so selectedValue is never null on this screen.
						if( "ILLU DOWN".equals( selectedValue ) )
						{
							selectedValue = "ILLU DOWN";
							roomIllumHolder.upDownCondTv.setText( R.string.hy_down_to );
						}
						else
						{
							selectedValue = "ILLU UP";
							roomIllumHolder.upDownCondTv.setText( R.string.hy_up_to );
						}
					}
					else
					{
						selectedValue = "ILLU UP";
						roomIllumHolder.upDownCondTv.setText( R.string.hy_up_to );
					}
					roomIllumHolder.upDownCondLl.setOnClickListener( new View.OnClickListener()
					{
						@Override
						public void onClick( View v )
						{
							showIllumPopup();
						}
					} );
					// The three conditions flag any non-digit, a leading zero followed by more
					// digits such as "05", and values outside 0 to 100000; Integer.valueOf failing
					// on a long digit string such as "99999999999" also counts as a match. An
					// empty field is not flagged, so the text can be cleared.
					roomIllumHolder.exeConTv.setFilters( new InputFilter[]{

							new ZFCharInputFilter().addCondition( new BaseEmojiInputCondition( Pattern.compile( "[^0-9]" ) )
							{
								@Override
								public void onMatch()
								{
									showToast( "请输入(0-100000)之间的整数值" );
								}
							} ).addCondition( new PatternFilter( Pattern.compile( "^0\\d+" ) )
							{
								@Override
								public void onMatch()
								{
									showToast( "请输入(0-100000)之间的整数值" );
								}
							} ).addCondition( new SpanFilter()
							{
								@Override
								public void onMatch()
								{
									showToast( "请输入(0-100000)之间的整数值" );
								}

								@Override
								public boolean filter( SpannableStringBuilder spannableStringBuilder, CharSequence source, int start, int end, Spanned dest, int dstart, int dend )
								{
									final int length = spannableStringBuilder.length();
									if( length == 0 )
									{
										return false;
									}
									try
									{
										final Integer integer = Integer.valueOf( spannableStringBuilder.toString() );
										if( integer > 100000 || integer < 0 )
										{
											return true;
										}
									} catch( Exception e )
									{
										return true;
									}
									return false;
								}
							} )

					} );
				}
			}
			else
			{
				// 区域温湿度
				if( tempCondHolder != null )
				{
					// Same pre-fill as sub type 12, but the tap opens the temperature picker
					// directly with the range -10 to 40 and the suffix "℃".
					if( viewType == VIEW_TYPE_ADD )
					{
						selectedValue = sceneCond.getUnit();
						selectedInt = sceneCond.getChannel();

						updateEnvDesc( selectedValue, selectedInt );
					}

					tempCondHolder.exeConLl.setOnClickListener( new View.OnClickListener()
					{
						@Override
						public void onClick( View v )
						{
							showValuePicker( 0, -10, 40, "℃" );
						}
					} );
				}
			}
		}
	}

	/**
	 * Built once with cancel-on-outside enabled; the first item opens the temperature picker (kind
	 * 0, -10 to 40 ℃) and the second the humidity picker (kind 1, 0 to 100 %), each dismissing
	 * this sheet first.
	 */
	public void showTempHumiDialog()
	{
		if( tempHumiDialog == null )
		{
			tempHumiDialog = new SheetTwoDialog( this, DialogTypeConstant.dialogType49 );
			tempHumiDialog.setCancelable( true );
			tempHumiDialog.setCanceledOnTouchOutside( true );
		}
		tempHumiDialog.getOneItem().setText( "温度" );
		tempHumiDialog.getTwoItem().setText( "湿度" );
		tempHumiDialog.getCancelTv().setText( R.string.hy_cancel );
		tempHumiDialog.getOneItem().setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				tempHumiDialog.dismiss();
				showValuePicker( 0, -10, 40, "℃" );
			}
		} );
		tempHumiDialog.getTwoItem().setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				tempHumiDialog.dismiss();
				showValuePicker( 1, 0, 100, "%" );
			}
		} );
		tempHumiDialog.getCancelTv().setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				tempHumiDialog.dismiss();
			}
		} );
		tempHumiDialog.show();
	}

	public void showIllumPopup()
	{

		// Built once: the content is measured with UNSPECIFIED specs so its width is known before
		// first display. The window is dimmed to alpha 0.8 while the popup shows and restored to
		// 1.0 in the dismiss listener; each choice sets selectedValue and the direction label.
		if( illumPopup == null )
		{
			LayoutInflater inflater = LayoutInflater.from( this );
			View view = inflater.inflate( R.layout.hy_scene_cond_room_ill_popupwindow, null, false );
			IllumPopupHolder illumPopupHolder = new IllumPopupHolder( view );
			illumPopup = new PopupWindow( illumPopupHolder.itemView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true );
			illumPopup.setAnimationStyle( R.style.hy_menu_bottom_bar );
			illumPopup.setBackgroundDrawable( new BitmapDrawable() );
			illumPopup.setOutsideTouchable( true );
			illumPopup.setTouchable( true );
			illumPopup.getContentView().measure( View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED );
			illumPopup.setOnDismissListener( new PopupWindow.OnDismissListener()
			{
				@Override
				public void onDismiss()
				{
					final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
					layoutParams.alpha = 1.0f;
					getWindow().setAttributes( layoutParams );
				}
			} );
			illumPopupHolder.downToLl.setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					illumPopup.dismiss();
					selectedValue = "ILLU DOWN";
					roomIllumHolder.upDownCondTv.setText( R.string.hy_down_to );
				}
			} );
			illumPopupHolder.upToLl.setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					illumPopup.dismiss();
					selectedValue = "ILLU UP";
					roomIllumHolder.upDownCondTv.setText( R.string.hy_up_to );
				}
			} );
		}
		// Measured size comes from the one-time measure above; only the width is used.
		View contentView = illumPopup.getContentView();
		int popupWidth = contentView.getMeasuredWidth();
		contentView.getMeasuredHeight();
		int[] location = new int[2];
		roomIllumHolder.exeConLl.getLocationInWindow( location );
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.alpha = 0.8f;
		getWindow().setAttributes( layoutParams );
		// Horizontal offset is the anchor's x in the window plus half the popup width; for example
		// an anchor at x 40 with a 200 px popup gives an offset of 140.
		illumPopup.showAsDropDown( roomIllumHolder.exeConLl, ( int ) ( location[ 0 ] + 1.0f * popupWidth / 2 ), 0 );
	}

	/**
	 * Queries the device attribute table by deviceId through the app component's DAO; greenDAO's
	 * unique() returns null for no row and throws if more than one row matches.
	 */
	public DeviceAttrEntity findDeviceAttr( int deviceId )
	{
		return ( DeviceAttrEntity ) ValreRixAppManager.instance().getAppComponent().getDeviceAttrEntityDao().queryBuilder().where( DeviceAttrEntityDao.Properties.deviceId.eq( deviceId ) ).unique();
	}

	/**
	 * The click handler always passes 0; confirming saves with that user code, and cancelling only
	 * dismisses so nothing is saved.
	 */
	public void showClearUserDialog( final int userCode )
	{
		if( confirmDialog == null )
		{
			confirmDialog = new ConfirmDialog( this, DialogTypeConstant.dialogType37 );
			confirmDialog.setCancelable( true );
			confirmDialog.setCanceledOnTouchOutside( true );
		}
		confirmDialog.getTitleTv().setText( R.string.hy_prompt );
		confirmDialog.getMsgTv().setText( "用户编号为空或者为0,默认该条件对所有用户有效,确定保存?" );
		confirmDialog.getCancelTv().setText( R.string.hy_cancel );
		confirmDialog.getOkTv().setText( R.string.hy_ok );
		confirmDialog.getCancelTv().setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				confirmDialog.dismiss();
			}
		} );
		confirmDialog.getOkTv().setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				confirmDialog.dismiss();
				saveCondition( userCode );
			}
		} );
		confirmDialog.show();
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		// Only a successful result for the door lock request is handled; the chosen user arrives
		// as the "data" Parcelable extra and is applied to the lock row.
		if( requestCode == REQUEST_DOOR_LOCK_USER && resultCode == RESULT_OK )
		{
			selectedDoorLockUser = data.getParcelableExtra( "data" );
			applyDoorLockUser( selectedDoorLockUser );
		}
	}

	/**
	 * Shows the user name and stores the user id as the tag that the save click checks for an
	 * Integer; it does nothing if the lock stub was not inflated.
	 */
	public void applyDoorLockUser( DoorLockUser doorLockUser )
	{
		if( deviceLockHolder != null )
		{
			deviceLockHolder.userCodeTv.setText( doorLockUser.getUserName() );
			deviceLockHolder.userCodeTv.setTag( doorLockUser.getUserId() );
		}
	}

	/**
	 * Keeps only users that belong to this lock, matched by device id or sub id, and applies those
	 * whose user id equals userId; if several match, the last one in the list wins. Example:
	 * userId 5 and two entries for this lock with ids 3 and 5 selects the one with id 5.
	 */
	public void matchDoorLockUser( List< DoorLockUser > users, int userId )
	{
		for( int i = 0; i < users.size(); i++ )
		{
			final DoorLockUser doorLockUser = users.get( i );
			if( deviceInfo.deviceInfo.deviceId == doorLockUser.getDeviceId() || deviceInfo.deviceInfo.subId == doorLockUser.getSubId() )
			{
				if( userId == doorLockUser.getUserId() )
				{
					selectedDoorLockUser = doorLockUser;
					applyDoorLockUser( selectedDoorLockUser );
				}
			}
		}
	}

	@Override
	public SceneCondSettingPresenter createPresenter()
	{
		// The base activity uses this to build the presenter reached through mPresenter.
		return new SceneCondSettingPresenter( this );
	}

	/**
	 * Keeps the inflated root so each subclass can find its child views once in its constructor.
	 */
	public static class BaseViewHolder2
	{
		public View itemView;

		public BaseViewHolder2( View view )
		{
			itemView = view;

		}
	}

	public static class SecurityCondHolder
		extends BaseViewHolder2
	{
		public RadioGroup  securityGroup;
		public RadioButton cbResponseOpenBtn;
		public RadioButton cbResponseCloseBtn;
		public RadioButton cbBuFangOpenBtn;
		public RadioButton cbBuFangCloseBtn;

		public SecurityCondHolder( View itemView )
		{
			super( itemView );
			// Lookups are scoped to this stub's root, so the shared id rb in several layouts
			// resolves to this layout's group. saveCondition parses the checked button's tag with
			// Integer.parseInt, so each of these buttons needs a numeric string tag in the layout.
			securityGroup = itemView.findViewById( R.id.rb );
			cbResponseOpenBtn = itemView.findViewById( R.id.cb_response_open_btn );
			cbResponseCloseBtn = itemView.findViewById( R.id.cb_response_close_btn );
			cbBuFangOpenBtn = itemView.findViewById( R.id.cb_buFang_open_btn );
			cbBuFangCloseBtn = itemView.findViewById( R.id.cb_buFang_close_btn );
		}
	}

	public static class FireHolder
		extends BaseViewHolder2
	{
		public RadioGroup  fireGroup;
		public RadioButton rbFire;

		public FireHolder( View itemView )
		{
			super( itemView );
			fireGroup = itemView.findViewById( R.id.rb );
			rbFire = itemView.findViewById( R.id.rb_fire );

		}
	}

	public static class SosHolder
		extends BaseViewHolder2
	{
		public RadioGroup  sosGroup;
		public RadioButton rbSos;

		public SosHolder( View itemView )
		{
			super( itemView );
			sosGroup = itemView.findViewById( R.id.rb );
			rbSos = itemView.findViewById( R.id.rb_sos );

		}
	}

	public static class SosWaterHolder
		extends BaseViewHolder2
	{
		public RadioGroup  sosWaterGroup;
		public RadioButton rbSos;
		public RadioButton rbWater;
		public RadioButton rbWaterRelieve;

		public SosWaterHolder( View itemView )
		{
			super( itemView );
			sosWaterGroup = itemView.findViewById( R.id.rb );
			rbSos = itemView.findViewById( R.id.rb_sos );
			rbWater = itemView.findViewById( R.id.rb_water );
			rbWaterRelieve = itemView.findViewById( R.id.rb_water_relieve );

		}
	}

	public static class ResponseRelieveHolder
		extends BaseViewHolder2
	{

		public RadioGroup  responseGroup;
		public RadioButton cbResponseBtn;     //响应
		public RadioButton cbRelieveBtn;    // 解除

		public ResponseRelieveHolder( View itemView )
		{
			super( itemView );
			responseGroup = itemView.findViewById( R.id.rb );
			cbResponseBtn = itemView.findViewById( R.id.cb_response_btn );
			cbRelieveBtn = itemView.findViewById( R.id.cb_relieve_btn );
		}
	}

	public static class PersonPresenceHolder
		extends BaseViewHolder2
	{

		public RadioGroup  personGroup;
		public RadioButton rbHasPerson;    // 有人
		public RadioButton rbNoPerson;     // 无人
		public RadioButton rbLaifang;

		public PersonPresenceHolder( View itemView )
		{
			super( itemView );
			// saveCondition reads the checked button of this group and parses its tag as the saved
			// channel.
			personGroup = itemView.findViewById( R.id.rg );
			rbHasPerson = itemView.findViewById( R.id.rb_has_persion );
			rbNoPerson = itemView.findViewById( R.id.rb_no_persion );
			rbLaifang = itemView.findViewById( R.id.rb_laifang );
		}
	}

	public static class LightCondHolder
		extends BaseViewHolder2
	{

		public LinearLayout actionLl;
		public SwitchButton switchBtn;
		public RadioGroup   lightGroup;
		public RadioButton  rbClose;
		public RadioButton  rbOpen;
		public RadioButton  rbFire;

		public LightCondHolder( View itemView )
		{
			super( itemView );
			// refreshCondViews shows either actionLl with the switch or lightGroup with the
			// radios, and saveCondition reads whichever is visible.
			actionLl = itemView.findViewById( R.id.action_ll );
			switchBtn = itemView.findViewById( R.id.switch_btn );
			lightGroup = itemView.findViewById( R.id.rb );
			rbClose = itemView.findViewById( R.id.rb_close );
			rbOpen = itemView.findViewById( R.id.rb_open );
			rbFire = itemView.findViewById( R.id.rb_fire );
		}
	}

	public static class SwitchBtnHolder
		extends BaseViewHolder2
	{

		public LinearLayout nameLl;
		public SwitchButton switchBtn;

		public SwitchBtnHolder( View itemView )
		{
			super( itemView );
			nameLl = itemView.findViewById( R.id.name_ll );
			switchBtn = itemView.findViewById( R.id.switch_btn );
		}
	}

	public static class ApplianceDoorLockHolder
		extends BaseViewHolder2
	{

		public LinearLayout        exeConLl;
		public KeyboardEditText    userCodeTv;
		public RadioGroup          doorRadioGroup;
		public RadioButton         rbOpenDoor;
		public RadioButton         rbCloseDoor;

		public ApplianceDoorLockHolder( View itemView )
		{
			super( itemView );
			exeConLl = itemView.findViewById( R.id.exe_con_ll );
			userCodeTv = itemView.findViewById( R.id.user_code_tv );
			doorRadioGroup = itemView.findViewById( R.id.rb );
			rbOpenDoor = itemView.findViewById( R.id.rb_open_door );
			rbCloseDoor = itemView.findViewById( R.id.rb_close_door );
		}
	}

	public static class DeviceDoorLockHolder
		extends BaseViewHolder2
	{

		public RadioButton     rbCloseDoor;
		public LinearLayout    exeConLl;
		public TextView        userCodeTv;
		public RadioGroup      doorRadioGroup;
		public RadioButton     rbOpenDoor;

		public DeviceDoorLockHolder( View itemView )
		{
			super( itemView );
			// userCodeTv shows the chosen lock user's name and carries the user id as its tag.
			exeConLl = itemView.findViewById( R.id.exe_con_ll );
			userCodeTv = itemView.findViewById( R.id.user_code_tv );
			doorRadioGroup = itemView.findViewById( R.id.rb );
			rbOpenDoor = itemView.findViewById( R.id.rb_open_door );
		}
	}

	public static class PresenceSensorHolder
		extends BaseViewHolder2
	{

		public MyRadioGroup        radioGroup;
		public RadioButton         nobodyRb;
		public RadioButton         bodyRb;
		public LinearLayout        fallDownLl;
		public RadioButton         fallDownRb;
		public RadioButton         illumDownRb;
		public LinearLayout        rbDownLl;
		public TextView            rbDownTv;
		public RadioButton         illumUpRb;
		public LinearLayout        rbUpLl;
		public TextView            rbUpTv;

		public PresenceSensorHolder( View itemView )
		{
			super( itemView );
			// rbDownTv and rbUpTv hold the lux threshold as a String tag, which saveCondition
			// parses into the channel.
			radioGroup = itemView.findViewById( R.id.radio_group );
			nobodyRb = itemView.findViewById( R.id.nobody_rb );
			bodyRb = itemView.findViewById( R.id.body_rb );
			fallDownLl = itemView.findViewById( R.id.fall_down_ll );
			fallDownRb = itemView.findViewById( R.id.fall_down_rb );
			illumDownRb = itemView.findViewById( R.id.illum_down_rb );
			rbDownLl = itemView.findViewById( R.id.rb_down_ll );
			rbDownTv = itemView.findViewById( R.id.rb_down_tv );
			illumUpRb = itemView.findViewById( R.id.illum_up_rb );
			rbUpLl = itemView.findViewById( R.id.rb_up_ll );
			rbUpTv = itemView.findViewById( R.id.rb_up_tv );
		}
	}

	public static class ExeTextHolder
		extends BaseViewHolder2
	{

		public LinearLayout exeConLl;
		public TextView     exeConTv;

		public ExeTextHolder( View itemView )
		{
			super( itemView );
			exeConLl = itemView.findViewById( R.id.exe_con_ll );
			exeConTv = itemView.findViewById( R.id.exe_con_tv );
		}
	}

	public static class TempCondHolder
		extends BaseViewHolder2
	{

		public LinearLayout exeConLl;
		public TextView     exeConTv;

		public TempCondHolder( View itemView )
		{
			super( itemView );
			exeConLl = itemView.findViewById( R.id.exe_con_ll );
			exeConTv = itemView.findViewById( R.id.exe_con_tv );
		}
	}

	public static class RoomIllumHolder
		extends BaseViewHolder2
	{

		public LinearLayout     exeConLl;
		public LinearLayout     upDownCondLl;
		public TextView         upDownCondTv;
		public KeyboardEditText exeConTv;

		public RoomIllumHolder( View itemView )
		{
			super( itemView );
			exeConLl = itemView.findViewById( R.id.exe_con_ll );
			upDownCondLl = itemView.findViewById( R.id.up_down_cond_ll );
			upDownCondTv = itemView.findViewById( R.id.up_down_cond_tv );
			exeConTv = itemView.findViewById( R.id.exe_con_tv );
		}
	}

	public static class RadioSwitchHolder
		extends BaseViewHolder2
	{

		public LinearLayout nameLl;
		public RadioButton  switchRb;

		public RadioSwitchHolder( View itemView )
		{
			super( itemView );
			nameLl = itemView.findViewById( R.id.name_ll );
			// The view with id switch_btn is a RadioButton in this layout, unlike the SwitchButton
			// in SwitchBtnHolder.
			switchRb = itemView.findViewById( R.id.switch_btn );
		}
	}

	public static class IllumPopupHolder
		extends BaseViewHolder2
	{

		public LinearLayout upToLl;
		public LinearLayout downToLl;

		public IllumPopupHolder( View itemView )
		{
			super( itemView );
			// The two rows set selectedValue to "ILLU UP" or "ILLU DOWN" in showIllumPopup.
			upToLl = itemView.findViewById( R.id.up_to_ll );
			downToLl = itemView.findViewById( R.id.down_to_ll );

		}
	}

	/**
	 * Starts the screen without an existing condition (VIEW_TYPE_EDIT); saving then goes through
	 * mPresenter.saveSceneCond.
	 */
	public static void launch( Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfoDto, int actionType, int condType )
	{
		Intent intent = new Intent( activity, SceneCondSettingActivity.class );
		if( deviceInfoDto != null )
		{
			intent.putExtra( DEVICE_INFO_KEY, deviceInfoDto );
		}
		if( sceneInfo != null )
		{
			intent.putExtra( SCENE_INFO_KEY, sceneInfo );
		}
		intent.putExtra( SCENE_COND_TYPE_KEY, condType );
		intent.putExtra( VIEW_TYPE_KEY, VIEW_TYPE_EDIT );
		intent.putExtra( ACTION_TYPE_KEY, actionType );
		activity.startActivity( intent );
	}

	/**
	 * Same as launch plus RETURN_RESULT_KEY, so saving calls the app-wide presenter's
	 * addSceneCond, sets RESULT_OK and finishes.
	 */
	public static void launchForResult( Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfoDto, int actionType, int condType, int requestCode )
	{
		Intent intent = new Intent( activity, SceneCondSettingActivity.class );
		if( deviceInfoDto != null )
		{
			intent.putExtra( DEVICE_INFO_KEY, deviceInfoDto );
		}
		if( sceneInfo != null )
		{
			intent.putExtra( SCENE_INFO_KEY, sceneInfo );
		}
		intent.putExtra( RETURN_RESULT_KEY, true );
		intent.putExtra( SCENE_COND_TYPE_KEY, condType );
		intent.putExtra( VIEW_TYPE_KEY, VIEW_TYPE_EDIT );
		intent.putExtra( ACTION_TYPE_KEY, actionType );
		activity.startActivityForResult( intent, requestCode );
	}

	/**
	 * Opens an existing condition with VIEW_TYPE_ADD, taking condType from the entity, which must
	 * be non-null. The condition extra is added only when sceneInfo is non-null; without it
	 * onCreate finishes at once because that view type requires sceneCond.
	 */
	public static void launchEdit( Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfoDto, SceneCondEntity sceneCondEntity, int actionType )
	{
		Intent intent = new Intent( activity, SceneCondSettingActivity.class );
		if( deviceInfoDto != null )
		{
			intent.putExtra( DEVICE_INFO_KEY, deviceInfoDto );
		}
		if( sceneInfo != null )
		{
			intent.putExtra( SCENE_INFO_KEY, sceneInfo );
		}
		if( sceneInfo != null )
		{
			intent.putExtra( SCENE_COND_KEY, sceneCondEntity );
		}
		intent.putExtra( SCENE_COND_TYPE_KEY, sceneCondEntity.condType );
		intent.putExtra( VIEW_TYPE_KEY, VIEW_TYPE_ADD );
		intent.putExtra( ACTION_TYPE_KEY, actionType );
		activity.startActivity( intent );
	}

	/**
	 * Puts every extra unconditionally and requests a result, so saving calls updateSceneCond on
	 * the app-wide presenter and returns RESULT_OK.
	 */
	public static void launchEditForResult( Activity activity, SceneInfoEntity sceneInfo, DeviceInfoDto deviceInfoDto, SceneCondEntity sceneCondEntity, int actionType, int requestCode )
	{
		Intent intent = new Intent( activity, SceneCondSettingActivity.class );
		intent.putExtra( DEVICE_INFO_KEY, deviceInfoDto );
		intent.putExtra( SCENE_INFO_KEY, sceneInfo );
		intent.putExtra( SCENE_COND_KEY, sceneCondEntity );
		intent.putExtra( RETURN_RESULT_KEY, true );
		intent.putExtra( SCENE_COND_TYPE_KEY, sceneCondEntity.condType );
		intent.putExtra( VIEW_TYPE_KEY, VIEW_TYPE_ADD );
		intent.putExtra( ACTION_TYPE_KEY, actionType );
		activity.startActivityForResult( intent, requestCode );
	}


	/**
	 * Builds a fresh non-cyclic picker over modeItems with defPos preselected; the listener
	 * receives the user's choice.
	 */
	public void showModePicker( int defPos, PickerDialog.PickerListener listener )
	{
		PickerDialog dialog = new PickerDialog<>( this );
		dialog.setTitle( "请选择模式" );
		dialog.setOptions( modeItems );
		dialog.setCyclic( false );
		dialog.setCancelable( true );
		dialog.setSelection( defPos );
		dialog.setLineSpacing( 1.8f );
		dialog.setOnSelectListener( listener );
		dialog.show();
	}

	public void showIllumInputDialog( String flag, final int val )
	{
		// The dialog is created once with two emoji conditions; setFilters replaces the whole
		// filter array, so after the later call below the field carries only the numeric
		// conditions.
		if( confirmEditDialog == null )
		{
			confirmEditDialog = new ConfirmEditDialog( this, DialogTypeConstant.dialogType33 );
			confirmEditDialog.setCancelable( true );
			confirmEditDialog.setCanceledOnTouchOutside( true );
			confirmEditDialog.getValueTv().setFilters( new InputFilter[]{

					new ZFCharInputFilter().addCondition( new Emoji2InputCondition()
					{
						@Override
						public void onMatch()
						{
							showToast( R.string.hy_no_support_emoji_char );
						}
					} ).addCondition( new Emoji1InputCondition()
					{
						@Override
						public void onMatch()
						{
							showToast( R.string.hy_no_support_emoji_char );
						}
					} )
			} );
		}
		confirmEditDialog.getTitleTv().setText( "设置" );
		confirmEditDialog.getValueTv().setHint( "请输入光照值" );
		// When val is 0 the field keeps whatever text it held from its last use, since the dialog
		// instance is reused.
		if( val != 0 )
		{
			confirmEditDialog.getValueTv().setText( "" + val );
		}
		confirmEditDialog.setValueType1();
		confirmEditDialog.getCancelTv().setText( R.string.hy_cancel );
		confirmEditDialog.getSureTv().setText( R.string.hy_ok );
		confirmEditDialog.getCancelLl().setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				confirmEditDialog.dismiss();
			}
		} );
		// Same numeric rules as the room illuminance field: digits only, no leading zero before
		// more digits, and a value from 0 to 100000.
		confirmEditDialog.getValueTv().setFilters( new InputFilter[]{

				new ZFCharInputFilter().addCondition( new BaseEmojiInputCondition( Pattern.compile( "[^0-9]" ) )
				{
					@Override
					public void onMatch()
					{
						showToast( "请输入(0-100000)之间的整数值" );
					}
				} ).addCondition( new PatternFilter( Pattern.compile( "^0\\d+" ) )
				{
					@Override
					public void onMatch()
					{
						showToast( "请输入(0-100000)之间的整数值" );
					}
				} ).addCondition( new SpanFilter()
				{
					@Override
					public boolean filter( SpannableStringBuilder spannableStringBuilder, CharSequence source, int start, int end, Spanned dest, int dstart, int dend )
					{
						final int length = spannableStringBuilder.length();
						if( length == 0 )
						{
							return false;
						}
						try
						{
							final Integer integer = Integer.valueOf( spannableStringBuilder.toString() );
							if( integer > 100000 || integer < 0 )
							{
								return true;
							}
						} catch( Exception e )
						{
							return true;
						}
						return false;
					}

					@Override
					public void onMatch()
					{
						showToast( "请输入(0-100000)之间的整数值" );
					}
				} )

		} );


		// A non-empty entry becomes the shared illumValue and updates the row named by the flag,
		// for example "250" with "ILLUM UP" sets illumValue 250 and shows "250Lux" with tag "250"
		// on the upper row; an empty entry only shows the prompt toast.
		confirmEditDialog.getSureLl().setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				confirmEditDialog.dismiss();
				final String s = confirmEditDialog.getValueTv().getText().toString().trim();
				if( s.length() > 0 )
				{
					illumValue = Integer.parseInt( s );
					if( flag.equals( "ILLUM DOWN" ) )
					{
						presenceHolder.rbDownTv.setText( s + "Lux" );
						presenceHolder.rbDownTv.setTag( s );
					}
					else
					if( flag.equals( "ILLUM UP" ) )
					{
						presenceHolder.rbUpTv.setText( s + "Lux" );
						presenceHolder.rbUpTv.setTag( s );
					}
				}
				else
				{
					showToast( "请输入光照值" );
				}
			}
		} );
		confirmEditDialog.show();
	}

	/**
	 * Places the percent label above the seek bar thumb by setting its left margin. x is width /
	 * max * progress, then set to 0 when it is less than half the text width, shifted left by the
	 * full text width when the text would overflow the right edge, or centred otherwise, plus
	 * hy_lay_dp_8. Example: width 500, max 100, progress 50, text 40 gives 250, centred to 230,
	 * then the offset. The seek bar must already be measured, and the label's layout params must
	 * be MarginLayoutParams.
	 */
	public void positionPercentLabel( SeekBar seekBar, TextView percent, int progress )
	{
		int sBarWidth = seekBar.getMeasuredWidth();

		String text = percent.getResources().getString( R.string.hy_percent_placeholder, progress );
		percent.setText( text );
		float textWidth = percent.getPaint().measureText( text );
		int x = ( int ) ( sBarWidth * 1.0f / seekBar.getMax() * progress );
		if( x < ( 1.0f * textWidth ) / 2 )
		{
			x = 0;
		}
		else if( x + textWidth > sBarWidth )
		{
			x = ( int ) ( x - textWidth );
		}
		else
		{
			x = ( int ) ( x - ( ( 1.0f * textWidth ) / 2 ) );
		}
		x += percent.getResources().getDimensionPixelOffset( R.dimen.hy_lay_dp_8 );
		ViewGroup.MarginLayoutParams lp = ( ViewGroup.MarginLayoutParams ) percent.getLayoutParams();
		lp.leftMargin = x;
		percent.setLayoutParams( lp );
	}

	/**
	 * Formats the threshold into the matching description string. Humidity units only update
	 * exeTextHolder; temperature units prefer tempCondHolder and fall back to exeTextHolder; any
	 * other unit, null included, leaves the text unchanged.
	 */
	public void updateEnvDesc( String envType, int value )
	{
		if( "HUMI DOWN".equals( envType ) )
		{
			exeTextHolder.exeConTv.setText( getString( R.string.hy_env_hum_drops_to_desc, value ) );
		}
		else
		if( "HUMI UP".equals( envType ) )
		{
			exeTextHolder.exeConTv.setText( getString( R.string.hy_env_hum_rises_to_desc, value ) );
		}
		else
		if( "TEMP UP".equals( envType ) )
		{
			if( tempCondHolder != null )
			{
				tempCondHolder.exeConTv.setText( getString( R.string.hy_env_temp_rises_to_desc, value ) );
			}
			else if( exeTextHolder != null )
			{

				exeTextHolder.exeConTv.setText( getString( R.string.hy_env_temp_rises_to_desc, value ) );
			}
		}
		else
		if( "TEMP DOWN".equals( envType ) )
		{
			if( tempCondHolder != null )
			{
				tempCondHolder.exeConTv.setText( getString( R.string.hy_env_temp_drops_to_desc, value ) );
			}
			else if( exeTextHolder != null )
			{
				exeTextHolder.exeConTv.setText( getString( R.string.hy_env_temp_drops_to_desc, value ) );
			}
		}
	}

	/**
	 * Reads the current controls into channel, mode, deviceId and unit, validates the fields a
	 * branch requires, and returns early with a toast when something is missing. The values
	 * default to channel 0, deviceId 0, unit "" and mode = userCode until a branch overrides them.
	 */
	private void saveCondition( int userCode )
	{
		final Integer familyId = UserPrefs.getInstance().getFamilyId();
		// sceneInfo is never null here because onCreate substitutes an empty entity when none was
		// passed.
		final long sceneId = sceneInfo.getSceneId();
		int channel = 0;
		int deviceId = 0;
		// 未重新赋值时, mode 即为传入的用户编号
		int mode = userCode;
		String unit = "";

		if( condType == 0 )
		{                //设备
			// Device conditions save the device id, with the sub id as mode unless the sub type
			// branch overrides it; the channel comes from the selected control.
			deviceId = deviceInfo.deviceInfo.getDeviceId();
			mode = deviceInfo.deviceInfo.getSubId();
			int subType = deviceInfo.resolveSubType();
			if( subType == 11 )
			{
				// The checked button's tag is the channel; for example a checked button tagged "2"
				// saves channel 2.
				final int id = securityHolder.securityGroup.getCheckedRadioButtonId();
				RadioButton view = securityHolder.securityGroup.findViewById( id );
				channel = Integer.parseInt( view.getTag().toString() );
			}
			else if( subType == 6 || subType == 13 )
			{
				//气感 烟感
				final int id = responseRelieveHolder.responseGroup.getCheckedRadioButtonId();
				View view = responseRelieveHolder.responseGroup.findViewById( id );
				String channelStr = ( String ) view.getTag();
				channel = Integer.parseInt( channelStr );
			}
			else if( subType == 9 )
			{
				//烟感
				String channelStr = ( String ) fireHolder.rbFire.getTag();
				channel = Integer.parseInt( channelStr );
			}
			else if( subType == 18 )
			{
				//sos
				String channelStr = ( String ) sosHolder.rbSos.getTag();
				channel = Integer.parseInt( channelStr );
			}
			else if( subType == 10 )
			{
				final int id = sosWaterHolder.sosWaterGroup.getCheckedRadioButtonId();
				String channelStr = ( String ) sosWaterHolder.sosWaterGroup.findViewById( id ).getTag();
				channel = Integer.parseInt( channelStr );
			}
			else if( subType == 12 )
			{
				//室内环境
				if( selectedValue == null )
				{
					showToast( getString( R.string.hy_please_select_exe_cond ) );
					return;
				}

				if( selectedInt == null )
				{
					showToast( getString( R.string.hy_please_select_exe_cond ) );
					return;
				}
				channel = selectedInt;
				unit = selectedValue;
			}
			else if( subType == 8 )
			{
				//人体存在
				final int id = personPresenceHolder.personGroup.getCheckedRadioButtonId();
				final View view = personPresenceHolder.personGroup.findViewById( id );
				String channelStr = ( String ) view.getTag();
				channel = Integer.parseInt( channelStr );
			}
			else if( subType == 4 || subType == 3 )
			{
				// Sub types 3 and 4 always save mode 1 with channel 1000, regardless of any
				// control.
				mode = 1;
				channel = 1000;
			}
			else if( subType == 1 )
			{
				// The visible control decides the source: the switch gives 1 or 0, while the radio
				// group gives its tag, and a tag of 1000 also switches mode to 1.
				if( lightHolder.actionLl.getVisibility() == View.VISIBLE )
				{
					channel = lightHolder.switchBtn.isChecked() ? 1 : 0;
				}
				else
				{
					final int id = lightHolder.lightGroup.getCheckedRadioButtonId();
					String channelStr = ( String ) lightHolder.lightGroup.findViewById( id ).getTag();
					channel = Integer.parseInt( channelStr );
					if( channel == 1000 )
					{
						mode = 1;
					}
				}
			}
			else if( subType == 5 || subType == 14 )
			{
				channel = switchBtnHolder.switchBtn.isChecked() ? 1 : 0;
			}
			else if( subType == 2 )
			{
				channel = switchBtnHolder.switchBtn.isChecked() ? 1 : 0;
			}
			else if( subType == 19 )
			{
				//门锁
				if( selectedDoorLockUser != null )
				{
					unit = selectedDoorLockUser.getUserName();
					channel = selectedDoorLockUser.getUserId();
				}
			}
		}
		else if( condType == 2 )
		{
			//定制控制
			final int applianceType = deviceInfo.applianceInfo.type;
			if( applianceType == 9 )
			{
				// Appliance type 9 keeps mode = userCode from the caller; the channel is 1 for
				// open door and 0 otherwise.
				deviceId = deviceInfo.applianceInfo.getId();
				channel = applianceLockHolder.rbOpenDoor.isChecked() ? 1 : 0;
			}
			else
			if( applianceType == 37 )
			{
				deviceId = deviceInfo.applianceInfo.getId();
				// Nobody leaves channel 0; body gives 1; fall-down gives 2; a threshold option
				// saves its tag as the channel with the matching unit, for example illum up with
				// tag "300" gives channel 300 and unit "ILLUM UP". Mode is always 1 for this type.
				if( !presenceHolder.nobodyRb.isChecked() )
				{
					if( presenceHolder.bodyRb.isChecked() )
					{
						channel = 1;
					}
					else
					if( presenceHolder.fallDownRb.isChecked() )
					{
						channel = 2;
					}
					else
					if( presenceHolder.illumDownRb.isChecked() )
					{
						channel = Integer.parseInt( presenceHolder.rbDownTv.getTag().toString() );
						unit = "ILLUM DOWN";
					}
					else
					if( presenceHolder.illumUpRb.isChecked() )
					{
						channel = Integer.parseInt( presenceHolder.rbUpTv.getTag().toString() );
						unit = "ILLUM UP";
					}
				}
				mode = 1;
			}
			else
			{
				mode = 0;
				deviceId = 0;
			}
		}
		else if( condType == 4 )
		{
			//区域环境
			if( deviceInfo.roomParam == 1 )
			{
				try
				{
					selectedInt = Integer.valueOf( roomIllumHolder.exeConTv.getText().toString() );
					if( selectedInt < 0 || selectedInt > 100000 )
					{
						throw new IllegalArgumentException();
					}
					mode = 2;
				} catch( Exception e )
				{
					showToast( "请输入正确的光照值,光照范围(0-100000)" );
					return;
				}
			}
			else
			{
				mode = 1;
			}
			// Both the direction and the value are required; the room id is then saved as the
			// device id.
			if( selectedValue == null || selectedInt == null )
			{
				showToast( getString( R.string.hy_please_select_exe_cond ) );
				return;
			}

			channel = selectedInt;
			unit = selectedValue;

			deviceId = deviceInfo.roomId;
		}
		else
		{
			// Any other condType, 1 included, saves mode 0, device id 0 and channel 0.
			mode = 0;
			deviceId = 0;
		}
		// This local SceneCondInfo shadows the sceneCond field; the field is reached explicitly as
		// this.sceneCond below.
		SceneCondInfo sceneCond = new SceneCondInfo();
		sceneCond.setFamilyId( familyId );
		sceneCond.setActionType( actionType );
		sceneCond.setCondType( condType );
		sceneCond.setChannel( channel );
		sceneCond.setDeviceId( deviceId );
		sceneCond.setMode( mode );
		sceneCond.setSceneId( sceneId );
		sceneCond.setUnit( unit );
		// Creation time in whole seconds since the epoch, truncated to int.
		sceneCond.setCreateTime( ( int ) ( System.currentTimeMillis() / 1000 ) );
		if( returnResult )
		{
			// Result mode: an existing condition is sent as an update with its createTime replaced
			// by the original entity's getRepeat value, and a new one is added; either way
			// RESULT_OK is set before finishing.
			if( viewType == VIEW_TYPE_ADD )
			{
				sceneCond.setCreateTime( this.sceneCond.getRepeat() );
				ValreRixAppManager.instance().getPresenter().updateSceneCond( sceneCond );
			}
			else
			{
				ValreRixAppManager.instance().getPresenter().addSceneCond( sceneCond );
			}
			setResult( RESULT_OK, new Intent() );
			finish();

		}
		else
		{
			// Non-result mode: a new condition goes to saveSceneCond; an existing one goes through
			// the modify call below.
			if( viewType == VIEW_TYPE_EDIT )
			{
				mPresenter.saveSceneCond( sceneCond );
			}
			else
			{
				// In the non-result path, an existing condition is modified under its own id
				// (the original entity's getCondId()). The request goes through
				// modifySceneCond with code 244.
				sceneCond.setId( this.sceneCond.getCondId() );
				mPresenter.modifySceneCond( 244, sceneCond );
			}
		}
	}

	/**
	 * Builds a two-column picker: the direction (上升至 / 下降至) and every integer from start to end
	 * inclusive as text, so -10 to 40 gives 51 entries.
	 */
	public void showValuePicker( final int kind, int start, int end, String suffix )
	{
		List< String > first = new ArrayList<>();
		first.add( "上升至" );
		first.add( "下降至" );
		List< String > second = new ArrayList<>();
		for( int i = start; i <= end; i++ )
		{
			second.add( String.valueOf( i ) );
		}
		// The unit in selectedValue is mapped to codes 0 to 5, and the next switch collapses each
		// code to direction 0 for the UP units or 1 for the DOWN units; an unknown or null unit
		// leaves -1.
		int initialIndex = -1;
		if( selectedValue != null )
		{
			switch( selectedValue )
			{
				case "ILLU UP":
					initialIndex = 4;
					break;
				case "ILLU DOWN":
					initialIndex = 5;
					break;
				case "TEMP UP":
					initialIndex = 2;
					break;
				case "TEMP DOWN":
					initialIndex = 3;
					break;
				case "HUMI UP":
					initialIndex = 0;
					break;
				case "HUMI DOWN":
					initialIndex = 1;
					break;
			}
		}
		// 映射到 上升至(0) / 下降至(1)
		switch( initialIndex )
		{
			case 0:
				initialIndex = 0;
				break;
			case 1:
				initialIndex = 1;
				break;
			case 2:
				initialIndex = 0;
				break;
			case 3:
				initialIndex = 1;
				break;
			case 4:
				initialIndex = 0;
				break;
			case 5:
				initialIndex = 1;
				break;
			default:
				initialIndex = -1;
				break;
		}
		int initialSubIndex = -1;
		if( selectedInt != null )
		{
			// indexOf returns -1 when the stored value lies outside this range, for example 45 in
			// a -10 to 40 list.
			initialSubIndex = second.indexOf( String.valueOf( selectedInt ) );
		}
		pickerDialog = new EnvPickerView( this, first, second, suffix );
		// Only when both direction and value are found is the stored selection restored; otherwise
		// the picker opens on the first direction with the middle value, index 25 ("15") for -10
		// to 40 and index 50 ("50") for 0 to 100.
		if( initialIndex != -1 && initialSubIndex != -1 )
		{
			pickerDialog.setCurrentItems( initialIndex, initialSubIndex );
		}
		else
		{
			pickerDialog.setCurrentItems( 0, second.size() / 2 );
		}
		pickerDialog.setOutsideTouchable( true );
		pickerDialog.setOnEnvSelectListener( new EnvPickerView.OnEnvSelectListener()
		{
			@Override
			public void onEnvSelected( int firstItemPos, String secondItem )
			{
				// The chosen value text becomes selectedInt, and kind 0, 1 or 2 with the direction
				// decides the TEMP, HUMI or ILLU unit; for example kind 1, direction 1 and "60"
				// give "HUMI DOWN" with 60, and the description is then updated.
				selectedInt = Integer.parseInt( secondItem );
				if( firstItemPos == 0 )
				{
					if( kind == 0 )
					{
						selectedValue = "TEMP UP";
					}
					else if( kind == 1 )
					{
						selectedValue = "HUMI UP";
					}
					else if( kind == 2 )
					{
						selectedValue = "ILLU UP";
					}

				}
				else
				{
					if( kind == 0 )
					{
						selectedValue = "TEMP DOWN";
					}
					else if( kind == 1 )
					{
						selectedValue = "HUMI DOWN";
					}
					else if( kind == 2 )
					{
						selectedValue = "ILLU DOWN";
					}

				}
				updateEnvDesc( selectedValue, selectedInt );
			}
		} );
		pickerDialog.show();
	}
}
