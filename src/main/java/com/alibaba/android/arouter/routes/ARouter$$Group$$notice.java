/*
 * Adds group "notice"'s one route: "/notice/message" opens ServiceMessageActivity and declares two
 * parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvedex.main.message.serviceMessage.ServiceMessageActivity;

import java.util.Map;

public class ARouter$$Group$$notice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The table holds "message_to_main" with code 0 and "message_type" with code 3; HashMap keeps
    // no insertion order, so nothing may rely on the order of these names.
    atlas.put("/notice/message", RouteMeta.build(RouteType.ACTIVITY, ServiceMessageActivity.class, "/notice/message", "notice", new java.util.HashMap<String, Integer>(){{put("message_to_main", 0); put("message_type", 3); }}, -1, -2147483648));
  }
}
