// Stand-in for the Baidu cloud search SDK's CloudSearchResult.
package com.baidu.mapapi.cloud;

public class CloudSearchResult extends BaseCloudSearchResult {
}
