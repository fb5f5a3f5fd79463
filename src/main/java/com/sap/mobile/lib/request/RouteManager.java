package com.sap.mobile.lib.request;

import java.util.HashMap;

/**
 * Keeps one route per server host: the headers and cookies that requests to that host carry.
 */
public class RouteManager {

	private static final HashMap<String, SUPRoute> routes = new HashMap<String, SUPRoute>();

	/**
	 * @return every route created so far, by host
	 */
	public static synchronized HashMap<String, SUPRoute> getAllRoutes() {
		return routes;
	}

	/**
	 * @return the route of the host, created on first use
	 */
	public static synchronized SUPRoute getRoute(String host) {
		SUPRoute route = routes.get(host);
		if (route == null) {
			route = new SUPRoute();
			routes.put(host, route);
		}
		return route;
	}
}
