// Stand-in for the Baidu cloud search SDK's CloudRgcResult.
package com.baidu.mapapi.cloud;

public class CloudRgcResult extends BaseCloudSearchResult {
}
