/*
 * Adds the two activity routes of group "search": "/search/main" with no parameters and
 * "/search/store" with two.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvedex.search.history.SearchMainActivity;
import com.lanvedex.search.store.ResultOfSearchActivity;

import java.util.Map;

public class ARouter$$Group$$search implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // null here means there is no parameter map at all, not an empty one.
    atlas.put("/search/main", RouteMeta.build(RouteType.ACTIVITY, SearchMainActivity.class, "/search/main", "search", null, -1, -2147483648));
    // "store_id" also appears with code 8 in the history and store groups; each route builds its
    // own map, so editing one leaves the others unchanged.
    atlas.put("/search/store", RouteMeta.build(RouteType.ACTIVITY, ResultOfSearchActivity.class, "/search/store", "search", new java.util.HashMap<String, Integer>(){{put("store_id", 8); put("extra_search_keywords", 8); }}, -1, -2147483648));
  }
}
