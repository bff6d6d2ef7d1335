/*
 * Holds relative endpoint paths for the home, brand, headline, user-location and ranking APIs as
 * const values, so they can be used inside annotation arguments.
 */
package com.lanvedex.network.api

const val API_LOGIN = ""
const val API_BRAND_LIST = "/api/home/brand-list"

const val API_MAIN_STORE = "/api/home/shops"
const val API_MAIN_GOOD = "/api/home/goods"
const val API_SOTRE_INFO = ""
const val API_MAIN_BASIC = "/api/home/basic"
const val API_HEADLINE_LIST = "/api/top-news/list" //新闻头条
const val API_COMPLETED_BRAND_LIST = "/api/brand/brand-list"
const val API_USER_SET_LOCATION = "/api/user/set-location"

const val API_MAIN_BILLBOARD = "/api/home/rank-list"
