/*
 * Adds group "user"'s one route, sending "/user/cart" to CartActivity as an activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvedex.main.cart.CartActivity;

import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group argument "user" must equal the key the root table uses for this class.
    atlas.put("/user/cart", RouteMeta.build(RouteType.ACTIVITY, CartActivity.class, "/user/cart", "user", null, -1, -2147483648));
  }
}
