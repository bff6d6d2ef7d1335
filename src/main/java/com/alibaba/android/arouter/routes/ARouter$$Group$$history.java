/*
 * Adds group "history"'s one route: "/history/story" opens StoreHistoryActivity as an activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvedex.store.history.StoreHistoryActivity;

import java.util.Map;

public class ARouter$$Group$$history implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Callers must use "/history/story" exactly, because this string is the map key; "store_id" is
    // the only declared parameter.
    atlas.put("/history/story", RouteMeta.build(RouteType.ACTIVITY, StoreHistoryActivity.class, "/history/story", "history", new java.util.HashMap<String, Integer>(){{put("store_id", 8); }}, -1, -2147483648));
  }
}
