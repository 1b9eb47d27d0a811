/*
 * Turns a numeric alarm or event code into a Chinese display label through one static lookup that
 * holds no state and needs no setup. Each code is tested for equality down a single if/else chain,
 * so the first matching branch returns its fixed string and the order of the branches never
 * changes a result. The codes fall into bands: the 10000s for detector and video-analysis alarms,
 * the 12000s for panel, zone, arming and device-status events, and 40001–40002 for two further
 * kinds. Any code with no branch, and -1 itself, yields the same "全部" label.
 */
package com.valrerix.smarthome.model.data;

/**
 * Has no fields; its single method is static and reads only its argument, so nothing is shared
 * between calls.
 */
public class SelroFenAlarmType {
	/**
	 * Never returns null, because every path ends in a string literal. An unlisted code such as
	 * 10007 passes every comparison and reaches the final else, which returns "全部", the same text
	 * as -1. The label alone therefore cannot tell a caller whether it got the "all" selector or
	 * an unknown code.
	 */
	public static String getAlarmTypeName(int type){
		// -1 is the only negative code with its own branch, and its label is the same as the
		// fallback at the end of the chain.
		if (type == -1) {// 全部
			return "全部";
		} else if (type == 10000) {// 人体感应
			return "人体感应事件";
		} else if (type == 10001) {// 紧急遥控事件
			return "紧急遥控按钮事件";
		} else if (type == 10002) {// 移动侦测
			return "移动侦测告警";
		} else if (type == 10003) {// 婴儿啼哭告警
			return "婴儿啼哭告警";
		} else if (type == 10004) {// 门磁报警
			return "门磁告警";
		} else if (type == 10005) {// 烟感告警
			return "烟感告警";
		} else if (type == 10006) {// 可燃气体告警
			return "可燃气体告警";
		} else if (type == 10008) {// 水浸告警
			return "水浸告警";
		} else if (type == 10009) {// 紧急按钮告警
			return "紧急按钮告警";
		} else if (type == 10010) {// 人体感应告警
			return "人体感应告警";
		} else if (type == 10011) {// 遮挡告警
			return "遮挡告警";
		} else if (type == 10012) {// 视频丢失
			return "视频丢失";
		} else if (type == 10013) {// 越界侦测
			return "越界侦测";
		} else if (type == 10014) {// 区域入侵
			return "区域入侵";
		} else if (type == 10015) {// 人脸检测事件
			return "人脸检测事件";
		} else if (type == 10016) {// 智能门铃告警
			return "智能门铃告警";
		} else if (type == 10018) {// 幕帘告警
			return "幕帘告警";
		} else if (type == 10019) {// 单体门磁告警
			return "单体门磁告警";
		} else if (type == 10020) {// 场景变更侦测
			return "场景变更侦测";
		} else if (type == 10021) {// 虚焦侦测
			return "虚焦侦测";
		} else if (type == 10022) {// 音频异常侦测
			return "音频异常侦测";
		} else if (type == 10023) {// 物品遗留侦测
			return "物品遗留侦测";
		} else if (type == 10024) {// 物品拿取侦测
			return "物品拿取侦测";
		} else if (type == 10025) {// 非法停车侦测
			return "非法停车侦测";
		} else if (type == 10026) {// 人员聚集侦测
			return "人员聚集侦测";
		} else if (type == 10027) {// 徘徊检测侦测
			return "徘徊检测侦测";
		} else if (type == 10028) {// 快速移动侦测
			return "快速移动侦测";
		} else if (type == 10029) {// 进入区域侦测
			return "进入区域侦测";
		} else if (type == 10030) {// 离开区域侦测
			return "离开区域侦测";
		} else if (type == 10031) {// 磁干扰告警
			return "磁干扰告警";
		} else if (type == 10032) {// 电池电量低告警
			return "电池电量低告警";
		} else if (type == 10033) {// 闯入告警
			return "闯入告警";
		} else if (type == 10035) {// 婴儿大动作告警
			return "婴儿大动作告警";
		} else if (type == 10036) {// 电源切换告警
			return "电源切换告警";
		} else if (type == 10079) {// 智能检测告警
			return "智能检测告警";
		} else if (type == 10100) {// IO告警
			return "IO告警";
		} else if (type == 10101) {// IO1告警
			return "IO-1告警";
		} else if (type == 10102) {// IO2告警
			return "IO-2告警";
		} else if (type == 10103) {// IO3告警
			return "IO-3告警";
		} else if (type == 10104) {// IO4告警
			return "IO-4告警";
		} else if (type == 10105) {// IO5告警
			return "IO-5告警";
		} else if (type == 10106) {// IO6告警
			return "IO-6告警";
		} else if (type == 10107) {// IO7告警
			return "IO-7告警";
		} else if (type == 10108) {// IO8告警
			return "IO-8告警";
		} else if (type == 10109) {// IO9告警
			return "IO-9告警";
		} else if (type == 10110) {// IO10告警
			return "IO-10告警";
		} else if (type == 10111) {// IO11告警
			return "IO-11告警";
		} else if (type == 10112) {// IO12告警
			return "IO-12告警";
		} else if (type == 10113) {// IO13告警
			return "IO-13告警";
		} else if (type == 10114) {// IO14告警
			return "IO-14告警";
		} else if (type == 10115) {// IO15告警
			return "IO-15告警";
		} else if (type == 10116) {// IO16告警
			return "IO-16告警";
		} else if (type == 12000) {// 移动侦测告警开始
			return "移动侦测告警开始";
		} else if (type == 12001) {// 视频信号丢失
			return "视频信号丢失";
		} else if (type == 12002) {// 遮挡告警开始
			return "遮挡告警开始";
		} else if (type == 12003) {// 即时防区告警
			return "即时防区告警";
		} else if (type == 12004) {// 即时防区恢复
			return "即时防区恢复";
		} else if (type == 12005) {// 24小时有声防区告警
			return "24小时有声防区告警";
		} else if (type == 12006) {// 24小时有声防区恢复
			return "24小时有声防区恢复";
		} else if (type == 12007) {// 延时防区告警
			return "延时防区告警";
		} else if (type == 12008) {// 延时防区恢复
			return "延时防区恢复";
		} else if (type == 12009) {// 内部延时防区告警
			return "内部延时防区告警";
		} else if (type == 12010) {// 内部延时防区恢复
			return "内部延时防区恢复";
		} else if (type == 12011) {// 火警防区告警
			return "火警防区告警";
		} else if (type == 12012) {// 火警防区恢复
			return "火警防区恢复";
		} else if (type == 12013) {// 周界防区告警
			return "周界防区告警";
		} else if (type == 12014) {// 周界防区恢复
			return "周界防区恢复";
		} else if (type == 12015) {// 24小时无声防区告警
			return "24小时无声防区告警";
		} else if (type == 12016) {// 24小时无声防区恢复
			return "24小时无声防区恢复";
		} else if (type == 12017) {// 24小时辅助防区告警
			return "24小时辅助防区告警";
		} else if (type == 12018) {// 24小时辅助防区告警恢复
			return "24小时辅助防区告警恢复";
		} else if (type == 12019) {// 24小时震动防区告警
			return "24小时震动防区告警";
		} else if (type == 12020) {// 24小时震动防区告警恢复
			return "24小时震动防区告警恢复";
		} else if (type == 12021) {// 防区感应器被拆
			return "防区感应器被拆";
		} else if (type == 12022) {// 防区感应器被拆恢复
			return "防区感应器被拆恢复";
		} else if (type == 12023) {// 软防区紧急告警
			return "软防区紧急告警";
		} else if (type == 12024) {// 软防区火警
			return "软防区火警";
		} else if (type == 12025) {// 软防区匪警
			return "软防区匪警";
		} else if (type == 12026) {// 挟持报告
			return "挟持报告";
		} else if (type == 12027) {// 设备防拆
			return "设备防拆";
		} else if (type == 12028) {// 设备防拆恢复
			return "设备防拆恢复";
		} else if (type == 12029) {// 交流电掉电
			return "交流电掉电";
		} else if (type == 12030) {// 交流电恢复
			return "交流电恢复";
		} else if (type == 12031) {// 蓄电池电压低
			return "蓄电池电压低";
		} else if (type == 12032) {// 蓄电池电压正常
			return "蓄电池电压正常";
		} else if (type == 12033) {// 电话线断开
			return "电话线断开";
		} else if (type == 12034) {// 电话线连接
			return "电话线连接";
		} else if (type == 12035) {// 扩展总线模块掉线
			return "扩展总线模块掉线";
		} else if (type == 12036) {// 扩展总线模块掉线恢复
			return "扩展总线模块掉线恢复";
		} else if (type == 12037) {// 键盘掉线
			return "键盘掉线";
		} else if (type == 12038) {// 键盘掉线恢复
			return "键盘恢复";
		} else if (type == 12039) {// 键盘总线上触发器掉线
			return "键盘总线上触发器掉线";
		} else if (type == 12040) {// 键盘总线上触发器掉线恢复
			return "键盘总线上触发器恢复";
		} else if (type == 12041) {// 自动布撤防失败
			return "自动布撤防失败";
		} else if (type == 12042) {// 自动撤防失败
			return "自动撤防失败";
		} else if (type == 12043) {// 无线网络异常
			return "无线网络异常";
		} else if (type == 12044) {// 无线网络恢复正常
			return "无线网络恢复正常";
		} else if (type == 12045) {// SIM卡异常
			return "SIM卡异常";
		} else if (type == 12046) {// SIM卡恢复正常
			return "SIM卡恢复正常";
		} else if (type == 12047) {// 主机复位
			return "主机复位";
		} else if (type == 12048) {// 撤防
			return "撤防";
		} else if (type == 12049) {// 布防
			return "布防";
		} else if (type == 12050) {// 自动撤防
			return "自动撤防";
		} else if (type == 12051) {// 自动布防
			return "自动布防";
		} else if (type == 12052) {// 消警
			return "消警";
		} else if (type == 12053) {// 即时布防
			return "即时布防";
		} else if (type == 12054) {// 钥匙防区撤防
			return "钥匙防区撤防";
		} else if (type == 12055) {// 钥匙防区布防
			return "钥匙防区布防";
		} else if (type == 12056) {// 留守布防
			return "留守布防";
		} else if (type == 12057) {// 强制布防
			return "强制布防";
		} else if (type == 12058) {// 旁路
			return "旁路";
		} else if (type == 12059) {// 旁路恢复
			return "旁路恢复";
		} else if (type == 12060) {// 子系统组旁路
			return "子系统组旁路";
		} else if (type == 12061) {// 子系统组旁路恢复
			return "子系统组旁路恢复";
		} else if (type == 12062) {// 手动测试报告
			return "手动测试报告";
		} else if (type == 12063) {// 定时测试报告
			return "定时测试报告";
		} else if (type == 12064) {// 单防区撤防
			return "单防区撤防";
		} else if (type == 12065) {// 单防区布防
			return "单防区布防";
		} else if (type == 12066) {// 键盘锁定
			return "键盘锁定";
		} else if (type == 12067) {// 键盘解锁
			return "键盘解锁";
		} else if (type == 12068) {// 打印机掉线
			return "打印机掉线";
		} else if (type == 12069) {// 打印机恢复
			return "打印机恢复";
		} else if (type == 12070) {// 即时撤防
			return "即时撤防";
		} else if (type == 12071) {// 留守撤防
			return "留守撤防";
		} else if (type == 12072) {// 定时开启触发器
			return "定时开启触发器";
		} else if (type == 12073) {// 定时关闭触发器
			return "定时关闭触发器";
		} else if (type == 12074) {// 定时开启触发器失败
			return "定时开启触发器失败";
		} else if (type == 12075) {// 定时关闭触发器失败
			return "定时关闭触发器失败";
		} else if (type == 12076) {// 进入编程
			return "进入编程";
		} else if (type == 12077) {// 退出编程
			return "退出编程";
		} else if (type == 12078) {// 键盘总线上GP/K掉线
			return "键盘总线上GP/K掉线";
		} else if (type == 12079) {// 键盘总线上GP/K恢复
			return "键盘总线上GP/K恢复";
		} else if (type == 12080) {// 键盘总线上MN/K掉线
			return "键盘总线上MN/K掉线";
		} else if (type == 12081) {// 键盘总线上MN/K恢复
			return "键盘总线上MN/K恢复";
		} else if (type == 12082) {// IP冲突
			return "IP冲突";
		} else if (type == 12083) {// IP正常
			return "IP正常";
		} else if (type == 12084) {// 网线断
			return "网线断";
		} else if (type == 12085) {// 网线正常
			return "网线正常";
		} else if (type == 12086) {// 移动侦测告警结束
			return "移动侦测告警结束";
		} else if (type == 12087) {// 遮挡告警结束
			return "遮挡告警结束";
		} else if (type == 12088) {// 视频信号恢复
			return "视频信号恢复";
		} else if (type == 12089) {// 输入/输出视频制式不匹配
			return "输入/输出视频制式不匹配";
		} else if (type == 12090) {// 输入/输出视频制式恢复正常
			return "输入/输出视频制式恢复正常";
		} else if (type == 12091) {// 视频输入异常
			return "视频输入异常";
		} else if (type == 12092) {// 视频输入恢复正常
			return "视频输入恢复正常";
		} else if (type == 12093) {// 硬盘满
			return "硬盘满";
		} else if (type == 12094) {// 硬盘空闲
			return "硬盘空闲";
		} else if (type == 12095) {// 硬盘出错
			return "硬盘出错";
		} else if (type == 12096) {// 硬盘恢复正常
			return "硬盘恢复正常";
		} else if (type == 12097) {// 图片上传失败
			return "图片上传失败";
		} else if (type == 12098) {// 探测器离线
			return "探测器离线";
		} else if (type == 12099) {// 探测器恢复在线
			return "探测器恢复在线";
		} else if (type == 12100) {// 探测器电量欠压
			return "探测器电量欠压";
		} else if (type == 12101) {// 探测器电量恢复正常
			return "探测器电量恢复正常";
		} else if (type == 12102) {// 防区添加探测器
			return "防区添加探测器";
		} else if (type == 12103) {// 防区删除探测器
			return "防区删除探测器";
		} else if (type == 12104) {// WIFI通信异常
			return "WIFI通信异常";
		} else if (type == 12105) {// WIFI通信恢复正常
			return "WIFI通信恢复正常";
		} else if (type == 12106) {// RF信号异常
			return "RF信号异常";
		} else if (type == 12107) {// RF信号恢复正常
			return "RF信号恢复正常";
		} else if (type == 10037) {// 温度过高
			return "温度过高告警";
		} else if (type == 10038) {// 温度过低
			return "温度过低告警";
		} else if (type == 10039) {// 湿度过高
			return "湿度过高告警";
		} else if (type == 10040) {// 湿度过低
			return "湿度过低告警";
		} else if (type == 12108) {// 主机防拆
			return "主机防拆告警";
		} else if (type == 12109) {// 主机防拆
			return "主机防拆恢复";
		} else if (type == 12110) {// 读卡器防拆
			return "读卡器防拆告警";
		} else if (type == 12111) {// 读卡器防拆
			return "读卡器防拆恢复";
		} else if (type == 12112) {// 事件输入告警
			return "事件输入告警";
		} else if (type == 12113) {// 事件输入恢复
			return "事件输入恢复";
		} else if (type == 12114) {// 门控安全模块防拆告警
			return "门控安全模块防拆告警";
		} else if (type == 12115) {// 门控安全模块防拆恢复
			return "门控安全模块防拆恢复";
		} else if (type == 12116) {// 网络断开
			return "网络断开";
		} else if (type == 12117) {// 网络恢复
			return "网络恢复";
		} else if (type == 12118) {// 设备上电启动
			return "设备上电启动";
		} else if (type == 12119) {// 设备掉电关闭
			return "设备掉电关闭";
		} else if (type == 12120) {// 门异常打开(门磁)
			return "门异常打开(门磁)";
		} else if (type == 40001) {// 第三方抓图
			return "第三方抓图";
		} else if (type == 40002) {// 互联互通
			return "互联互通";
		} else {
			return "全部";
		}
	}
}
