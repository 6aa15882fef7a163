// Stand-in for the Sina Weibo SDK's WeiboMultiMessage (what a share sends).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
}
