// Stand-in for the QQ SDK's QQToken.
package com.tencent.connect.auth;

public class QQToken {
}
