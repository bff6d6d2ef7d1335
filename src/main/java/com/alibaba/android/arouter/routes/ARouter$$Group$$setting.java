/*
 * Adds group "setting"'s three activity routes, leading to AboutHomeActivity, FeedbackActivity and
 * WebActivity; only "/setting/web" declares parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvedex.about.AboutHomeActivity;
import com.lanvedex.about.suggest.FeedbackActivity;
import com.lanvedex.about.web.WebActivity;

import java.util.Map;

public class ARouter$$Group$$setting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/setting/about", RouteMeta.build(RouteType.ACTIVITY, AboutHomeActivity.class, "/setting/about", "setting", null, -1, -2147483648));
    // Path "/setting/suggest" leads to FeedbackActivity; callers address it by path, not by class
    // name.
    atlas.put("/setting/suggest", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/setting/suggest", "setting", null, -1, -2147483648));
    // "w_u" and "w_t" both carry code 8 and are keyed by those exact names.
    atlas.put("/setting/web", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/setting/web", "setting", new java.util.HashMap<String, Integer>(){{put("w_u", 8); put("w_t", 8); }}, -1, -2147483648));
  }
}
