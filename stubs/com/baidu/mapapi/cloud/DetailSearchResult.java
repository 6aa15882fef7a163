// Stand-in for the Baidu cloud search SDK's DetailSearchResult.
package com.baidu.mapapi.cloud;

public class DetailSearchResult extends BaseCloudSearchResult {
}
