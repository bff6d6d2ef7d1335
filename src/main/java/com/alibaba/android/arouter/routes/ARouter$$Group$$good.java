/*
 * Adds the one route of group "good", mapping "/good/detail" to GoodsDetailActivity as an
 * activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvedex.goods.detail.GoodsDetailActivity;

import java.util.Map;

public class ARouter$$Group$$good implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The double-brace HashMap is an anonymous subclass whose initializer records parameter
    // "good_id" with code 8, the same code given to "store_id" and "order_id" elsewhere.
    atlas.put("/good/detail", RouteMeta.build(RouteType.ACTIVITY, GoodsDetailActivity.class, "/good/detail", "good", new java.util.HashMap<String, Integer>(){{put("good_id", 8); }}, -1, -2147483648));
  }
}
