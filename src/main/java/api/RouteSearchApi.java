/*
 * Declares a route planning backend for bus, driving, drive plan, walking, riding and truck
 * routes. Each mode has a blocking calculate method that returns its route result type or throws
 * SearchException. Each mode also has an Asyn twin that returns void. Three setListener overloads
 * accept different RouteSearch listener types.
 */
package api;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRoutePlanResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.services.route.WalkRouteResult;

import exception.SearchException;

public abstract interface RouteSearchApi {
	public abstract BusRouteResult calculateBusRoute(
			RouteSearch.BusRouteQuery paramBusRouteQuery) throws SearchException;

	/**
	 * The Asyn forms return void, so neither a route result nor a SearchException reaches the
	 * caller from the call itself.
	 */
	public abstract void calculateBusRouteAsyn(
			RouteSearch.BusRouteQuery paramBusRouteQuery);

	public abstract DriveRouteResult calculateDriveRoute(
			RouteSearch.DriveRouteQuery paramDriveRouteQuery) throws SearchException;

	public abstract void calculateDriveRouteAsyn(
			RouteSearch.DriveRouteQuery paramDriveRouteQuery);

	public abstract DriveRoutePlanResult calculateDrivePlan(
			RouteSearch.DrivePlanQuery paramDrivePlanQuery) throws SearchException;

	public abstract void calculateDrivePlanAsyn(
			RouteSearch.DrivePlanQuery paramDrivePlanQuery);

	public abstract WalkRouteResult calculateWalkRoute(
			RouteSearch.WalkRouteQuery paramWalkRouteQuery) throws SearchException;

	public abstract void calculateWalkRouteAsyn(
			RouteSearch.WalkRouteQuery paramWalkRouteQuery);

	public abstract RideRouteResult calculateRideRoute(
			RouteSearch.RideRouteQuery paramRideRouteQuery) throws SearchException;

	public abstract void calculateRideRouteAsyn(
			RouteSearch.RideRouteQuery paramRideRouteQuery);

	/**
	 * The three setListener overloads differ only in their RouteSearch parameter type, so a call
	 * passing a bare null is ambiguous and needs a cast to choose one.
	 */
	public abstract void setListener(RouteSearch.b_2 paramOnRouteSearchListener);

	public abstract TruckRouteRestult calculateTruckRoute(
			RouteSearch.TruckRouteQuery paramTruckRouteQuery) throws SearchException;

	public abstract void calculateTruckRouteAsyn(
			RouteSearch.TruckRouteQuery paramTruckRouteQuery);

	public abstract void setListener(RouteSearch.a_2 paramOnTruckRouteSearchListener);

	public abstract void setListener(RouteSearch.c_2 paramOnTruckRouteSearchListener);
}
