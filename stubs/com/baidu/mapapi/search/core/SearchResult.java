// Stand-in for the Baidu search SDK's SearchResult.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    /**
     * Only NO_ERROR; the SDK also lists failures such as RESULT_NOT_FOUND.
     */
    public enum ERRORNO {
        NO_ERROR
    }
}
