package com.lanvedex.data.entity.goodsdetail

import android.os.Parcel
import android.os.Parcelable
import com.lanvedex.data.entity.logistics.DistributionWayEntity
import com.lanvedex.data.entity.store.Store
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Goods detail passed between Android components as a Parcelable. Every property has a default, so
 * a payload missing a field still decodes, giving empty lists, an empty string and a buy count of
 * 1.
 */
@Serializable
@Parcelize
data class Goods(
    var appGoodsInfoBo: GoodsInfo = GoodsInfo(),
    var appShopBo: Store = Store(),
    var productList: ArrayList<Product> = arrayListOf(),
    var goodsMaintenanceSpeciesList: ArrayList<GoodsMaintenanceSpecies> = arrayListOf(),
    var goodsWarrantyTypeList: ArrayList<GoodsWarrantyType> = arrayListOf(),
    var distributionWayList: ArrayList<DistributionWayEntity> = arrayListOf(),
    var lbGoodsCommentVoList: ArrayList<Comment> = arrayListOf(),
    var mainPic: String = "",
    // Kept out of serialization, but still written to the parcel
    @Transient
    var tmpBuyCount: Long = 1L
) : Parcelable {

    /**
     * Equality covers all nine properties, tmpBuyCount included, so a copy decoded from JSON,
     * whose count falls back to 1, differs from an original whose count was changed.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other yields a null class here, so the result is false.
        if (javaClass != other?.javaClass) return false

        other as Goods

        if (appGoodsInfoBo != other.appGoodsInfoBo) return false
        if (appShopBo != other.appShopBo) return false
        // List properties compare element by element in order, so the same products in another
        // order make the objects unequal.
        if (productList != other.productList) return false
        if (goodsMaintenanceSpeciesList != other.goodsMaintenanceSpeciesList) return false
        if (goodsWarrantyTypeList != other.goodsWarrantyTypeList) return false
        if (distributionWayList != other.distributionWayList) return false
        if (lbGoodsCommentVoList != other.lbGoodsCommentVoList) return false
        if (mainPic != other.mainPic) return false
        if (tmpBuyCount != other.tmpBuyCount) return false

        return true
    }

    /**
     * Folds each property's hash as result = 31 * result + next over the same fields equals uses,
     * so equal objects hash equally; hashes 1 then 2 give 33.
     */
    override fun hashCode(): Int {
        var result = appGoodsInfoBo.hashCode()
        result = 31 * result + appShopBo.hashCode()
        result = 31 * result + productList.hashCode()
        result = 31 * result + goodsMaintenanceSpeciesList.hashCode()
        result = 31 * result + goodsWarrantyTypeList.hashCode()
        result = 31 * result + distributionWayList.hashCode()
        result = 31 * result + lbGoodsCommentVoList.hashCode()
        result = 31 * result + mainPic.hashCode()
        result = 31 * result + tmpBuyCount.hashCode()
        return result
    }
}
