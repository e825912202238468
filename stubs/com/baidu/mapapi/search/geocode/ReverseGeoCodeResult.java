// Stand-in for the Baidu Map SDK (com.baidu.mapapi), a vendor SDK no registry serves: no map is drawn and geocoding finds nothing.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
