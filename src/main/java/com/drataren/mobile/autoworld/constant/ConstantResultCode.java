/*
 * Integer codes that mark which edit, pick, photo, login or message screen a result belongs to,
 * plus two string keys for club and system messages. Every int value here differs from every
 * other, so no code stands for two screens.
 */
package com.drataren.mobile.autoworld.constant;

public class ConstantResultCode {
    public static final int EDIT_TXT_CAR_NUMBER = 2001;//跳转修改排量页
    public static final int EDIT_TXT_NICKNAME = 2002;//跳转修改昵称页
    public static final int EDIT_TXT_SIGN = 2003;//跳转修改签名页
    /**
     * Written in hex: 0x15 is 21 in decimal, which no other code here uses.
     */
    public static final int EDIT_LOVE_CAR = 0x15;//进入爱车添加编辑页面

    public static final int SELECT_IMAGE_CAR_PH = 1818;//选择身份证照片
    public static final int SELECT_APPROVE = 1919;//选择证件类型之后

    public static final int CHOOSE_CITY = 1001;//跳转到城市选择
    public static final int CHOOSE_PROVINCE = 1002;//省份选择
    public static final int CHOOSE_CAR_SERIES = 1003;//车系选择
    public static final int CHOOSE_CAR = 1004;//车型选择

    public static final int CAPTURE = 9090;//扫码返回
    public static final int RESULT_BACK = 8888;//登录成功直接返回

    public static final int PHOTO_REQUEST_TAKEPHOTO = 1012;// 拍照

    public static final int PHOTO_REQUEST_CUT = 1013;// 裁剪

    public static final int SEND_MESSAGE = 3000;//发送留言
    public static final int LOGOUT = 88;//退出

    public static final int SELECT_IMAGE = 1010;//单图选择
    public static final int SELECT_IMAGE_MULTI = 1011;//多张图片选择
    /**
     * Written in hex: 0x42 is 66 in decimal, clear of LOGOUT's 88 and the four-digit codes.
     */
    public static final int FIND_PASSWORD = 0x42;//找回密码返回登录执行登录
    public static final int SELECT_IMAGE_ADD = 5001;//选择照片


    public static final int EDIT_CLUB = 4000;//编辑俱乐部页面

    public static final int EDIT_CLUB_INFO = 4001;//编辑俱乐部 简介
    public static final int EDIT_CLUB_NAME = 4002;//编辑俱乐部 名字


    public static final String CLUB_MESSAGE = "club";//俱乐部消息
    public static final String SYS_MESSAGE = "sys";//系统消息

}
