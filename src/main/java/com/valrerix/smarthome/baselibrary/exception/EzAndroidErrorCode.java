/*
 * Maps six-digit error code strings to short Chinese messages for display. The codes cover
 * account, device, sharing, lock, talk and stream operations. Each code is also published as a
 * public String constant whose value is the digits in its name. getErrorMessage runs a code
 * through consecutive if/else-if groups, ordered roughly by prefix, and returns the first matching
 * text, or null when no group knows the code. getErrorMessageOrDefault wraps that lookup and
 * replaces a null result with the caller's fallback. Nothing is stored between calls, so neither
 * method needs setup or a particular call order.
 */
package com.valrerix.smarthome.baselibrary.exception;

import android.text.TextUtils;

/**
 * Every member is static, so callers use the class name directly, and nothing here creates an
 * instance. The constants are compile-time String constants, which Java copies into calling
 * classes when those classes are compiled. A changed value therefore only reaches a caller after
 * that caller is rebuilt as well.
 */
public class EzAndroidErrorCode {

    /**
     * The declarations are not sorted by value; they cycle across the code families in rows, so
     * finding a code means searching for its digits. The text given here is also the one
     * getErrorMessage returns for 120017, so both codes show the same message to the user.
     */
    public static final String ERROR_CODE_105000="105000";//设备已被自己添加
    public static final String ERROR_CODE_120009="120009";//子账号不能添加设备
    public static final String ERROR_CODE_120407="120407";//开通记录失败
    public static final String ERROR_CODE_160026="160026";//设备处于隐私遮蔽状态
    /**
     * The wait mentioned in this code's text is only part of the message; nothing in this class
     * waits or retries, so any delay before a repeat attempt has to come from the caller.
     */
    public static final String ERROR_CODE_320011="320011";//500毫秒后请重试
    public static final String ERROR_CODE_380047="380047";//设备不支持该命令
    public static final String ERROR_CODE_391009="391009";//vtm描述符select超时
    public static final String ERROR_CODE_396102="396102";//设备流头发送失败，刷新重试
    /**
     * Its message matches the one for 120013, so a user sees the same wording whether the
     * added-by-someone-else condition arrives with the 105 prefix or the 120 prefix.
     */
    public static final String ERROR_CODE_105001="105001";//设备已被别人添加
    public static final String ERROR_CODE_120010="120010";//设备验证码错误
    public static final String ERROR_CODE_120500="120500";//获取数据错误
    public static final String ERROR_CODE_160027="160027";//设备正在镜像操作
    public static final String ERROR_CODE_320012="320012";//token池已满
    public static final String ERROR_CODE_380077="380077";//设备正在对讲中
    public static final String ERROR_CODE_391101="391101";//proxy地址或端口非法
    public static final String ERROR_CODE_396103="396103";//cas/设备返回错误1
    /**
     * Shares its wrong-verification-code text with 120010. getErrorMessage has a separate branch
     * for each code, so deleting or editing one branch leaves the other code's message unchanged.
     */
    public static final String ERROR_CODE_105002="105002";//设备验证码错误
    public static final String ERROR_CODE_120012="120012";//设备添加失败
    public static final String ERROR_CODE_120501="120501";//开锁失败
    public static final String ERROR_CODE_160028="160028";//设备正在键控动作
    public static final String ERROR_CODE_320013="320013";//P2P client超过限制
    public static final String ERROR_CODE_380102="380102";//数据接收异常
    public static final String ERROR_CODE_391102="391102";//proxy生成文件描述符失败
    public static final String ERROR_CODE_396104="396104";//cas/设备返回错误-1
    public static final String ERROR_CODE_107001="107001";//邀请不存在
    public static final String ERROR_CODE_120013="120013";//设备已被别人添加
    public static final String ERROR_CODE_120502="120502";//室内机未收到呼叫
    public static final String ERROR_CODE_160029="160029";//设备处于语音对讲状态
    public static final String ERROR_CODE_320014="320014";//sdk未初始化
    public static final String ERROR_CODE_380205="380205";//设备检测入参异常
    public static final String ERROR_CODE_391103="391103";//proxy设置文件描述符非阻塞失败
    public static final String ERROR_CODE_396105="396105";//设备返回错误码3
    public static final String ERROR_CODE_107002="107002";//邀请验证失败
    public static final String ERROR_CODE_120014="120014";//设备序列号不正确
    public static final String ERROR_CODE_120503="120503";//正在响铃
    public static final String ERROR_CODE_160030="160030";//卡密输入错误次数过多，24小时后再输入
    public static final String ERROR_CODE_320015="320015";//超时
    public static final String ERROR_CODE_380209="380209";//网络连接超时
    public static final String ERROR_CODE_391104="391104";//proxy设置文件描述符阻塞失败
    public static final String ERROR_CODE_396106="396106";//设备返回错误码4
    public static final String ERROR_CODE_107003="107003";//邀请用户不匹配
    public static final String ERROR_CODE_120015="120015";//设备不支持该功能
    public static final String ERROR_CODE_120504="120504";//室内机正在通话
    public static final String ERROR_CODE_160031="160031";//卡密信息不存在
    public static final String ERROR_CODE_320016="320016";//正在打洞中
    public static final String ERROR_CODE_380212="380212";//设备端网络连接超时
    public static final String ERROR_CODE_391105="391105";//proxy解析服务器ip失败
    public static final String ERROR_CODE_396107="396107";//设备返回错误码5
    public static final String ERROR_CODE_107004="107004";//无法取消邀请
    public static final String ERROR_CODE_120016="120016";//当前设备正在格式化
    public static final String ERROR_CODE_120505="120505";//设备操作失败
    public static final String ERROR_CODE_160032="160032";//卡密状态不对或已过期
    public static final String ERROR_CODE_320017="320017";//没有视频文件头
    /**
     * First code of the 390 family. getErrorMessage resolves 390001 through 390038 in one unbroken
     * else-if chain, so every value in that range has text.
     */
    public static final String ERROR_CODE_390001="390001";//通用错误返回
    public static final String ERROR_CODE_391106="391106";//proxy描述符select失败
    public static final String ERROR_CODE_396108="396108";//cas信令回应重复
    public static final String ERROR_CODE_107005="107005";//无法删除邀请
    /**
     * Duplicates the message for 105000. Both branches in getErrorMessage return the same literal
     * independently of each other.
     */
    public static final String ERROR_CODE_120017="120017";//设备已被自己添加
    public static final String ERROR_CODE_120506="120506";//非法命令
    public static final String ERROR_CODE_160033="160033";//卡密非卖品，只能开通对应的绑定设备
    public static final String ERROR_CODE_320018="320018";//解码错误/超时
    public static final String ERROR_CODE_390002="390002";//入参为空指针
    public static final String ERROR_CODE_391107="391107";//proxy文件描述符不在可读中
    public static final String ERROR_CODE_396109="396109";//视频广场取消分享
    public static final String ERROR_CODE_107006="107006";//不能邀请自己
    public static final String ERROR_CODE_120018="120018";//您不拥有该设备，先重新添加设备
    public static final String ERROR_CODE_120507="120507";//智能锁密码错误
    public static final String ERROR_CODE_160035="160035";//购买云存储服务失败
    public static final String ERROR_CODE_320019="320019";//取消
    public static final String ERROR_CODE_390003="390003";//入参值无效
    public static final String ERROR_CODE_391108="391108";//proxy网络发生错误getsockopt
    public static final String ERROR_CODE_396110="396110";//设备信令默认错误
    public static final String ERROR_CODE_107007="107007";//重复邀请
    public static final String ERROR_CODE_120019="120019";//设备不支持云存储服务
    public static final String ERROR_CODE_120508="120508";//开关锁失败
    public static final String ERROR_CODE_160040="160040";//添加的设备不在同一局域网
    public static final String ERROR_CODE_320020="320020";//播放过程中预连接被用户清除预操作信息
    public static final String ERROR_CODE_390004="390004";//信令消息解析非法
    public static final String ERROR_CODE_391109="391109";//proxy描述符select超时
    public static final String ERROR_CODE_396501="396501";//设备数据链路和实际链路不匹配，刷新重试
    /**
     * Its text is identical to the one returned for 400002, so codes and messages are not
     * one-to-one. A caller that must react differently to the two conditions has to compare the
     * code, not the displayed message.
     */
    public static final String ERROR_CODE_110001="110001";//参数错误
    public static final String ERROR_CODE_120020="120020";//设备在线，被自己添加
    public static final String ERROR_CODE_120509="120509";//开关锁超时
    public static final String ERROR_CODE_160041="160041";//添加的设备被其他设备关联或响应超时
    public static final String ERROR_CODE_320021="320021";//流加密密码不对
    public static final String ERROR_CODE_390005="390005";//内存资源不足
    public static final String ERROR_CODE_391201="391201";//vtdu地址或端口非法
    public static final String ERROR_CODE_396502="396502";//设备数据链路重复建立连接，刷新重试
    /**
     * The token wording here differs slightly from the text for 400902, though both concern the
     * access token. Matching is done on the code alone, so neither message text is ever used to
     * recognise the other condition.
     */
    public static final String ERROR_CODE_110002="110002";//accessToken异常或过期
    public static final String ERROR_CODE_120021="120021";//设备在线，但是未被用户添加
    public static final String ERROR_CODE_120510="120510";//智能锁设备繁忙
    public static final String ERROR_CODE_160042="160042";//添加的设备密码错误
    public static final String ERROR_CODE_320022="320022";//未传入播放窗口
    public static final String ERROR_CODE_390006="390006";//协议格式不对或者消息体长度超过STREAM_MAX_MSGBODY_LEN
    public static final String ERROR_CODE_391202="391202";//vtdu生成文件描述符失败
    public static final String ERROR_CODE_396503="396503";//设备数据链路端口不匹配，刷新重试
    /**
     * The user-does-not-exist text is shared by 101013, 120608 and 130001 as well, so four codes
     * map to one string.
     */
    public static final String ERROR_CODE_110004="110004";//用户不存在
    public static final String ERROR_CODE_120022="120022";//设备在线，但是已经被别的用户添加
    public static final String ERROR_CODE_120511="120511";//远程开锁功能未打开
    public static final String ERROR_CODE_160043="160043";//添加的设备超出最大数量
    public static final String ERROR_CODE_360001="360001";//客户端请求超时
    public static final String ERROR_CODE_390007="390007";//设备序列号长度不合法
    public static final String ERROR_CODE_391203="391203";//vtdu设置文件描述符非阻塞失败
    public static final String ERROR_CODE_396504="396504";//缓存设备数据链路失败，刷新重试
    public static final String ERROR_CODE_110005="110005";//appKey异常
    public static final String ERROR_CODE_120023="120023";//设备不在线，未被用户添加
    public static final String ERROR_CODE_120600="120600";//临时密码数已达上限
    public static final String ERROR_CODE_160044="160044";//添加的设备网络不可达超时
    public static final String ERROR_CODE_360002="360002";//对讲发起超时
    public static final String ERROR_CODE_390008="390008";//取流url长度不合法
    public static final String ERROR_CODE_391204="391204";//vtdu设置文件描述符阻塞失败
    public static final String ERROR_CODE_396505="396505";//设备发送确认头消息重复，刷新重试
    public static final String ERROR_CODE_110006="110006";//ip受限
    public static final String ERROR_CODE_120024="120024";//设备不在线，但是已经被别的用户添加
    public static final String ERROR_CODE_120601="120601";//添加临时密码失败
    public static final String ERROR_CODE_160045="160045";//添加的设备的IP和其他通道的IP冲突
    public static final String ERROR_CODE_360003="360003";//TTS的设备端发生错误
    public static final String ERROR_CODE_390009="390009";//解析vtm返回vtdu地址不合法
    public static final String ERROR_CODE_391205="391205";//vtdu解析服务器ip失败
    public static final String ERROR_CODE_396506="396506";//设备数据先于确定头部到达，刷新重试
    public static final String ERROR_CODE_110007="110007";//调用接口总次数达到上限请升级企业版
    public static final String ERROR_CODE_120025="120025";//重复申请分享
    public static final String ERROR_CODE_120602="120602";//删除临时密码失败
    public static final String ERROR_CODE_160046="160046";//添加的设备的IP和本设备的IP冲突
    public static final String ERROR_CODE_360004="360004";//TTS内部发生错误
    public static final String ERROR_CODE_390010="390010";//解析vtm返回级联vtdu地址不合法
    public static final String ERROR_CODE_391206="391206";//vtdu描述符select失败
    public static final String ERROR_CODE_396508="396508";//设备数据头部长度非法，刷新重试或者重启设备
    public static final String ERROR_CODE_110008="110008";//签名错误
    public static final String ERROR_CODE_120026="120026";//视频广场不存在该视频
    public static final String ERROR_CODE_120603="120603";//该临时密码不存在
    public static final String ERROR_CODE_160047="160047";//码流类型不支持
    public static final String ERROR_CODE_360005="360005";//客户端发送的消息错误
    public static final String ERROR_CODE_390011="390011";//解析vtm返回会话标识长度不合法
    public static final String ERROR_CODE_391207="391207";//vtdu文件描述符不在可读中
    public static final String ERROR_CODE_396509="396509";//索引找不到设备数据管理块，刷新重试
    public static final String ERROR_CODE_110009="110009";//签名参数错误
    public static final String ERROR_CODE_120027="120027";//视频转码失败
    public static final String ERROR_CODE_120604="120604";//指纹锁射频通信失败,请稍后再试
    public static final String ERROR_CODE_160048="160048";//带宽超出系统接入带宽
    public static final String ERROR_CODE_360006="360006";//客户端接收发生错误
    public static final String ERROR_CODE_390012="390012";//vtdu返回流头长度不合法
    public static final String ERROR_CODE_391208="391208";//vtdu网络发生错误getsockopt
    public static final String ERROR_CODE_396510="396510";//设备数据链路vtdu内存块协议状态不匹配
    public static final String ERROR_CODE_110010="110010";//签名超时
    public static final String ERROR_CODE_120028="120028";//设备固件升级包不存在
    public static final String ERROR_CODE_120605="120605";//其他用户正在认证中
    public static final String ERROR_CODE_160049="160049";//IP或者端口不合法
    public static final String ERROR_CODE_360007="360007";//TTS关闭了与客户端的连接
    public static final String ERROR_CODE_390013="390013";//vtdu会话长度非法
    public static final String ERROR_CODE_391209="391209";//vtdu描述符select超时，请稍候再试
    public static final String ERROR_CODE_396511="396511";//设备数据头部没有streamkey错误
    public static final String ERROR_CODE_110011="110011";//未开通萤石云服务
    public static final String ERROR_CODE_120029="120029";//设备不在线，但是已经被自己添加
    public static final String ERROR_CODE_120606="120606";//验证已启动,请在120s内进行本地验证和调用添加设备接口
    public static final String ERROR_CODE_160050="160050";//添加的设备版本不支持需要升级才能接入
    /**
     * Device-in-talk text. 380077 and 400904 return exactly the same string, while 361010 and
     * 160029 describe a similar state with different wording.
     */
    public static final String ERROR_CODE_360010="360010";//设备正在对讲中
    public static final String ERROR_CODE_390014="390014";//回调函数未注册
    /**
     * Opens the 395 family. getErrorMessage resolves it in one long chain and tests 395530 and
     * 395701 in a separate chain after it, even though 395530 lies numerically inside that family.
     */
    public static final String ERROR_CODE_395000="395000";//cas回复信令，发现内存已经释放，刷新重试
    public static final String ERROR_CODE_396512="396512";//设备数据头部非法
    public static final String ERROR_CODE_110012="110012";//第三方账户与萤石账号已经绑定
    public static final String ERROR_CODE_120030="120030";//该用户不拥有该视频广场视频
    public static final String ERROR_CODE_120607="120607";//删除用户失败
    public static final String ERROR_CODE_160051="160051";//添加的设备不支持接入
    public static final String ERROR_CODE_360011="360011";//设备响应超时
    public static final String ERROR_CODE_390015="390015";//vtdu成功响应未携带会话标识
    public static final String ERROR_CODE_395400="395400";//私有化协议vtm检测到非法参数，刷新重试
    public static final String ERROR_CODE_396513="396513";//设备数据长度过小
    public static final String ERROR_CODE_110013="110013";//应用没有权限调用此接口
    public static final String ERROR_CODE_120031="120031";//开启终端绑定，请在萤石客户端关闭终端绑定
    public static final String ERROR_CODE_120608="120608";//用户不存在
    public static final String ERROR_CODE_160052="160052";//添加的设备通道号出错
    /**
     * The device-offline text is shared by six codes: 102003, 120007, 360012, 361012, 395404 and
     * 400901 all return this same literal.
     */
    public static final String ERROR_CODE_360012="360012";//设备不在线
    public static final String ERROR_CODE_390016="390016";//vtdu成功响应未携带流头
    public static final String ERROR_CODE_395402="395402";//回放找不到录像文件
    public static final String ERROR_CODE_396514="396514";//设备老协议推流头部没有streamkey错误
    public static final String ERROR_CODE_110014="110014";//APPKEY下对应的第三方userId和phone未绑定
    public static final String ERROR_CODE_120032="120032";//该用户下通道不存在
    public static final String ERROR_CODE_120609="120609";//设备响应超时,门锁通信故障或者电量不足
    public static final String ERROR_CODE_160053="160053";//添加的设备分辨率不支持
    public static final String ERROR_CODE_360013="360013";//设备开启了隐私保护
    public static final String ERROR_CODE_390017="390017";//无数据流，尚未使用
    public static final String ERROR_CODE_395403="395403";//操作码或信令密钥与设备不匹配
    /**
     * Returns the same text as 396517, so the two codes cannot be told apart from the message
     * alone.
     */
    public static final String ERROR_CODE_396515="396515";//设备老协议推流数据非法
    public static final String ERROR_CODE_110017="110017";//appKey不存在
    public static final String ERROR_CODE_120033="120033";//无法收藏自己分享的视频
    public static final String ERROR_CODE_120610="120610";//获取临时密码列表失败
    public static final String ERROR_CODE_160054="160054";//添加的设备账号被锁定
    public static final String ERROR_CODE_360014="360014";//token校验无权限
    public static final String ERROR_CODE_390018="390018";//信令消息体PB解析失败
    public static final String ERROR_CODE_395404="395404";//设备不在线
    public static final String ERROR_CODE_396516="396516";//设备老协议索引找不到内存管理块
    public static final String ERROR_CODE_110018="110018";//AccessToken与Appkey不匹配
    public static final String ERROR_CODE_120034="120034";//该用户下无设备
    public static final String ERROR_CODE_130001="130001";//用户不存在
    public static final String ERROR_CODE_160055="160055";//添加的设备取码流出错
    public static final String ERROR_CODE_360016="360016";//验证token失败
    public static final String ERROR_CODE_390019="390019";//信令消息体PB封装失败
    public static final String ERROR_CODE_395405="395405";//流媒体向设备发送或接受信令超时/cas响应超时
    public static final String ERROR_CODE_396517="396517";//设备老协议推流数据非法
    public static final String ERROR_CODE_110019="110019";//密码错误
    public static final String ERROR_CODE_120090="120090";//用户反馈失败
    public static final String ERROR_CODE_130002="130002";//手机号码已经注册
    public static final String ERROR_CODE_160056="160056";//删除设备失败
    public static final String ERROR_CODE_360102="360102";//TTS初始化失败
    public static final String ERROR_CODE_390020="390020";//申请系统内存资源失败
    /**
     * The token-expired text is also returned for 320007 and 361008.
     */
    public static final String ERROR_CODE_395406="395406";//token失效
    public static final String ERROR_CODE_396518="396518";//设备数据包过大，刷新重试或者重启设备
    public static final String ERROR_CODE_101001="101001";//用户名不合法
    public static final String ERROR_CODE_110020="110020";//请求方法为空
    public static final String ERROR_CODE_120095="120095";//APP包下载失败
    public static final String ERROR_CODE_130003="130003";//手机验证码错误
    public static final String ERROR_CODE_160057="160057";//删除的设备未关联
    public static final String ERROR_CODE_361001="361001";//对讲服务端排队超时
    public static final String ERROR_CODE_390021="390021";//vtdu地址尚未获取到
    public static final String ERROR_CODE_395407="395407";//客户端的URL格式错误
    /**
     * Same text as 396520; only the code distinguishes them.
     */
    public static final String ERROR_CODE_396519="396519";//设备推流链路网络不稳定
    public static final String ERROR_CODE_101002="101002";//用户名已被占用
    public static final String ERROR_CODE_110021="110021";//ticket校验失败
    public static final String ERROR_CODE_120096="120096";//APP包信息删除失败
    public static final String ERROR_CODE_130004="130004";//终端绑定操作失败
    public static final String ERROR_CODE_160060="160060";//地址未绑定
    public static final String ERROR_CODE_361002="361002";//对讲服务端处理超时
    public static final String ERROR_CODE_390022="390022";//客户端尚未支持
    public static final String ERROR_CODE_395409="395409";//预览开启隐私保护
    public static final String ERROR_CODE_396520="396520";//设备推流链路网络不稳定
    public static final String ERROR_CODE_101003="101003";//密码不合法
    public static final String ERROR_CODE_110022="110022";//透传目的地非法
    public static final String ERROR_CODE_120101="120101";//视频不支持分享给本人
    public static final String ERROR_CODE_149999="149999";//数据异常
    public static final String ERROR_CODE_160061="160061";//账户流量已超出或未购买，限制开通
    public static final String ERROR_CODE_361003="361003";//设备链接对讲服务器超时
    public static final String ERROR_CODE_390023="390023";//获取系统socket资源失败
    public static final String ERROR_CODE_395410="395410";//设备达到最大连接数，请升级设备固件版本
    /**
     * The 400 family is checked last in getErrorMessage, mostly through standalone if statements.
     * An unknown code with this prefix is therefore compared with every branch of the method
     * before null comes back.
     */
    public static final String ERROR_CODE_400001="400001";//参数为空
    public static final String ERROR_CODE_101004="101004";//密码为同一字符
    public static final String ERROR_CODE_110023="110023";//appKey与bundleId不匹配
    public static final String ERROR_CODE_120102="120102";//无相应邀请信息
    public static final String ERROR_CODE_150000="150000";//服务器异常
    public static final String ERROR_CODE_160062="160062";//该通道直播已开通
    public static final String ERROR_CODE_361004="361004";//服务器内部错误
    public static final String ERROR_CODE_390024="390024";//上层填充的StreamSsnId不匹配
    /**
     * Same token-without-permission text as 361014.
     */
    public static final String ERROR_CODE_395411="395411";//token无权限
    public static final String ERROR_CODE_400002="400002";//参数错误
    public static final String ERROR_CODE_101006="101006";//手机号码已经被注册
    public static final String ERROR_CODE_110024="110024";//无透传权限
    public static final String ERROR_CODE_120103="120103";//好友已存在
    public static final String ERROR_CODE_160000="160000";//设备不支持云台控制
    public static final String ERROR_CODE_160063="160063";//直播未使用或直播已关闭
    public static final String ERROR_CODE_361005="361005";//解析消息失败
    public static final String ERROR_CODE_390025="390025";//链接服务器失败
    public static final String ERROR_CODE_395412="395412";//session不存在
    public static final String ERROR_CODE_400025="400025";//设备不支持对讲
    public static final String ERROR_CODE_101007="101007";//手机号未注册
    public static final String ERROR_CODE_110025="110025";//appKey被禁止使用通明通道
    public static final String ERROR_CODE_120104="120104";//好友不存在
    public static final String ERROR_CODE_160001="160001";//用户无云台控制权限
    public static final String ERROR_CODE_160070="160070";//设备不能转移给自己
    public static final String ERROR_CODE_361006="361006";//请求重定向
    public static final String ERROR_CODE_390026="390026";//客户端请求未收到服务端应答
    public static final String ERROR_CODE_395413="395413";//验证token其他异常
    public static final String ERROR_CODE_400029="400029";//没有初始化或资源被释放
    public static final String ERROR_CODE_101008="101008";//手机号码不合法
    public static final String ERROR_CODE_110026="110026";//设备数量超出个人版限制，当前设备无法操作请升级企业版
    public static final String ERROR_CODE_120105="120105";//好友状态错误
    public static final String ERROR_CODE_160002="160002";//设备云台旋转达到上限位
    public static final String ERROR_CODE_160071="160071";//设备不能转移，设备与其他设备存在关联关系
    public static final String ERROR_CODE_361007="361007";//请求url非法
    public static final String ERROR_CODE_390027="390027";//链路断开
    public static final String ERROR_CODE_395415="395415";//设备通道错误
    public static final String ERROR_CODE_400030="400030";//json解析异常
    public static final String ERROR_CODE_101009="101009";//用户名与手机不匹配
    public static final String ERROR_CODE_110027="110027";//appKey数量超出安全限制，升级企业版可取消限制
    public static final String ERROR_CODE_120106="120106";//对应群组不存在
    public static final String ERROR_CODE_160003="160003";//设备云台旋转达到下限位
    public static final String ERROR_CODE_160072="160072";//设备不能转移，通道被分享给其他用户或者分享到视频广场
    public static final String ERROR_CODE_361008="361008";//token失效
    public static final String ERROR_CODE_390028="390028";//没有取流链接
    public static final String ERROR_CODE_395451="395451";//设备不支持的码流类型
    public static final String ERROR_CODE_400031="400031";//网络异常
    public static final String ERROR_CODE_101010="101010";//获取验证码失败
    public static final String ERROR_CODE_110028="110028";//个人版账户抓图接口日调用次数超出限制请升级企业版
    public static final String ERROR_CODE_120107="120107";//不能添加自己为好友
    public static final String ERROR_CODE_160004="160004";//设备云台旋转达到左限位
    public static final String ERROR_CODE_160073="160073";//云存储转移失败
    public static final String ERROR_CODE_361009="361009";//设备验证码或者通信秘钥不匹配
    public static final String ERROR_CODE_390029="390029";//流成功停止
    public static final String ERROR_CODE_395452="395452";//设备链接流媒体服务器失败，刷新重试
    public static final String ERROR_CODE_400032="400032";//设备信息异常为空
    public static final String ERROR_CODE_101011="101011";//验证码错误
    public static final String ERROR_CODE_110029="110029";//调用频率超过个人版账户频率限制20次/分钟    请升级企业版
    public static final String ERROR_CODE_120108="120108";//当前用户和所添加用户不是好友关系
    public static final String ERROR_CODE_160005="160005";//设备云台旋转达到右限位
    public static final String ERROR_CODE_160080="160080";//当前正在声源定位
    public static final String ERROR_CODE_361010="361010";//设备已经在对讲
    public static final String ERROR_CODE_390030="390030";//客户端防串流校验失败
    public static final String ERROR_CODE_395500="395500";//服务器处理失败，刷新重试
    public static final String ERROR_CODE_400034="400034";//取流超时，刷新重试
    public static final String ERROR_CODE_101012="101012";//验证码失效
    public static final String ERROR_CODE_110030="110030";//appKey和appSecret不匹配    请检查appKey和appSecret是否对应
    public static final String ERROR_CODE_120109="120109";//对应分享不存在
    public static final String ERROR_CODE_160006="160006";//云台当前操作失败
    public static final String ERROR_CODE_160081="160081";//当前正在轨迹巡航
    public static final String ERROR_CODE_361011="361011";//设备10s响应超时
    public static final String ERROR_CODE_390031="390031";//应用层tcp粘包处理缓冲区满
    public static final String ERROR_CODE_395501="395501";//流媒体vtdu达到最大负载，请稍后重试
    public static final String ERROR_CODE_400035="400035";//设备已加密，需要输入验证码
    public static final String ERROR_CODE_101013="101013";//用户不存在
    public static final String ERROR_CODE_110031="110031";//子账户或萤石用户没有权限
    public static final String ERROR_CODE_120110="120110";//好友群组不属于当前用户
    public static final String ERROR_CODE_160007="160007";//预置点个数超过最大值
    public static final String ERROR_CODE_160082="160082";//设备正在响应本次声源定位
    public static final String ERROR_CODE_361012="361012";//设备不在线
    public static final String ERROR_CODE_390032="390032";//无效状态迁移
    public static final String ERROR_CODE_395503="395503";//vtm返回分配vtdu失败，服务器负载达到上限，请稍后重试
    public static final String ERROR_CODE_400036="400036";//播放验证码错误111
    public static final String ERROR_CODE_101014="101014";//密码不正确或者appKey不正确
    public static final String ERROR_CODE_110032="110032";//子账户不存在
    public static final String ERROR_CODE_120111="120111";//好友不是等待验证状态
    public static final String ERROR_CODE_160009="160009";//正在调用预置点
    public static final String ERROR_CODE_160083="160083";//当前正在开启隐私遮蔽
    public static final String ERROR_CODE_361013="361013";//设备开启隐私保护拒绝对讲
    public static final String ERROR_CODE_390033="390033";//无效客户端状态
    public static final String ERROR_CODE_395544="395544";//设备返回无视频源，请检查设备是否接触良好
    public static final String ERROR_CODE_400037="400037";//surfacehold错误
    public static final String ERROR_CODE_101015="101015";//用户被锁住
    public static final String ERROR_CODE_110033="110033";//子账户未设置授权策略
    public static final String ERROR_CODE_120112="120112";//添加应用下的用户为好友失败
    public static final String ERROR_CODE_160010="160010";//该预置点已经是当前位置
    public static final String ERROR_CODE_160084="160084";//当前正在关闭隐私遮蔽
    public static final String ERROR_CODE_361014="361014";//token无权限
    public static final String ERROR_CODE_390034="390034";//向vtm取流流媒体信息请求超时
    public static final String ERROR_CODE_395545="395545";//视频分享时间已经结束
    /**
     * Shares its unknown-error text with 320001. Because this code does have a message,
     * getErrorMessageOrDefault never substitutes the caller's default for it, even though the text
     * itself says the error is unknown.
     */
    public static final String ERROR_CODE_400100="400100";//未知错误
    public static final String ERROR_CODE_101021="101021";//验证参数异常
    public static final String ERROR_CODE_110034="110034";//子账户已存在
    public static final String ERROR_CODE_120201="120201";//操作报警信息失败
    public static final String ERROR_CODE_160011="160011";//预置点不存在
    public static final String ERROR_CODE_170003="170003";//refreshToken不存在
    public static final String ERROR_CODE_361015="361015";//设备返回session不存在
    public static final String ERROR_CODE_390035="390035";//向代理取流请求超时
    public static final String ERROR_CODE_395546="395546";//vtdu返回达到取流并发路数限制，请升级为企业版
    public static final String ERROR_CODE_400200="400200";//player sdk出错
    public static final String ERROR_CODE_101026="101026";//邮箱已经被注册
    public static final String ERROR_CODE_110035="110035";//获取子账户AccessToken异常
    public static final String ERROR_CODE_120202="120202";//操作留言信息失败
    public static final String ERROR_CODE_160013="160013";//设备版本已是最新
    public static final String ERROR_CODE_170004="170004";//refreshToken已过期
    public static final String ERROR_CODE_361016="361016";//验证token其他异常错误
    public static final String ERROR_CODE_390036="390036";//向代理保活取流请求超时
    public static final String ERROR_CODE_395560="395560";//蚁兵代理不支持的用户取流类型，会重定向到vtdu取流
    /**
     * Same memory-overflow text as 320004.
     */
    public static final String ERROR_CODE_400300="400300";//内存溢出
    public static final String ERROR_CODE_101031="101031";//邮箱未注册
    public static final String ERROR_CODE_110036="110036";//子账户被禁用
    public static final String ERROR_CODE_120301="120301";//根据UUID查询报警消息不存在
    public static final String ERROR_CODE_160014="160014";//设备正在升级
    public static final String ERROR_CODE_320001="320001";//未知错误
    public static final String ERROR_CODE_361017="361017";//服务端监听设备建立端口超时
    public static final String ERROR_CODE_390037="390037";//向vtdu取流请求超时
    public static final String ERROR_CODE_395557="395557";//回放服务器等待流头超时，刷新重试
    public static final String ERROR_CODE_400901="400901";//设备不在线
    public static final String ERROR_CODE_101032="101032";//邮箱不合法
    public static final String ERROR_CODE_110051="110051";//无权限进行抓图
    public static final String ERROR_CODE_120302="120302";//根据UUID查询图片不存在
    public static final String ERROR_CODE_160015="160015";//设备正在重启
    public static final String ERROR_CODE_320002="320002";//参数无效
    public static final String ERROR_CODE_361018="361018";//设备链路异常
    public static final String ERROR_CODE_390038="390038";//向vtdu保活取流请求超时
    public static final String ERROR_CODE_395600="395600";//分享设备不在分享时间内
    public static final String ERROR_CODE_400902="400902";//accesstoken异常或失效
    public static final String ERROR_CODE_101041="101041";//获取验证码过于频繁
    public static final String ERROR_CODE_120001="120001";//通道不存在
    public static final String ERROR_CODE_120303="120303";//根据FID查询图片不存在
    public static final String ERROR_CODE_160016="160016";//加密未开启，无须关闭
    public static final String ERROR_CODE_320003="320003";//暂不支持此操作
    public static final String ERROR_CODE_361019="361019";//对讲服务端不支持的信令消息
    public static final String ERROR_CODE_391001="391001";//vtm地址或端口非法
    public static final String ERROR_CODE_395601="395601";//群组分享用户没权限
    public static final String ERROR_CODE_400903="400903";//当前账号开启了终端绑定
    public static final String ERROR_CODE_101043="101043";//手机验证码输入错误超过规定次数
    public static final String ERROR_CODE_120002="120002";//设备没联网
    public static final String ERROR_CODE_120305="120305";//设备ip解析错误
    public static final String ERROR_CODE_160017="160017";//设备抓图失败
    public static final String ERROR_CODE_320004="320004";//内存溢出
    public static final String ERROR_CODE_361020="361020";//对讲服务端解析对讲请求未携带会话描述能力集
    public static final String ERROR_CODE_391002="391002";//vtm生成文件描述符失败
    public static final String ERROR_CODE_395602="395602";//群组分享权限变更
    public static final String ERROR_CODE_400904="400904";//设备正在对讲中
    public static final String ERROR_CODE_102000="102000";//设备不存在
    /**
     * 120003 and 120004 return identical text in getErrorMessage.
     */
    public static final String ERROR_CODE_120003="120003";//参数异常，SDK版本过低
    public static final String ERROR_CODE_120401="120401";//用户云空间信息不存在
    public static final String ERROR_CODE_160018="160018";//设备升级失败
    public static final String ERROR_CODE_320005="320005";//创建CAS session失败
    public static final String ERROR_CODE_361021="361021";//对讲服务端优先能力集结果为空
    public static final String ERROR_CODE_391003="391003";//vtm设置文件描述符非阻塞失败
    public static final String ERROR_CODE_395556="395556";//ticket取流验证失败
    public static final String ERROR_CODE_400905="400905";//设备开启了隐私保护，不允许预览、对讲等
    public static final String ERROR_CODE_102001="102001";//摄像机不存在
    public static final String ERROR_CODE_120004="120004";//参数异常，SDK版本过低
    public static final String ERROR_CODE_120402="120402";//云空间操作失败
    public static final String ERROR_CODE_160019="160019";//加密已开启
    public static final String ERROR_CODE_320006="320006";//创建cloud session失败
    public static final String ERROR_CODE_361022="361022";//cas链路异常
    public static final String ERROR_CODE_391004="391004";//vtm设置文件描述符阻塞失败
    public static final String ERROR_CODE_395530="395530";//机房故障不可用，请稍后重试
    public static final String ERROR_CODE_102003="102003";//设备不在线
    public static final String ERROR_CODE_120005="120005";//安全认证失败
    public static final String ERROR_CODE_120403="120403";//用户目录不存在
    public static final String ERROR_CODE_160020="160020";//不支持该命令
    public static final String ERROR_CODE_320007="320007";//token失效
    public static final String ERROR_CODE_361023="361023";//对讲服务端分配对讲会话资源失败
    public static final String ERROR_CODE_391005="391005";//vtm解析服务器ip失败
    public static final String ERROR_CODE_395701="395701";//cas信令返回格式错误，刷新重试
    public static final String ERROR_CODE_102004="102004";//设备异常
    public static final String ERROR_CODE_120006="120006";//网络异常
    public static final String ERROR_CODE_120404="120404";//要操作的目标目录不存在
    public static final String ERROR_CODE_160023="160023";//订阅操作失败
    public static final String ERROR_CODE_320008="320008";//token池里面没有token,请传入token
    public static final String ERROR_CODE_361024="361024";//对讲服务端解析信令消息失败
    public static final String ERROR_CODE_391006="391006";//vtm描述符select失败
    public static final String ERROR_CODE_396001="396001";//客户端参数出错
    public static final String ERROR_CODE_102007="102007";//设备序列号不正确
    public static final String ERROR_CODE_120007="120007";//设备不在线
    public static final String ERROR_CODE_120405="120405";//要删除的文件信息不存在
    public static final String ERROR_CODE_160024="160024";//取消订阅操作失败
    public static final String ERROR_CODE_320009="320009";//传入新的INIT_PARAM并reset
    public static final String ERROR_CODE_380011="380011";//设备隐私保护中
    public static final String ERROR_CODE_391007="391007";//vtm文件描述符不在可读中
    public static final String ERROR_CODE_396099="396099";//客户端默认错误
    public static final String ERROR_CODE_102009="102009";//设备请求响应超时异常
    public static final String ERROR_CODE_120008="120008";//设备响应超时
    public static final String ERROR_CODE_120406="120406";//已开通云存储
    public static final String ERROR_CODE_160025="160025";//客流统计配置失败
    public static final String ERROR_CODE_320010="320010";//请重试
    public static final String ERROR_CODE_380045="380045";//设备直连取流连接数量过大
    public static final String ERROR_CODE_391008="391008";//vtm网络发生错误getsockopt
    /**
     * Last declared constant. Its lookup sits in the 396101 to 396110 chain near the end of
     * getErrorMessage, not next to the other codes of its declaration row.
     */
    public static final String ERROR_CODE_396101="396101";//不支持的命令

    /*返回错误码对应的提示，没有对应提示时返回defaultMessage*/
    public static String getErrorMessageOrDefault(String errorCode,String defaultMessage){
        // getErrorMessage yields either one of its non-empty literals or null. The emptiness test
        // that follows is therefore, in practice, a null check.
        String message = getErrorMessage(errorCode);
        // TextUtils.isEmpty is true for null and for a zero-length string. For example, ("102003",
        // "fallback") returns the device-offline text. With ("999999", "fallback") every branch
        // misses, message is null, and "fallback" is returned. The default is passed through
        // untouched, so a null default gives null and the caller must still guard against it.
        return !TextUtils.isEmpty(message)?message:defaultMessage;
    }
    /**
     * Resolves a code by exact string equality. Each group of if/else-if tests either returns on a
     * match or falls through to the next group, and the method ends by returning null. Every test
     * has the form literal.equals(errorCode), so a null argument matches nothing and reaches the
     * final null without throwing. Surrounding spaces, a sign, or an int code not yet turned into
     * a String with String.valueOf will not match. The groups cover separate code ranges, so their
     * order changes only how many comparisons run, not the result.
     */
    public static String getErrorMessage(String errorCode){

     // The tests compare against string literals, not the ERROR_CODE_ constants declared above. If
     // a constant's value is edited, the lookup no longer agrees with it until the matching
     // literal here is edited too. A newly added constant likewise needs its own branch somewhere
     // in this method. The 101 chain covers registration and login codes 101001 to 101043 with
     // gaps. A code such as 101005 has no branch, so it leaves this chain, passes every later
     // group and gets null.
     if ("101001".equals(errorCode)){
         return "用户名不合法";
     }else if ("101002".equals(errorCode)){
         return "用户名已被占用";
     }else if ("101003".equals(errorCode)){
         return "密码不合法";
     }else if ("101004".equals(errorCode)){
         return "密码为同一字符";
     }else if ("101006".equals(errorCode)){
         return "手机号码已经被注册";
     }else if ("101007".equals(errorCode)){
         return "手机号未注册";
     }else if ("101008".equals(errorCode)){
         return "手机号码不合法";
     }else if ("101009".equals(errorCode)){
         return "用户名与手机不匹配";
     }else if ("101010".equals(errorCode)){
         return "获取验证码失败";
     }else if ("101011".equals(errorCode)){
         return "验证码错误";
     }else if ("101012".equals(errorCode)){
         return "验证码失效";
     }else if ("101013".equals(errorCode)){
         return "用户不存在";
     }else if ("101014".equals(errorCode)){
         return "密码不正确或者appKey不正确";
     }else if ("101015".equals(errorCode)){
         return "用户被锁住";
     }else if ("101021".equals(errorCode)){
         return "验证参数异常";
     }else if ("101026".equals(errorCode)){
         return "邮箱已经被注册";
     }else if ("101031".equals(errorCode)){
         return "邮箱未注册";
     }else if ("101032".equals(errorCode)){
         return "邮箱不合法";
     }else if ("101041".equals(errorCode)){
         return "获取验证码过于频繁";
     }else if ("101043".equals(errorCode)){
         return "手机验证码输入错误超过规定次数";
     }

     // Reached only when the code matched nothing in the 101 chain. For example, "102007" fails
     // all the 101 tests, then matches here on the fifth comparison (102000, 102001, 102003,
     // 102004, 102007) and returns the wrong-serial-number text. Codes 102002, 102005, 102006 and
     // 102008 have no branch.
     if ("102000".equals(errorCode)){
            return "设备不存在";
        }else if ("102001".equals(errorCode)){
             return "摄像机不存在";
        }else if ("102003".equals(errorCode)){
            return "设备不在线";
        }else if ("102004".equals(errorCode)){
            return "设备异常";
        }else if ("102007".equals(errorCode)){
            return "设备序列号不正确";
        }else if ("102009".equals(errorCode)){
            return "设备请求响应超时异常";
        }

     /*105000	设备已被自己添加
     105001	设备已被别人添加
     105002	设备验证码错误*/
     if ("105000".equals(errorCode)){
         // These three 105 texts repeat those of 120017, 120013 and 120010 in that order. The
         // displayed message is the same whichever of each pair arrives, so a UI that needs to
         // distinguish them must keep the code.
         return "设备已被自己添加";
     }else if ("105001".equals(errorCode)){
         return "设备已被别人添加";
     }else if ("105002".equals(errorCode)){
         return "设备验证码错误";
     }

        /*107001	邀请不存在
    107002	邀请验证失败
    107003	邀请用户不匹配
    107004	无法取消邀请
    107005	无法删除邀请
    107006 不能邀请自己
    107007 重复邀请*/
        if ("107001".equals(errorCode)){
            // Invitation codes 107001 to 107007 are checked in ascending order without gaps. An
            // unlisted neighbour such as 107008 falls out of this chain, is compared with every
            // later group, and ends with null.
            return "邀请不存在";
        }else if ("107002".equals(errorCode)){
            return "邀请验证失败";
        }else if ("107003".equals(errorCode)){
            return "邀请用户不匹配";
        }else if ("107004".equals(errorCode)){
            return "无法取消邀请";
        }else if ("107005".equals(errorCode)){
            return "无法删除邀请";
        }else if ("107006".equals(errorCode)){
            return "不能邀请自己";
        }else if ("107007".equals(errorCode)){
            return "重复邀请";
        }

    /*110001	参数错误
    110002	accessToken异常或过期
    110004	用户不存在
    110005	appKey异常
    110006	ip受限
    110007	调用接口总次数达到上限请升级企业版
    110008	签名错误
    110009	签名参数错误
    110010	签名超时
    110011	未开通萤石云服务*/
        if ("110001".equals(errorCode)){
            // The 110 chain continues past the range in the comment above, through 110036 and then
            // 110051. Codes 110003, 110015, 110016 and 110037 to 110050 have no branch and so
            // produce null.
            return "参数错误";
        }else if ("110002".equals(errorCode)){
            return "accessToken异常或过期";
        }else if ("110004".equals(errorCode)){
            return "用户不存在";
        }else if ("110005".equals(errorCode)){
            return "appKey异常";
        }else if ("110006".equals(errorCode)){
            return "ip受限";
        }else if ("110007".equals(errorCode)){
            return "调用接口总次数达到上限请升级企业版";
        }else if ("110008".equals(errorCode)){
            return "签名错误";
        }else if ("110009".equals(errorCode)){
            return "签名参数错误";
        }else if ("110010".equals(errorCode)){
            return "签名超时";
        }else if ("110011".equals(errorCode)){
            return "未开通萤石云服务";
        }else if ("110012".equals(errorCode)){
            return "第三方账户与萤石账号已经绑定";
        }else if ("110013".equals(errorCode)){
            return "应用没有权限调用此接口";
        }else if ("110014".equals(errorCode)){
            return "APPKEY下对应的第三方userId和phone未绑定";
        }else if ("110017".equals(errorCode)){
            return "appKey不存在";
        }else if ("110018".equals(errorCode)){
            return "AccessToken与Appkey不匹配";
        }else if ("110019".equals(errorCode)){
            return "密码错误";
        }else if ("110020".equals(errorCode)){
            return "请求方法为空";
        }else if ("110021".equals(errorCode)){
            return "ticket校验失败";
        }else if ("110022".equals(errorCode)){
            return "透传目的地非法";
        }else if ("110023".equals(errorCode)){
            return "appKey与bundleId不匹配";
        }else if ("110024".equals(errorCode)){
            return "无透传权限";
        }else if ("110025".equals(errorCode)){
            return "appKey被禁止使用通明通道";
        }else if ("110026".equals(errorCode)){
            return "设备数量超出个人版限制，当前设备无法操作请升级企业版";
        }else if ("110027".equals(errorCode)){
            return "appKey数量超出安全限制，升级企业版可取消限制";
        }else if ("110028".equals(errorCode)){
            return "个人版账户抓图接口日调用次数超出限制请升级企业版";
        }else if ("110029".equals(errorCode)){
            // The returned text keeps the run of spaces between its two phrases exactly as
            // written, so any view that shows it also shows the gap. The same holds for the 110030
            // text below.
            return "调用频率超过个人版账户频率限制20次/分钟    请升级企业版";
        }else if ("110030".equals(errorCode)){
            return "appKey和appSecret不匹配    请检查appKey和appSecret是否对应";
        }else if ("110031".equals(errorCode)){
            return "子账户或萤石用户没有权限";
        }else if ("110032".equals(errorCode)){
            return "子账户不存在";
        }else if ("110033".equals(errorCode)){
            return "子账户未设置授权策略";
        }else if ("110034".equals(errorCode)){
            return "子账户已存在";
        }else if ("110035".equals(errorCode)){
            return "获取子账户AccessToken异常";
        }else if ("110036".equals(errorCode)){
            return "子账户被禁用";
        }else if ("110051".equals(errorCode)){
            return "无权限进行抓图";
        }


     /*120001	通道不存在
     120002	设备没联网
     120003	参数异常，SDK版本过低
     120004	参数异常，SDK版本过低
     120005	安全认证失败
     120006	网络异常
     120007	设备不在线
     120008	设备响应超时
     120009	子账号不能添加设备*/
     if ("120001".equals(errorCode)){
         // Covers 120001 to 120009 without gaps. 120003 and 120004 return the same literal, so a
         // message alone cannot tell which of the two was reported.
         return "通道不存在";
     }else if ("120002".equals(errorCode)){
         return "设备没联网";
     }else if ("120003".equals(errorCode)){
         return "参数异常，SDK版本过低";
     }else if ("120004".equals(errorCode)){
         return "参数异常，SDK版本过低";
     }else if ("120005".equals(errorCode)){
         return "安全认证失败";
     }else if ("120006".equals(errorCode)){
         return "网络异常";
     }else if ("120007".equals(errorCode)){
         return "设备不在线";
     }else if ("120008".equals(errorCode)){
         return "设备响应超时";
     }else if ("120009".equals(errorCode)){
         return "子账号不能添加设备";
     }

     /*120010	设备验证码错误
     120012	设备添加失败
     120013	设备已被别人添加
     120014	设备序列号不正确
     120015	设备不支持该功能
     120016	当前设备正在格式化
     120017	设备已被自己添加
     120018	您不拥有该设备，先重新添加设备 */

     if ("120010".equals(errorCode)){
         // Covers 120010 to 120018 except 120011, which has no branch in any group and therefore
         // yields null.
         return "设备验证码错误";
     }else if ("120012".equals(errorCode)){
         return "设备添加失败";
     }else if ("120013".equals(errorCode)){
         return "设备已被别人添加";
     }else if ("120014".equals(errorCode)){
         return "设备序列号不正确";
     }else if ("120015".equals(errorCode)){
         return "设备不支持该功能";
     }else if ("120016".equals(errorCode)){
         return "当前设备正在格式化";
     }else if ("120017".equals(errorCode)){
         return "设备已被自己添加";
     }else if ("120018".equals(errorCode)){
         return "您不拥有该设备，先重新添加设备";
     }

        /*120019	设备不支持云存储服务
    120020	设备在线，被自己添加
    120021	设备在线，但是未被用户添加
    120022	设备在线，但是已经被别的用户添加
    120023	设备不在线，未被用户添加
    120024	设备不在线，但是已经被别的用户添加
    120025	重复申请分享
    120026	视频广场不存在该视频 */
        if ("120019".equals(errorCode)){
            // Device-binding and sharing states 120019 to 120026. Codes 120020 to 120024 differ
            // only in online status and owner, so each needs its own exact match to get the right
            // wording.
            return "设备不支持云存储服务";
        }else if ("120020".equals(errorCode)){
            return "设备在线，被自己添加";
        }else if ("120021".equals(errorCode)){
            return "设备在线，但是未被用户添加";
        }else if ("120022".equals(errorCode)){
            return "设备在线，但是已经被别的用户添加";
        }else if ("120023".equals(errorCode)){
            return "设备不在线，未被用户添加";
        }else if ("120024".equals(errorCode)){
            return "设备不在线，但是已经被别的用户添加";
        }else if ("120025".equals(errorCode)){
            return "重复申请分享";
        }else if ("120026".equals(errorCode)){
            return "视频广场不存在该视频";
        }

        /*120027	视频转码失败
    120028	设备固件升级包不存在
    120029	设备不在线，但是已经被自己添加
    120030	该用户不拥有该视频广场视频
    120031	开启终端绑定，请在萤石客户端关闭终端绑定
    120032	该用户下通道不存在
    120033	无法收藏自己分享的视频
    120034	该用户下无设备*/

    if ("120027".equals(errorCode)){
        // Covers 120027 to 120034 without gaps. A code between 120035 and 120089 is not tested
        // anywhere and ends with null.
        return "视频转码失败";
    }else if ("120028".equals(errorCode)){
        return "设备固件升级包不存在";
    }else if ("120029".equals(errorCode)){
        return "设备不在线，但是已经被自己添加";
    }else if ("120030".equals(errorCode)){
        return "该用户不拥有该视频广场视频";
    }else if ("120031".equals(errorCode)){
        return "开启终端绑定，请在萤石客户端关闭终端绑定";
    }else if ("120032".equals(errorCode)){
        return "该用户下通道不存在";
    }else if ("120033".equals(errorCode)){
        return "无法收藏自己分享的视频";
    }else if ("120034".equals(errorCode)){
        return "该用户下无设备";
    }

       /* 120090	用户反馈失败
        120095	APP包下载失败
        120096	APP包信息删除失败
        120101	视频不支持分享给本人
        120102	无相应邀请信息
        120103	好友已存在
        120104	好友不存在
        120105	好友状态错误
        120106	对应群组不存在*/
        if ("120090".equals(errorCode)){
            // Covers 120090, 120095, 120096 and 120101 to 120106. The codes between 120090 and
            // 120101 that are not listed here have no branch.
            return "用户反馈失败";
        }else if ("120095".equals(errorCode)){
            return "APP包下载失败";
        }else if ("120096".equals(errorCode)){
            return "APP包信息删除失败";
        }else if ("120101".equals(errorCode)){
            return "视频不支持分享给本人";
        }else if ("120102".equals(errorCode)){
            return "无相应邀请信息";
        }else if ("120103".equals(errorCode)){
            return "好友已存在";
        }else if ("120104".equals(errorCode)){
            return "好友不存在";
        }else if ("120105".equals(errorCode)){
            return "好友状态错误";
        }else if ("120106".equals(errorCode)){
            return "对应群组不存在";
        }

   /*120107	不能添加自己为好友
    120108	当前用户和所添加用户不是好友关系
    120109	对应分享不存在
    120110	好友群组不属于当前用户
    120111	好友不是等待验证状态
    120112	添加应用下的用户为好友失败*/
     if ("120107".equals(errorCode)){
         // Friend-related codes 120107 to 120112, continuing the run that ended at 120106 in the
         // previous chain.
         return "不能添加自己为好友";
     }else if ("120108".equals(errorCode)){
         return "当前用户和所添加用户不是好友关系";
     }else if ("120109".equals(errorCode)){
         return "对应分享不存在";
     }else if ("120110".equals(errorCode)){
         return "好友群组不属于当前用户";
     }else if ("120111".equals(errorCode)){
         return "好友不是等待验证状态";
     }else if ("120112".equals(errorCode)){
         return "添加应用下的用户为好友失败";
     }

        /*120201	操作报警信息失败
        120202	操作留言信息失败
        120301	根据UUID查询报警消息不存在
        120302	根据UUID查询图片不存在
        120303	根据FID查询图片不存在
        120305	设备ip解析错误*/
        if ("120201".equals(errorCode)){
            // Alarm, message and picture lookups. 120304 has no branch, so the chain jumps from
            // 120303 to 120305 and 120304 yields null.
            return "操作报警信息失败";
        }else if ("120202".equals(errorCode)){
            return "操作留言信息失败";
        }else if ("120301".equals(errorCode)){
            return "根据UUID查询报警消息不存在";
        }else if ("120302".equals(errorCode)){
            return "根据UUID查询图片不存在";
        }else if ("120303".equals(errorCode)){
            return "根据FID查询图片不存在";
        }else if ("120305".equals(errorCode)){
            return "设备ip解析错误";
        }
        /*120401	用户云空间信息不存在
        120402	云空间操作失败
        120403	用户目录不存在
        120404	要操作的目标目录不存在
        120405	要删除的文件信息不存在
        120406	已开通云存储*/
        if ("120401".equals(errorCode)){
            // The comment above lists 120401 to 120406, but this chain tests only 120401 and
            // 120402. The other four fall through to the next block, which does test them, so
            // every code in that list still resolves.
            return "用户云空间信息不存在";
        }else if ("120402".equals(errorCode)){
            return "云空间操作失败";
        }

   /* 120403	用户目录不存在
    120404	要操作的目标目录不存在
    120405	要删除的文件信息不存在
    120406	已开通云存储*/
        if ("120403".equals(errorCode)){
            // Completes the 120403 to 120406 range left open by the previous chain. Either chain
            // could be merged into the other without changing any result, since their codes do not
            // overlap.
            return "用户目录不存在";
        }else if ("120404".equals(errorCode)){
            return "要操作的目标目录不存在";
        }else if ("120405".equals(errorCode)){
            return "要删除的文件信息不存在";
        }else if ("120406".equals(errorCode)){
            return "已开通云存储";
        }

 /*   120407	开通记录失败*/
if ("120407".equals(errorCode)){
    // A single standalone check. 120407 is the only 1204xx code above 120406 that has a message.
    return "开通记录失败";
}

 /*120500	获取数据错误
    120501	开锁失败
    120502	室内机未收到呼叫
    120503	正在响铃
    120504	室内机正在通话
    120505	设备操作失败
    120506	非法命令
    120507	智能锁密码错误*/

    if ("120500".equals(errorCode)){
        // Lock and intercom codes 120500 to 120507, checked in ascending order without gaps.
        return "获取数据错误";
    }else if ("120501".equals(errorCode)){
        return "开锁失败";
    }else if ("120502".equals(errorCode)){
        return "室内机未收到呼叫";
    }else if ("120503".equals(errorCode)){
        return "正在响铃";
    }else if ("120504".equals(errorCode)){
        return "室内机正在通话";
    }else if ("120505".equals(errorCode)){
        return "设备操作失败";
    }else if ("120506".equals(errorCode)){
        return "非法命令";
    }else if ("120507".equals(errorCode)){
        return "智能锁密码错误";
    }


 /*120508	开关锁失败
    120509	开关锁超时
    120510	智能锁设备繁忙
    120511	远程开锁功能未打开*/
    if ("120508".equals(errorCode)){
        // Continues the lock codes with 120508 to 120511. The run from 120500 to 120511 is split
        // over two chains, but it has no gaps.
        return "开关锁失败";
    }else if ("120509".equals(errorCode)){
        return "开关锁超时";
    }else if ("120510".equals(errorCode)){
        return "智能锁设备繁忙";
    }else if ("120511".equals(errorCode)){
        return "远程开锁功能未打开";
    }

 /*120600	临时密码数已达上限
    120601	添加临时密码失败
    120602	删除临时密码失败
    120603	该临时密码不存在
    120604	指纹锁射频通信失败,请稍后再试
    120605	其他用户正在认证中
    120606	验证已启动,请在120s内进行本地验证和调用添加设备接口
    120607	删除用户失败
    120608	用户不存在
    120609	设备响应超时,门锁通信故障或者电量不足
    120610	获取临时密码列表失败*/

    if ("120600".equals(errorCode)){
        // Temporary-password and lock-user codes 120600 to 120610 without gaps. The 120606 text
        // contains the 120-second window as plain text, and nothing in this class enforces it.
        return "临时密码数已达上限";
    }else if ("120601".equals(errorCode)){
        return "添加临时密码失败";
    }else if ("120602".equals(errorCode)){
        return "删除临时密码失败";
    }else if ("120603".equals(errorCode)){
        return "该临时密码不存在";
    }else if ("120604".equals(errorCode)){
        return "指纹锁射频通信失败,请稍后再试";
    }else if ("120605".equals(errorCode)){
        return "其他用户正在认证中";
    }else if ("120606".equals(errorCode)){
        return "验证已启动,请在120s内进行本地验证和调用添加设备接口";
    }else if ("120607".equals(errorCode)){
        return "删除用户失败";
    }else if ("120608".equals(errorCode)){
        return "用户不存在";
    }else if ("120609".equals(errorCode)){
        return "设备响应超时,门锁通信故障或者电量不足";
    }else if ("120610".equals(errorCode)){
        return "获取临时密码列表失败";
    }

  /*130001	用户不存在
    130002	手机号码已经注册
  130003	手机验证码错误
  130004	终端绑定操作失败*/

    if ("130001".equals(errorCode)){
        // Registration codes 130001 to 130004. The 130001 text is the same literal used for
        // 101013, 110004 and 120608.
        return "用户不存在";
    }else if ("130002".equals(errorCode)){
        return "手机号码已经注册";
    }else if ("130003".equals(errorCode)){
        return "手机验证码错误";
    }else if ("130004".equals(errorCode)){
        return "终端绑定操作失败";
    }

    /*149999	数据异常*/
    if ("149999".equals(errorCode)){
        // A single-code check. No other 149xxx code is tested, so any neighbour returns null.
        return "数据异常";
    }
/*150000	服务器异常*/
if ("150000".equals(errorCode)){
    // A single-code check for 150000; no other 150xxx code has text.
    return "服务器异常";
}

   /*160000	设备不支持云台控制
     160001	用户无云台控制权限
     160002	设备云台旋转达到上限位
     160003	设备云台旋转达到下限位
     160004	设备云台旋转达到左限位
     160005	设备云台旋转达到右限位
     160006	云台当前操作失败
     160007	预置点个数超过最大值
     160009	正在调用预置点
     160010	该预置点已经是当前位置
     160011	预置点不存在*/
    if ("160000".equals(errorCode)){
        // Pan-tilt and preset codes 160000 to 160011. 160008 has no branch and yields null; 160012
        // is not tested in any later group either.
        return "设备不支持云台控制";
    }else if ("160001".equals(errorCode)){
        return "用户无云台控制权限";
    }else if ("160002".equals(errorCode)){
        return "设备云台旋转达到上限位";
    }else if ("160003".equals(errorCode)){
        return "设备云台旋转达到下限位";
    }else if ("160004".equals(errorCode)){
        return "设备云台旋转达到左限位";
    }else if ("160005".equals(errorCode)){
        return "设备云台旋转达到右限位";
    }else if ("160006".equals(errorCode)){
        return "云台当前操作失败";
    }else if ("160007".equals(errorCode)){
        return "预置点个数超过最大值";
    }else if ("160009".equals(errorCode)){
        return "正在调用预置点";
    }else if ("160010".equals(errorCode)){
        return "该预置点已经是当前位置";
    }else if ("160011".equals(errorCode)){
        return "预置点不存在";
    }

 /*160013	设备版本已是最新
    160014	设备正在升级
    160015	设备正在重启
    160016	加密未开启，无须关闭 */
    if ("160013".equals(errorCode)){
        // Covers 160013 to 160016. The codes from here to 160084 continue mostly as standalone if
        // statements, each independent of the others.
        return "设备版本已是最新";
    }else if ("160014".equals(errorCode)){
        return "设备正在升级";
    }else if ("160015".equals(errorCode)){
        return "设备正在重启";
    }else if ("160016".equals(errorCode)){
        return "加密未开启，无须关闭";
    }

/* 160017 设备抓图失败*/
if ("160017".equals(errorCode)){
    // From here to 160084 every code gets its own if. Each either returns or lets control pass to
    // the next check, so their order among themselves does not matter.
    return "设备抓图失败";
}

/*160018 设备升级失败*/
if ("160018".equals(errorCode)){
    return "设备升级失败";
}

/*160019 加密已开启*/
if ("160019".equals(errorCode)){
    return "加密已开启";
}

/*160020	不支持该命令*/
if ("160020".equals(errorCode)){
    return "不支持该命令";
}

 /*160023	订阅操作失败
 160024	取消订阅操作失败
 */
    if ("160023".equals(errorCode)){
        // 160023 and 160024 share one chain. 160021 and 160022 are tested nowhere and give null.
        return "订阅操作失败";
    }else if ("160024".equals(errorCode)){
        return "取消订阅操作失败";
    }

    /*160025	客流统计配置失败*/
    if ("160025".equals(errorCode)){
        return "客流统计配置失败";
    }
    /*160026 设备处于隐私遮蔽状态*/
if ("160026".equals(errorCode)){
    // 160026 to 160033 run without gaps. 160034 has no branch, so the next check found is 160035.
    return "设备处于隐私遮蔽状态";
}
/*160027 设备正在镜像操作*/
if ("160027".equals(errorCode)){
    return "设备正在镜像操作";
}
/*160028 设备正在键控动作*/
if ("160028".equals(errorCode)){
    return "设备正在键控动作";
}
/*160029 设备处于语音对讲状态*/
if ("160029".equals(errorCode)){
    return "设备处于语音对讲状态";
}
/*160030 卡密输入错误次数过多，24小时后再输入*/
if ("160030".equals(errorCode)){
    return "卡密输入错误次数过多，24小时后再输入";
}
/*160031 卡密信息不存在*/
if ("160031".equals(errorCode)){
    return "卡密信息不存在";
}
/*160032 卡密状态不对或已过期*/
if ("160032".equals(errorCode)){
    return "卡密状态不对或已过期";
}
/*160033 卡密非卖品，只能开通对应的绑定设备*/
if ("160033".equals(errorCode)){
    return "卡密非卖品，只能开通对应的绑定设备";
}
/*160035 购买云存储服务失败*/
if ("160035".equals(errorCode)){
    return "购买云存储服务失败";
}
/*160040 添加的设备不在同一局域网*/
if ("160040".equals(errorCode)){
    // 160040 to 160055 form an unbroken run of standalone checks about adding linked devices.
    // 160036 to 160039 have no branch.
    return "添加的设备不在同一局域网";
}
/*160041 添加的设备被其他设备关联或响应超时*/
if ("160041".equals(errorCode)){
    return "添加的设备被其他设备关联或响应超时";
}
/*160042 添加的设备密码错误*/
if ("160042".equals(errorCode)){
    return "添加的设备密码错误";
}
/*160043 添加的设备超出最大数量*/
if ("160043".equals(errorCode)){
    return "添加的设备超出最大数量";
}
/*160044 添加的设备网络不可达超时*/
if ("160044".equals(errorCode)){
    return "添加的设备网络不可达超时";
}
/*160045 添加的设备的IP和其他通道的IP冲突*/
if ("160045".equals(errorCode)){
    return "添加的设备的IP和其他通道的IP冲突";
}
/*160046 添加的设备的IP和本设备的IP冲突*/
if ("160046".equals(errorCode)){
    return "添加的设备的IP和本设备的IP冲突";
}
/*160047 码流类型不支持*/
if ("160047".equals(errorCode)){
    return "码流类型不支持";
}
/*160048 带宽超出系统接入带宽*/
if ("160048".equals(errorCode)){
    return "带宽超出系统接入带宽";
}
/*160049 IP或者端口不合法*/
if ("160049".equals(errorCode)){
    return "IP或者端口不合法";
}
/*160050 添加的设备版本不支持需要升级才能接入*/
if ("160050".equals(errorCode)){
    return "添加的设备版本不支持需要升级才能接入";
}
/*160051 添加的设备不支持接入*/
if ("160051".equals(errorCode)){
    return "添加的设备不支持接入";
}
/*160052 添加的设备通道号出错*/
if ("160052".equals(errorCode)){
    return "添加的设备通道号出错";
}
/*160053 添加的设备分辨率不支持*/
if ("160053".equals(errorCode)){
    return "添加的设备分辨率不支持";
}
/*160054 添加的设备账号被锁定*/
if ("160054".equals(errorCode)){
    return "添加的设备账号被锁定";
}
/*160055 添加的设备取码流出错*/
if ("160055".equals(errorCode)){
    return "添加的设备取码流出错";
}
/*160056	删除设备失败*/
if ("160056".equals(errorCode)){
    // 160056 and 160057 are followed directly by 160060; 160058 and 160059 give null.
    return "删除设备失败";
}
/*160057	删除的设备未关联*/
if ("160057".equals(errorCode)){
    return "删除的设备未关联";
}
/*160060 地址未绑定*/
if ("160060".equals(errorCode)){
    return "地址未绑定";
}
/*160061	账户流量已超出或未购买，限制开通*/
if ("160061".equals(errorCode)){
    return "账户流量已超出或未购买，限制开通";
}
/*160062	该通道直播已开通*/
if ("160062".equals(errorCode)){
    return "该通道直播已开通";
}
/*160063	直播未使用或直播已关闭*/
if ("160063".equals(errorCode)){
    return "直播未使用或直播已关闭";
}
/*160070	设备不能转移给自己*/
if ("160070".equals(errorCode)){
    // Device-transfer codes 160070 to 160073. 160064 to 160069 and 160074 to 160079 are tested
    // nowhere.
    return "设备不能转移给自己";
}
/*160071	设备不能转移，设备与其他设备存在关联关系*/
if ("160071".equals(errorCode)){
    return "设备不能转移，设备与其他设备存在关联关系";
}
/*160072	设备不能转移，通道被分享给其他用户或者分享到视频广场*/
if ("160072".equals(errorCode)){
    return "设备不能转移，通道被分享给其他用户或者分享到视频广场";
}
/*160073	云存储转移失败*/
if ("160073".equals(errorCode)){
    return "云存储转移失败";
}
/*160080 当前正在声源定位*/
if ("160080".equals(errorCode)){
    // 160080 to 160084 run without gaps. They describe operations already in progress on the
    // device, each with its own text.
    return "当前正在声源定位";
}
/*160081 当前正在轨迹巡航*/
if ("160081".equals(errorCode)){
    return "当前正在轨迹巡航";
}
/*160082 设备正在响应本次声源定位*/
if ("160082".equals(errorCode)){
    return "设备正在响应本次声源定位";
}
/*160083 当前正在开启隐私遮蔽*/
if ("160083".equals(errorCode)){
    return "当前正在开启隐私遮蔽";
}
/*160084 当前正在关闭隐私遮蔽*/
if ("160084".equals(errorCode)){
    return "当前正在关闭隐私遮蔽";
}

/*170003	refreshToken不存在*/
if ("170003".equals(errorCode)){
    // Only 170003 and 170004 are known in the 170 family, so 170001, 170002 and any later 170 code
    // produce null.
    return "refreshToken不存在";
}
/*170004	refreshToken已过期*/
if ("170004".equals(errorCode)){
    return "refreshToken已过期";
}

    // The 320 family spans 320001 to 320022 with no gaps, so any code in that range matches here.
    // 320001 and 320004 share their texts with 400100 and 400300, and 320007 shares the
    // token-expired text.
    if ("320001".equals(errorCode)){
        return "未知错误";
    }else if ("320002".equals(errorCode)){
        return "参数无效";
    }else if ("320003".equals(errorCode)){
        return "暂不支持此操作";
    }else if ("320004".equals(errorCode)){
        return "内存溢出";
    }else if ("320005".equals(errorCode)){
        return "创建CAS session失败";
    }else if ("320006".equals(errorCode)){
        return "创建cloud session失败";
    }else if ("320007".equals(errorCode)){
        return "token失效";
    }else if ("320008".equals(errorCode)){
        return "token池里面没有token,请传入token";
    }else if ("320009".equals(errorCode)){
        return "传入新的INIT_PARAM并reset";
    }else if ("320010".equals(errorCode)){
        return "请重试";
    }else if ("320011".equals(errorCode)){
        return "500毫秒后请重试";
    }else if ("320012".equals(errorCode)){
        return "token池已满";
    }else if ("320013".equals(errorCode)){
        return "P2P client超过限制";
    }else if ("320014".equals(errorCode)){
        return "sdk未初始化";
    }else if ("320015".equals(errorCode)){
        return "超时";
    }else if ("320016".equals(errorCode)){
        return "正在打洞中";
    }else if ("320017".equals(errorCode)){
        return "没有视频文件头";
    }else if ("320018".equals(errorCode)){
        return "解码错误/超时";
    }else if ("320019".equals(errorCode)){
        return "取消";
    }else if ("320020".equals(errorCode)){
        return "播放过程中预连接被用户清除预操作信息";
    }else if ("320021".equals(errorCode)){
        return "流加密密码不对";
    }else if ("320022".equals(errorCode)){
        return "未传入播放窗口";
    }

    // Talk and text-to-speech codes. 360008, 360009 and 360015 have no branch, and 360102 is the
    // only code tested above 360016.
    if ("360001".equals(errorCode)){
        return "客户端请求超时";
    }else if ("360002".equals(errorCode)){
        return "对讲发起超时";
    }else if ("360003".equals(errorCode)){
        return "TTS的设备端发生错误";
    }else if ("360004".equals(errorCode)){
        return "TTS内部发生错误";
    }else if ("360005".equals(errorCode)){
        return "客户端发送的消息错误";
    }else if ("360006".equals(errorCode)){
        return "客户端接收发生错误";
    }else if ("360007".equals(errorCode)){
        return "TTS关闭了与客户端的连接";
    }else if ("360010".equals(errorCode)){
        return "设备正在对讲中";
    }else if ("360011".equals(errorCode)){
        return "设备响应超时";
    }else if ("360012".equals(errorCode)){
        return "设备不在线";
    }else if ("360013".equals(errorCode)){
        return "设备开启了隐私保护";
    }else if ("360014".equals(errorCode)){
        return "token校验无权限";
    }else if ("360016".equals(errorCode)){
        return "验证token失败";
    }else if ("360102".equals(errorCode)){
        return "TTS初始化失败";
    }

    // 361001 to 361024 are all present in order. For example, "361011" is resolved after eleven
    // comparisons in this chain, once all earlier groups have missed.
    if ("361001".equals(errorCode)){
        return "对讲服务端排队超时";
    }else if ("361002".equals(errorCode)){
        return "对讲服务端处理超时";
    }else if ("361003".equals(errorCode)){
        return "设备链接对讲服务器超时";
    }else if ("361004".equals(errorCode)){
        return "服务器内部错误";
    }else if ("361005".equals(errorCode)){
        return "解析消息失败";
    }else if ("361006".equals(errorCode)){
        return "请求重定向";
    }else if ("361007".equals(errorCode)){
        return "请求url非法";
    }else if ("361008".equals(errorCode)){
        return "token失效";
    }else if ("361009".equals(errorCode)){
        return "设备验证码或者通信秘钥不匹配";
    }else if ("361010".equals(errorCode)){
        return "设备已经在对讲";
    }else if ("361011".equals(errorCode)){
        return "设备10s响应超时";
    }else if ("361012".equals(errorCode)){
        return "设备不在线";
    }else if ("361013".equals(errorCode)){
        return "设备开启隐私保护拒绝对讲";
    }else if ("361014".equals(errorCode)){
        return "token无权限";
    }else if ("361015".equals(errorCode)){
        return "设备返回session不存在";
    }else if ("361016".equals(errorCode)){
        return "验证token其他异常错误";
    }else if ("361017".equals(errorCode)){
        return "服务端监听设备建立端口超时";
    }else if ("361018".equals(errorCode)){
        return "设备链路异常";
    }else if ("361019".equals(errorCode)){
        return "对讲服务端不支持的信令消息";
    }else if ("361020".equals(errorCode)){
        return "对讲服务端解析对讲请求未携带会话描述能力集";
    }else if ("361021".equals(errorCode)){
        return "对讲服务端优先能力集结果为空";
    }else if ("361022".equals(errorCode)){
        return "cas链路异常";
    }else if ("361023".equals(errorCode)){
        return "对讲服务端分配对讲会话资源失败";
    }else if ("361024".equals(errorCode)){
        return "对讲服务端解析信令消息失败";
    }

    // A sparse chain of eight codes. Values between them, such as 380046, have no branch and yield
    // null.
    if ("380011".equals(errorCode)){
        return "设备隐私保护中";
    }else if ("380045".equals(errorCode)){
        return "设备直连取流连接数量过大";
    }else if ("380047".equals(errorCode)){
        return "设备不支持该命令";
    }else if ("380077".equals(errorCode)){
        return "设备正在对讲中";
    }else if ("380102".equals(errorCode)){
        return "数据接收异常";
    }else if ("380205".equals(errorCode)){
        return "设备检测入参异常";
    }else if ("380209".equals(errorCode)){
        return "网络连接超时";
    }else if ("380212".equals(errorCode)){
        return "设备端网络连接超时";
    }

 /*390001	通用错误返回
 390002	入参为空指针
 390003	入参值无效
 390004	信令消息解析非法
 390005	内存资源不足
 390006	协议格式不对或者消息体长度超过STREAM_MAX_MSGBODY_LEN
 390007	设备序列号长度不合法
 390008	取流url长度不合法
 390009	解析vtm返回vtdu地址不合法
 390010	解析vtm返回级联vtdu地址不合法
 390011	解析vtm返回会话标识长度不合法
 390012	vtdu返回流头长度不合法
 390013	vtdu会话长度非法
 390014	回调函数未注册
 390015	vtdu成功响应未携带会话标识
 390016	vtdu成功响应未携带流头
 390017	无数据流，尚未使用
 390018	信令消息体PB解析失败
 390019	信令消息体PB封装失败
 390020	申请系统内存资源失败
 390021	vtdu地址尚未获取到
 390022	客户端尚未支持
 390023	获取系统socket资源失败
 390024	上层填充的StreamSsnId不匹配
 390025	链接服务器失败
 390026	客户端请求未收到服务端应答
 390027	链路断开
 390028	没有取流链接
 390029	流成功停止
 390030	客户端防串流校验失败
 390031	应用层tcp粘包处理缓冲区满
 390032	无效状态迁移
 390033	无效客户端状态
 390034	向vtm取流流媒体信息请求超时
 390035	向代理取流请求超时
 390036	向代理保活取流请求超时
 390037	向vtdu取流请求超时
 390038	向vtdu保活取流请求超时 */

    if ("390001".equals(errorCode)){
        // 390001 to 390038 without gaps. "390038" needs thirty-eight comparisons in this chain
        // alone, after every earlier group has already missed, so it is among the slowest codes to
        // resolve, though the cost is only string comparisons.
        return "通用错误返回";
    }else if ("390002".equals(errorCode)){
        return "入参为空指针";
    }else if ("390003".equals(errorCode)){
        return "入参值无效";
    }else if ("390004".equals(errorCode)){
        return "信令消息解析非法";
    }else if ("390005".equals(errorCode)){
        return "内存资源不足";
    }else if ("390006".equals(errorCode)){
        return "协议格式不对或者消息体长度超过STREAM_MAX_MSGBODY_LEN";
    }else if ("390007".equals(errorCode)){
        return "设备序列号长度不合法";
    }else if ("390008".equals(errorCode)){
        return "取流url长度不合法";
    }else if ("390009".equals(errorCode)){
        return "解析vtm返回vtdu地址不合法";
    }else if ("390010".equals(errorCode)){
        return "解析vtm返回级联vtdu地址不合法";
    }else if ("390011".equals(errorCode)){
        return "解析vtm返回会话标识长度不合法";
    }else if ("390012".equals(errorCode)){
        return "vtdu返回流头长度不合法";
    }else if ("390013".equals(errorCode)){
        return "vtdu会话长度非法";
    }else if ("390014".equals(errorCode)){
        return "回调函数未注册";
    }else if ("390015".equals(errorCode)){
        return "vtdu成功响应未携带会话标识";
    }else if ("390016".equals(errorCode)){
        return "vtdu成功响应未携带流头";
    }else if ("390017".equals(errorCode)){
        return "无数据流，尚未使用";
    }else if ("390018".equals(errorCode)){
        return "信令消息体PB解析失败";
    }else if ("390019".equals(errorCode)){
        return "信令消息体PB封装失败";
    }else if ("390020".equals(errorCode)){
        return "申请系统内存资源失败";
    }else if ("390021".equals(errorCode)){
        return "vtdu地址尚未获取到";
    }else if ("390022".equals(errorCode)){
        return "客户端尚未支持";
    }else if ("390023".equals(errorCode)){
        return "获取系统socket资源失败";
    }else if ("390024".equals(errorCode)){
        return "上层填充的StreamSsnId不匹配";
    }else if ("390025".equals(errorCode)){
        return "链接服务器失败";
    }else if ("390026".equals(errorCode)){
        return "客户端请求未收到服务端应答";
    }else if ("390027".equals(errorCode)){
        return "链路断开";
    }else if ("390028".equals(errorCode)){
        return "没有取流链接";
    }else if ("390029".equals(errorCode)){
        return "流成功停止";
    }else if ("390030".equals(errorCode)){
        return "客户端防串流校验失败";
    }else if ("390031".equals(errorCode)){
        return "应用层tcp粘包处理缓冲区满";
    }else if ("390032".equals(errorCode)){
        return "无效状态迁移";
    }else if ("390033".equals(errorCode)){
        return "无效客户端状态";
    }else if ("390034".equals(errorCode)){
        return "向vtm取流流媒体信息请求超时";
    }else if ("390035".equals(errorCode)){
        return "向代理取流请求超时";
    }else if ("390036".equals(errorCode)){
        return "向代理保活取流请求超时";
    }else if ("390037".equals(errorCode)){
        return "向vtdu取流请求超时";
    }else if ("390038".equals(errorCode)){
        return "向vtdu保活取流请求超时";
    }

/*  391001	vtm地址或端口非法
    391002	vtm生成文件描述符失败
    391003	vtm设置文件描述符非阻塞失败
    391004	vtm设置文件描述符阻塞失败
    391005	vtm解析服务器ip失败
    391006	vtm描述符select失败
    391007	vtm文件描述符不在可读中
    391008	vtm网络发生错误getsockopt
    391009	vtm描述符select超时 */
    if ("391001".equals(errorCode)){
        // The three chains 3910xx, 3911xx and 3912xx mirror each other: the last digit names the
        // same kind of socket failure for the three server types named in their texts. For
        // example, 391006, 391106 and 391206 all report a select failure.
        return "vtm地址或端口非法";
    }else if ("391002".equals(errorCode)){
        return "vtm生成文件描述符失败";
    }else if ("391003".equals(errorCode)){
        return "vtm设置文件描述符非阻塞失败";
    }else if ("391004".equals(errorCode)){
        return "vtm设置文件描述符阻塞失败";
    }else if ("391005".equals(errorCode)){
        return "vtm解析服务器ip失败";
    }else if ("391006".equals(errorCode)){
        return "vtm描述符select失败";
    }else if ("391007".equals(errorCode)){
        return "vtm文件描述符不在可读中";
    }else if ("391008".equals(errorCode)){
        return "vtm网络发生错误getsockopt";
    }else if ("391009".equals(errorCode)){
        return "vtm描述符select超时";
    }

    /*391101	proxy地址或端口非法
    391102	proxy生成文件描述符失败
    391103	proxy设置文件描述符非阻塞失败
    391104	proxy设置文件描述符阻塞失败
    391105	proxy解析服务器ip失败
    391106	proxy描述符select失败
    391107	proxy文件描述符不在可读中
    391108	proxy网络发生错误getsockopt
    391109	proxy描述符select超时*/
    if ("391101".equals(errorCode)){
        // Same nine failure kinds as the previous chain, in the same digit order, for the 3911xx
        // codes.
        return "proxy地址或端口非法";
    }else if ("391102".equals(errorCode)){
        return "proxy生成文件描述符失败";
    }else if ("391103".equals(errorCode)){
        return "proxy设置文件描述符非阻塞失败";
    }else if ("391104".equals(errorCode)){
        return "proxy设置文件描述符阻塞失败";
    }else if ("391105".equals(errorCode)){
        return "proxy解析服务器ip失败";
    }else if ("391106".equals(errorCode)){
        return "proxy描述符select失败";
    }else if ("391107".equals(errorCode)){
        return "proxy文件描述符不在可读中";
    }else if ("391108".equals(errorCode)){
        return "proxy网络发生错误getsockopt";
    }else if ("391109".equals(errorCode)){
        return "proxy描述符select超时";
    }

    /*391201	vtdu地址或端口非法
    391202	vtdu生成文件描述符失败
    391203	vtdu设置文件描述符非阻塞失败
    391204	vtdu设置文件描述符阻塞失败
    391205	vtdu解析服务器ip失败
    391206	vtdu描述符select失败
    391207	vtdu文件描述符不在可读中
    391208	vtdu网络发生错误getsockopt
    391209	vtdu描述符select超时*/
    if ("391201".equals(errorCode)){
        // Third copy of the nine-step pattern. Only the 391209 text adds a please-retry-later
        // phrase, so a change to the wording pattern must check this line separately.
        return "vtdu地址或端口非法";
    }else if ("391202".equals(errorCode)){
        return "vtdu生成文件描述符失败";
    }else if ("391203".equals(errorCode)){
        return "vtdu设置文件描述符非阻塞失败";
    }else if ("391204".equals(errorCode)){
        return "vtdu设置文件描述符阻塞失败";
    }else if ("391205".equals(errorCode)){
        return "vtdu解析服务器ip失败";
    }else if ("391206".equals(errorCode)){
        return "vtdu描述符select失败";
    }else if ("391207".equals(errorCode)){
        return "vtdu文件描述符不在可读中";
    }else if ("391208".equals(errorCode)){
        return "vtdu网络发生错误getsockopt";
    }else if ("391209".equals(errorCode)){
        return "vtdu描述符select超时，请稍候再试";
    }

/*  395000	cas回复信令，发现内存已经释放，刷新重试
    395400	私有化协议vtm检测到非法参数，刷新重试
    395402	回放找不到录像文件
    395403	操作码或信令密钥与设备不匹配
    395404	设备不在线
    395405	流媒体向设备发送或接受信令超时/cas响应超时
    395406	token失效
    395407	客户端的URL格式错误
    395409	预览开启隐私保护
    395410	设备达到最大连接数，请升级设备固件版本
    395411	token无权限
    395412	session不存在
    395413	验证token其他异常
    395415	设备通道错误
    395451	设备不支持的码流类型
    395452	设备链接流媒体服务器失败，刷新重试
    395500	服务器处理失败，刷新重试
    395501	流媒体vtdu达到最大负载，请稍后重试
    395503	vtm返回分配vtdu失败，服务器负载达到上限，请稍后重试
    395544	设备返回无视频源，请检查设备是否接触良好
    395545	视频分享时间已经结束
    395546	vtdu返回达到取流并发路数限制，请升级为企业版
    395556	ticket取流验证失败
    395557	回放服务器等待流头超时，刷新重试
    395560	蚁兵代理不支持的用户取流类型，会重定向到vtdu取流
    395600	分享设备不在分享时间内
    395601	群组分享用户没权限
    395602	群组分享权限变更 */
    if ("395000".equals(errorCode)){
        // Covers the 395 codes listed above, with gaps such as 395401, 395408 and 395414 that give
        // null. 395404, 395406 and 395411 share their texts with codes in other families.
        return "cas回复信令，发现内存已经释放，刷新重试";
    }else if ("395400".equals(errorCode)){
        return "私有化协议vtm检测到非法参数，刷新重试";
    }else if ("395402".equals(errorCode)){
        return "回放找不到录像文件";
    }else if ("395403".equals(errorCode)){
        return "操作码或信令密钥与设备不匹配";
    }else if ("395404".equals(errorCode)){
        return "设备不在线";
    }else if ("395405".equals(errorCode)){
        return "流媒体向设备发送或接受信令超时/cas响应超时";
    }else if ("395406".equals(errorCode)){
        return "token失效";
    }else if ("395407".equals(errorCode)){
        return "客户端的URL格式错误";
    }else if ("395409".equals(errorCode)){
        return "预览开启隐私保护";
    }else if ("395410".equals(errorCode)){
        return "设备达到最大连接数，请升级设备固件版本";
    }else if ("395411".equals(errorCode)){
        return "token无权限";
    }else if ("395412".equals(errorCode)){
        return "session不存在";
    }else if ("395413".equals(errorCode)){
        return "验证token其他异常";
    }else if ("395415".equals(errorCode)){
        return "设备通道错误";
    }else if ("395451".equals(errorCode)){
        return "设备不支持的码流类型";
    }else if ("395452".equals(errorCode)){
        return "设备链接流媒体服务器失败，刷新重试";
    }else if ("395500".equals(errorCode)){
        return "服务器处理失败，刷新重试";
    }else if ("395501".equals(errorCode)){
        return "流媒体vtdu达到最大负载，请稍后重试";
    }else if ("395503".equals(errorCode)){
        return "vtm返回分配vtdu失败，服务器负载达到上限，请稍后重试";
    }else if ("395544".equals(errorCode)){
        return "设备返回无视频源，请检查设备是否接触良好";
    }else if ("395545".equals(errorCode)){
        return "视频分享时间已经结束";
    }else if ("395546".equals(errorCode)){
        return "vtdu返回达到取流并发路数限制，请升级为企业版";
    }else if ("395556".equals(errorCode)){
        return "ticket取流验证失败";
    }else if ("395557".equals(errorCode)){
        return "回放服务器等待流头超时，刷新重试";
    }else if ("395560".equals(errorCode)){
        return "蚁兵代理不支持的用户取流类型，会重定向到vtdu取流";
    }else if ("395600".equals(errorCode)){
        return "分享设备不在分享时间内";
    }else if ("395601".equals(errorCode)){
        return "群组分享用户没权限";
    }else if ("395602".equals(errorCode)){
        return "群组分享权限变更";
    }

    /*395530	机房故障不可用，请稍后重试
    395701	cas信令返回格式错误，刷新重试*/
    if ("395530".equals(errorCode)){
        // Tested after the main 395 chain even though 395530 lies numerically inside it. Moving
        // these two checks into that chain would not change any result.
        return "机房故障不可用，请稍后重试";
    }else if ("395701".equals(errorCode)){
        return "cas信令返回格式错误，刷新重试";
    }

/*396001	客户端参数出错
    396099	客户端默认错误*/
    if ("396001".equals(errorCode)){
        // Only 396001 and 396099 are known in the 3960xx range; anything else there returns null.
        return "客户端参数出错";
    }else if ("396099".equals(errorCode)){
        return "客户端默认错误";
    }

/*396101	不支持的命令
    396102	设备流头发送失败，刷新重试
    396103	cas/设备返回错误1
    396104	cas/设备返回错误-1
    396105	设备返回错误码3
    396106	设备返回错误码4
    396107	设备返回错误码5
    396108	cas信令回应重复
    396109	视频广场取消分享
    396110	设备信令默认错误*/

    if ("396101".equals(errorCode)){
        // 396101 to 396110 without gaps. Several texts here embed a number (1, -1, 3, 4, 5) that
        // is part of the message string, not something the method computes.
        return "不支持的命令";
    }else if ("396102".equals(errorCode)){
        return "设备流头发送失败，刷新重试";
    }else if ("396103".equals(errorCode)){
        return "cas/设备返回错误1";
    }else if ("396104".equals(errorCode)){
        return "cas/设备返回错误-1";
    }else if ("396105".equals(errorCode)){
        return "设备返回错误码3";
    }else if ("396106".equals(errorCode)){
        return "设备返回错误码4";
    }else if ("396107".equals(errorCode)){
        return "设备返回错误码5";
    }else if ("396108".equals(errorCode)){
        return "cas信令回应重复";
    }else if ("396109".equals(errorCode)){
        return "视频广场取消分享";
    }else if ("396110".equals(errorCode)){
        return "设备信令默认错误";
    }

/*396501	设备数据链路和实际链路不匹配，刷新重试
    396502	设备数据链路重复建立连接，刷新重试
    396503	设备数据链路端口不匹配，刷新重试
    396504	缓存设备数据链路失败，刷新重试
    396505	设备发送确认头消息重复，刷新重试
    396506	设备数据先于确定头部到达，刷新重试
    396508	设备数据头部长度非法，刷新重试或者重启设备
    396509	索引找不到设备数据管理块，刷新重试
    396510	设备数据链路vtdu内存块协议状态不匹配
    396511	设备数据头部没有streamkey错误
    396512	设备数据头部非法
    396513	设备数据长度过小
    396514	设备老协议推流头部没有streamkey错误
    396515	设备老协议推流数据非法
    396516	设备老协议索引找不到内存管理块
    396517	设备老协议推流数据非法
    396518	设备数据包过大，刷新重试或者重启设备
    396519	设备推流链路网络不稳定
    396520	设备推流链路网络不稳定*/
    if ("396501".equals(errorCode)){
        // 396501 to 396520 except 396507. 396515 and 396517 return the same text, as do 396519 and
        // 396520.
        return "设备数据链路和实际链路不匹配，刷新重试";
    }else if ("396502".equals(errorCode)){
        return "设备数据链路重复建立连接，刷新重试";
    }else if ("396503".equals(errorCode)){
        return "设备数据链路端口不匹配，刷新重试";
    }else if ("396504".equals(errorCode)){
        return "缓存设备数据链路失败，刷新重试";
    }else if ("396505".equals(errorCode)){
        return "设备发送确认头消息重复，刷新重试";
    }else if ("396506".equals(errorCode)){
        return "设备数据先于确定头部到达，刷新重试";
    }else if ("396508".equals(errorCode)){
        return "设备数据头部长度非法，刷新重试或者重启设备";
    }else if ("396509".equals(errorCode)){
        return "索引找不到设备数据管理块，刷新重试";
    }else if ("396510".equals(errorCode)){
        return "设备数据链路vtdu内存块协议状态不匹配";
    }else if ("396511".equals(errorCode)){
        return "设备数据头部没有streamkey错误";
    }else if ("396512".equals(errorCode)){
        return "设备数据头部非法";
    }else if ("396513".equals(errorCode)){
        return "设备数据长度过小";
    }else if ("396514".equals(errorCode)){
        return "设备老协议推流头部没有streamkey错误";
    }else if ("396515".equals(errorCode)){
        return "设备老协议推流数据非法";
    }else if ("396516".equals(errorCode)){
        return "设备老协议索引找不到内存管理块";
    }else if ("396517".equals(errorCode)){
        return "设备老协议推流数据非法";
    }else if ("396518".equals(errorCode)){
        return "设备数据包过大，刷新重试或者重启设备";
    }else if ("396519".equals(errorCode)){
        return "设备推流链路网络不稳定";
    }else if ("396520".equals(errorCode)){
        return "设备推流链路网络不稳定";
    }

     /*400001	参数为空*/
     if ("400001".equals(errorCode)){
         // 400001 and 400002 share one chain. The remaining 400 codes each get a standalone if;
         // none overlap, so their order does not affect the result.
         return "参数为空";
     }/*400002	参数错误*/
     else if ("400002".equals(errorCode)){
         return "参数错误";
     }
    /*400025	设备不支持对讲*/
     if ("400025".equals(errorCode)){
         // 400025 is followed by 400029; 400026 to 400028 are not tested and give null.
         return "设备不支持对讲";
     }
    /*400029 没有初始化或资源被释放*/
if ("400029".equals(errorCode)){
    return "没有初始化或资源被释放";
}
/*400030 json解析异常*/
if ("400030".equals(errorCode)){
    return "json解析异常";
}
/*400031 网络异常*/
if ("400031".equals(errorCode)){
    return "网络异常";
}
/*400032 设备信息异常为空*/
if ("400032".equals(errorCode)){
    return "设备信息异常为空";
}
/*400034 取流超时，刷新重试*/
if ("400034".equals(errorCode)){
    // 400033 has no branch, so the sequence skips from 400032 to 400034.
    return "取流超时，刷新重试";
}
/*400035 设备已加密，需要输入验证码*/
if ("400035".equals(errorCode)){
    return "设备已加密，需要输入验证码";
}
/*400036 播放验证码错误111*/
if ("400036".equals(errorCode)){
    // Returned exactly as written, including the trailing digits. Callers that display it show the
    // whole literal.
    return "播放验证码错误111";
}
/* 400037 surfacehold错误*/
if ("400037".equals(errorCode)){
    return "surfacehold错误";
}
/*400100 未知错误*/
if ("400100".equals(errorCode)){
    // Unknown-error text shared with 320001. Because it is a real mapping,
    // getErrorMessageOrDefault returns this text instead of the caller's default.
    return "未知错误";
}
/*400200 player sdk出错*/
if ("400200".equals(errorCode)){
    return "player sdk出错";
}
/*400300 内存溢出*/
if ("400300".equals(errorCode)){
    return "内存溢出";
}

   /*400901	设备不在线*/
   if ("400901".equals(errorCode)){
        // 400901 to 400905 run without gaps and are the last codes the method knows.
        return "设备不在线";
   }
   /*400902	accesstoken异常或失效*/
   if ("400902".equals(errorCode)){
        return "accesstoken异常或失效";
   }
   /*400903	当前账号开启了终端绑定*/
   if ("400903".equals(errorCode)){
        return "当前账号开启了终端绑定";
   }
   /*400904	设备正在对讲中*/
   if ("400904".equals(errorCode)){
        return "设备正在对讲中";
   }
   /*400905	设备开启了隐私保护，不允许预览、对讲等*/
   if ("400905".equals(errorCode)){
        // A code that gets past this check has matched no branch anywhere in the method, so the
        // method returns null, which getErrorMessageOrDefault turns into the caller's default.
        // Giving a new code text means adding a branch before that final return.
        return "设备开启了隐私保护，不允许预览、对讲等";
   }



    /*无法识别的错误,返回null*/
    return null;
    }
}
