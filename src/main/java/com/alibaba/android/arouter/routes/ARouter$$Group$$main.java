/*
 * Adds the two routes of group "main", each an activity route without parameters:
 * "/main/billboard" to BillboardActivity and "/main/newyear" to NewYearMainActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvedex.billboard.BillboardActivity;
import com.lanvedex.newyear.main.NewYearMainActivity;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both entries share group "main" even though their activities sit in different packages; the
    // group string, not the package, decides which table holds a path.
    atlas.put("/main/billboard", RouteMeta.build(RouteType.ACTIVITY, BillboardActivity.class, "/main/billboard", "main", null, -1, -2147483648));
    // The two keys differ; a repeated key would replace the earlier entry, since Map.put
    // overwrites.
    atlas.put("/main/newyear", RouteMeta.build(RouteType.ACTIVITY, NewYearMainActivity.class, "/main/newyear", "main", null, -1, -2147483648));
  }
}
