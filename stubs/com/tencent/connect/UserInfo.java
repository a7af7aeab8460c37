// Stand-in for the Tencent QQ open SDK (com.tencent.connect.UserInfo): holder of a QQ user-info request.
package com.tencent.connect;

public class UserInfo {
}
