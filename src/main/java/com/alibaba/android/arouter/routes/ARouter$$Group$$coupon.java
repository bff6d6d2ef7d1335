/*
 * Adds the one route of group "coupon", mapping "/coupon/choose" to ChooseCouponActivity as an
 * activity route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvedex.coupon.choose.ChooseCouponActivity;

import java.util.Map;

public class ARouter$$Group$$coupon implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This route declares no parameters, so null is passed instead of a parameter map; -1 and
    // -2147483648 (Integer.MIN_VALUE) fill the priority and extra slots.
    atlas.put("/coupon/choose", RouteMeta.build(RouteType.ACTIVITY, ChooseCouponActivity.class, "/coupon/choose", "coupon", null, -1, -2147483648));
  }
}
