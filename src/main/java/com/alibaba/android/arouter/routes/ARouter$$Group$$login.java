/*
 * Adds group "login"'s one route: "/login/account" opens LoginActivity and declares one parameter,
 * "lcf".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvedex.login.LoginActivity;

import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // "lcf" is recorded with code 0, the same code given to "normal_back" and "isSetLocation" in
    // the store group.
    atlas.put("/login/account", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/account", "login", new java.util.HashMap<String, Integer>(){{put("lcf", 0); }}, -1, -2147483648));
  }
}
