/*
 * Adds group "store"'s four activity routes, leading to StoreArchivesActivity,
 * CompleteInfoActivity, StoreHomeActivity and SaleDetailActivity. CompleteInfoActivity comes from
 * a different package, yet it joins this group because its path begins with "/store" and its group
 * argument is "store".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvedex.complete.common.CompleteInfoActivity;
import com.lanvedex.store.home.StoreHomeActivity;
import com.lanvedex.store.info.StoreArchivesActivity;
import com.lanvedex.store.sale.detail.SaleDetailActivity;

import java.util.Map;

public class ARouter$$Group$$store implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // "store_id" with code 8 is the only declared parameter.
    atlas.put("/store/archives", RouteMeta.build(RouteType.ACTIVITY, StoreArchivesActivity.class, "/store/archives", "store", new java.util.HashMap<String, Integer>(){{put("store_id", 8); }}, -1, -2147483648));
    // Three parameters, each with code 0; each route gets its own anonymous map, so these names
    // stay out of other entries.
    atlas.put("/store/complete", RouteMeta.build(RouteType.ACTIVITY, CompleteInfoActivity.class, "/store/complete", "store", new java.util.HashMap<String, Integer>(){{put("isQuickAuthentication", 0); put("normal_back", 0); put("isSetLocation", 0); }}, -1, -2147483648));
    // The largest parameter table here: three names with code 8, plus "store_default_tab" with
    // code 3.
    atlas.put("/store/detail", RouteMeta.build(RouteType.ACTIVITY, StoreHomeActivity.class, "/store/detail", "store", new java.util.HashMap<String, Integer>(){{put("store_id", 8); put("filter_brand_id", 8); put("filter_category_id", 8); put("store_default_tab", 3); }}, -1, -2147483648));
    // No parameters are declared, so null is passed.
    atlas.put("/store/sale", RouteMeta.build(RouteType.ACTIVITY, SaleDetailActivity.class, "/store/sale", "store", null, -1, -2147483648));
  }
}
