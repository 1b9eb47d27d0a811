/*
 * Keeps the server address parts and the relative API paths as mutable static strings that the
 * whole app shares. deviceTMSAddress and baseUrl are fixed when the class loads. Most path fields
 * stay empty until checkType runs. Each bean class copies appType from here when one of its
 * objects is built.
 */
package cn.quarovia.nativelibs.NetWork;

public class UrlManganger {
    //URL信息
    public static String host_ip = "";
    public static String host_number = "";
    /**
     * Static initializers run in textual order, so this reads host_ip and host_number as they are
     * at class load, and later assignments to them do not update it; "h" and "80" at load give
     * "h:80".
     */
    public static String deviceTMSAddress = host_ip + ":" + host_number;
    public static String appType = "";
    public static String apiVersion = "2.0";
    public static String baseUrl = "http://" + deviceTMSAddress + "/" + appType + "/api/" + apiVersion + "/";
    //授权启动
    public static String version = "";
    public static String GetDeviceConfig = "";

    /************************公共******************************/
    //登录
    public static String loginUrl = "";
    //注册
    public static String signup = "";

    //验证并新增设备
    public static String addDevice = "";

    //删除设备
    public static String deleteDevice = "";

    //从修改列表中删除共享设备
    public static String delSharedEquipment = "";

    //查询用户设备
    public static String listDevice = "";

    //修改设备名称
    public static String updateDeviceName = "";

    //管理员查询授权用户
    public static String adminQueryPartner = "";

    //管理员删除授权用户
    public static String adminDelPartners = "";

    //管理员添加共享
    public static String adminAddPartner = "";
    //共享用户向管理员发起共享请求
    public static String requestShared = "";
    //快速登录
    public static String quick_login = "";
    //智能防盗
    public static String security = "";

    //获取用户云信息
    public static String getCloldFiles2 = "";
    /**
     * These are final constants set here, so checkType does not touch them; as compile-time String
     * constants they are inlined into the classes that read them, which need recompiling after a
     * change.
     */
    public static final String getCloldFiles = "cloud/files";
    public static final String deleteCloldFiles = "cloud/delete";

    public static final String AES_KEY = "YOUR_AES_KEY_16B";

    /**
     * An instance method that writes only static fields, so one call on any instance sets the
     * paths for the whole app; repeat calls rewrite the same values, and quick_login and security
     * end up empty.
     */
    public  void checkType() {

        version = "equipment/version";
        GetDeviceConfig = "open/getDevice";
        //登录
        loginUrl = "user/signin";

        //注册
        signup = "user/register";

        //验证并新增设备
        addDevice = "authorize/admin/add";

        //删除设备
        deleteDevice = "authorize/admin/del";

        //从修改列表中删除共享设备
        delSharedEquipment = "authorize/partner/delEquipment";

        //查询用户设备
        listDevice = "authorize/equipments";

        //修改设备名称
        updateDeviceName = "equipment/modifyName";

        //管理员查询授权用户
        adminQueryPartner = "authorize/admin/queryPartner";

        //管理员删除授权用户
        adminDelPartners = "authorize/admin/delPartner";

        //管理员添加共享
        adminAddPartner = "authorize/admin/addPartner";

        //共享用户向管理员发起共享请求
        requestShared = "authorize/partner/requestShared";
        //快速登录
        quick_login = "";
        //智能防盗
        security = "";
        //获取用户云信息
        getCloldFiles2 = "amazon/getObjByDevIds";

    }

}
