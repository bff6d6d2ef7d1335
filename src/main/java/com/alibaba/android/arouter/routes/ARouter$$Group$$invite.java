/*
 * Adds group "invite"'s one route, sending "/invite/detail" to InviteDetailActivity as an
 * activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvedex.invite.InviteDetailActivity;

import java.util.Map;

public class ARouter$$Group$$invite implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Like the other routes here that take no parameters, it passes null for the parameter map.
    atlas.put("/invite/detail", RouteMeta.build(RouteType.ACTIVITY, InviteDetailActivity.class, "/invite/detail", "invite", null, -1, -2147483648));
  }
}
