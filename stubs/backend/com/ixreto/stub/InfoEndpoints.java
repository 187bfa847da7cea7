/* Part of the backend stand-in (see Backend): departments, window phones, rights list, centre profile, progress query. */
package com.ixreto.stub;

class InfoEndpoints {

    static void register(Backend b) {
        b.register("/deptListMobile", r -> Backend.list(b.find("depts", d -> true), r));
    }
}
