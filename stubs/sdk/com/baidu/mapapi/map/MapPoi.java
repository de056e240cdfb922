// Stand-in for Baidu map SDK's MapPoi: a clicked point of interest.
package com.baidu.mapapi.map;

public final class MapPoi {
}
