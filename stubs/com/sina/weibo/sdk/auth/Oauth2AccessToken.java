// Stand-in for the Sina Weibo SDK's Oauth2AccessToken (only a field type in the app).
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
}
