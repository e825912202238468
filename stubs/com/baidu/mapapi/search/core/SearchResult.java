// Stand-in for the Baidu Map SDK (com.baidu.mapapi), a vendor SDK no registry serves: no map is drawn and geocoding finds nothing.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
