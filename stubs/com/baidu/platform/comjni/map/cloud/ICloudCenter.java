// Stand-in for the Baidu SDK's ICloudCenter, the cloud search engine that the app's class a implements.
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.cloud.CloudListener;

public interface ICloudCenter {
    void a(CloudListener listener);

    boolean a(String paramUrl);

    boolean b(String keyID);

    boolean c(String paramUrl);
}
