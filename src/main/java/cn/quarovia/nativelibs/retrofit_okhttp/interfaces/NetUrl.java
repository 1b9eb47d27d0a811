package cn.quarovia.nativelibs.retrofit_okhttp.interfaces;

import cn.quarovia.nativelibs.bean.AddEquipment;
import cn.quarovia.nativelibs.bean.AdminModifyName;
import cn.quarovia.nativelibs.bean.AdminPartners;
import cn.quarovia.nativelibs.bean.AdminQueryPartners;
import cn.quarovia.nativelibs.bean.Authentication;
import cn.quarovia.nativelibs.bean.BaseBean.BaseObtain;
import cn.quarovia.nativelibs.bean.DelEquipment;
import cn.quarovia.nativelibs.bean.DeleteClodFiles;
import cn.quarovia.nativelibs.bean.DeviceDetailBean;
import cn.quarovia.nativelibs.bean.EquipmentDetaile;
import cn.quarovia.nativelibs.bean.EquipmentQuery;
import cn.quarovia.nativelibs.bean.EquipmentVersion;
import cn.quarovia.nativelibs.bean.Login;
import cn.quarovia.nativelibs.bean.QicukLogin;
import cn.quarovia.nativelibs.bean.Register;
import cn.quarovia.nativelibs.bean.RequestShared;
import cn.quarovia.nativelibs.bean.SaveGetCloudFiles;
import cn.quarovia.nativelibs.bean.Security;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface NetUrl {
    @POST
    Observable<BaseObtain> Login(@Url String loginUrl, @Body Login login);
    /**
     * Overload taking a raw RequestBody, for callers that build the body themselves instead of
     * using the Login bean.
     */
    @POST
    Observable<BaseObtain> Login(@Url String loginUrl,@Body RequestBody body);
    /**
     *   注册
     * @param registerUrl
     * @param register
     * @return
     */
    @POST
    Observable<BaseObtain> Register(@Url String registerUrl, @Body Register register);
    /**
     *   获取设备详情
     * @param equipmentUrl
     * @param equipmentDetails
     * @return
     */
    @POST
    Observable<DeviceDetailBean> EquipmentDetails(@Url String equipmentUrl, @Body EquipmentDetaile equipmentDetails);
    /**
     *   添加设备
     * @param equipmentUrl
     * @param addEquipment
     * @return
     */
    @POST
    Observable<BaseObtain> AddEquipment(@Url String equipmentUrl, @Body AddEquipment addEquipment);
    /**
     *   删除设备
     * @param equipmentUrl
     * @param delEquipment
     * @return
     */
    @POST
    Observable<BaseObtain> DelEquipment(@Url String equipmentUrl, @Body DelEquipment delEquipment);
    /**
     *   批量修改设备别名、设备生命状态
     * @param equipmentUrl
     * @param delEquipment
     * @return
     */
    @POST
    Observable<BaseObtain> AdminModifyName(@Url String equipmentUrl, @Body AdminModifyName delEquipment);
    /**
     *   分享设备
     * @param equipmentUrl
     * @param shareQR
     * @return
     */
    @POST
    Observable<BaseObtain> shareQR(@Url String equipmentUrl,@Body RequestShared shareQR);
    /**
     *   管理设备信息，版本升级
     * @param equipmentUrl
     * @param equipmentVersion
     * @return
     */
    @POST
    Observable<BaseObtain> EquipmentVersion(@Url String equipmentUrl, @Body EquipmentVersion equipmentVersion);
    /**
     *   分享设备获取用户列表
     * @param equipmentUrl
     * @param adminQueryPartners
     * @return
     */
    @POST
    Observable<BaseObtain> gerShareList(@Url String equipmentUrl, @Body AdminQueryPartners adminQueryPartners);
    /**
     *   分享设备增加用户
     * @param equipmentUrl
     * @param delEquipment
     * @return
     */
    @POST
    Observable<BaseObtain> addShareUser(@Url String equipmentUrl, @Body AdminPartners delEquipment);
    /**
     *   分享设备删除用户
     * @param equipmentUrl
     * @param delEquipment
     * @return
     */
    @POST
    Observable<BaseObtain> deleteShareUser(@Url String equipmentUrl, @Body AdminPartners delEquipment);
    /**
     *   查询设备信息
     * @param equipmentUrl
     * @param equipmentQuery
     * @return
     */
    @POST
    Observable<BaseObtain> EquipmentQuery(@Url String equipmentUrl, @Body EquipmentQuery equipmentQuery);
    /**
     * SaveCloudFiles
     * @param s
     * @return
     */
    @POST
    Observable<BaseObtain> getCloldFiles(@Url String url,@Body SaveGetCloudFiles s );
    /**
     * SaveCloudFiles
     * @param s
     * @return
     */
    @POST
    Observable<Object> getCloldFiles(@Url String url,@Body RequestBody s );

    /**
     * authentication
     * @param authentication
     * @return
     */
    @POST
    Observable<QicukLogin> authentication(@Url String url,@Body Authentication authentication);

    /**
     * security
     * @param security
     * @return
     */
    @POST
    Observable<QicukLogin> security(@Url String url,@Body Security security);

    /**
     * deleteCloldFiles
     * @param deleteClodFiles
     * @return
     */
    @POST
    Observable<BaseObtain> deleteCloldFiles(@Url String url,@Body DeleteClodFiles deleteClodFiles);



}
