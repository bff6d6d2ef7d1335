/*
 * Maps each of the thirteen group names to the class whose loadInto fills in that group's routes,
 * so a path's group name leads to the one table that holds it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each key equals the group argument used inside the named class and the first segment of its
    // paths; a new group needs both its class and a line here.
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("coupon", ARouter$$Group$$coupon.class);
    routes.put("good", ARouter$$Group$$good.class);
    routes.put("history", ARouter$$Group$$history.class);
    routes.put("invite", ARouter$$Group$$invite.class);
    routes.put("login", ARouter$$Group$$login.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("notice", ARouter$$Group$$notice.class);
    routes.put("order", ARouter$$Group$$order.class);
    routes.put("search", ARouter$$Group$$search.class);
    routes.put("setting", ARouter$$Group$$setting.class);
    routes.put("store", ARouter$$Group$$store.class);
    // The keys are all distinct; a put with a repeated key would keep only the last class.
    routes.put("user", ARouter$$Group$$user.class);
  }
}
