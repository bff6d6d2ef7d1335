/*
 * Carries a single title string, which defaults to empty.
 */
package com.lanvedex.main.cart.entity

data class RecommendHeader(var title: String = "")
