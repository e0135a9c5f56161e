package com.nordelio.games.common.store.data;

import android.app.Activity;

import com.nordelio.games.res.Const;

/**
 * Path constants for the game's data files. Each value is computed once, when the class loads,
 * from the fields above it. Reassigning ROOT_PATH later does not change paths already built from
 * it. Some directory constants end with "/" so a file name can be appended directly (PIC_PATH,
 * DOWNLOAD_PATH, the promotion, moregame, service, download and log paths). GAME_PATH and
 * PERSONAL_PATH have no trailing "/" and need SEPARATOR_PATH before a file name. For example,
 * PERSONAL_PATH is "/Android/data/nordelio.com/personal", and T_PER_ACC_PATH adds
 * "/TPersonalAccount.txt".
 */
public class TablePath {
	// 项分隔符
	public static String SEPARATOR_ITEM = ";";
	// 小项分隔符
	public static String SEPARATOR_ITEM_0 = ",";
	// 路径符
	public static String SEPARATOR_PATH = "/";

	// 存放数据文件的根目录
	public static String ROOT_PATH = SEPARATOR_PATH + "Android" + SEPARATOR_PATH + "data" + SEPARATOR_PATH + "nordelio.com";

	// 个人信息存放根目录
	public static String PERSONAL_PATH = ROOT_PATH + SEPARATOR_PATH + "personal";

	// 游戏数据目录
	public static String GAME_PATH = ROOT_PATH + SEPARATOR_PATH + Const.GAME_NAME;

	// 分享目录
	public static String SHARE_PATH = ROOT_PATH + SEPARATOR_PATH + "share";
	// 下载目录
	public static String DOWNLOAD_PATH = ROOT_PATH + SEPARATOR_PATH + "download" + SEPARATOR_PATH;

	// 游戏基本数据表
	public static String T_GAME_PATH = GAME_PATH + SEPARATOR_PATH + "TGame.txt";
	// 个人账户数据表
	public static String T_PER_ACC_PATH = PERSONAL_PATH + SEPARATOR_PATH + "TPersonalAccount.txt";
	// 个人物品篮数据表
	public static String T_PER_PAN_PATH = PERSONAL_PATH + SEPARATOR_PATH + "TPersonalPannier.txt";
	// 储值项目表
	public static String T_PRODUCT_PATH = GAME_PATH + SEPARATOR_PATH + "TProduct.txt";
	// 折扣信息表
	public static String T_SALEOFF_PATH = GAME_PATH + SEPARATOR_PATH + "TSaleOff.txt";
	// 物品表
	public static String T_STORE_PATH = GAME_PATH + SEPARATOR_PATH + "TStore.txt";

	// 游戏信息表
	public static String INFO_GAME_PATH = GAME_PATH + SEPARATOR_PATH + "InfoGame.txt";
	// 排行榜数据表
	public static String HONOR_GAME_PATH = GAME_PATH + SEPARATOR_PATH + "Thonor.txt";

	// 排行记录表
	public static String HONOR_RECORD_PATH = GAME_PATH + SEPARATOR_PATH + "ThonorRecord.txt";

	// 图片文件的路径
	public static String PIC_PATH = GAME_PATH + SEPARATOR_PATH + "image" + SEPARATOR_PATH;
	/**
	 * Needs an int argument. String.format(PIC_FILE, 3) gives "f2f_image_3.png", which is appended
	 * straight onto PIC_PATH because that path already ends in "/".
	 */
	public static String PIC_FILE = "f2f_image_%d.png";

	// 游戏安装信息表
	public static String T_GAME_GAME_INSTALL_PATH = PERSONAL_PATH + SEPARATOR_PATH + "TInstallInfo.txt";

	// promotion的配置文件存放目录
	public static String T_PROMOTION_USE_PATH = ROOT_PATH + SEPARATOR_PATH + "promotion_use" + SEPARATOR_PATH;
	// promotion的图片存放目录
	public static String T_PROMOTION_ICON_PATH = T_PROMOTION_USE_PATH + "icon" + SEPARATOR_PATH;
	// promotion的临时存放目录
	public static String T_PROMOTION_TEMP_PATH = ROOT_PATH + SEPARATOR_PATH + "promotion_tmp" + SEPARATOR_PATH;
	// 用于拼接图片的文件名
	public static String T_ICON_NAME_FORMAT = "%s_icon.png";
	// 用于拼接promotion配置xml的文件名
	public static String T_PROMOTION_XML = "%s_%s_promotion.xml";

	/** 分享制作的图片存放位置 **/
	public static String T_SHARE_PATH = ROOT_PATH + SEPARATOR_PATH + "share_tmp" + SEPARATOR_PATH;

	/** 分享制作的图片名字 **/
	public static String T_SHARE_FILE_NAME = "share.png";

	/* [begin] 这些是moregame相关的变量 */
	// moregame安装图标的信息保存文件
	public static String T_INSTALL_GAME_PATH = PERSONAL_PATH + SEPARATOR_PATH + "TInstallGames.txt";
	// moregame下载的过程文件保存路径
	public static String T_MORE_GAME_USE_PATH = ROOT_PATH + SEPARATOR_PATH + "moregame_use" + SEPARATOR_PATH;
	// 保存临时moregame信息的目录
	public static String T_MORE_GAME_TEMP_PATH = ROOT_PATH + SEPARATOR_PATH + "moregame_temp" + SEPARATOR_PATH;
	// 保存临时moregame下载的下载的目录
	public static String T_MORE_GAME_APK_TEMP_PATH = ROOT_PATH + SEPARATOR_PATH + "moregame_apk_temp" + SEPARATOR_PATH;
	// 保存正式moregame apk下载目录
	public static String T_MORE_GAME_APK_USE_PATH = ROOT_PATH + SEPARATOR_PATH + "moregame_apk_use" + SEPARATOR_PATH;
	// 表示安装过的moregame
	public static String T_INSTALL_MORE_GAME_PATH = PERSONAL_PATH + SEPARATOR_PATH + "MoreGames.txt";
	/* [end] moregame */

	/* [begin] 这些是advertisement相关的变量 */
	// 广告保存路径
	public static String ADS_PATH = ROOT_PATH + SEPARATOR_PATH + Const.GAME_NAME;
	// 广告保存文件名字
	public static String ADS_FILE_NAME = "%d_showads.txt";
	/* [end] */

	/* [begin] 这些是service相关的变量 */
	// 临时信息
	public static String T_SERVICE_TEMP_PATH = ROOT_PATH + SEPARATOR_PATH + "service_temp" + SEPARATOR_PATH;
	// 准正式信息
	public static String T_SERVICE_USE_PATH = ROOT_PATH + SEPARATOR_PATH + "service_use" + SEPARATOR_PATH;
	// 服务配置xml的文件名格式
	public static String T_SERVICE_XML = "%d_%s_service.xml";
	// 保存service服务
	public static String T_SERVICE_READ_PATH = T_SERVICE_USE_PATH + "ServiceInfo.txt";
	/* [end] */

	/* [begin] 这些是下载时用到的变量 */
	// 临时下载目录
	public static String APK_DOWNLOAD_TEMP_PATH = ROOT_PATH + SEPARATOR_PATH + "download_temp" + SEPARATOR_PATH;
	// 正式下载目录
	public static String APK_DOWNLOAD_USE_PATH = ROOT_PATH + SEPARATOR_PATH + "download_use" + SEPARATOR_PATH;
	/* [end] */

	/* [begin] log保存的变量 */
	// 存放异常信息目录
	public static String T_LOG_PATH = ROOT_PATH + SEPARATOR_PATH + "f2f_log" + SEPARATOR_PATH;
	/* [end] */

	public static void initialize(Activity pContext) {
	}
}
