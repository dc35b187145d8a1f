/*
 * Holds suggested Route objects in a list that starts empty, so getRoutes returns an empty list
 * when nothing was added.
 */
package cz.privelor.app.api.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import cz.privelor.app.models.Route;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RouteSuggestResponse
{
	List<Route> routes = new ArrayList<>();

	public List<Route> getRoutes()
	{
		return routes;
	}
}
