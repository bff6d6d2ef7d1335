/*
 * Registers the three activity routes of group "order", mapping "/order/detail", "/order/goods"
 * and "/order/list" to OrderDetailActivity, GoodListActivity and ListOrderActivity. All three pass
 * "order" as their group, so they share this one table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvedex.order.goodlist.GoodListActivity;
import com.lanvedex.order.list.ListOrderActivity;
import com.lanvedex.order.orderdetail.OrderDetailActivity;

import java.util.Map;

public class ARouter$$Group$$order implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/order/detail", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/order/detail", "order", new java.util.HashMap<String, Integer>(){{put("order_id", 8); }}, -1, -2147483648));
    // Both parameters carry code 8; the keys "order_number" and "order_id" differ, so both entries
    // survive in the map.
    atlas.put("/order/goods", RouteMeta.build(RouteType.ACTIVITY, GoodListActivity.class, "/order/goods", "order", new java.util.HashMap<String, Integer>(){{put("order_number", 8); put("order_id", 8); }}, -1, -2147483648));
    // "order_tab" takes code 3, unlike the id parameters above, which take 8.
    atlas.put("/order/list", RouteMeta.build(RouteType.ACTIVITY, ListOrderActivity.class, "/order/list", "order", new java.util.HashMap<String, Integer>(){{put("order_tab", 3); }}, -1, -2147483648));
  }
}
