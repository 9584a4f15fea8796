package com.selnozo.grw_e.adapter;

/**
 * Driving-route list adapter of the route plan screen. RoutePlanActivity only declares a field of
 * this type; it never builds one or shows driving routes, so the class has no members.
 */
public class DriveSearchAdapter {

}
