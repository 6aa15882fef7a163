// Stand-in for the GeTui push SDK's GTCmdMessage.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
