/*
 * Holds the server base address and every endpoint address built from it, as public static strings
 * for the networking code to use. The base comes from the system property ComUrl when it is set
 * and from the built-in default otherwise. Every other field is that base followed by a relative
 * path, so the base must end with a slash. The fields are joined once, when the class is
 * initialised, in declaration order. Assigning ComUrl afterwards leaves every derived address with
 * the value it was built from.
 */
package com.privatia.lddyzj.http;

/**
 * None of the fields are final, so any class can reassign one; the change affects the whole
 * process and every request made after it.
 */
public class ComUrl {
    /**
     * System.getProperty returns the second argument when the property is absent, so the property
     * must be set before this class is first used if it is to redirect the endpoints.
     */
    public static String ComUrl = System.getProperty("ComUrl", "http://www.party-service.example/");
    /**
     * Prefix for files stored under project_files/. For example, a relative path a.jpg resolves to
     * the base followed by project_files/a.jpg.
     */
    public static String COMIMG = ComUrl + "project_files/";
    //用户身份单位获取接口
    public static String YHSF = ComUrl + "api/getYhsf";
    //登录用户职党类型
    public static String ZDLX = ComUrl + "api/setZdlx";
    //留言反馈类型列表
    public static String LYFL = ComUrl + "api/notoken/getLyfklx";
    //保存留言反馈
    public static String LYFK = ComUrl + "api/saveLyfk";
    //流动党员接口
    //1、当前用户与流动人员人员分类情况统计
    public static String ZB_SJGZ_ZBRY = ComUrl + "api/zbsjgz/zbryqktj";
    //2、获取人员通讯录
    public static String ZB_TXL = ComUrl + "api/zbsjgz/txl";
    //3、工作首页
    public static String ZB_SJGZ_GZSC = ComUrl + "api/zbsjgz/gzscIndex";
    //4、工作首页提交
    public static String ZB_SJGZ_GZSC_TJ = ComUrl + "api/zbsjgz/gzscSbtj";
    //5、我的工作申报列表
    public static String ZB_SJGZ_GZSB_LIST = ComUrl + "api/zbsjgz/gzsbSbjlList";
    //6、工作申报详情
    public static String ZB_SJGZ_GZSB_DETAIL = ComUrl + "api/zbsjgz/gzsbDetail";
    //7、工作申报编辑表单
    public static String ZB_SJGZ_GZSB_FORM = ComUrl + "api/zbsjgz/gzsbEditForm";
    //8、工作申报保存
    public static String ZB_SJGZ_GZSB_SAVE = ComUrl + "api/zbsjgz/gzsbSave";
    //9、工作申报删除
    public static String ZB_SJGZ_GZSB_REMOVE = ComUrl + "api/zbsjgz/gzsbRemove";
    //学习资料
    //1、书籍介绍首页
    public static String XXZL_SJ = ComUrl + "api/xxzl/sjIndex";
    //2、获取资料分类
    public static String XXZL_FL = ComUrl + "api/xxzl/getZlfls";
    //3、保存阅读进度
    public static String XXZL_JD = ComUrl + "api/xxzl/saveYdjd";

    //日常监督
    //首页
    public static String RCJB = ComUrl + "api/rcjb/rcjbIndex";
    //列表
    public static String RCJB_LIST = ComUrl + "api/rcjb/rcjbList";
    //保存
    public static String RCJB_SAVA = ComUrl + "api/rcjb/rcjbSave";
    //详情
    public static String RCJB_DETAIL = ComUrl + "api/rcjb/rcjbDetail";
    //删除
    public static String RCJB_DEL = ComUrl + "api/rcjb/removeRcjb";

    //扫描签到
    public static String SM = ComUrl + "api/djhd/smtz";
    //活动签到
    public static String QD_QT = ComUrl + "api/djhd/zxqdt";
    //登录
    public static String LOGIN_ACOUNT = ComUrl + "api/login";
    //获取公钥
    public static String GET_PUBLICKEY = ComUrl + "api/getPublicKey";
    //短信验证码
    public static String SEND_CODE = ComUrl + "sms/getCode";
    //注册
    public static String REGISTER = ComUrl + "api/register";
    //验证验证码
    public static String VERIFY_CODE = ComUrl + "api/validateCode";
    public static String SET_PSW = ComUrl + "api/setPassword";
    public static String INDEX = ComUrl + "api/index";
    //获取文章列表
    public static String ARTICLE = ComUrl + "api/catalogArticle";
    public static String ARTICLE_DETAIL = ComUrl + "api/article";
    public static String DJHD = ComUrl + "api/djhd";
    public static String GRZX = ComUrl + "api/grzx";
    public static String WSDX = ComUrl + "api/wsdx";
    public static String HDQD = ComUrl + "api/hdqd";
    public static String HDQT = ComUrl + "api/hdqt";
    public static String DXWZ = ComUrl + "api/dxwz";
    public static String DYWZ = ComUrl + "api/dywz";
    public static String XDWZ = ComUrl + "api/xdwz";
    public static String FBWZ = ComUrl + "api/fbwz";
    public static String XXQR = ComUrl + "api/xxqr";
    public static String HDBM = ComUrl + "api/hdbm";
    public static String HDQJ = ComUrl + "api/hdqj";
    public static String LOGIN_OUT = ComUrl + "api/loginOut";
    public static String ZXPC = ComUrl + "api/zxpc";
    public static String START_KS = ComUrl + "api/startKs";
    public static String WZJF = ComUrl + "api/wzjf";
    public static String JFXQ = ComUrl + "api/jfxq";
    public static String GRXX = ComUrl + "api/appGrxx";
    public static String HQXDWZ = ComUrl + "api/hqxdwz";
    public static String XGSJH = ComUrl + "api/xgsjh";
    public static String SJCJ = ComUrl + "api/sjcj";
    public static String MY_DUES = ComUrl + "api/myDues";
    public static String RENOVATE = ComUrl + "api/appRenovate";
    public static String SIGN = ComUrl + "api/sign";
    public static String LXWM = ComUrl + "api/lxwm";
    public static String XXZL = ComUrl + "api/xxzlList";
    public static String CZQK = ComUrl + "api/czqk";
    /**
     * WDCZ_PAGE lives at api/wdczPage, while the image import, save, detail and delete endpoints
     * below sit under api/wdcz/, so changing one prefix does not move the others.
     */
    public static String WDCZ_PAGE = ComUrl + "api/wdczPage";
    public static String IMPORT_IMG = ComUrl + "api/wdcz/importImg";
    public static String CZ_SAVE = ComUrl + "api/wdcz/save";
    public static String CZ_DETAIL = ComUrl + "api/wdcz/wzxq";
    public static String CZ_DEL = ComUrl + "api/wdcz/remove";
    public static String READ_POINT = ComUrl + "api/readPoints";
    /**
     * The two jfgl endpoints share the api/jfgl/ prefix, while the personal score endpoint below
     * sits directly under api/.
     */
    public static String SCORE_JFX = ComUrl + "api/jfgl/jfx";
    public static String SCORE_JFJL = ComUrl + "api/jfgl/jfjl";
    public static String SCORE_GRJF = ComUrl + "api/grjf";
    public static String XXTZ = ComUrl + "api/xxtz";
}
