/*
 * Maps the Android layout resource ids and layout tag strings of this app's 60 layouts to their
 * data binding classes. A request for a binding first passes the resource id through
 * INTERNAL_LAYOUT_ID_LOOKUP, which turns it into a local number from 1 to 60. A switch on that
 * number then checks the root view's tag against the expected "layout/<name>_0" string before
 * building the matching binding object. getLayoutId works the other way, from a tag string back to
 * a resource id, through InnerLayoutIdLookup, whose table is filled the first time that nested
 * class is used. All tables are static and filled once in static initializers, so every instance
 * shares them and none is written after that.
 */
package com.lanvedex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.databinding.ActivitySaleDetailBindingImpl;
import com.lanvedex.databinding.ActivitySpashBindingImpl;
import com.lanvedex.databinding.AdapterIndicatorBindingImpl;
import com.lanvedex.databinding.BrandFragmentBindingImpl;
import com.lanvedex.databinding.CashDeskActivityBindingImpl;
import com.lanvedex.databinding.CashPayResultActivityBindingImpl;
import com.lanvedex.databinding.ClassifyFirstAdapterBindingImpl;
import com.lanvedex.databinding.ClassifyFragmentBindingImpl;
import com.lanvedex.databinding.ClassifyFragmentCategoryBindingImpl;
import com.lanvedex.databinding.ClassifySecondAdapterBindingImpl;
import com.lanvedex.databinding.ClassifyThirdAdapterBindingImpl;
import com.lanvedex.databinding.CouponGiftAdapterBindingImpl;
import com.lanvedex.databinding.CouponGiftDialogBindingImpl;
import com.lanvedex.databinding.DialogNotifyPermissionBindingImpl;
import com.lanvedex.databinding.DialogPaySucceedCouponBindingImpl;
import com.lanvedex.databinding.DialogPersonMachineBindingImpl;
import com.lanvedex.databinding.DialogShareBindingImpl;
import com.lanvedex.databinding.GetCouponCenterActivityBindingImpl;
import com.lanvedex.databinding.GetCouponCenterAdapterBindingImpl;
import com.lanvedex.databinding.GuideActivtiyBindingImpl;
import com.lanvedex.databinding.GuidePagerAdapterBindingImpl;
import com.lanvedex.databinding.ItemDialogShareBindingImpl;
import com.lanvedex.databinding.ItemSaleDetailHeaderBindingImpl;
import com.lanvedex.databinding.ItemSaleGoodInfoBindingImpl;
import com.lanvedex.databinding.LayoutSaleDetailBrandAdapterBindingImpl;
import com.lanvedex.databinding.LayoutSaleDetailBrandBindingImpl;
import com.lanvedex.databinding.LayoutSaleDetailClassifyAdapterBindingImpl;
import com.lanvedex.databinding.LayoutSaleDetailClassifyBindingImpl;
import com.lanvedex.databinding.LayoutSaleDetailClassifyChildAdapterBindingImpl;
import com.lanvedex.databinding.MineCouponCenterAdapterBindingImpl;
import com.lanvedex.databinding.MineFavoriteActivityBindingImpl;
import com.lanvedex.databinding.MineFavoriteListAdapterBindingImpl;
import com.lanvedex.databinding.MineFavoriteSearchActivityBindingImpl;
import com.lanvedex.databinding.MineFavoriteSearchListAdapterBindingImpl;
import com.lanvedex.databinding.MineStepListAdapterBindingImpl;
import com.lanvedex.databinding.NewYearMainActivityBindingImpl;
import com.lanvedex.databinding.NewYearMainTopAdapterBindingImpl;
import com.lanvedex.databinding.NewYearMainVideoAdapterBindingImpl;
import com.lanvedex.databinding.NewYearStoreActivityBindingImpl;
import com.lanvedex.databinding.NewYearStoreVideoAdapterBindingImpl;
import com.lanvedex.databinding.RecommendShopActivityBindingImpl;
import com.lanvedex.databinding.RefundApplyActivityBindingImpl;
import com.lanvedex.databinding.RefundApplyOrderAdapterBindingImpl;
import com.lanvedex.databinding.RefundApplyReasonAdapterBindingImpl;
import com.lanvedex.databinding.RefundApplyReasonDialogBindingImpl;
import com.lanvedex.databinding.RefundDetailActivity2BindingImpl;
import com.lanvedex.databinding.RefundDetailActivityBindingImpl;
import com.lanvedex.databinding.RefundListActivityBindingImpl;
import com.lanvedex.databinding.UnifySaleActivityActivityBindingImpl;
import com.lanvedex.databinding.UnifySaleActivityBannerAdapterBindingImpl;
import com.lanvedex.databinding.UnifySaleActivityGoodAdapterBindingImpl;
import com.lanvedex.databinding.UnifySaleActivityGoodClassifyAdapterBindingImpl;
import com.lanvedex.databinding.UnifySaleActivityGoodClassifyTitleAdapterBindingImpl;
import com.lanvedex.databinding.UnifySaleActivityOtherActivityAdapterBindingImpl;
import com.lanvedex.databinding.UnifySaleActivityShopAdapterBindingImpl;
import com.lanvedex.databinding.UnifySaleClassifyGoodsActivityBindingImpl;
import com.lanvedex.databinding.UnifySaleClassifyGoodsHotAdapterBindingImpl;
import com.lanvedex.databinding.UnifySaleClassifyGoodsRecommendAdapterBindingImpl;
import com.lanvedex.databinding.UnifySaleClassifyGoodsRecommendAdapterHeaderBindingImpl;
import com.lanvedex.databinding.VoiceSearchDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper so the data binding library can ask it for a binding by layout id, for
 * a layout id by tag string, and for the name of a binding variable id. It holds no instance
 * fields, so separate instances behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key
   * and getDataBinder treats any value not above 0 as an unknown layout. Numbering from 0 would
   * make the first layout look the same as a miss.
   */
  private static final int LAYOUT_ACTIVITYSALEDETAIL = 1;

  /**
   * Each constant from here to 60 backs one switch case in getDataBinder. The numbers only need to
   * be unique and positive, and they are never handed back to callers. In this file they follow
   * the alphabetical order of the resource names, so activity_sale_detail is 1 and
   * voice_search_dialog is 60.
   */
  private static final int LAYOUT_ACTIVITYSPASH = 2;

  private static final int LAYOUT_ADAPTERINDICATOR = 3;

  private static final int LAYOUT_BRANDFRAGMENT = 4;

  private static final int LAYOUT_CASHDESKACTIVITY = 5;

  private static final int LAYOUT_CASHPAYRESULTACTIVITY = 6;

  private static final int LAYOUT_CLASSIFYFIRSTADAPTER = 7;

  private static final int LAYOUT_CLASSIFYFRAGMENT = 8;

  private static final int LAYOUT_CLASSIFYFRAGMENTCATEGORY = 9;

  private static final int LAYOUT_CLASSIFYSECONDADAPTER = 10;

  private static final int LAYOUT_CLASSIFYTHIRDADAPTER = 11;

  private static final int LAYOUT_COUPONGIFTADAPTER = 12;

  private static final int LAYOUT_COUPONGIFTDIALOG = 13;

  private static final int LAYOUT_DIALOGNOTIFYPERMISSION = 14;

  private static final int LAYOUT_DIALOGPAYSUCCEEDCOUPON = 15;

  private static final int LAYOUT_DIALOGPERSONMACHINE = 16;

  private static final int LAYOUT_DIALOGSHARE = 17;

  private static final int LAYOUT_GETCOUPONCENTERACTIVITY = 18;

  private static final int LAYOUT_GETCOUPONCENTERADAPTER = 19;

  /**
   * Named after the layout resource guide_activtiy exactly as spelled there. The tag check below
   * compares against "layout/guide_activtiy_0", so the resource name, the tag string, the lookup
   * entry and the InnerLayoutIdLookup key must all use the same spelling.
   */
  private static final int LAYOUT_GUIDEACTIVTIY = 20;

  private static final int LAYOUT_GUIDEPAGERADAPTER = 21;

  private static final int LAYOUT_ITEMDIALOGSHARE = 22;

  private static final int LAYOUT_ITEMSALEDETAILHEADER = 23;

  private static final int LAYOUT_ITEMSALEGOODINFO = 24;

  /**
   * Resource names that begin with layout_ produce constants such as LAYOUT_LAYOUTSALEDETAILBRAND,
   * where the first LAYOUT_ is the fixed prefix and LAYOUTSALEDETAILBRAND is the resource name
   * layout_sale_detail_brand with its underscores dropped.
   */
  private static final int LAYOUT_LAYOUTSALEDETAILBRAND = 25;

  private static final int LAYOUT_LAYOUTSALEDETAILBRANDADAPTER = 26;

  private static final int LAYOUT_LAYOUTSALEDETAILCLASSIFY = 27;

  private static final int LAYOUT_LAYOUTSALEDETAILCLASSIFYADAPTER = 28;

  private static final int LAYOUT_LAYOUTSALEDETAILCLASSIFYCHILDADAPTER = 29;

  private static final int LAYOUT_MINECOUPONCENTERADAPTER = 30;

  private static final int LAYOUT_MINEFAVORITEACTIVITY = 31;

  private static final int LAYOUT_MINEFAVORITELISTADAPTER = 32;

  private static final int LAYOUT_MINEFAVORITESEARCHACTIVITY = 33;

  private static final int LAYOUT_MINEFAVORITESEARCHLISTADAPTER = 34;

  private static final int LAYOUT_MINESTEPLISTADAPTER = 35;

  private static final int LAYOUT_NEWYEARMAINACTIVITY = 36;

  private static final int LAYOUT_NEWYEARMAINTOPADAPTER = 37;

  private static final int LAYOUT_NEWYEARMAINVIDEOADAPTER = 38;

  private static final int LAYOUT_NEWYEARSTOREACTIVITY = 39;

  private static final int LAYOUT_NEWYEARSTOREVIDEOADAPTER = 40;

  private static final int LAYOUT_RECOMMENDSHOPACTIVITY = 41;

  private static final int LAYOUT_REFUNDAPPLYACTIVITY = 42;

  private static final int LAYOUT_REFUNDAPPLYORDERADAPTER = 43;

  private static final int LAYOUT_REFUNDAPPLYREASONADAPTER = 44;

  private static final int LAYOUT_REFUNDAPPLYREASONDIALOG = 45;

  private static final int LAYOUT_REFUNDDETAILACTIVITY = 46;

  /**
   * REFUNDDETAILACTIVITY and REFUNDDETAILACTIVITY2 stand for two separate resources,
   * refund_detail_activity and refund_detail_activity_2. The trailing 2 is part of the resource
   * name, so the expected tag becomes "layout/refund_detail_activity_2_0".
   */
  private static final int LAYOUT_REFUNDDETAILACTIVITY2 = 47;

  private static final int LAYOUT_REFUNDLISTACTIVITY = 48;

  /**
   * Numbers 49 to 59 cover the unify_sale_ layouts. Each constant drops every underscore from its
   * resource name, so LAYOUT_UNIFYSALEACTIVITYACTIVITY stands for unify_sale_activity_activity and
   * LAYOUT_UNIFYSALECLASSIFYGOODSACTIVITY for unify_sale_classify_goods_activity.
   */
  private static final int LAYOUT_UNIFYSALEACTIVITYACTIVITY = 49;

  private static final int LAYOUT_UNIFYSALEACTIVITYBANNERADAPTER = 50;

  private static final int LAYOUT_UNIFYSALEACTIVITYGOODADAPTER = 51;

  private static final int LAYOUT_UNIFYSALEACTIVITYGOODCLASSIFYADAPTER = 52;

  private static final int LAYOUT_UNIFYSALEACTIVITYGOODCLASSIFYTITLEADAPTER = 53;

  private static final int LAYOUT_UNIFYSALEACTIVITYOTHERACTIVITYADAPTER = 54;

  private static final int LAYOUT_UNIFYSALEACTIVITYSHOPADAPTER = 55;

  private static final int LAYOUT_UNIFYSALECLASSIFYGOODSACTIVITY = 56;

  private static final int LAYOUT_UNIFYSALECLASSIFYGOODSHOTADAPTER = 57;

  private static final int LAYOUT_UNIFYSALECLASSIFYGOODSRECOMMENDADAPTER = 58;

  private static final int LAYOUT_UNIFYSALECLASSIFYGOODSRECOMMENDADAPTERHEADER = 59;

  /**
   * Highest local number. It equals the count of layouts, which is also the initial capacity given
   * to INTERNAL_LAYOUT_ID_LOOKUP and to InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_VOICESEARCHDIALOG = 60;

  /**
   * Turns an app resource id (an R.layout value) into the local number used by the switch.
   * SparseIntArray keeps its int keys sorted, finds them by binary search and avoids Integer
   * boxing. Its capacity of 60 matches the 60 entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(60);

  static {
    // Every layout that getDataBinder can build must be registered here. A layout missing from
    // this block makes getDataBinder return null even if the switch has a case for it, because the
    // lookup yields 0 and the switch is skipped.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.activity_sale_detail, LAYOUT_ACTIVITYSALEDETAIL);
    // The order of these put calls does not affect lookups, since SparseIntArray sorts keys as
    // they are inserted. If two R.layout values were equal, the later put would overwrite the
    // earlier local number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.activity_spash, LAYOUT_ACTIVITYSPASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.adapter_indicator, LAYOUT_ADAPTERINDICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.brand_fragment, LAYOUT_BRANDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.cash_desk_activity, LAYOUT_CASHDESKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.cash_pay_result_activity, LAYOUT_CASHPAYRESULTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.classify_first_adapter, LAYOUT_CLASSIFYFIRSTADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.classify_fragment, LAYOUT_CLASSIFYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.classify_fragment_category, LAYOUT_CLASSIFYFRAGMENTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.classify_second_adapter, LAYOUT_CLASSIFYSECONDADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.classify_third_adapter, LAYOUT_CLASSIFYTHIRDADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.coupon_gift_adapter, LAYOUT_COUPONGIFTADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.coupon_gift_dialog, LAYOUT_COUPONGIFTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.dialog_notify_permission, LAYOUT_DIALOGNOTIFYPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.dialog_pay_succeed_coupon, LAYOUT_DIALOGPAYSUCCEEDCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.dialog_person_machine, LAYOUT_DIALOGPERSONMACHINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.dialog_share, LAYOUT_DIALOGSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.get_coupon_center_activity, LAYOUT_GETCOUPONCENTERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.get_coupon_center_adapter, LAYOUT_GETCOUPONCENTERADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.guide_activtiy, LAYOUT_GUIDEACTIVTIY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.guide_pager_adapter, LAYOUT_GUIDEPAGERADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.item_dialog_share, LAYOUT_ITEMDIALOGSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.item_sale_detail_header, LAYOUT_ITEMSALEDETAILHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.item_sale_good_info, LAYOUT_ITEMSALEGOODINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.layout_sale_detail_brand, LAYOUT_LAYOUTSALEDETAILBRAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.layout_sale_detail_brand_adapter, LAYOUT_LAYOUTSALEDETAILBRANDADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.layout_sale_detail_classify, LAYOUT_LAYOUTSALEDETAILCLASSIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.layout_sale_detail_classify_adapter, LAYOUT_LAYOUTSALEDETAILCLASSIFYADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.layout_sale_detail_classify_child_adapter, LAYOUT_LAYOUTSALEDETAILCLASSIFYCHILDADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.mine_coupon_center_adapter, LAYOUT_MINECOUPONCENTERADAPTER);
    // Values here must match the constants used as case labels. Pairing, say,
    // R.layout.mine_favorite_activity with LAYOUT_MINEFAVORITELISTADAPTER would send that layout
    // to the wrong case, where its tag check would throw IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.mine_favorite_activity, LAYOUT_MINEFAVORITEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.mine_favorite_list_adapter, LAYOUT_MINEFAVORITELISTADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.mine_favorite_search_activity, LAYOUT_MINEFAVORITESEARCHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.mine_favorite_search_list_adapter, LAYOUT_MINEFAVORITESEARCHLISTADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.mine_step_list_adapter, LAYOUT_MINESTEPLISTADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.new_year_main_activity, LAYOUT_NEWYEARMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.new_year_main_top_adapter, LAYOUT_NEWYEARMAINTOPADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.new_year_main_video_adapter, LAYOUT_NEWYEARMAINVIDEOADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.new_year_store_activity, LAYOUT_NEWYEARSTOREACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.new_year_store_video_adapter, LAYOUT_NEWYEARSTOREVIDEOADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.recommend_shop_activity, LAYOUT_RECOMMENDSHOPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.refund_apply_activity, LAYOUT_REFUNDAPPLYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.refund_apply_order_adapter, LAYOUT_REFUNDAPPLYORDERADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.refund_apply_reason_adapter, LAYOUT_REFUNDAPPLYREASONADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.refund_apply_reason_dialog, LAYOUT_REFUNDAPPLYREASONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.refund_detail_activity, LAYOUT_REFUNDDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.refund_detail_activity_2, LAYOUT_REFUNDDETAILACTIVITY2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.refund_list_activity, LAYOUT_REFUNDLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.unify_sale_activity_activity, LAYOUT_UNIFYSALEACTIVITYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.unify_sale_activity_banner_adapter, LAYOUT_UNIFYSALEACTIVITYBANNERADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.unify_sale_activity_good_adapter, LAYOUT_UNIFYSALEACTIVITYGOODADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.unify_sale_activity_good_classify_adapter, LAYOUT_UNIFYSALEACTIVITYGOODCLASSIFYADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.unify_sale_activity_good_classify_title_adapter, LAYOUT_UNIFYSALEACTIVITYGOODCLASSIFYTITLEADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.unify_sale_activity_other_activity_adapter, LAYOUT_UNIFYSALEACTIVITYOTHERACTIVITYADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.unify_sale_activity_shop_adapter, LAYOUT_UNIFYSALEACTIVITYSHOPADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.unify_sale_classify_goods_activity, LAYOUT_UNIFYSALECLASSIFYGOODSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.unify_sale_classify_goods_hot_adapter, LAYOUT_UNIFYSALECLASSIFYGOODSHOTADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.unify_sale_classify_goods_recommend_adapter, LAYOUT_UNIFYSALECLASSIFYGOODSRECOMMENDADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.unify_sale_classify_goods_recommend_adapter_header, LAYOUT_UNIFYSALECLASSIFYGOODSRECOMMENDADAPTERHEADER);
    // Last of the 60 entries. Adding a layout needs a new constant, a put here, a switch case and
    // an InnerLayoutIdLookup key. Leaving out the put or the case means no binding is built for
    // that layout, and leaving out the key means its tag does not resolve.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvedex.R.layout.voice_search_dialog, LAYOUT_VOICESEARCHDIALOG);
  }

  /**
   * Builds the binding for a single root view. An unregistered resource id returns null. A
   * registered id on a view with no tag throws RuntimeException. Otherwise the case for that
   * layout compares the tag and either builds the binding or throws. Example: layoutId =
   * R.layout.dialog_share gives local number 17, so a view tagged "layout/dialog_share_0" yields a
   * new DialogShareBindingImpl. The same view tagged anything else throws IllegalArgumentException
   * naming dialog_share and the received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id not registered in the static block comes back as 0, the default
    // SparseIntArray.get returns for missing keys.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // This guard relies on local numbers running from 1 to 60. A result of 0 (not found) skips
    // straight to the final return null without reading the view's tag.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views of layouts not listed here are
      // never inspected. Each case calls equals on the string literal, which returns false for a
      // tag that is not a String rather than throwing.
      final Object tag = view.getTag();
      // A known layout whose view has no tag cannot be checked against its expected string, so
      // this fails before the switch. It never reaches the per-layout IllegalArgumentException
      // path.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so no case falls through to the next.
      // Local numbers come only from INTERNAL_LAYOUT_ID_LOOKUP, whose values 1 to 60 each have a
      // case here.
      switch(localizedLayoutId) {
        // Every case has the same shape. The tag must equal "layout/" plus the resource name plus
        // "_0" for the view to be accepted, and the constructor receives the caller's
        // DataBindingComponent and the root view as given.
        case  LAYOUT_ACTIVITYSALEDETAIL: {
          if ("layout/activity_sale_detail_0".equals(tag)) {
            return new ActivitySaleDetailBindingImpl(component, view);
          }
          // The message carries the received tag, so a mismatch reports both the layout whose tag
          // was expected and the tag actually found on the view.
          throw new IllegalArgumentException("The tag for activity_sale_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPASH: {
          if ("layout/activity_spash_0".equals(tag)) {
            return new ActivitySpashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_spash is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERINDICATOR: {
          if ("layout/adapter_indicator_0".equals(tag)) {
            return new AdapterIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_indicator is invalid. Received: " + tag);
        }
        case  LAYOUT_BRANDFRAGMENT: {
          if ("layout/brand_fragment_0".equals(tag)) {
            return new BrandFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for brand_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CASHDESKACTIVITY: {
          if ("layout/cash_desk_activity_0".equals(tag)) {
            return new CashDeskActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cash_desk_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CASHPAYRESULTACTIVITY: {
          if ("layout/cash_pay_result_activity_0".equals(tag)) {
            return new CashPayResultActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cash_pay_result_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSIFYFIRSTADAPTER: {
          if ("layout/classify_first_adapter_0".equals(tag)) {
            return new ClassifyFirstAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for classify_first_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSIFYFRAGMENT: {
          if ("layout/classify_fragment_0".equals(tag)) {
            return new ClassifyFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for classify_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSIFYFRAGMENTCATEGORY: {
          if ("layout/classify_fragment_category_0".equals(tag)) {
            return new ClassifyFragmentCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for classify_fragment_category is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSIFYSECONDADAPTER: {
          if ("layout/classify_second_adapter_0".equals(tag)) {
            return new ClassifySecondAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for classify_second_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSIFYTHIRDADAPTER: {
          if ("layout/classify_third_adapter_0".equals(tag)) {
            return new ClassifyThirdAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for classify_third_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONGIFTADAPTER: {
          if ("layout/coupon_gift_adapter_0".equals(tag)) {
            return new CouponGiftAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for coupon_gift_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONGIFTDIALOG: {
          if ("layout/coupon_gift_dialog_0".equals(tag)) {
            return new CouponGiftDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for coupon_gift_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOTIFYPERMISSION: {
          if ("layout/dialog_notify_permission_0".equals(tag)) {
            return new DialogNotifyPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_notify_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPAYSUCCEEDCOUPON: {
          if ("layout/dialog_pay_succeed_coupon_0".equals(tag)) {
            return new DialogPaySucceedCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pay_succeed_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERSONMACHINE: {
          if ("layout/dialog_person_machine_0".equals(tag)) {
            return new DialogPersonMachineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_person_machine is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHARE: {
          if ("layout/dialog_share_0".equals(tag)) {
            return new DialogShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
        }
        case  LAYOUT_GETCOUPONCENTERACTIVITY: {
          if ("layout/get_coupon_center_activity_0".equals(tag)) {
            return new GetCouponCenterActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for get_coupon_center_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_GETCOUPONCENTERADAPTER: {
          if ("layout/get_coupon_center_adapter_0".equals(tag)) {
            return new GetCouponCenterAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for get_coupon_center_adapter is invalid. Received: " + tag);
        }
        // The expected tag keeps the resource spelling guide_activtiy. A view tagged with any
        // other spelling of that name does not match and throws below.
        case  LAYOUT_GUIDEACTIVTIY: {
          if ("layout/guide_activtiy_0".equals(tag)) {
            return new GuideActivtiyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_activtiy is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDEPAGERADAPTER: {
          if ("layout/guide_pager_adapter_0".equals(tag)) {
            return new GuidePagerAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_pager_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGSHARE: {
          if ("layout/item_dialog_share_0".equals(tag)) {
            return new ItemDialogShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSALEDETAILHEADER: {
          if ("layout/item_sale_detail_header_0".equals(tag)) {
            return new ItemSaleDetailHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sale_detail_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSALEGOODINFO: {
          if ("layout/item_sale_good_info_0".equals(tag)) {
            return new ItemSaleGoodInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sale_good_info is invalid. Received: " + tag);
        }
        // Here the fixed "layout/" prefix is followed by a resource name that itself starts with
        // layout_, giving "layout/layout_sale_detail_brand_0". The next case differs only by
        // "_adapter", and because equals compares whole strings, neither tag matches the other
        // case.
        case  LAYOUT_LAYOUTSALEDETAILBRAND: {
          if ("layout/layout_sale_detail_brand_0".equals(tag)) {
            return new LayoutSaleDetailBrandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sale_detail_brand is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSALEDETAILBRANDADAPTER: {
          if ("layout/layout_sale_detail_brand_adapter_0".equals(tag)) {
            return new LayoutSaleDetailBrandAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sale_detail_brand_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSALEDETAILCLASSIFY: {
          if ("layout/layout_sale_detail_classify_0".equals(tag)) {
            return new LayoutSaleDetailClassifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sale_detail_classify is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSALEDETAILCLASSIFYADAPTER: {
          if ("layout/layout_sale_detail_classify_adapter_0".equals(tag)) {
            return new LayoutSaleDetailClassifyAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sale_detail_classify_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSALEDETAILCLASSIFYCHILDADAPTER: {
          if ("layout/layout_sale_detail_classify_child_adapter_0".equals(tag)) {
            return new LayoutSaleDetailClassifyChildAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sale_detail_classify_child_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_MINECOUPONCENTERADAPTER: {
          if ("layout/mine_coupon_center_adapter_0".equals(tag)) {
            return new MineCouponCenterAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_coupon_center_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFAVORITEACTIVITY: {
          if ("layout/mine_favorite_activity_0".equals(tag)) {
            return new MineFavoriteActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_favorite_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFAVORITELISTADAPTER: {
          if ("layout/mine_favorite_list_adapter_0".equals(tag)) {
            return new MineFavoriteListAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_favorite_list_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFAVORITESEARCHACTIVITY: {
          if ("layout/mine_favorite_search_activity_0".equals(tag)) {
            return new MineFavoriteSearchActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_favorite_search_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFAVORITESEARCHLISTADAPTER: {
          if ("layout/mine_favorite_search_list_adapter_0".equals(tag)) {
            return new MineFavoriteSearchListAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_favorite_search_list_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_MINESTEPLISTADAPTER: {
          if ("layout/mine_step_list_adapter_0".equals(tag)) {
            return new MineStepListAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_step_list_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWYEARMAINACTIVITY: {
          if ("layout/new_year_main_activity_0".equals(tag)) {
            return new NewYearMainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_year_main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWYEARMAINTOPADAPTER: {
          if ("layout/new_year_main_top_adapter_0".equals(tag)) {
            return new NewYearMainTopAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_year_main_top_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWYEARMAINVIDEOADAPTER: {
          if ("layout/new_year_main_video_adapter_0".equals(tag)) {
            return new NewYearMainVideoAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_year_main_video_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWYEARSTOREACTIVITY: {
          if ("layout/new_year_store_activity_0".equals(tag)) {
            return new NewYearStoreActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_year_store_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWYEARSTOREVIDEOADAPTER: {
          if ("layout/new_year_store_video_adapter_0".equals(tag)) {
            return new NewYearStoreVideoAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_year_store_video_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDSHOPACTIVITY: {
          if ("layout/recommend_shop_activity_0".equals(tag)) {
            return new RecommendShopActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_shop_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_REFUNDAPPLYACTIVITY: {
          if ("layout/refund_apply_activity_0".equals(tag)) {
            return new RefundApplyActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for refund_apply_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_REFUNDAPPLYORDERADAPTER: {
          if ("layout/refund_apply_order_adapter_0".equals(tag)) {
            return new RefundApplyOrderAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for refund_apply_order_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_REFUNDAPPLYREASONADAPTER: {
          if ("layout/refund_apply_reason_adapter_0".equals(tag)) {
            return new RefundApplyReasonAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for refund_apply_reason_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_REFUNDAPPLYREASONDIALOG: {
          if ("layout/refund_apply_reason_dialog_0".equals(tag)) {
            return new RefundApplyReasonDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for refund_apply_reason_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_REFUNDDETAILACTIVITY: {
          if ("layout/refund_detail_activity_0".equals(tag)) {
            return new RefundDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for refund_detail_activity is invalid. Received: " + tag);
        }
        // The expected tag ends in "_2_0", the resource name refund_detail_activity_2 followed by
        // the "_0" suffix. "layout/refund_detail_activity_0" is rejected here; it belongs to the
        // previous case.
        case  LAYOUT_REFUNDDETAILACTIVITY2: {
          if ("layout/refund_detail_activity_2_0".equals(tag)) {
            return new RefundDetailActivity2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for refund_detail_activity_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_REFUNDLISTACTIVITY: {
          if ("layout/refund_list_activity_0".equals(tag)) {
            return new RefundListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for refund_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_UNIFYSALEACTIVITYACTIVITY: {
          if ("layout/unify_sale_activity_activity_0".equals(tag)) {
            return new UnifySaleActivityActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unify_sale_activity_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_UNIFYSALEACTIVITYBANNERADAPTER: {
          if ("layout/unify_sale_activity_banner_adapter_0".equals(tag)) {
            return new UnifySaleActivityBannerAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unify_sale_activity_banner_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_UNIFYSALEACTIVITYGOODADAPTER: {
          if ("layout/unify_sale_activity_good_adapter_0".equals(tag)) {
            return new UnifySaleActivityGoodAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unify_sale_activity_good_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_UNIFYSALEACTIVITYGOODCLASSIFYADAPTER: {
          if ("layout/unify_sale_activity_good_classify_adapter_0".equals(tag)) {
            return new UnifySaleActivityGoodClassifyAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unify_sale_activity_good_classify_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_UNIFYSALEACTIVITYGOODCLASSIFYTITLEADAPTER: {
          if ("layout/unify_sale_activity_good_classify_title_adapter_0".equals(tag)) {
            return new UnifySaleActivityGoodClassifyTitleAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unify_sale_activity_good_classify_title_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_UNIFYSALEACTIVITYOTHERACTIVITYADAPTER: {
          if ("layout/unify_sale_activity_other_activity_adapter_0".equals(tag)) {
            return new UnifySaleActivityOtherActivityAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unify_sale_activity_other_activity_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_UNIFYSALEACTIVITYSHOPADAPTER: {
          if ("layout/unify_sale_activity_shop_adapter_0".equals(tag)) {
            return new UnifySaleActivityShopAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unify_sale_activity_shop_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_UNIFYSALECLASSIFYGOODSACTIVITY: {
          if ("layout/unify_sale_classify_goods_activity_0".equals(tag)) {
            return new UnifySaleClassifyGoodsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unify_sale_classify_goods_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_UNIFYSALECLASSIFYGOODSHOTADAPTER: {
          if ("layout/unify_sale_classify_goods_hot_adapter_0".equals(tag)) {
            return new UnifySaleClassifyGoodsHotAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unify_sale_classify_goods_hot_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_UNIFYSALECLASSIFYGOODSRECOMMENDADAPTER: {
          if ("layout/unify_sale_classify_goods_recommend_adapter_0".equals(tag)) {
            return new UnifySaleClassifyGoodsRecommendAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unify_sale_classify_goods_recommend_adapter is invalid. Received: " + tag);
        }
        // This header layout's tag differs from the previous case only by "_header". Because
        // equals compares whole strings, "layout/unify_sale_classify_goods_recommend_adapter_0"
        // does not match here and would throw.
        case  LAYOUT_UNIFYSALECLASSIFYGOODSRECOMMENDADAPTERHEADER: {
          if ("layout/unify_sale_classify_goods_recommend_adapter_header_0".equals(tag)) {
            return new UnifySaleClassifyGoodsRecommendAdapterHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unify_sale_classify_goods_recommend_adapter_header is invalid. Received: " + tag);
        }
        // Last case, for local number 60. Its tag string is the same key stored last in
        // InnerLayoutIdLookup, so getLayoutId on this tag returns the resource id this case was
        // reached with.
        case  LAYOUT_VOICESEARCHDIALOG: {
          if ("layout/voice_search_dialog_0".equals(tag)) {
            return new VoiceSearchDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for voice_search_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not registered in INTERNAL_LAYOUT_ID_LOOKUP. A registered
    // id always returns a binding or throws inside the switch.
    return null;
  }

  /**
   * Overload for several root views. A null or empty array returns null at once. For a registered
   * layout it checks only that the first view has a tag and throws RuntimeException if not. It has
   * no switch, so every call that does not throw returns null, for all 60 registered layouts as
   * well as unregistered ones.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array returns null instead of raising
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload. Unregistered ids skip the tag check and
    // fall to the final return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other views in the array are not examined, so an
      // untagged view at index 1 or later causes no exception.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder, turning a tag string into an R.layout id. Null and
   * unknown tags both give 0. Example: "layout/voice_search_dialog_0" returns
   * R.layout.voice_search_dialog, while "layout/voice_search_dialog_1" returns 0 because only the
   * "_0" forms are stored.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked first, so a null tag returns 0 without reading InnerLayoutIdLookup. If the nested
    // class has not been used yet, this call does not initialize it.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static block, so the HashMap
    // is filled before this get reads it. The map returns null for a tag it lacks.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, since unboxing a null Integer would throw
    // NullPointerException. A missing tag therefore gives 0, the same value as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name through InnerBrLookup. With only id 0 registered, 0
   * returns "_all" and every other id returns null, which is passed to the caller unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding new instances of two other mappers: the one in
   * androidx.databinding.library.baseAdapters and the one in com.lanvedex.common. This class keeps
   * no reference to them and never consults them itself, so combining their results is left to the
   * caller.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below, so the list does not resize.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanvedex.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for binding variables. As a nested static class, its table is
   * filled on first use, which in this class happens only through convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2, but only one entry is put below. Lookups of absent ids return null from
     * SparseArray.get.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 maps to "_all", the only name this table holds.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-string to resource-id table for getLayoutId. Its keys are the same "layout/<name>_0"
   * strings checked in getDataBinder, and its values are the same R.layout ids registered in
   * INTERNAL_LAYOUT_ID_LOOKUP. The three lists match only when they are edited together.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 60 for 60 entries. HashMap rounds 60 up to a table of 64 with a threshold
     * of 48 at the default 0.75 load factor, so the map resizes once to 128 while being filled.
     * This does not change any lookup result.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(60);

    static {
      // Keys are compared with String.equals, so case and every underscore matter. A repeated key
      // would keep only the value put later.
      sKeys.put("layout/activity_sale_detail_0", com.lanvedex.R.layout.activity_sale_detail);
      sKeys.put("layout/activity_spash_0", com.lanvedex.R.layout.activity_spash);
      sKeys.put("layout/adapter_indicator_0", com.lanvedex.R.layout.adapter_indicator);
      sKeys.put("layout/brand_fragment_0", com.lanvedex.R.layout.brand_fragment);
      sKeys.put("layout/cash_desk_activity_0", com.lanvedex.R.layout.cash_desk_activity);
      sKeys.put("layout/cash_pay_result_activity_0", com.lanvedex.R.layout.cash_pay_result_activity);
      sKeys.put("layout/classify_first_adapter_0", com.lanvedex.R.layout.classify_first_adapter);
      sKeys.put("layout/classify_fragment_0", com.lanvedex.R.layout.classify_fragment);
      sKeys.put("layout/classify_fragment_category_0", com.lanvedex.R.layout.classify_fragment_category);
      sKeys.put("layout/classify_second_adapter_0", com.lanvedex.R.layout.classify_second_adapter);
      sKeys.put("layout/classify_third_adapter_0", com.lanvedex.R.layout.classify_third_adapter);
      sKeys.put("layout/coupon_gift_adapter_0", com.lanvedex.R.layout.coupon_gift_adapter);
      sKeys.put("layout/coupon_gift_dialog_0", com.lanvedex.R.layout.coupon_gift_dialog);
      sKeys.put("layout/dialog_notify_permission_0", com.lanvedex.R.layout.dialog_notify_permission);
      sKeys.put("layout/dialog_pay_succeed_coupon_0", com.lanvedex.R.layout.dialog_pay_succeed_coupon);
      sKeys.put("layout/dialog_person_machine_0", com.lanvedex.R.layout.dialog_person_machine);
      sKeys.put("layout/dialog_share_0", com.lanvedex.R.layout.dialog_share);
      sKeys.put("layout/get_coupon_center_activity_0", com.lanvedex.R.layout.get_coupon_center_activity);
      sKeys.put("layout/get_coupon_center_adapter_0", com.lanvedex.R.layout.get_coupon_center_adapter);
      sKeys.put("layout/guide_activtiy_0", com.lanvedex.R.layout.guide_activtiy);
      sKeys.put("layout/guide_pager_adapter_0", com.lanvedex.R.layout.guide_pager_adapter);
      sKeys.put("layout/item_dialog_share_0", com.lanvedex.R.layout.item_dialog_share);
      sKeys.put("layout/item_sale_detail_header_0", com.lanvedex.R.layout.item_sale_detail_header);
      sKeys.put("layout/item_sale_good_info_0", com.lanvedex.R.layout.item_sale_good_info);
      sKeys.put("layout/layout_sale_detail_brand_0", com.lanvedex.R.layout.layout_sale_detail_brand);
      sKeys.put("layout/layout_sale_detail_brand_adapter_0", com.lanvedex.R.layout.layout_sale_detail_brand_adapter);
      sKeys.put("layout/layout_sale_detail_classify_0", com.lanvedex.R.layout.layout_sale_detail_classify);
      sKeys.put("layout/layout_sale_detail_classify_adapter_0", com.lanvedex.R.layout.layout_sale_detail_classify_adapter);
      sKeys.put("layout/layout_sale_detail_classify_child_adapter_0", com.lanvedex.R.layout.layout_sale_detail_classify_child_adapter);
      sKeys.put("layout/mine_coupon_center_adapter_0", com.lanvedex.R.layout.mine_coupon_center_adapter);
      sKeys.put("layout/mine_favorite_activity_0", com.lanvedex.R.layout.mine_favorite_activity);
      sKeys.put("layout/mine_favorite_list_adapter_0", com.lanvedex.R.layout.mine_favorite_list_adapter);
      sKeys.put("layout/mine_favorite_search_activity_0", com.lanvedex.R.layout.mine_favorite_search_activity);
      sKeys.put("layout/mine_favorite_search_list_adapter_0", com.lanvedex.R.layout.mine_favorite_search_list_adapter);
      sKeys.put("layout/mine_step_list_adapter_0", com.lanvedex.R.layout.mine_step_list_adapter);
      sKeys.put("layout/new_year_main_activity_0", com.lanvedex.R.layout.new_year_main_activity);
      sKeys.put("layout/new_year_main_top_adapter_0", com.lanvedex.R.layout.new_year_main_top_adapter);
      sKeys.put("layout/new_year_main_video_adapter_0", com.lanvedex.R.layout.new_year_main_video_adapter);
      sKeys.put("layout/new_year_store_activity_0", com.lanvedex.R.layout.new_year_store_activity);
      sKeys.put("layout/new_year_store_video_adapter_0", com.lanvedex.R.layout.new_year_store_video_adapter);
      sKeys.put("layout/recommend_shop_activity_0", com.lanvedex.R.layout.recommend_shop_activity);
      sKeys.put("layout/refund_apply_activity_0", com.lanvedex.R.layout.refund_apply_activity);
      sKeys.put("layout/refund_apply_order_adapter_0", com.lanvedex.R.layout.refund_apply_order_adapter);
      sKeys.put("layout/refund_apply_reason_adapter_0", com.lanvedex.R.layout.refund_apply_reason_adapter);
      sKeys.put("layout/refund_apply_reason_dialog_0", com.lanvedex.R.layout.refund_apply_reason_dialog);
      sKeys.put("layout/refund_detail_activity_0", com.lanvedex.R.layout.refund_detail_activity);
      // The key ends in "_2_0", matching the tag accepted by the LAYOUT_REFUNDDETAILACTIVITY2
      // case. The line above stores the plain refund_detail_activity form separately, so both
      // layouts resolve to different ids.
      sKeys.put("layout/refund_detail_activity_2_0", com.lanvedex.R.layout.refund_detail_activity_2);
      sKeys.put("layout/refund_list_activity_0", com.lanvedex.R.layout.refund_list_activity);
      sKeys.put("layout/unify_sale_activity_activity_0", com.lanvedex.R.layout.unify_sale_activity_activity);
      sKeys.put("layout/unify_sale_activity_banner_adapter_0", com.lanvedex.R.layout.unify_sale_activity_banner_adapter);
      sKeys.put("layout/unify_sale_activity_good_adapter_0", com.lanvedex.R.layout.unify_sale_activity_good_adapter);
      sKeys.put("layout/unify_sale_activity_good_classify_adapter_0", com.lanvedex.R.layout.unify_sale_activity_good_classify_adapter);
      sKeys.put("layout/unify_sale_activity_good_classify_title_adapter_0", com.lanvedex.R.layout.unify_sale_activity_good_classify_title_adapter);
      sKeys.put("layout/unify_sale_activity_other_activity_adapter_0", com.lanvedex.R.layout.unify_sale_activity_other_activity_adapter);
      sKeys.put("layout/unify_sale_activity_shop_adapter_0", com.lanvedex.R.layout.unify_sale_activity_shop_adapter);
      sKeys.put("layout/unify_sale_classify_goods_activity_0", com.lanvedex.R.layout.unify_sale_classify_goods_activity);
      sKeys.put("layout/unify_sale_classify_goods_hot_adapter_0", com.lanvedex.R.layout.unify_sale_classify_goods_hot_adapter);
      sKeys.put("layout/unify_sale_classify_goods_recommend_adapter_0", com.lanvedex.R.layout.unify_sale_classify_goods_recommend_adapter);
      sKeys.put("layout/unify_sale_classify_goods_recommend_adapter_header_0", com.lanvedex.R.layout.unify_sale_classify_goods_recommend_adapter_header);
      // Final entry. Its key matches the tag string in the LAYOUT_VOICESEARCHDIALOG case of
      // getDataBinder, and its value is the resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to 60.
      sKeys.put("layout/voice_search_dialog_0", com.lanvedex.R.layout.voice_search_dialog);
    }
  }
}
