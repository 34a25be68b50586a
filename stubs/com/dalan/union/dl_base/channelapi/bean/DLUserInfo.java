// Stand-in for the union SDK host's user bean (com.dalan.union).
package com.dalan.union.dl_base.channelapi.bean;

public class DLUserInfo {
    public String uid;
    public String name;
    public String sessionID;
}
