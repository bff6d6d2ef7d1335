/*
 * Models an attribute payload as a list of specifications.
 */
package com.lanvedex.main.cart.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing "specification" key decodes to an empty mutable list.
 */
@Serializable
data class AttrEntity(@SerialName("specification") var specification: MutableList<Specification> = mutableListOf())
