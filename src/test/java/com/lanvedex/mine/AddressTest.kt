/*
 * Adds, edits, defaults and deletes shipping addresses through the list and edit screens, and
 * checks the backend's address list after each step. openNewAddress leads every test from the mine
 * tab to the list. It waits until the existing entry 张三 is shown, then opens an empty edit screen.
 * After resetBackend the user holds exactly one address, so counts and names are compared against
 * that starting point.
 */
package com.lanvedex.mine

import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.settings.address.list.AddressListActivity
import com.lanvedex.settings.editadddress.EditAddressActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** Shipping addresses with the city picker; an empty receiver or a malformed phone is refused. */
@RunWith(AppTestRunner::class)
class AddressTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    /**
     * Each element of the backend's array is taken as a JSON object, in the backend's order; the
     * default check relies on that order.
     */
    private fun addresses() = data("POST", "/api/shipping-address/select-addresslist").asJsonArray.map { it.asJsonObject }

    private fun openNewAddress() {
        host.openMine().tap("layout_address")
        assertTrue(host.waitFor { host.activity is AddressListActivity && host.find("张三") != null })
        host.tap("btn_add_address")
    }

    @Test
    fun addressesAreAddedMadeDefaultEditedAndDeleted() {
        openNewAddress()
        // the wheels turned from 北京市-北京市-东城区: back two provinces, on a city and on a district
        host.type("收货人", "李四").type("联系电话", "13900001111").tap("et_region")
            .swipe("北京市", "down", held = true).swipe("四川省", "down", held = true)
            .swipe("广州市", "up", held = true).swipe("罗湖区", "up", held = true).tap("确定")
            .type("详细地址", "深南大道1号").tap("btn_save")
        assertTrue(host.waitFor { host.activity is AddressListActivity && host.find("李四") != null })
        val added = addresses().first { it["name"].asString == "李四" }
        // The wheels end on 广东省-深圳市-福田区, and a newly added address is not the default ("0").
        assertEquals(listOf("广东省", "深圳市", "福田区", "0"), listOf("province", "city", "area", "isDefaultAddress").map { added[it].asString })
        host.tapIn("李四", "layout_check")
        // Tapping the row's check makes 李四 the default, which the backend then lists first.
        assertTrue(host.waitFor { addresses()[0]["name"].asString == "李四" })
        host.wait(0.5)
        host.tapIn("张三", "tv_edit")
        assertTrue(host.activity is EditAddressActivity && host.find("张三") != null)
        host.type("et_receiver", "张三丰").tap("btn_save")
        assertTrue(host.waitFor { host.activity is AddressListActivity && host.find("张三丰") != null })
        host.tapIn("张三丰", "tv_delete")
        // After 张三丰 is deleted, only the address added in this test is left.
        assertTrue(host.waitFor { addresses().map { it["name"].asString } == listOf("李四") })
    }

    @Test
    fun anEmptyReceiverOrAMalformedPhoneIsRefused() {
        openNewAddress()
        // Every field but the receiver is filled, so the receiver check alone refuses the save.
        host.type("联系电话", "13900001111").tap("et_region").tap("确定").type("详细地址", "长安街1号").tap("btn_save")
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast())
        host.wait(0.6)
        host.type("收货人", "李四").type("联系电话", "12345").tap("btn_save")
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        assertTrue(host.activity is EditAddressActivity)
        // Neither refused attempt reached the backend: it still holds only the one address it
        // started with.
        assertEquals(1, addresses().size)
    }
}
