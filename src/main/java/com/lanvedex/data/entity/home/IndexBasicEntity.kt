/*
 * Home-page payload of four lists: two of banners, one of stores and one of headlines.
 */
package com.lanvedex.data.entity.home

import kotlinx.serialization.Serializable

/**
 * When a key is missing, its list decodes as empty; an explicit null stays null.
 */
@Serializable
data class IndexBasicEntity(
    val activityHomeBannerVOList: List<IndexBannerEntity>? = arrayListOf(),
    val homeBannerVOList: List<IndexBannerEntity>? = arrayListOf(),
    val shopAttentionVOList: List<CollectionStoreEntity>? = arrayListOf(),
    val topNewsTitleVOList: List<HeadlineEntity>? = arrayListOf()
)
