/*
 * Keeps the latest weather reading for the app and fetches a new one from the server. fetchWeather
 * builds an identity request, encrypts it with AES and posts it through the camera alarm manager.
 * subscribeWeather then decrypts the reply, checks it, stores it with saveWeather and hands it to
 * the caller's observer. Stored weather lives in SharedPreferences as Gson JSON with an expiry
 * time, mirrored in memory, and isWeatherExpired tells callers when to fetch again. init must run
 * before any method that touches prefs, since prefs stays null until then.
 */
package com.valrerix.smarthome.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.dto.JiDongWeatherDto;
import com.valrerix.smarthome.model.http.request.GetWeatherRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.model.http.response.ValreRixWeatherResult;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.utils.AESUtils;

import app.download.StatusCodeRuntimeException;
import app.search.CameraAlarmManager;
import app.prefs.UserPrefs;
import app.util.ByteCodec;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;

public class WeatherRepository {

    public static volatile WeatherRepository instance = null;

    /**
     * Lazily created single instance. The second null check inside the lock stops two threads that
     * both saw null from creating two instances, and volatile makes the finished object visible to
     * other threads.
     */
    public static WeatherRepository getInstance() {
        if(instance == null) {
            synchronized (GlobalVarFactory.class) {
                if(instance == null) {
                    instance = new WeatherRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Lifetime of a saved reading in milliseconds: a reading saved at time 1,000,000 expires at
     * 1,005,000, five seconds later.
     */
    public static final long cacheDuration = 5000L;

    // fields:
    public static final String prefsName = "weather_data";
    /**
     * Key holding the weather as Gson JSON; expireTimeKey holds the absolute expiry in epoch
     * milliseconds, and 0 there means already expired.
     */
    public static final String weatherKey = "jidong_weather_obj";
    public static final String expireTimeKey = "expire_time";
    /**
     * Null until init runs; every read or write of stored weather goes through it.
     */
    public SharedPreferences prefs;

    /**
     * In-memory copies of the stored values. Null means the value is read from prefs on next
     * access, which is how saveWeather forces a reload.
     */
    public JiDongWeatherDto cachedWeather;
    public Long cachedExpireTime;

    // methods:

    public void init(Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Fills the identity fields sent with a server command: user token and family from UserPrefs,
     * the persistent phone model string, a fixed app version, and the OS release and device model
     * from Build.
     */
    public HttpCommonBodyRequest buildCommonRequest() {
        HttpCommonBodyRequest commonRequest = new HttpCommonBodyRequest();
        commonRequest.setAccess_token(UserPrefs.getInstance().getAccessToken());
        commonRequest.setFamily_id(UserPrefs.getInstance().getFamilyId());
        commonRequest.setModel(WeatherRepository.getInstance().getPhoneModel());
        commonRequest.setSoft_version("4.5.0");
        commonRequest.setSoft_version_code(960);
        commonRequest.setSys_version("Android " + Build.VERSION.RELEASE);
        commonRequest.setDevice_name(Build.MODEL);
        return commonRequest;
    }

    /**
     * Returns the cached reading, loading it from prefs on first use. A reading missing cond, hum
     * or tmp, or JSON that fails to parse, is dropped so callers get null. When nothing is stored,
     * null is returned without caching, so the next call reads prefs again.
     */
    public JiDongWeatherDto getWeather2() {
        if(cachedWeather == null) {
            String weatherStr = prefs.getString(weatherKey, null);
            if(weatherStr == null) {
                return null;
            }
            try {
                cachedWeather = new Gson().fromJson(weatherStr, JiDongWeatherDto.class);
                if(cachedWeather.getCond() == null
                        || cachedWeather.getHum() == null
                        || cachedWeather.getTmp() == null) {
                    cachedWeather = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                cachedWeather = null;
            }
        }
        return cachedWeather;
    }

    /**
     * Returns a device identity string made once and persisted through UserPrefs, so later calls
     * return the same value. It joins platform, device class, brand and model, OS release, the
     * current time and a random code with slashes, as in Android/Phone/brand model/Android
     * <release>/<millis>/A7Q2.
     */
    public String getPhoneModel() {
        String phoneModel = UserPrefs.getInstance().getPhoneModel();

        StringBuilder stringBuilder = new StringBuilder();

        String model = Build.MODEL;
        // An empty Build.MODEL is replaced by a fixed text so the string keeps its field layout.
        if (TextUtils.isEmpty(model)) {
            model = "未知";
        }
        if (TextUtils.isEmpty(phoneModel)) {
            phoneModel = stringBuilder.append("Android").append("/")
                    .append("Phone").append("/")
                    .append(Build.BRAND).append(" ")
                    .append(model).append("/")
                    .append("Android ").append(Build.VERSION.RELEASE).append("/")
                    .append(System.currentTimeMillis()).append("/")
                    .append(generateRandomCode()).toString();
            UserPrefs.getInstance().setPhoneModel(phoneModel);
        }
        Log.i("aaa", "phone model:" + phoneModel);
        return phoneModel;
    }

    //生成由4个互不相同的数字或大写字母组成的随机字符串
    public String generateRandomCode() {
        char[] pChar = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        int len = pChar.length;
        String value = "";
        for (int i = 0; i < 4; i++) {
            // Math.random() is below 1, so the index stays in 0..35. A character already in value
            // makes i step back, so the loop repeats until it holds four distinct characters.
            char c = pChar[(int) (Math.random() * len)];
            if (value.contains(String.valueOf(c))) {
                i--;
            } else {
                value += c;
            }
        }
        return value;
    }

    //已超过过期时间或没有有效的缓存天气时返回true
    public boolean isWeatherExpired() {
        // Expired when now is past the stored expiry; after invalidate the expiry is 0, so any
        // current time counts as expired. Example: expiry 1,005,000 is still valid at 1,004,999
        // and expired at 1,005,001. A missing or incomplete cached reading also counts as expired.
        boolean weatherExpired = System.currentTimeMillis() - getExpireTime() > 0;
        return weatherExpired || getWeather2() == null;
    }

    /**
     * Makes the next isWeatherExpired check from prefs report expired while keeping the stored
     * reading for getWeather2.
     */
    public void invalidate() {
        prefs.edit()
                .putLong(expireTimeKey, 0)
                .apply();
    }

    /**
     * Prefers the in-memory expiry; otherwise reads prefs, where an absent key gives 0, which
     * counts as expired.
     */
    public long getExpireTime() {
        return cachedExpireTime != null? cachedExpireTime : prefs.getLong(expireTimeKey, 0);
    }

    /**
     * Stores the reading with an expiry of now plus cacheDuration, then clears both in-memory
     * copies. apply updates the in-memory prefs at once and writes to disk later, so the next
     * getWeather2 parses the new JSON.
     */
    public void saveWeather(JiDongWeatherDto weatherWeb) {
        String weatherStr = new Gson().toJson(weatherWeb);
        prefs.edit()
                .putString(weatherKey, weatherStr)
                .putLong(expireTimeKey, System.currentTimeMillis() + cacheDuration)
                .apply();
        cachedWeather = null;
        cachedExpireTime = null;
    }

    /**
     * Sends one weather request and reports the outcome to observer through subscribeWeather;
     * results arrive on the main thread.
     */
    public void fetchWeather(Observer<JiDongWeatherDto> observer) {
        HttpCommonDataRequest httpCommonDataRequest = new HttpCommonDataRequest();
        httpCommonDataRequest.setCmd("WealocWeathersRequest");
        HttpCommonBodyRequest commonRequest = WeatherRepository.getInstance().buildCommonRequest();


        GlobalVarFactory.instance().getProvince();
        GlobalVarFactory.instance().getCity();

        String token = UserPrefs.getInstance().getAccessToken();
        CameraAlarmManager cameraAlarmManager = ValreRixAppManager.instance().getAppComponent().getCameraAlarmManager();

        GetWeatherRequest getWeatherRequest = new GetWeatherRequest();
        {
            // The client type and family id travel inside the nested request; the token appears
            // both here and in commonRequest.
            getWeatherRequest.setToken(token);
            getWeatherRequest.setClient_type(1);
            getWeatherRequest.setFamily_id(UserPrefs.getInstance().getFamilyId());

            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            long Timestamp = cal.getTime().getTime() / 1000;

            // The weather request is set as JSON before serializing, so the encrypted JSON always
            // carries it.
            commonRequest.setRequest(new Gson().toJson(getWeatherRequest));
            // A new IV for each request; it is sent as plain text in front of the ciphertext.
            String iv = AppConstant.generateIv();

            String requestJsonString = new Gson().toJson(commonRequest);
            // The whole common request, nested weather request included, is encrypted with AES in
            // CBC mode. The cipher text is turned into bytes by ByteCodec and re-encoded with
            // Android Base64, whose DEFAULT flag wraps long lines.
            String encryptedRequest = AESUtils.encrypt(requestJsonString, "YOUR_AES_KEY_16B", iv, "AES/CBC/PKCS5Padding");
            byte[] encryptedBytes = ByteCodec.toBytes(encryptedRequest);
            encryptedRequest = Base64.encodeToString(encryptedBytes, android.util.Base64.DEFAULT);

            // Body layout is IV followed by the Base64 ciphertext, the same layout decryptResponse
            // splits on replies.
            httpCommonDataRequest.setBody(iv + encryptedRequest);
        }
        Log.i("info", "weather  request---" + new Gson().toJson(httpCommonDataRequest));

        Observable<HttpCommonBodyResponse> responseObservable = cameraAlarmManager.post(httpCommonDataRequest);
        this.subscribeWeather(responseObservable, observer);
    }

    /**
     * Subscribes on a new thread and switches to the main thread before flatMap, so decrypting,
     * parsing and saving run on the main thread. Exceptions thrown in apply, such as from
     * decryption or Gson, reach the observer as onError.
     */
    public void subscribeWeather(Observable<HttpCommonBodyResponse> responseObservable, Observer<JiDongWeatherDto> observer) {
        responseObservable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<HttpCommonBodyResponse, ObservableSource<JiDongWeatherDto>>() {
                    @Override
                    public ObservableSource<JiDongWeatherDto> apply(HttpCommonBodyResponse httpCommonBodyResponse) throws Exception {
                        Log.i("info", "weather  response---" + httpCommonBodyResponse.getError_code());
                        // A nonzero transport error code emits an empty JiDongWeatherDto rather
                        // than an error, and nothing is saved, so observers must check the fields.
                        if (httpCommonBodyResponse.getError_code() != 0) {
                            return Observable.just(new JiDongWeatherDto());
                        }
                        String body = httpCommonBodyResponse.getBody();
                        body = decryptResponse(body);
                        ValreRixWeatherResult result = new Gson().fromJson(body, ValreRixWeatherResult.class);
                        Log.i("info", "weather  response---" + new Gson().toJson(result));

                        // A missing result, nonzero inner error code or absent data gives error
                        // -1. A missing weather block gives -2, and any empty temp, humidity or
                        // condition gives -3. Only a complete reading is saved and emitted.
                        if (result != null && result.getError_code() == 0 && result.getData() != null) {
                            ValreRixWeatherResult.DataBean data = result.getData();
                            if (data.getWeather() == null) {
                                return Observable.error(new StatusCodeRuntimeException(-2, result.toString()));
                            }

                            JiDongWeatherDto jiDongWeatherDto = new JiDongWeatherDto();
                            ValreRixWeatherResult.DataBean.WeatherBean weather = result.getData().getWeather();
                            if (TextUtils.isEmpty(weather.getTemp())
                                    || TextUtils.isEmpty(weather.getHumidity())
                                    || TextUtils.isEmpty(weather.getCondition())) {
                                return Observable.error(new StatusCodeRuntimeException(-3, result.toString()));
                            }
                            jiDongWeatherDto.setCond(weather.getCondition());
                            jiDongWeatherDto.setHum(weather.getHumidity());
                            jiDongWeatherDto.setTmp(weather.getTemp());
                            jiDongWeatherDto.setWeatherType(weather.getWeatherType());
                            jiDongWeatherDto.setImages(weather.getImages());

                            // Province and city are copied only when both are present and not
                            // blank after trimming; otherwise both stay unset.
                            if (data.getLocation() != null) {
                                ValreRixWeatherResult.DataBean.LocationBean location = data.getLocation();
                                if (location.getCity() != null && location.getProvince() != null
                                        && !TextUtils.isEmpty(location.getCity().trim())
                                        && !TextUtils.isEmpty(location.getProvince().trim())) {
                                    jiDongWeatherDto.setProvince(location.getProvince());
                                    jiDongWeatherDto.setCity(location.getCity());
                                }
                            }

                            // Saving before emitting means an observer that calls getWeather2
                            // already sees the new reading and its fresh expiry.
                            WeatherRepository.getInstance().saveWeather(jiDongWeatherDto);
                            return Observable.just(jiDongWeatherDto);
                        } else {
                            return Observable.error(new StatusCodeRuntimeException(-1, "天气数据为空,result=" + result));
                        }
                    }
                })
                .subscribe(observer);
    }

    // 前16个字符是IV，其余部分是Base64编码的密文
    public String decryptResponse(String body) {
        // A body shorter than 16 characters throws StringIndexOutOfBoundsException and a null body
        // throws NullPointerException; inside subscribeWeather either reaches the observer as
        // onError.
        String iv = body.substring(0, 16);
        String encryptedString = body.substring(16);
        // The remainder is decoded with the app's own Base64, mapped back by ByteCodec to the
        // string form AESUtils takes, and decrypted with the same key and mode fetchWeather uses.
        byte[] encryptedByte = com.valrerix.smarthome.utils.Base64.decode(encryptedString);
        String value = ByteCodec.fromBytes(encryptedByte);
        return AESUtils.decrypt(value, "YOUR_AES_KEY_16B", iv, "AES/CBC/PKCS5Padding");
    }

    /**
     * Delegates to buildCommonRequest unchanged.
     */
    public HttpCommonBodyRequest createBodyRequest() {
        return buildCommonRequest();
    }

    /**
     * Delegates to getPhoneModel, so it also creates and stores the identity on first call.
     */
    public String getModel() {
        return getPhoneModel();
    }

    /**
     * Both decrypt and decryptBody pass straight to decryptResponse.
     */
    public String decrypt(String body) {
        return decryptResponse(body);
    }

    public String decryptBody(String body) {
        return decryptResponse(body);
    }
}
