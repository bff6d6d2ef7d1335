package com.lanvedex.settings.address.list

import androidx.lifecycle.LiveData

import com.lanvedex.data.entity.address.ShippingAddress

/**
 * Data class holding the address list and its network errors.
 */
data class AddressListResult(
    val data: LiveData<List<ShippingAddress>>,
    val networkErrors: LiveData<String>
)
