/*
 * Holds app-wide settings and builds the web page URLs the app opens. The six domains are read
 * once from the native JniTest.getDomain call, and WEB_DOMAIN and DOMAIN start at the release
 * values. initConfig then picks the domains and the mini program, Umeng and Rongyun settings by
 * comparing BuildConfig.BUILD_TYPE. Each URL getter reads WEB_DOMAIN when it is called, so URLs
 * built before initConfig runs use the release web domain.
 */
package com.lanvedex.libcommon

import android.net.Uri
import com.ndk.JniTest
import com.lanvedex.libcommon.config.ApiConfig

object GlobalConstant {
    const val PAGE_SIZE = 10

    const val GRID_PAGE_SIZE = 18

    const val SERVER_TEL = "02812345678"

    /**
     * WebView 及部分二级页面域名及路由
     */

    private val WEB_DOMAIN_TEST = JniTest.getDomain(0)

    /**
     * These lookups, with the one above, run when the object is first accessed, so a failing
     * native call fails that first access.
     */
    private val WEB_DOMAIN_PREVIEW = JniTest.getDomain(1)

    private val WEB_DOMAIN_RELEASE = JniTest.getDomain(2)

    /**
     * The DOMAIN_* values feed DOMAIN, which is read through getDOMAIN. The WEB_DOMAIN_* values
     * feed the URL getters.
     */
    private val DOMAIN_TEST = JniTest.getDomain(3)

    private val DOMAIN_PREVIEW = JniTest.getDomain(4)

    private val DOMAIN_RELEASE = JniTest.getDomain(5)

    /**
     * This is the prefix of every URL built below. Only initConfig reassigns it.
     */
    private var WEB_DOMAIN: String? = WEB_DOMAIN_RELEASE

    /**
     * setDOMAIN can change this, but a later initConfig on a release or preview build overwrites
     * it.
     */
    private var DOMAIN: String? = DOMAIN_RELEASE

    private const val WEB_RIGHTS_RESERVED = "/copyrightinfo"

    /**
     * The path already carries its own query string, so getPersonMachineUrl appends it unchanged.
     */
    private const val WEB_PERSON_MACHINE = "/aliverify/slidingVerify?appVersion=1.10.1"

    private const val WEB_CERTIFICATE_INFORMATION = "/infocertificate"

    private const val WEB_PRIVACY_POLICY = "/privacypolicy"

    private const val WEB_SERVICE_AGREEMENT = "/serviceagreement"

    /**
     * The path ends in "id=", so getNewYearDetailUrl appends the id directly: videoId "42" gives
     * WEB_DOMAIN + "/newYearVedio?id=42".
     */
    private const val WEB_VIDEO_DETAIL = "/newYearVedio?id="

    private const val WEB_SPECIAL_NOTE = "/specialversion"

    private const val WEB_LICENSE_AGREEMENT = "/sofliagree"

    private const val WEB_INVITE_RULE="/rule";


    /**
     * initConfig copies one of these two values into MINIPTOGRAM_TYPE, depending on the build
     * type.
     */
    private const val MINIPTOGRAM_TYPE_PREVIEW = 2
    private const val MINIPTOGRAM_TYPE_RELEASE = 0
    /**
     * 小程序环境
     */
    var MINIPTOGRAM_TYPE = MINIPTOGRAM_TYPE_PREVIEW

    /**
     *  U盟 key
     */
    var UMENG_KEY: String? = ApiConfig.UMENG_KEY_TEST
    /**
     * U盟 渠道
     */
    var UMENG_CHANNEL = "umeng"
    /**
     * 融云KEY
     */
    var RONGYUN_KEY: String = "RONGYUN_APP_KEY_TEST"

    /**
     * 判断当前是正式包
     */
    fun isReleaseBuild(): Boolean {
        // This is an exact string match. Any other build type, such as "debug", fails both this
        // check and isPreviewBuild.
        return BuildConfig.BUILD_TYPE == "release"
    }

    /**
     * 判断当前是预览包
     */
    fun isPreviewBuild(): Boolean {
        return BuildConfig.BUILD_TYPE == "preview"
    }

    /**
     * 获取最新头条的Url
     * @param newsId String
     * @return String
     */
    fun getHeadlineUrl(newsId: String): String {
        // newsId is inserted without URL encoding.
        return "${WEB_DOMAIN}/news?id=$newsId"
    }

    /**
     * 获取版权说明的Url
     * @return String
     */
    fun getRightReservedUrl(): String {
        return "${WEB_DOMAIN}$WEB_RIGHTS_RESERVED"
    }

    /**
     * 我们是如何判断你是不是“人”
     * @return String
     */
    fun getPersonMachineUrl(): String {
        return "${WEB_DOMAIN}${WEB_PERSON_MACHINE}"
    }

    /**
     * 证照信息
     * @return String
     */
    fun getCertificateInformationUrl(): String {
        return "${WEB_DOMAIN}${WEB_CERTIFICATE_INFORMATION}"
    }

    /**
     * 软件许可协议
     * @return String
     */
    fun getLicenseAgreementUrl(): String {
        return "${WEB_DOMAIN}${WEB_LICENSE_AGREEMENT}"
    }

    /**
     * 专题活动
     */
    fun getNewYearDetailUrl(videoId: String): String {
        return "${WEB_DOMAIN}${WEB_VIDEO_DETAIL}$videoId"
    }

    /**
     * 专区详情
     */
    fun getSpecialNoteUrl(): String {
        return "${WEB_DOMAIN}${WEB_SPECIAL_NOTE}"
    }

    /**
     * 隐私政策
     */
    fun getPrivacyPolicyUrl(): String {
        return "${WEB_DOMAIN}${WEB_PRIVACY_POLICY}"
    }

    /**
     * 服务协议
     */
    fun getServiceAgreementUrl(): String {
        return "${WEB_DOMAIN}${WEB_SERVICE_AGREEMENT}"
    }

    /**
     * 初始化配置
     */
    fun initConfig() {
        // The release check runs first. If neither branch matches, every value keeps its initial
        // setting: release domains, the preview mini program type, the test Umeng key, the "umeng"
        // channel and the test Rongyun key.
        if (isReleaseBuild()) {
            DOMAIN = DOMAIN_RELEASE
            MINIPTOGRAM_TYPE = MINIPTOGRAM_TYPE_RELEASE
            UMENG_KEY = ApiConfig.UMENG_KEY_RELEASE
            UMENG_CHANNEL = "release"
            WEB_DOMAIN = WEB_DOMAIN_RELEASE
            RONGYUN_KEY = "RONGYUN_APP_KEY_RELEASE"
        } else if (isPreviewBuild()) {
            DOMAIN = DOMAIN_PREVIEW
            MINIPTOGRAM_TYPE = MINIPTOGRAM_TYPE_PREVIEW
            UMENG_KEY = ApiConfig.UMENG_KEY_TEST
            UMENG_CHANNEL = "umeng"
            WEB_DOMAIN = WEB_DOMAIN_PREVIEW
            RONGYUN_KEY = "RONGYUN_APP_KEY_RELEASE"
        }
    }

    /**
     * Both values are inserted unencoded. For example, type "1" and id "9" give
     * WEB_DOMAIN/shareH5/activities?type=1&activityId=9.
     */
    fun getSaleActivityShareUrl(activityType: String, activityId: String) = "${WEB_DOMAIN}/shareH5/activities?type=${activityType}&activityId=${activityId}"

    /**
     * 获取邀请规则显示url
     * @return String
     */
    fun getInviteRuleUrl(): String {
        return "${WEB_DOMAIN}${WEB_INVITE_RULE}"
    }

    /**
     * 获取邀请好友页面的url
     * @return String
     */
    fun getInviteURL(userId:String,activityId:String,inviteeCouponTemplateName:String): String {
        // userId and activityId are inserted as given; the coupon template name is URL-encoded.
        return "${WEB_DOMAIN}/shareH5/invitePeople?userId=$userId&activityId=$activityId&inviteeCouponTemplateName=${Uri.encode(inviteeCouponTemplateName)}"
    }


    /**
     * 获取分享优惠券页面的url
     */
    fun getCouponShareUrl(templateId: String) = "${WEB_DOMAIN}/shareH5/immedireceive?couponId=$templateId"

    /**
     * Returns whatever initConfig or the last setDOMAIN call stored, including null after
     * setDOMAIN(null).
     */
    fun getDOMAIN(): String? {
        return DOMAIN
    }

    /**
     * Changes only DOMAIN. WEB_DOMAIN, and so every URL getter, is unaffected.
     */
    fun setDOMAIN(value: String?) {
        DOMAIN = value
    }
}
