package com.lanvedex.mine

import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import java.net.URL

/**
 * A picture from the gallery becomes the avatar, from settings through the upload endpoint,
 * from the mine tab through OSS (the SDK uploads to the OSS stand-in, the bucket's address serves it).
 */
@RunWith(AppTestRunner::class)
class AvatarTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    private fun pickAvatar(view: String) {
        host.tap(view).tap("从相册选择").pickPicture()
        assertTrue(host.waitFor { ShadowToast.getTextOfLatestToast() == "头像修改成功" })
    }

    private fun serverAvatar() = data("POST", "/api/user/userinfo").asJsonObject["headerUrl"].asString

    @Test
    fun settingsUploadTheAvatarToTheServer() {
        host.openMine().tap("iv_settings")
        pickAvatar("iv_avatar")
        val url = serverAvatar()
        assertTrue(url, url.contains("/img/up/100/"))
        assertEquals(url, AccountManager.getLoginUser()!!.headerUrl)
        assertTrue(URL(url).readBytes().isNotEmpty())
    }

    @Test
    fun theMineTabUploadsTheAvatarToOss() {
        host.openMine()
        pickAvatar("civ_avatar")
        val url = serverAvatar()
        assertTrue(url, url.startsWith("http://test-assets.example/userinfo/userAvatar/u1/"))
        assertTrue(URL(url).readBytes().isNotEmpty())
    }
}
