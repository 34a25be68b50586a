// Stand-in for the union SDK host's account listener (com.dalan.union).
package com.dalan.union.dl_base.interfaces;

public interface IAccountActionListener {
    void onAccountLogout();
}
