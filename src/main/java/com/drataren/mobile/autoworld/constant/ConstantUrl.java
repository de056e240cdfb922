/*
 * Builds the HTTP addresses the app calls. Each endpoint constant joins a server base address with
 * a path ending in .do. The four overloaded builders put together Baidu geosearch queries for
 * shops near a coordinate or inside a named region, with optional encoded tags and a page index.
 * All endpoint strings are fixed once, when the class is initialized, because they are
 * concatenated from DOMAIN_URL at that moment. getSdCardPath separately finds, and creates if
 * needed, an app folder on external storage, and returns null when none is mounted.
 */
package com.drataren.mobile.autoworld.constant;

import android.os.Environment;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.drataren.mobile.autoworld.utils.LogUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ConstantUrl {

    /**
     * Public and not final, so any code may overwrite these ids at run time, and every later
     * reader then sees the new value.
     */
    public static String userTestId = "0000";
    public static String clubTestId = "019384d0427740e38bbfb2249fc45a01";

    // the server address and Baidu's geosearch base are settings (system properties), the addresses here their defaults
    public static final String DOMAIN_URL = System.getProperty("autoworld.domain", "http://203.0.113.10:8080/Road/");
    /**
     * Both bases are read once, at class initialization, so a property set afterwards changes
     * nothing. Each base must end with a slash, because paths such as user/userLogin.do and nearby
     * are appended with no separator: the default domain plus user/userLogin.do ends in
     * /Road/user/userLogin.do.
     */
    public static final String GEOSEARCH_URL = System.getProperty("autoworld.geosearch", "http://api.map.baidu.com/geosearch/v3/");


    /*** 登录 */
    public final static String LOGIN = DOMAIN_URL + "user/userLogin.do";
    /**
     * Like every endpoint below, this is a plain concatenation with no query parameters, so any
     * parameters must be supplied by whoever sends the request.
     */
    public static final String SELECT_CAR_INFO = DOMAIN_URL + "user/showUserCertificated.do";
    public static final String APPROVE_IMAGE = DOMAIN_URL + "user/userCertificated.do";
    public static final String OLD_SERVICE = DOMAIN_URL + "store/servicehistory.do";//历史消费
    public static final String TICKETS_URL = DOMAIN_URL + "store/userOrderList.do";//我的车券
    public static final String GET_ALL_LUCK = DOMAIN_URL + "store/getHeavenCoupon.do";//免费领取好运券



    //优惠
    public static final String DISOUNT = DOMAIN_URL + "store/getDiscount.do";//获取到车店优惠qrCode
    /**
     * Same path as SALE_QRCODE, so both names reach one server action.
     */
    public static final String GET_TICKETS = DOMAIN_URL + "store/getCoupon.do";//获取到优惠券
    public static final String LUCK_PRIVILEGE = DOMAIN_URL + "store/showHeavenList.do";//获取限时抢购好运券


    /*** 注册 */
    public static final String REGISTER = DOMAIN_URL + "user/userRegist.do";
    public static final String REGISTER_NEW = DOMAIN_URL + "user/userRegistNew.do";
    public static final String BAND_TEL = DOMAIN_URL + "user/userPhoneUpdate.do";
    public static final String CHECK_CODE = DOMAIN_URL + "user/checkCode.do";

    public static final String MY_CLUB= DOMAIN_URL + "clubCreate/getUserClub.do";


    /**
     * 注册：不考虑手机
     */
    public static final String REGISTER_NOT_PHONE = DOMAIN_URL + "user/userRegistNotPhone.do";

    /***
     * 修改密码
     */
    public static final String EDIT_PASSWORD = DOMAIN_URL + "user/userPwdUpdate.do";


    /*** 获取验证码 */
    public static final String GET_CODE = DOMAIN_URL + "user/getCode.do";

    /*** 获取版本 */
    public static final String VERSION = DOMAIN_URL + "version/getCurrentVersion.do";

    /*** 获取用户信息通过id */
    public static final String GET_USER_BY_ID = DOMAIN_URL + "user/getUser.do";

    /*** 编辑用户 */
    public static final String EDIT_USER = DOMAIN_URL + "user/userUpdate.do";

    /** 用户登录之后的相关信息 */
    public static final String ME_COUNT = DOMAIN_URL + "user/myCount.do";
    /** 获取省份下的所有城市和推荐城市 */
    public static final String SELECT_CITY = DOMAIN_URL + "province/showProvinceInfo.do";
    /** 获取首页所需list数据 */
    public static final String MAIN_LIST = DOMAIN_URL + "brandShow/getIndexPack.do";

 /*发现****************************************************************************/

    /***
     * 查询默认首页活动(筛选分类页，不加条件)--- 也是首页
     */
    public static final String HUO_DONG = DOMAIN_URL + "activity/getActivity.do";


    /***
     *
     * 获取商家名下的活动
     */
    public static final String INDEX_PRILEGE = DOMAIN_URL + "activity/activityList.do";
    /**
     * Identical to INDEX_PRILEGE; in the same way, HUO_DONG and SALES_SHOPS_PRILEGE both point at
     * activity/getActivity.do.
     */
    public static final String LIST_ACTIVITIES = DOMAIN_URL + "activity/activityList.do";//活动列表

     /*门店****************************************************************************/


    public static final String STORE_SHOW = DOMAIN_URL + "storeDetailShow/list.do";//门店详情
    public static final String STORE_PHOTO = DOMAIN_URL + "storeDetailPic/list.do";//门店照片
    public static final String STORE_SERVICE = DOMAIN_URL + "store/servicelist.do";//门店服务项目
    public static final String DELETE_SERVICE = DOMAIN_URL + "store/deleteService.do";//删除门店服务
    public static final String SEARCH_PRODUCT = DOMAIN_URL + "store/searchStoreProduct.do";//搜索门店服务
    public static final String PRODUCT_PHOTO = DOMAIN_URL + "storeProductPhoto/list.do";//门店服务照片
    public static final String PRODUCT_DETAIL = DOMAIN_URL + "store/showStoreProductInfo.do";//门店服务详情
    public static final String STORE_WALL_LIST = DOMAIN_URL + "store/showStoreList.do";


    /*****************商家销量统计***********************************/
    public static final String ORDER_SALE = DOMAIN_URL + "store/storeOrderList.do";
    public static final String SALE_QRCODE = DOMAIN_URL + "store/getDiscount.do";
    public static final String COUNT_SALE = DOMAIN_URL + "store/showOrderCount.do";
    public static final String USER_CAPTURE_SHOP = DOMAIN_URL + "store/useDiscountSelf.do";//用户扫码确认使用车店优惠

    /**
     * Differs from USER_CAPTURE_SHOP only by the Self suffix in the path, so the two reach
     * separate server actions.
     */
    public static final String CODE_USED = DOMAIN_URL + "store/useDiscount.do";

    /*场景列表 */
    /*获取场景 */
    public static final String STORE_LIST = DOMAIN_URL + "shopShow/list.do";


    public static final String DELETE_USER_ATTENTION = DOMAIN_URL + "userAttention/deleteUserAttention.do";

    //合作店
    public static final String STORE_LIST_COOPER = DOMAIN_URL + "store/storelist.do";
    //场景首页
    public static final String GET_STORE_BY_ID = DOMAIN_URL + "store/showStoreInfo.do";
    public static final String SUPPORT_LIST = DOMAIN_URL + "club/getClubStore.do";
    //俱乐部筛选
    public static final String GET_CLUB_CODE = DOMAIN_URL + "clubCreate/getCode.do";
    /**
     * The four club filter addresses share the club/filter/ prefix and differ only in their last
     * segment.
     */
    public static final String GET_CLUB_ALL = DOMAIN_URL + "club/filter/all.do";
    public static final String GET_CLUB_CREATEDATE = DOMAIN_URL + "club/filter/createDate.do";
    public static final String GET_CLUB_PRIVILEGE = DOMAIN_URL + "club/filter/privilegeCount.do";
    public static final String GET_CLUB_MEMBER = DOMAIN_URL + "club/filter/memberCount.do";

    //俱乐部
    public static final String CLUB_HOME = DOMAIN_URL + "club/showClubHome.do";
    public static final String CLUB_JOIN = DOMAIN_URL + "club/addUser.do";
    public static final String CLUB_PRIVILEGE_LIST = DOMAIN_URL + "clubPrivilegeStore/list.do";
    public static final String CLUB_PRIVILEGE_INFO = DOMAIN_URL + "club/showClubPrivilegeInfo.do";
    public static final String CLUB_LIST = DOMAIN_URL + "shopShow/getIndexPack.do";
    public static final String GET_CLUB_BY_ID = DOMAIN_URL + "clubCreate/getClub.do";
    public static final String CLUB_EDIT = DOMAIN_URL + "clubCreate/updateClub.do";
    public static final String CLUB_ADD_FOLLOW = DOMAIN_URL + "clubCreate/addClubAttention.do";
    public static final String CLUB_DELETE_FOLLOW = DOMAIN_URL + "clubCreate/deleteClubAttention.do";
    public static final String CLUB_MESSAGE_LIST = DOMAIN_URL + "clubMessage/findMessage.do";
    public static final String CLUB_SEND_MESSAGE = DOMAIN_URL + "clubMessage/save.do";
    public static final String CLUB_USER = DOMAIN_URL + "clubUserCreate/getClubUser.do";
    public static final String DELETE_BOARD = DOMAIN_URL + "clubMessage/deleteClubMessage.do";
    public static final String STORE_MESSAGE_LIST = DOMAIN_URL + "storeDetailMessage/list.do";
    public static final String STORE_SEND_MESSAGE = DOMAIN_URL + "storeDetailMessage/save.do";
    public static final String CHECK_PASS = DOMAIN_URL + "clubUserCreate/checkPass.do";
    public static final String ADD_CLUB_MESSAGE_LIST = DOMAIN_URL + "clubUserCreate/applyClubMessageList.do";
    public static final String CLUB_CREATE = DOMAIN_URL + "clubCreate/addApplication.do";
    public static final String CLUB_PHOTO = DOMAIN_URL + "clubCreate/getClubPhoto.do";
    public static final String DELETE_PHOTO = DOMAIN_URL + "clubCreate/deleteClubPhoto.do";
    public static final String ADD_CLUB_PHOTO = DOMAIN_URL + "clubCreate/addClubPhoto.do";
    public static final String CLUB_JOIN_NO_CHECK = DOMAIN_URL + "clubUserCreate/addClubUser.do";
    public static final String DELETE_CLUB_USER = DOMAIN_URL + "clubUserCreate/deleteClubUser.do";
    public static final String ME_FOLLOW_CLUB = DOMAIN_URL + "clubCreate/userFollowClubList.do";
    public static final String SEARCH = DOMAIN_URL + "clubUserCreate/searchAll.do";
    public static final String APPLY_SUPPORT = DOMAIN_URL + "applyStoreSupport/save.do";
    public static final String CLUB_SUPPORT = DOMAIN_URL + "clubSupport/apply4str.do";
    public static final String SEARCH_CLUB = DOMAIN_URL + "club/searchClub.do";
    public static final String SEARCH_USER = DOMAIN_URL + "user/searchUser.do";
    public static final String GET_STAR_USER = DOMAIN_URL + "leader/showLeaderInfo.do";
    public static final String ADD_USER_ATTENTION = DOMAIN_URL + "userAttention/addUserAttention.do";

    //我的关注
    public static final String ME_MY_FOLLOW = DOMAIN_URL + "userAttention/userAttention.do";
    public static final String ME_FANS = DOMAIN_URL + "userAttention/userFollower.do";
    public static final String ME_MESSAGE_BOARD = DOMAIN_URL + "userMessage/list.do";
    public static final String USER_SEND_MESSAGE = DOMAIN_URL + "userMessage/save.do";
    public static final String MY_SYSTEM_MESSAGE = DOMAIN_URL + "message/getMyMessageList.do";
    public static final String CANCEL_ORDER = DOMAIN_URL + "store/cancelStoreOrder.do";

    //意见反馈
    public static final String FEED_BACK = DOMAIN_URL + "store/addStoreComplain.do";

    //百度周边搜索商家列表
    public static final String SALES_SHOPS = DOMAIN_URL + "shopStar/list.do";

    //获取商家优惠
    public static final String SALES_SHOPS_PRILEGE = DOMAIN_URL + "activity/getActivity.do";


    /**
     * Builds a nearby search around latLng. The location parameter puts longitude before latitude,
     * the radius is fixed at 40000 and results are sorted by distance. A null latLng throws
     * NullPointerException when its fields are read.
     */
    public static String sales_Shops_list(LatLng latLng, int pageIndex) {
        // Doubles are appended in their Java toString form, so longitude 116.4, latitude 39.9 and
        // pageIndex 2 give location=116.4,39.9&radius=40000&sortby=distance:1&page_index=2. The
        // trailing empty string changes nothing.
        String urlString = GEOSEARCH_URL + "nearby?ak=YOUR_BAIDU_AK&geotable_id=133668&location=" + latLng.longitude + "," + latLng.latitude + "&radius=40000&sortby=distance:1&page_index=" + pageIndex + "";
        // Every URL these builders make is logged at error level under the tag TAG.
        Log.e("TAG",urlString);
        return urlString;
    }

    /**
     * @param latLng     地区
     * @param pageIndex  页数
     * @param catagories 分类
     * @return 获得分类URL
     */
    public static String sales_Shops_list(LatLng latLng, int pageIndex, String catagories) {
        // Encodes the category as UTF-8 form data, so a space becomes + and non-ASCII text becomes
        // percent-escaped bytes; for example, car wash gives car+wash. If encoding fails, the
        // stack trace is printed and the raw text is used as it stands.
        try {
            catagories = URLEncoder.encode(catagories, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Same query as the two-argument overload, with a tags parameter inserted before location.
        String urlString = GEOSEARCH_URL + "nearby?ak=YOUR_BAIDU_AK&geotable_id=133668&tags=" + catagories + "&location=" + latLng.longitude + "," + latLng.latitude + "&radius=40000&sortby=distance:1&page_index=" + pageIndex + "";
        Log.e("TAG",urlString);
        return urlString;
    }

    /**
     * Searches by region name instead of coordinates, so the URL carries no location, radius or
     * sort order. A null region or category makes URLEncoder.encode throw NullPointerException.
     */
    public static String area_Shops_list(String region, int pageIndex, String catagories) {
        try {
            catagories = URLEncoder.encode(catagories, "utf-8");
            region = URLEncoder.encode(region, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // For region Beijing, category wash and page 0, the query after local? ends with
        // region=Beijing&tags=wash&page_index=0.
        String urlString = GEOSEARCH_URL + "local?ak=YOUR_BAIDU_AK&geotable_id=133668&region=" + region + "&tags=" + catagories + "&page_index=" + pageIndex + "";
        Log.e("TAG",urlString);
        return urlString;
    }

    /**
     * Region-only variant: the tags parameter is left out entirely, not sent empty.
     */
    public static String area_Shops_list(String region, int pageIndex) {
        try {
            region = URLEncoder.encode(region, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String urlString = GEOSEARCH_URL + "local?ak=YOUR_BAIDU_AK&geotable_id=133668&region=" + region + "&page_index=" + pageIndex + "";
        Log.e("TAG",urlString);
        return urlString;
    }

    /*** 获取sd卡的地址 */
    public static String getSdCardPath() {
        // Stays null unless storage is mounted, so any result must be checked before a file path
        // is built from it.
        String sdDir = null;
        // Only the MEDIA_MOUNTED state counts; a read-only mount or any other state takes the else
        // branch.
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            File sdcard = Environment.getExternalStorageDirectory();
            // java.io.File drops the trailing slash, so getPath returns something like
            // /storage/emulated/0/Drataren with no final separator, and anything appended needs
            // its own.
            File fileDir = new File(sdcard.toString() + "/Drataren/");
            if (!fileDir.exists()) {
                // mkdir creates only this last folder and its result is not checked, so the path
                // is returned even if the folder could not be made.
                fileDir.mkdir();
            }
            LogUtil.e(fileDir.getPath());
            sdDir = fileDir.getPath();
        } else {
            LogUtil.e("SD卡不存在");
        }
        return sdDir;
    }

}
